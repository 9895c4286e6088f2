package w4;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's internal flag registry, under the obfuscated name the project
 * uses. Flags keep fixed values here.
 */
public class xk {
    // Needed, together with hm.a or hm.b, to initialize on a background executor. Off here.
    public static final Flag N8 = new Flag(Boolean.FALSE);

    /**
     * Loads the flag values; they are fixed here, so there is nothing to load.
     */
    public static void a(Context context) {
    }

    /**
     * Stand-in for the SDK's flag type (no name in the project): a flag with a fixed value.
     */
    public static class Flag {
        public final Object value;

        public Flag(Object value) {
            this.value = value;
        }

        public Object d() {
            return value;
        }
    }
}
