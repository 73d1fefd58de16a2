/*
 * Verifies SynchronizedLazy with a producer that counts its calls and can be told to throw. The
 * value is computed once, on the first getValue, and toString reports it without computing it. A
 * throwing producer leaves the lazy value uninitialized, so a later getValue tries again.
 */
package core.types;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import functions.Marker;
import functions.Producer;
import org.junit.Test;

public class SynchronizedLazyTest
{
    static final class CountingProducer implements Producer, Marker
    {
        int calls;
        boolean fail;
        
        @Override
        public Object produce() {
            ++this.calls;
            if (this.fail) {
                throw new IllegalStateException("not yet");
            }
            return "value";
        }
    }
    
    @Test
    public void computesOnceAndToStringNeverComputes() {
        final CountingProducer producer = new CountingProducer();
        final SynchronizedLazy lazy = new SynchronizedLazy(producer);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, producer.calls);
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.getValue());
        assertEquals("value", lazy.toString());
        // Two getValue calls and a toString leave calls at 1, so the value is cached.
        assertEquals(1, producer.calls);
    }
    
    @Test
    public void aThrowingProducerLeavesItUninitialized() {
        final CountingProducer producer = new CountingProducer();
        producer.fail = true;
        final SynchronizedLazy lazy = new SynchronizedLazy(producer);
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        producer.fail = false;
        assertEquals("value", lazy.getValue());
        // The count is 2 because the failed attempt and the successful retry both called produce.
        assertEquals(2, producer.calls);
    }
}
