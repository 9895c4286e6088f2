/*
 * Formats a detection failure's domain, code and message into one string.
 */
package app.editor.listeners;

import errors.DetectionError;
import errors.ErrorCallback;

public final class ErrorLogger extends ErrorCallback {
    @Override
    public void onFailure(DetectionError detectionError) {
        String.format("domain: %s, code: %d, message: %s", new Object[]{detectionError.domain, Integer.valueOf(detectionError.code), detectionError.message});
    }
}
