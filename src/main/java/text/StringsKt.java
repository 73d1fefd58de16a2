/*
 * Returns the text after the last dot, or the whole string when there is no dot.
 */
package text;

import runtime.Intrinsics;

public abstract class StringsKt extends BaseHelper
{
    public static String substringAfterLastDot(String substring) {
        Intrinsics.checkNotNullParameter(substring, "<this>");
        Intrinsics.checkNotNullParameter(substring, "missingDelimiterValue");
        // For a.b.C the last dot is at index 3, giving C; a trailing dot gives an empty string.
        final int lastIndex = substring.lastIndexOf('.', substring.length() - 1);
        if (lastIndex != -1) {
            substring = substring.substring(lastIndex + 1, substring.length());
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return substring;
    }
}
