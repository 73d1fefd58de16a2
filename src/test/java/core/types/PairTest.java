/*
 * Checks Pair's value semantics with a null in either slot: equality compares both components,
 * hashCode combines them, and toString prints both.
 */
package core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PairTest
{
    @Test
    public void equalityFollowsBothComponents() {
        assertEquals(new Pair("a", 1), new Pair("a", 1));
        assertEquals(new Pair(null, 1), new Pair(null, 1));
        assertNotEquals(new Pair("a", 1), new Pair("a", 2));
        assertNotEquals(new Pair(null, 1), new Pair("a", 1));
        assertEquals(new Pair("a", null), new Pair("a", null));
        assertNotEquals(new Pair("a", null), new Pair("a", 1));
    }
    
    @Test
    public void hashCodeIsFirstTimes31PlusSecond() {
        // 2 * 31 + 5 = 67. A null first component contributes 0, giving 5, and a null second
        // component contributes 0, giving 62.
        assertEquals(2 * 31 + 5, new Pair(2, 5).hashCode());
        assertEquals(5, new Pair(null, 5).hashCode());
        assertEquals(2 * 31, new Pair(2, null).hashCode());
    }
    
    @Test
    public void toStringShowsBothComponents() {
        assertEquals("(a, null)", new Pair("a", null).toString());
    }
}
