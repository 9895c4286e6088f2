package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Style_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

/**
 * Closes all three asset menus: resets the header, hides the asset list and restores every
 * button's unpressed icon. Leaves selection and seek bars untouched.
 */
public final class StyleResetClickListener implements View.OnClickListener {
    public final Kids_Style_Display display;

    public StyleResetClickListener(Kids_Style_Display display) {
        this.display = display;
    }

    @Override
    public final void onClick(View view) {
        this.display.HeaderText.setText("Kids Style");
        Kids_Style_Display display = this.display;
        display.et_hairstyleselected = false;
        display.assetRecyclerlayout.setVisibility(View.GONE);
        this.display.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
        Kids_Style_Display display2 = this.display;
        display2.eyebrowSelected = false;
        display2.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
        Kids_Style_Display display3 = this.display;
        display3.eyeballSelected = false;
        display3.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
    }
}
