package core.types;

public final class Unit
{
    // Kind 0 marks a lazy value that is not computed yet; kind 1 is the Unit value.
    public static final Unit UNINITIALIZED;
    public static final Unit UNIT;
    /**
     * Sentinels are compared by identity, so a new Unit(0) never matches UNINITIALIZED.
     */
    public final int kind;
    
    static {
        UNINITIALIZED = new Unit(0);
        UNIT = new Unit(1);
    }
    
    public Unit(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public String toString() {
        // Only kind 1 has a custom text; other kinds use Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 1: {
                return "kotlin.Unit";
            }
        }
    }
}
