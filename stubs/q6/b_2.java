// Stand-in for the runtime type of a class (marker).
package q6;

public interface b_2 extends c_2 {
}
