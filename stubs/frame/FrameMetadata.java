// Stand-in for play-services-vision's frame metadata (under the name the app uses): the size,
// rotation, id and time of a frame handed to the detector.
package frame;

public class FrameMetadata {
    public int width;
    public int height;
    public int rotation;
    public int id;
    public long timestampMillis;
}
