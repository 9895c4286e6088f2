package k3;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoOptions, under the obfuscated name the project uses (not
 * r3.r_2); a_2 is VideoOptions.Builder with a = startMuted.
 */
public class r_2 {
    public final boolean a;

    public r_2(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        public boolean a;

        public a_2() {
        }
    }
}
