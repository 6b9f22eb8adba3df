// Stand-in for a runtime class of no arguments (Checks.SHARED_DEFAULT).
package t6;

public final class u_2 {
}
