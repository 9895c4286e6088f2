/*
 * On click, clears all five accessory category flags with their icons and hides the asset panel
 * and the adjust bar. It then calls clearStickers.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

public final class ClearAccessoriesClickListener implements View.OnClickListener {
    public final Kids_Accessories_Display display;

    public ClearAccessoriesClickListener(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onClick(View view) {
    	Kids_Accessories_Display mainActivity = this.display;
        mainActivity.chainSelected = false;
        mainActivity.chainImage.setImageResource(R.drawable.chain_unpresed);
        mainActivity.capSelected = false;
        mainActivity.capImage.setImageResource(R.drawable.cap_unpresed);
        mainActivity.tieSelected = false;
        mainActivity.tieImage.setImageResource(R.drawable.tie_unpresed);
        mainActivity.earringsSelected = false;
        mainActivity.earringsImage.setImageResource(R.drawable.earring_unpresed);
        mainActivity.gogglesSelected = false;
        mainActivity.gogglesImage.setImageResource(R.drawable.goggles_unpresed);
        // Both panels are hidden before clearStickers, and the header text is left unchanged.
        // Those two points set it apart from AccessoriesResetClickListener.
        mainActivity.assetsLayout.setVisibility(View.GONE);
        mainActivity.seekbarLayout.setVisibility(View.GONE);
        mainActivity.clearStickers();
    }
}
