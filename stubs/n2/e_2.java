// Stand-in for the ad SDK's ad request, made from its builder a_2.
package n2;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
