package callback;

/**
 * Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback, under the name the project uses
 * for interstitial and app-open ads. The stand-in ads never load, so none of these is ever called.
 */
public abstract class ItemListener {

    /**
     * The full-screen ad was dismissed and is used up.
     */
    public void onReset() {
    }

    /**
     * The ad went full screen.
     */
    public void onShow() {
    }

    /**
     * The ad could not be shown.
     */
    public void onHide() {
    }
}
