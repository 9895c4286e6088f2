/*
 * Editor action handler that returns false for every action, leaving TextView's default handling
 * in place.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.KeyEvent;
import android.widget.TextView;

public final class NoopEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
