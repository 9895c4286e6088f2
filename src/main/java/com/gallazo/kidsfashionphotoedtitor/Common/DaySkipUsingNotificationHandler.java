package com.gallazo.kidsfashionphotoedtitor.Common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gallazo.kidsfashionphotoedtitor.Kids_Splash_Display;
import com.gallazo.kidsfashionphotoedtitor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Receives the daily 9:00 alarm that Kids_Splash_Display sets. The splash stores the day the app
 * was last opened ("dd-MM-yyyy" under "isappopendailykey" in "notificationpref"); on a day the app
 * has not been opened this posts a reminder whose tap opens the app. Otherwise it does nothing.
 */
public class DaySkipUsingNotificationHandler extends BroadcastReceiver {
    public static final String CHANNEL_ID = "daily_reminder";
    public static final int NOTIFICATION_ID = 9;

    @Override
    public void onReceive(Context context, Intent intent) {
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        String lastOpened = context.getSharedPreferences("notificationpref", Context.MODE_PRIVATE).getString("isappopendailykey", "");
        if (today.equals(lastOpened)) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);
        Notification.Builder builder;
        // From API 26 a notification must belong to a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // The tap opens the app through its launcher activity, the splash screen.
        Intent launch = new Intent(context, Kids_Splash_Display.class);
        launch.setAction(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(appName)
                .setContentText("Dress up a photo today! Open " + appName + " and try new outfits.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
