// Stand-in for play-services-vision's face id mapping (under the name the app uses): per detector
// maps between detector face ids and tracking ids; the counter and its lock are shared.
package tracking;

import android.util.SparseIntArray;

public class TrackingIdMapper {
    public static Object lock = new Object();
    public static int nextTrackingId = 0;

    public final SparseIntArray idToTrackingId = new SparseIntArray();
    public final SparseIntArray trackingIdToId = new SparseIntArray();
}
