/*
 * Picks a reflection factory once, when the class is initialized, and creates class references for
 * callers.
 */
package app.reflect;

import java.util.Objects;

/**
 * Holds the reflection factory and creates class references.
 */
public final class ReflectionHolder {

    public static final ReflectionFactory FACTORY = createKotlinFactory();

    private static ReflectionFactory createKotlinFactory() {
        try {
            // If the full Kotlin reflection implementation cannot be loaded, created or cast, the
            // plain ReflectionFactory is used instead. Other errors, such as a LinkageError, still
            // propagate.
            Class<?> impl = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
            return (ReflectionFactory) impl.newInstance();
        }
        catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            return new ReflectionFactory();
        }
    }

    public static final q6.b_2[] EMPTY_DECLARATION_CONTAINERS = new q6.b_2[0];


    /**
     * Creates a class reference for the given Java class.
     */
    public static q6.b_2 createKClass(Class jClass) {
        Objects.requireNonNull(FACTORY);
        // The factory is only checked for null; the reference is built directly from the Java
        // class.
        return new KClassReference(jClass);
    }
}
