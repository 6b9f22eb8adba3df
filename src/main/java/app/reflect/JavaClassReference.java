/*
 * Wraps a Java class as a declaration container for use without Kotlin reflection. Equality and
 * hash code follow the wrapped class, and toString appends a note that Kotlin reflection is
 * unavailable.
 */
package app.reflect;

/**
 * Declaration container backed by a Java class, used when Kotlin reflection is not available.
 */
public final class JavaClassReference implements ClassBasedContainer {

    public final Class<?> jClass;

    @Override
    public final boolean equals(Object other) {
        return other instanceof JavaClassReference && Checks.areEqual(jClass, ((JavaClassReference) other).jClass);
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }

    public JavaClassReference(Class jClass) {
        // A null class fails here with a NullPointerException that names this constructor.
        Checks.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class<?> getJavaClass() {
        return jClass;
    }
}
