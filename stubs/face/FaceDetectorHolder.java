// Stand-in for play-services-vision's public FaceDetector (under the name the app uses): holds
// the native detector, its lock and tracking ids, and stops use after release().
package face;

import detector.FaceDetector;
import tracking.TrackingIdMapper;

public class FaceDetectorHolder {
    public final Object lock = new Object();
    public boolean active = true;
    public FaceDetector detector;
    public TrackingIdMapper trackingIdMapper = new TrackingIdMapper();

    public FaceDetectorHolder(FaceDetector detector) {
        this.detector = detector;
    }

    public void release() {
        synchronized (lock) {
            active = false;
            detector = null;
        }
    }
}
