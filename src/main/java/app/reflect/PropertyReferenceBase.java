/*
 * Gives property references value equality and a text form. Two references match when their owner
 * class container, name, signature and owner are all equal. toString uses a fixed description when
 * reflect() returns the reference itself.
 */
package app.reflect;

public abstract class PropertyReferenceBase extends CallableReference implements q6.d_2 {

    public PropertyReferenceBase() {
    }

    public PropertyReferenceBase(Object receiver) {
        // Passing true makes getKotlinClass wrap the owner class in a JavaClassReference.
        super(receiver, true);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof PropertyReferenceBase) {
            PropertyReferenceBase that = (PropertyReferenceBase) other;
            // Owner is compared here but left out of hashCode, so references that differ only in
            // receiver share a hash and still compare unequal.
            return !getKotlinClass().equals(that.getKotlinClass()) ? false : name.equals(that.name) && signature.equals(that.signature) && Checks.areEqual(owner, that.owner);
        }
        else if (other instanceof q6.d_2) {
            // Resolve the reflection object once and cache it.
            q6.a_2 reflected = cachedReflected;
            if (reflected == null) {
                reflected = reflect();
                cachedReflected = reflected;
            }
            return other.equals(reflected);
        }
        else
            return false;
    }

    @Override
    public final int hashCode() {
        int result = getKotlinClass().hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        q6.a_2 reflected = cachedReflected;
        if (reflected == null) {
            reflected = reflect();
            cachedReflected = reflected;
        }
        if (reflected != this) {
            return reflected.toString();
        }
        else {
            return "property " + name + " (Kotlin reflection is not available)";
        }
    }
}
