/*
 * Closes whatever tool is open on the style screen. It shows the bottom menu, restores the header
 * text, and deselects the hairstyle, eyebrow and eyeball buttons with their unpressed images. It
 * also hides the asset list and sliders and clears sticker focus.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

public final class StyleResetAllClickListener implements View.OnClickListener {
    public final Kids_Style_Display display;

    public StyleResetAllClickListener(Kids_Style_Display display) {
        this.display = display;
    }

    @Override
    public final void onClick(View view) {
        // Unlike StyleResetClickListener, this also brings back the bottom menu, hides the sliders
        // and clears sticker focus.
        this.display.bottommenuLayout.setVisibility(View.VISIBLE);
        this.display.HeaderText.setText("Kids Style");
        display.et_hairstyleselected = false;
        display.assetRecyclerlayout.setVisibility(View.GONE);
        this.display.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
        display.eyebrowSelected = false;
        display.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
        display.eyeballSelected = false;
        display.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
        display.sliderAllLayout.setVisibility(View.GONE);
        // Called last, after every tool flag and image has been reset.
        display.clearFocusFromSticker();
    }
}
