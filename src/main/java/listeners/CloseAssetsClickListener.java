package listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Clothes_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

/**
 * Closes the clothes asset strip: the header goes back to "Clothes", every category flag is cleared
 * with its icon set to the unpressed drawable, and the strip is hidden.
 */
public final class CloseAssetsClickListener implements View.OnClickListener {
    public final Kids_Clothes_Display display;

    public CloseAssetsClickListener(Kids_Clothes_Display display) {
        this.display = display;
    }

    public void onClick(View view) {
        display.headerText.setText("Clothes");
        display.tshirtSelected = false;
        display.tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
        display.sherwaniSelected = false;
        display.sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
        display.policeSelected = false;
        display.policeButton.setImageResource(R.drawable.police_unpresed);
        display.shirtSelected = false;
        display.shirtButton.setImageResource(R.drawable.shirt_unpresed);
        display.blazerSelected = false;
        display.blazerButton.setImageResource(R.drawable.blazer_unpresed);
        display.assetsLayout.setVisibility(View.GONE);
    }
}
