package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;

/**
 * Handles a tap on a frame thumbnail at the adapter position fixed when the listener was made.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final Kids_Frames_Display.FramesAdapter owner;
    public final int position;

    public ThumbnailClickListener(Kids_Frames_Display.FramesAdapter frameAdapter, int i) {
        this.owner = frameAdapter;
        this.position = i;
    }

    public void onClick(View view) {
    	Kids_Frames_Display.FramesAdapter adapter =  owner;
        int ii = position;
        adapter.getClass();
        try {
            // decodeFile returns null for a missing or undecodable file. The preview then stays as
            // it was, but the selection below is still recorded.
            Bitmap decodeFile = BitmapFactory.decodeFile((String) adapter.display.framePaths.get(ii));
            if (decodeFile != null) {
                adapter.display.assetsRecycler.setHasFixedSize(true);
                BitmapDrawable drawable = new BitmapDrawable(decodeFile);
                adapter.display.img_frame_catagory.setImageDrawable(drawable);
                adapter.display.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Kids_Frames_Display modViewFramesActivity = adapter.display;
        modViewFramesActivity.lastCatagory = modViewFramesActivity.currentCatagory;
        modViewFramesActivity.savedPosition = ii;
        Kids_Frames_Display.selectedIndex = ii;
        adapter.notifyDataSetChanged();
    }
}
