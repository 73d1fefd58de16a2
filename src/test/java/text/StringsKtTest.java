/*
 * Checks substringAfterLastDot: it keeps the text after the final dot, gives empty after a
 * trailing dot, and returns the whole string when there is no dot.
 */
package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsKtTest
{
    @Test
    public void keepsWhatFollowsTheLastDot() {
        assertEquals("c", StringsKt.substringAfterLastDot("a.b.c"));
        assertEquals("", StringsKt.substringAfterLastDot("abc."));
        assertEquals("abc", StringsKt.substringAfterLastDot("abc"));
    }
}
