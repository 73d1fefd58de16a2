/*
 * Computes a value on first request and caches it, using double-checked locking on the instance
 * itself. The volatile valueObject holds the UNINITIALIZED sentinel until the producer succeeds,
 * after which the producer reference is dropped.
 */
package core.types;

import java.io.Serializable;

import functions.Marker;
import functions.Producer;
import runtime.Intrinsics;

public final class SynchronizedLazy implements Serializable
{
    public volatile Object valueObject;
    public Marker initializerObject;
    public final Object lock;
    
    /**
     * producer must also implement Marker, or this cast throws ClassCastException.
     */
    public SynchronizedLazy(final Producer producer) {
        this.initializerObject = (Marker)producer;
        this.valueObject = Unit.UNINITIALIZED;
        this.lock = this;
    }
    
    public final Object getValue() {
        Object value = this.valueObject;
        if (value != Unit.UNINITIALIZED) {
            return value;
        }
        synchronized (this.lock) {
            value = this.valueObject;
            // Rechecked under the lock so a thread that lost the race reuses the stored value; if
            // produce throws, nothing is stored and the next call retries.
            if (value == Unit.UNINITIALIZED) {
                final Marker initializer = this.initializerObject;
                Intrinsics.checkNotNull(initializer);
                value = ((Producer)initializer).produce();
                this.valueObject = value;
                this.initializerObject = null;
            }
            return value;
        }
    }
    
    @Override
    public final String toString() {
        // Reads only an existing value, so toString never runs the producer.
        if (this.valueObject != Unit.UNINITIALIZED) {
            return String.valueOf(this.getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
