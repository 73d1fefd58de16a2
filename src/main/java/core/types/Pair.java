package core.types;

import java.io.Serializable;

import runtime.Intrinsics;

/**
 * Two Serializable values that are equal when both components are equal.
 */
public final class Pair implements Serializable
{
    public final Serializable first;
    public final Serializable second;
    
    public Pair(final Serializable first, final Serializable second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        final Pair pair = (Pair)o;
        // Either component may be null on both sides and still compare equal.
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        return Intrinsics.areEqual(this.second, pair.second);
    }
    
    @Override
    public final int hashCode() {
        // A null component contributes 0. For example, first hash 2 and second hash 5 gives
        // 2*31+5 = 67.
        return ((this.second == null) ? 0 : this.second.hashCode()) + ((this.first == null) ? 0 : this.first.hashCode()) * 31;
    }
    
    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
