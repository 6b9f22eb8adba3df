// Stand-in for a runtime callback taking one object.
package u3;

public interface ek1 {
    void d(Object o);
}
