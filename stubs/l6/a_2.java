// Stand-in for the runtime type of a function of no arguments.
package l6;

public interface a_2 {
    Object a();
}
