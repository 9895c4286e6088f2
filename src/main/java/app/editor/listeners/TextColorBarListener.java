package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * The text colour bar's listener on the category screen. It colours the selected text and stores
 * the bar position on it, so selecting the text again puts the bar back there.
 */
public final class TextColorBarListener implements ColorSeekBar.a_2 {

    @Override
    public final void a(int position, int color) {
        if (Kids_CatagorySelect_Display.selectedText != null) {
            Kids_CatagorySelect_Display.selectedText.setColorText(color);
            Kids_CatagorySelect_Display.selectedText.setColorposition(position);
        }
    }
}
