/*
 * Returns the frames screen to its starting state on click. The header reads "Frames", each of the
 * ten category flags is cleared, each matching icon is set to its unpressed drawable, and
 * assetsPanel is hidden.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

public final class FramesResetClickListener implements View.OnClickListener {


    public final Kids_Frames_Display display;

    public FramesResetClickListener(Kids_Frames_Display modViewFramesActivity) {
        this.display = modViewFramesActivity;
    }

    public void onClick(View view) {
    	Kids_Frames_Display modViewFramesActivity = this.display;
        modViewFramesActivity.txt_frames_Header.setText("Frames");
        // Each flag is cleared next to its icon. A new category needs both lines here, or its flag
        // and artwork can disagree after a reset.
        modViewFramesActivity.flower = false;
        modViewFramesActivity.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
        modViewFramesActivity.geomatric = false;
        modViewFramesActivity.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
        modViewFramesActivity.wooden = false;
        modViewFramesActivity.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
        modViewFramesActivity.lineal = false;
        modViewFramesActivity.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
        modViewFramesActivity.love = false;
        modViewFramesActivity.img_frame_love.setImageResource(R.drawable.love_unpresed);
        modViewFramesActivity.alphabetic = false;
        modViewFramesActivity.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
        modViewFramesActivity.animal = false;
        modViewFramesActivity.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
        modViewFramesActivity.bird = false;
        modViewFramesActivity.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
        modViewFramesActivity.birthday = false;
        modViewFramesActivity.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
        modViewFramesActivity.playhouse = false;
        modViewFramesActivity.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
        // Hiding assetsPanel comes last and closes the frame list. The frame shown in
        // img_frame_catagory, savedPosition and selectedIndex are not touched.
        modViewFramesActivity.assetsPanel.setVisibility(View.GONE);
    }
}
