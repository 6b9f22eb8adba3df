package app.reflect;

/**
 * Declaration container that is backed by a Java class.
 */
public interface ClassBasedContainer extends q6.c_2 {
    Class<?> getJavaClass();
}
