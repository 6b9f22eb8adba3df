// Stand-in for the runtime type of a property (marker).
package q6;

public interface d_2 extends a_2 {
}
