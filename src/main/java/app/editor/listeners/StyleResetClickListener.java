/*
 * Resets the style screen's tool selection. The header returns to its default text, the hairstyle,
 * eyebrow and eyeball flags are cleared with their buttons set to unpressed images, and the asset
 * list is hidden. Sticker focus, sliders and the bottom menu are left as they are.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

public final class StyleResetClickListener implements View.OnClickListener {
    public final Kids_Style_Display display;

    public StyleResetClickListener(Kids_Style_Display display) {
        this.display = display;
    }

    @Override
    public final void onClick(View view) {
        this.display.HeaderText.setText("Kids Style");
        // Each flag is reset together with its button image, so the two always match.
        display.et_hairstyleselected = false;
        display.assetRecyclerlayout.setVisibility(View.GONE);
        this.display.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
        display.eyebrowSelected = false;
        display.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
        display.eyeballSelected = false;
        display.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
    }
}
