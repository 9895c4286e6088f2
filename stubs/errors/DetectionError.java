package errors;

/**
 * Stand-in for the Google Mobile Ads SDK's LoadAdError / AdError, under the name the project uses. The
 * stand-ins only ever report "no fill": code 3, message "No fill.", domain "com.google.android.gms.ads".
 */
public class DetectionError {
    public final int code;
    public final String message;
    public final String domain;

    public DetectionError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }
}
