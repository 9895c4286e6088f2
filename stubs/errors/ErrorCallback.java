package errors;

/**
 * Stand-in for the Google Mobile Ads SDK's AdListener, under the name the project uses (ErrorLogger
 * extends it; the native ad loader reports to it).
 */
public abstract class ErrorCallback {

    /**
     * The ad failed to load.
     */
    public void onFailure(DetectionError error) {
    }
}
