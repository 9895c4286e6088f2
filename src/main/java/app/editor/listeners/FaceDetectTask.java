/*
 * Runs face detection on a bitmap off the main thread and feeds the results to the style screen.
 * doInBackground converts the bitmap to a byte buffer holding a luma plane followed by interleaved
 * chroma pairs. It then runs the detector under its lock, gives each face a tracking id, and
 * stores the faces in the static detectedFaces. onPostExecute dismisses the dialog shown by
 * onPreExecute and copies eye landmarks, eyeball size and face edges onto the screen; with several
 * faces, the last face's values remain.
 */
package app.editor.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.util.SparseArray;
import android.widget.Toast;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;

import common.FrameUtils;
import detector.DetectorOptions;
import detector.FaceDetector;
import face.DetectedFace;
import face.FaceDetectorHolder;
import face.FaceLandmark;
import frame.FrameMetadata;
import tracking.TrackingIdMapper;

import java.nio.ByteBuffer;
import java.util.HashSet;

public final class FaceDetectTask extends AsyncTask<Void, Void, Void> {
    public final Bitmap bitmap;
    public ProgressDialog progressDialog;
    public final Kids_Style_Display display;

    public FaceDetectTask(Kids_Style_Display display, Bitmap bitmap) {
        this.display = display;
        this.bitmap = bitmap;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        DetectorOptions builder = new DetectorOptions();
        builder.mode = 1;
        builder.landmarkType = 1;
        builder.classificationType = 0;
        builder.prominentFaceOnly = false;
        builder.trackingEnabled = false;
        builder.minFaceSize = -1.0f;
        // The holder guards detection with its lock and active flag. When active is false,
        // detection throws IllegalStateException.
        FaceDetectorHolder faceDetector = new FaceDetectorHolder(new FaceDetector(display, builder));

        Bitmap source = bitmap;
        int width = source.getWidth();
        int height = source.getHeight();
        int px = source.getWidth() * source.getHeight();
        // The luma plane takes exactly one byte per pixel, so the pixel count is also the index
        // where the chroma pairs begin.
        int pos = px;
        // Luma plane first, then one interleaved chroma pair per 2x2 block
        ByteBuffer wrap = ByteBuffer.allocateDirect(px + (((source.getHeight() + 1) / 2) * ((source.getWidth() + 1) / 2) << 1));
        int uvPos = pos;
        // Walks pixels in row-major order. x is i modulo width and y is i divided by width; with
        // width 5, i = 7 gives x = 2, y = 1.
        for (int i = 0; i < pos; i++) {
            int xx = i % source.getWidth();
            int yy = i / source.getWidth();
            int color = source.getPixel(xx, yy);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            // BT.601 luma weights. The cast to byte keeps the low 8 bits, so 0..255 is stored as
            // its unsigned bit pattern.
            wrap.put(i, (byte) ((0.299f * red) + (0.587f * green) + (0.114f * blue)));
            // Only pixels at an even row and even column write chroma. That gives ceil(h/2) *
            // ceil(w/2) pairs, which exactly fills the space reserved after the luma plane.
            if (yy % 2 == 0 && xx % 2 == 0) {
                // Each pair stores the blue-difference value first and the red-difference value
                // second, both offset by 128 to sit within 0..255.
                wrap.put(uvPos, (byte) ((-0.169f * red) + (-0.331f * green) + (0.5f * blue) + 128.0f));
                wrap.put(uvPos + 1, (byte) ((0.5f * red) + (-0.419f * green) + (-0.081f * blue) + 128.0f));
                uvPos += 2;
            }
        }
        DetectedFace[] faces;
        // Holding the holder's lock for the active check and the call prevents the detector from
        // being released midway.
        synchronized (faceDetector.lock) {
            if (faceDetector.active) {
                FaceDetector safeDetector = faceDetector.detector;
                FrameUtils.checkNotNull(wrap);
                FrameMetadata metadata = new FrameMetadata();
                metadata.width = width;
                metadata.height = height;
                metadata.rotation = 0;
                metadata.id = 0;
                metadata.timestampMillis = 0L;
                faces = safeDetector.detect(wrap, metadata);
            } else {
                throw new IllegalStateException("Cannot use detector after release()");
            }
        }
        // Makes face ids unique while keeping the first occurrence. For ids 3, 3, 1: the first 3
        // is kept, the second becomes 4, and 1 is kept, giving 3, 4, 1.
        int nextId = 0;
        HashSet faceIds = new HashSet();
        SparseArray<DetectedFace> sparseArray = new SparseArray<>(faces.length);
        for (DetectedFace detectedFace : faces) {
            int faceId = detectedFace.id;
            nextId = Math.max(nextId, faceId);
            if (faceIds.contains(faceId)) {
                faceId = nextId + 1;
                nextId = faceId;
            }
            faceIds.add(faceId);
            TrackingIdMapper trackingIdMapper = faceDetector.trackingIdMapper;

            int trackingId;
            // Both the lock and the tracking-id counter are static, so tracking ids never repeat
            // across mappers. A face id that is already mapped reuses its tracking id.
            synchronized (TrackingIdMapper.lock) {
                trackingId = trackingIdMapper.idToTrackingId.get(faceId, -1);
                if (trackingId == -1) {
                    trackingId = TrackingIdMapper.nextTrackingId;
                    TrackingIdMapper.nextTrackingId = trackingId + 1;
                    trackingIdMapper.idToTrackingId.append(faceId, trackingId);
                    trackingIdMapper.trackingIdToId.append(trackingId, faceId);
                }
            }
            // Faces are keyed by tracking id, not by the detector's face id.
            sparseArray.append(trackingId, detectedFace);
        }
        // The whole static map is replaced, not merged. onPostExecute reads it on the main thread.
        Kids_Style_Display.detectedFaces = sparseArray;
        // Release comes after all use of the holder, which cannot detect afterwards.
        faceDetector.release();
        return null;
    }

    @Override
    public final void onPostExecute(Void voidArr) {
        super.onPostExecute((Void) voidArr);
        progressDialog.dismiss();
        boolean faceFound = false;
        // An empty cache means no face; faceFound records the outcome.
        if (Kids_Style_Display.detectedFaces.size() > 0) {
            faceFound = true;
        }
        display.faceFound = faceFound;
        if (!display.faceFound) {
            Toast.makeText(display, "No face Detect", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each pass overwrites the same screen fields, so with several faces the last face in the
        // array sets them.
        for (int i = 0; i < Kids_Style_Display.detectedFaces.size(); i++) {
            display.detectedFace = (DetectedFace) Kids_Style_Display.detectedFaces.valueAt(i);
            for (FaceLandmark next : display.detectedFace.landmarks) {
                int type = next.type;
                // Only landmark types 4 and 10 are kept, as the left and right eye. A face without
                // one leaves that field at its earlier value.
                if (type == 4) {
                    display.leftEye = next;
                } else if (type == 10) {
                    display.rightEye = next;
                }
            }
            // Half the face width, but never below 150. A width of 200 gives 150; a width of 500
            // gives 250.
            int halfWidth = (int) (display.detectedFace.width * 0.5f);
            display.eyeballSize = Math.max(halfWidth, 150);
            DetectedFace detectedFace = display.detectedFace;
            PointF pointF = detectedFace.getPosition();
            display.faceLeft = pointF.x;
            // faceRight receives the right edge x coordinate, left x plus face width.
            display.faceRight = pointF.x + detectedFace.width;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground. The non-cancelable dialog stays up until
        // onPostExecute dismisses it.
        ProgressDialog progressDialog2 = new ProgressDialog(display);
        progressDialog = progressDialog2;
        progressDialog2.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
