package app.reflect;

/**
 * Default factory, used when full Kotlin reflection is not on the class path.
 */
public class ReflectionFactory {
}
