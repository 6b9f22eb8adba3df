// Stand-in for a runtime value made from an int.
package u3;

public final class yk0 {
    public final int value;

    public yk0(int value) {
        this.value = value;
    }
}
