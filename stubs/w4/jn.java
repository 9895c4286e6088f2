package w4;

/**
 * Stand-in for the Google Mobile Ads SDK's internal native ad options parcel, under the obfuscated name the
 * project uses. No native ad is ever built, so the options are not kept.
 */
public class jn {
    public jn(int versionCode, boolean returnUrlsForImageAssets, int imageOrientation,
            boolean requestMultipleImages, int adChoicesPlacement, r3.t3_2 videoOptions,
            boolean requestCustomMuteThisAd, int mediaAspectRatio, int swipeGestureDirection,
            boolean tapsAllowedInSwipe) {
    }
}
