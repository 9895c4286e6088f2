// Stand-in for the face detector's options (play-services-vision's internal face settings, under
// the name FaceDetectTask uses). The stand-in detector reads none of them.
package detector;

public class DetectorOptions {
    public int mode;
    public int landmarkType;
    public int classificationType;
    public boolean prominentFaceOnly;
    public boolean trackingEnabled;
    public float minFaceSize;
}
