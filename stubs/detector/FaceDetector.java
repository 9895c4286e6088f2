// Stand-in for the native face detector inside play-services-vision (under the name
// FaceDetectTask uses). It takes the face to be whatever differs from the background: the
// bounding box of the pixels whose luma differs from the top-left pixel's, with the eyes at 30%
// and 70% across the box and 40% down it. A uniform image has no face.
package detector;

import android.content.Context;
import android.graphics.PointF;

import face.DetectedFace;
import face.FaceLandmark;
import frame.FrameMetadata;

import java.nio.ByteBuffer;

public class FaceDetector {
    // Luma steps that still count as background (noise, compression).
    public static final int TOLERANCE = 16;
    public static final int LEFT_EYE = 4;
    public static final int RIGHT_EYE = 10;

    public FaceDetector(Context context, DetectorOptions options) {
    }

    /**
     * The buffer starts with the luma plane, width * height unsigned bytes row by row; the chroma
     * bytes after it are not needed.
     */
    public DetectedFace[] detect(ByteBuffer frame, FrameMetadata metadata) {
        int width = metadata.width;
        int height = metadata.height;
        int background = frame.get(0) & 0xFF;
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = frame.get(y * width + x) & 0xFF;
                if (Math.abs(luma - background) > TOLERANCE) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            return new DetectedFace[0];
        }
        DetectedFace face = new DetectedFace();
        face.id = 0;
        face.left = minX;
        face.top = minY;
        face.width = maxX - minX + 1;
        face.height = maxY - minY + 1;
        face.rotation = 0;
        float eyeY = face.top + face.height * 0.4f;
        face.landmarks.add(landmark(LEFT_EYE, face.left + face.width * 0.3f, eyeY));
        face.landmarks.add(landmark(RIGHT_EYE, face.left + face.width * 0.7f, eyeY));
        return new DetectedFace[] {face};
    }

    public FaceLandmark landmark(int type, float x, float y) {
        FaceLandmark landmark = new FaceLandmark();
        landmark.type = type;
        landmark.anchor = new PointF(x, y);
        return landmark;
    }
}
