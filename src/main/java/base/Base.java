package base;

/**
 * Abstract and empty; the common root of the helper classes.
 */
public abstract class Base
{
}
