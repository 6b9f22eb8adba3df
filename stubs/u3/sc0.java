// Stand-in for a runtime class holding a static int.
package u3;

public final class sc0 {
    public static int C;
}
