/*
 * Click listener with an empty onClick, so clicks on its view have no effect.
 */
package app.editor.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public void onClick(View view) {
    }
}
