/*
 * Copies a half-open range between object arrays after rejecting a null source or destination.
 */
package collections;

import base.Base;
import runtime.Intrinsics;

public abstract class ArrayCopies extends Base
{
    // Copies source[startIndex, endIndex) into destination starting at destinationOffset
    public static final void copyRange(final Object[] source, final Object[] destination, final int destinationOffset, final int startIndex, final int endIndex) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // Length is endIndex minus startIndex; for example 2 to 5 copies three elements.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
