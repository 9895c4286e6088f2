/*
 * Stores the outcome of a detection run on the category-select screen. Success keeps the result
 * cast to DetectionResult, and failure sets it to null, so the field holds either the latest
 * success or nothing.
 */
package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;

import detection.DetectionListener;
import detection.DetectionResult;
import errors.DetectionError;

public final class CatagoryDetectCallback extends DetectionListener {
    public final Kids_CatagorySelect_Display display;

    @Override
    public final void onFailure(DetectionError error) {
        this.display.detectionResult = null;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result of any other type throws ClassCastException here.
        this.display.detectionResult = (DetectionResult) result;

    }

    public CatagoryDetectCallback(Kids_CatagorySelect_Display display) {
        this.display = display;
    }
}
