// Stand-in for one of the media runtime's extractors.
package u3;

public final class o3_2 implements mt2 {
}
