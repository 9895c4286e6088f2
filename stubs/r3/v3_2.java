package r3;

import errors.DetectionError;
import errors.ErrorCallback;

/**
 * Stand-in for the Google Mobile Ads SDK's internal wrapper that passes ad events to an AdListener
 * (errors.ErrorCallback), under the obfuscated name the project uses.
 */
public class v3_2 {
    public final ErrorCallback a;

    public v3_2(ErrorCallback listener) {
        this.a = listener;
    }

    public void onAdFailedToLoad(DetectionError error) {
        a.onFailure(error);
    }
}
