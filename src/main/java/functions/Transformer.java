/*
 * Maps one object to another through a single transform method.
 */
package functions;

public interface Transformer
{
    Object transform(final Object value);
}
