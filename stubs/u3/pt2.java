// Stand-in for a runtime class holding a static int.
package u3;

public final class pt2 {
    public static int a;
}
