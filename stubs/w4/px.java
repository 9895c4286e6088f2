package w4;

/**
 * Stand-in for the Google Mobile Ads SDK's internal wrapper of a "native ad loaded" listener, under the
 * obfuscated name the project uses. No native ad ever loads, so the listener is kept but never called.
 */
public class px {
    public final Object a;

    public px(Object listener) {
        this.a = listener;
    }
}
