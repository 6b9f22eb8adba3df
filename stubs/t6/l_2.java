// Stand-in for the runtime class that owns getClassSimpleName.
package t6;

public final class l_2 {
    /** The simple name of the object's class. */
    public static String b(Object o) {
        return o.getClass().getSimpleName();
    }
}
