/*
 * Tests ArrayCopies.copyRange: copying a range into an offset of the destination, and the
 * NullPointerException for a null source.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayCopiesTest
{
    @Test
    public void copiesTheRangeToTheOffset() {
        final Object[] destination = { "x", "x", "x", "x" };
        // Read from the asserted result, the arguments are destination offset 1, source start 2
        // and exclusive end 5, so c, d and e land at indices 1 to 3.
        ArrayCopies.copyRange(new Object[] { "a", "b", "c", "d", "e" }, destination, 1, 2, 5);
        assertArrayEquals(new Object[] { "x", "c", "d", "e" }, destination);
    }
    
    @Test
    public void nullSourceThrowsNamingThis() {
        final NullPointerException e = assertThrows(NullPointerException.class, () -> ArrayCopies.copyRange(null, new Object[1], 0, 0, 0));
        // The message must name the receiver as <this>.
        assertTrue(e.getMessage().contains("<this>"));
    }
}
