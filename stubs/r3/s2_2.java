package r3;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's other internal initialization task, under the obfuscated name
 * the project uses: the same work as r2_2, handed to the second executor.
 */
public class s2_2 extends r2_2 {

    public s2_2(u2_2 settingManager, Context context) {
        super(settingManager, context);
    }
}
