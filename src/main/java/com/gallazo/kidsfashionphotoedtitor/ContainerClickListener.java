/*
 * Forwards a tap on a grid row's checkbox area to that row's checkbox, so the checkbox's own click
 * listener does the toggling.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.view.View;

public final class ContainerClickListener implements View.OnClickListener {

    public final Kids_Work_Display.WorkAdapter.WorkViewHolder holder;

    public ContainerClickListener(Kids_Work_Display.WorkAdapter.WorkViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.checkBox.performClick();
    }
}
