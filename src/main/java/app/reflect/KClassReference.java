package app.reflect;

/**
 * Class reference wrapping a Java class, as ReflectionHolder.createKClass makes it.
 */
public final class KClassReference implements q6.b_2 {

    public final Class<?> jClass;

    public KClassReference(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when both wrap the same Class, as JavaClassReference is.
        return other instanceof KClassReference && Checks.areEqual(jClass, ((KClassReference) other).jClass);
    }

    @Override
    public final int hashCode() {
        // Matches equals, so references to one Class hash alike. The constructor accepts null, and
        // then this throws NullPointerException.
        return jClass.hashCode();
    }
}
