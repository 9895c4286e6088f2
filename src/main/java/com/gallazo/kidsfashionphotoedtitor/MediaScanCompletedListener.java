/*
 * Scan-completion callback that ignores its result; it is passed to scanFile after each deleted
 * photo.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
