package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Frames_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

/**
 * Resets the frames screen. The header goes back to "Frames", every category flag is cleared and
 * its icon set to the unpressed drawable, and the asset panel is hidden.
 */
public final class FramesResetClickListener implements View.OnClickListener {


    public final Kids_Frames_Display display;

    public FramesResetClickListener(Kids_Frames_Display modViewFramesActivity) {
        this.display = modViewFramesActivity;
    }

    public void onClick(View view) {
    	Kids_Frames_Display modViewFramesActivity = this.display;
        // Each flag is cleared together with its icon so the two stay in step. A new category
        // needs both lines here.
        modViewFramesActivity.headerText.setText("Frames");
        modViewFramesActivity.flowerPressed = false;
        modViewFramesActivity.flowerFramesImage.setImageResource(R.drawable.flower_unpresed);
        modViewFramesActivity.geometricPressed = false;
        modViewFramesActivity.geometricFramesImage.setImageResource(R.drawable.geometric_unpresed);
        modViewFramesActivity.woodenPressed = false;
        modViewFramesActivity.woodenFramesImage.setImageResource(R.drawable.wooden_unpresed);
        modViewFramesActivity.linealPressed = false;
        modViewFramesActivity.linealFramesImage.setImageResource(R.drawable.lineal_unpresed);
        modViewFramesActivity.lovePressed = false;
        modViewFramesActivity.loveFramesImage.setImageResource(R.drawable.love_unpresed);
        modViewFramesActivity.alphabetPressed = false;
        modViewFramesActivity.alphabets_image.setImageResource(R.drawable.alphabet_unpresed);
        modViewFramesActivity.animalPressed = false;
        modViewFramesActivity.animalFramesImage.setImageResource(R.drawable.animal_unpresed);
        modViewFramesActivity.birdPressed = false;
        modViewFramesActivity.birdFramesImage.setImageResource(R.drawable.bird_unpresed);
        modViewFramesActivity.birthdayPressed = false;
        modViewFramesActivity.birthdayFramesImage.setImageResource(R.drawable.birthday_unpresed);
        modViewFramesActivity.playhousePressed = false;
        modViewFramesActivity.playhouseImg.setImageResource(R.drawable.playhouse_unpresed);
        // GONE, not INVISIBLE, so the panel takes no layout space.
        modViewFramesActivity.assetsRelativeLayout.setVisibility(View.GONE);
    }
}
