// Stand-in for the media runtime's extractor.
package u3;

public interface mt2 {
}
