// Stand-in for androidx.core.app.ActivityCompat under its R8 name a0.b_2; c_2 is its API 23
// helper, whose c(activity, permission) is shouldShowRequestPermissionRationale.
package a0;

import android.app.Activity;

public final class b_2 {

    public static final class c_2 {

        // Only called on API 23 and above.
        public static boolean c(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
