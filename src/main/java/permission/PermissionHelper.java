package permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;

/**
 * Asks for the permissions not yet granted and reports the outcome to a callback. The activity
 * must pass its onRequestPermissionsResult on to onRequestPermissionsResult here.
 */
public final class PermissionHelper {

    /**
     * allGranted is true when every permission asked for is granted; denied lists the others.
     */
    public interface Callback {
        void onResult(boolean allGranted, ArrayList<String> denied);
    }

    public static final int REQUEST_CODE = 1201;

    /**
     * The request waiting for its result: what was asked for, and who gets the answer.
     */
    public static String[] pendingPermissions;
    public static Callback pendingCallback;

    public static void request(Activity activity, String[] permissions, Callback callback) {
        ArrayList<String> missing = new ArrayList<String>();
        // Below API 23 permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(true, new ArrayList<String>());
            return;
        }
        pendingPermissions = missing.toArray(new String[0]);
        pendingCallback = callback;
        activity.requestPermissions(pendingPermissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        Callback callback = pendingCallback;
        String[] asked = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;

        // A permission counts as granted only when the result names it as granted; an interrupted
        // request (empty arrays) denies all of them.
        ArrayList<String> denied = new ArrayList<String>();
        for (String permission : asked) {
            boolean granted = false;
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (permission.equals(permissions[i])) {
                    granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                }
            }
            if (!granted) {
                denied.add(permission);
            }
        }
        callback.onResult(denied.isEmpty(), denied);
    }
}
