// Stand-in for play-services-vision's face Landmark (under the name the app uses): a landmark
// type (4 left eye, 10 right eye) and its point in bitmap pixels.
package face;

import android.graphics.PointF;

public class FaceLandmark {
    public int type;
    public PointF anchor;
}
