/*
 * Returns the accessories screen to its starting state on click. The header goes back to
 * "Fashion", every category flag is cleared with its icon set to the unpressed drawable, and the
 * asset panel is hidden.
 */
package app.editor.listeners;

import android.view.View;

import com.gallazo.kidsfashionphotoedtitor.Kids_Accessories_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

public final class AccessoriesResetClickListener implements View.OnClickListener {
    public final Kids_Accessories_Display display;

    public AccessoriesResetClickListener(Kids_Accessories_Display mainActivity) {
        this.display = mainActivity;
    }

    public void onClick(View view) {
    	Kids_Accessories_Display mainActivity = this.display;
        mainActivity.headerText.setText("Fashion");
        // Flags and icons change in pairs. The same block is repeated in
        // ClearAccessoriesClickListener and AccessoryStickerCallback.onItemSelected, so keep all three
        // matched.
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
        // Unlike ClearAccessoriesClickListener, this does not call clearStickers or hide
        // seekbarLayout. Placed stickers and the adjust bar are left as they are.
        mainActivity.assetsLayout.setVisibility(View.GONE);
    }
}
