// Stand-in for one of the media runtime's extractors.
package u3;

public final class o2_2 implements mt2 {
}
