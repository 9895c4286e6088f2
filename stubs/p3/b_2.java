package p3;

/**
 * Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener, under the obfuscated name the
 * project uses; a() is onInitializationComplete without its status argument.
 */
public interface b_2 {
    void a();
}
