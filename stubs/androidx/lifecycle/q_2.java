// Stand-in for a runtime named symbol, as Checks' constants are made.
package androidx.lifecycle;

public final class q_2 {
    public final String name;
    public final int value;

    public q_2(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
