/*
 * Dialog button handler whose onClick does nothing, so tapping only dismisses.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.content.DialogInterface;

public final class LaterClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
