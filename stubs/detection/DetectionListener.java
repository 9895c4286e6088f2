package detection;

import errors.DetectionError;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback, under the name the project uses.
 */
public abstract class DetectionListener {

    /**
     * An ad loaded; obj is the DetectionResult. Never called here: every load answers "no fill".
     */
    public void onSuccess(Object obj) {
    }

    /**
     * The load failed.
     */
    public void onFailure(DetectionError error) {
    }
}
