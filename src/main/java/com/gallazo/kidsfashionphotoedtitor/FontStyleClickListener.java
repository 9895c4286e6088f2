/*
 * Handles a tap in the font list: it stores the tapped index as the editor's selected font,
 * applies the matching typeface to the current text sticker if one is selected, and refreshes the
 * list so the highlight moves.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;
import android.graphics.Typeface;

public final class FontStyleClickListener implements View.OnClickListener {

    public final Kids_CatagorySelect_Display.FontAdapter adapter;
    public final int position;

    public FontStyleClickListener(Kids_CatagorySelect_Display.FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.display.selectedFontIndex = this.position;

        if (Kids_CatagorySelect_Display.selectedText != null) {
            // The index is written to display first because this lookup reads it back from there.
            Kids_CatagorySelect_Display.selectedText.textView.setTypeface((Typeface) this.adapter.items.get(this.adapter.display.selectedFontIndex));
            Kids_CatagorySelect_Display.selectedText.setfontstyleposition(this.position);
        }

        this.adapter.notifyDataSetChanged();
    }
}
