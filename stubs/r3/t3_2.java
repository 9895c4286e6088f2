package r3;

/**
 * Stand-in for the Google Mobile Ads SDK's internal video options parcel, under the obfuscated name the
 * project uses.
 */
public class t3_2 {
    // startMuted
    public final boolean a;

    public t3_2(k3.r_2 videoOptions) {
        this.a = videoOptions.a;
    }
}
