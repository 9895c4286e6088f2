/*
 * On tapping frame cell position, decodes that frame's file and shows it in img_frame_catagory. It
 * then records the category and index as the current selection and refreshes both adapters.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;

public final class ThumbnailClickListener implements View.OnClickListener {
    public final Kids_Frames_Display.FramesAdapter owner;
    public final int position;

    public ThumbnailClickListener(Kids_Frames_Display.FramesAdapter frameAdapter, int i) {
        this.owner = frameAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile((String) owner.display.framePaths.get(position));
            // A file that fails to decode gives null, which skips the preview update. Any
            // exception is only printed.
            if (decodeFile != null) {
                owner.display.assetsRecycler.setHasFixedSize(true);
                owner.display.img_frame_catagory.setImageDrawable(new BitmapDrawable(decodeFile));
                owner.display.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The selection is saved even when decoding failed, so the highlight moves regardless.
        owner.display.lastCatagory = owner.display.currentCatagory;
        owner.display.savedPosition = position;
        Kids_Frames_Display.selectedIndex = position;
        owner.notifyDataSetChanged();
    }
}
