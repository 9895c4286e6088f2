package app.editor.listeners;

import android.view.View;

/**
 * Click handler that performs no action on click.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
