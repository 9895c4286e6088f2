package helpers;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

/**
 * One result launcher for a screen, registered when the screen is created (in onCreate). Each
 * click sets onResult and then calls launcher.launch, so every result goes to the callback set
 * just before its launch.
 */
public class ActivityLauncher<I, O> {

    /**
     * Receives the contract's output, for StartActivityForResult an ActivityResult.
     */
    public interface LaunchCallback {
        void onActivityResult(Object result);
    }

    public LaunchCallback onResult;
    public final ActivityResultLauncher<I> launcher;

    public ActivityLauncher(AppCompatActivity activity, ActivityResultContract<I, O> contract) {
        this.launcher = activity.registerForActivityResult(contract, new ActivityResultCallback<O>() {
            @Override
            public void onActivityResult(O result) {
                LaunchCallback callback = ActivityLauncher.this.onResult;
                if (callback != null) {
                    callback.onActivityResult(result);
                }
            }
        });
    }
}
