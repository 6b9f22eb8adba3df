// Stand-in for the media runtime's extractors factory.
package u3;

import android.net.Uri;

import java.util.Map;

public interface qt2 {
    mt2[] a(Uri uri, Map map);
}
