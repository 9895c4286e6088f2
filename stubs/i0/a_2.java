// Stand-in for androidx.core.os.BuildCompat under its R8 name i0.a_2: b() is isAtLeastT(), true
// on API 33 and above.
package i0;

import android.os.Build;

public final class a_2 {

    public static boolean b() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
