/*
 * Static guards that throw NullPointerException, with a message naming the parameter or expression
 * when one is given, plus an equality test that tolerates nulls.
 */
package runtime;

/**
 * Null checks and null-safe equality used by the helper classes.
 */
public abstract class Intrinsics
{
    public static void checkNotNull(final Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
    
    public static void checkNotNullParameter(final Object value, final String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }
    
    public static void checkNotNullExpressionValue(final Object value, final String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
    
    // Two nulls are equal.
    public static boolean areEqual(final Object first, final Object second) {
        // A null first argument only equals a null second one; otherwise the first one's equals
        // decides, so areEqual("a", null) is false.
        return (first == null) ? (second == null) : first.equals(second);
    }
}
