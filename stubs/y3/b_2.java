package y3;

/**
 * Stand-in for the Google Mobile Ads SDK's nativead.NativeAd, under the obfuscated name the project uses
 * (a = destroy). The native loader never fills, so no instance is ever made.
 */
public abstract class b_2 {
    public abstract void a();
}
