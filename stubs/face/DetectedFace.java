// Stand-in for play-services-vision's Face (under the name the app uses): a found face's box in
// bitmap pixels, its rotation in degrees and its landmarks.
package face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class DetectedFace {
    public int id;
    // Top-left corner of the box.
    public float left, top;
    public float width, height;
    public float rotation;
    public List<FaceLandmark> landmarks = new ArrayList<FaceLandmark>();

    public PointF getPosition() {
        return new PointF(left, top);
    }
}
