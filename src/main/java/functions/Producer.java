/*
 * Supplies a value on demand; SynchronizedLazy caches its first result.
 */
package functions;

public interface Producer
{
    Object produce();
}
