// Stand-in for androidx.activity.result.ActivityResultLauncher: what registerForActivityResult
// returns; launch(input) starts the activity whose result goes to the registered callback.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);
}
