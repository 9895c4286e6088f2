/*
 * Deferred action chosen by type. The payload's class must match the type, or the cast throws
 * ClassCastException.
 */
package app.editor.listeners;

import android.content.Intent;

import com.gallazo.kidsfashionphotoedtitor.Kids_Main_Display;
import com.gallazo.kidsfashionphotoedtitor.Kids_Splash_Display;

import actions.ActionRunner;

public final class DelayedActionRunnable implements Runnable {

    public final int type;

    public final Object payload;

    public DelayedActionRunnable(int i, Object obj) {
    	this.type = i;
    	this.payload = obj;
    }

    public void run() {
    	switch(type)
    	{
    	// Type 0 expects the splash activity. It opens the main screen and finishes the splash
    	// screen, so the splash screen leaves the back stack.
    	case 0:
    			Kids_Splash_Display splashActivity = (Kids_Splash_Display) this.payload;

                    splashActivity.startActivity(new Intent(splashActivity, Kids_Main_Display.class));
                    splashActivity.finish();
                break;
            // Every other type, for example 1, expects an ActionRunner and calls execute(true).
            default:
                    ActionRunner actionRunner = (ActionRunner) this.payload;
                    actionRunner.execute(true);
                break;
    	}
    }
}
