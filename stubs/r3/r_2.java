package r3;

import w4.xk;

/**
 * Stand-in for the Google Mobile Ads SDK's internal client singletons, under the obfuscated name the
 * project uses (not k3.r_2). Only the flag reader c is used.
 */
public class r_2 {
    public static final r_2 d = new r_2();

    public final FlagReader c = new FlagReader();

    /**
     * Stand-in for the SDK's flag reader (no name in the project): every flag reads as its default value.
     */
    public static class FlagReader {
        public Object a(xk.Flag flag) {
            return flag.d();
        }
    }
}
