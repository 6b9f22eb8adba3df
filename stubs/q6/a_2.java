// Stand-in for the runtime type of a callable (marker).
package q6;

public interface a_2 {
}
