/*
 * Exposes a java.lang.Class object through a single getter.
 */
package runtime;

public interface ClassProvider
{
    Class getJavaClass();
}
