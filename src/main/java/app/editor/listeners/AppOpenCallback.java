/*
 * Tracks app-open ad display through the static AppOpenManager.isShowingAd flag. onShow sets it.
 * onReset clears the manager's ad and the flag, then calls loadAd again. onHide has no effect.
 */
package app.editor.listeners;

import com.gallazo.kidsfashionphotoedtitor.AppOpenManager;

import callback.ItemListener;

public final class AppOpenCallback extends ItemListener {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onReset() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        AppOpenManager.isShowingAd = true;
    }
}
