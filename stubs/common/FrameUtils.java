// Stand-in for the play-services precondition check FaceDetectTask calls (under the name it uses).
package common;

public class FrameUtils {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
