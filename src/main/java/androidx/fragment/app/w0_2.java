package androidx.fragment.app;

import com.gallazo.kidsfashionphotoedtitor.Kids_CatagorySelect_Display;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * The text colour bar's listener on the category screen (app code, kept under the name the screen
 * imports). It colours the selected text and stores the bar position on it, so selecting the text
 * again puts the bar back there.
 */
public final class w0_2 implements ColorSeekBar.a_2 {

    @Override
    public final void a(int position, int color) {
        if (Kids_CatagorySelect_Display.selectedText != null) {
            Kids_CatagorySelect_Display.selectedText.setColorText(color);
            Kids_CatagorySelect_Display.selectedText.setColorposition(position);
        }
    }
}
