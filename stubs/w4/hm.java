package w4;

/**
 * Stand-in for the Google Mobile Ads SDK's internal flag holder, under the obfuscated name the project
 * uses. Both are off, so InitApplication initializes on the calling thread.
 */
public class hm {
    // Initialize on the background executor w30.a.
    public static final xk.Flag a = new xk.Flag(Boolean.FALSE);
    // Initialize on the executor w30.b.
    public static final xk.Flag b = new xk.Flag(Boolean.FALSE);
}
