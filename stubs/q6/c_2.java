// Stand-in for the runtime type of a declaration container (marker).
package q6;

public interface c_2 {
}
