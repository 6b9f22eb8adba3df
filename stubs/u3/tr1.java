// Stand-in for a runtime task run through f().
package u3;

public interface tr1 {
    void f();
}
