/*
 * Runs at app start: records today's date as the day the app was last opened, schedules a daily
 * repeating broadcast to DaySkipUsingNotificationHandler, and shows the splash artwork. It then
 * either waits 3000 ms and hands control to DelayedActionRunnable, or, when
 * Kids_Main_Display.exitAllowed is already true, opens Kids_Main_Display at once and closes
 * itself.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gallazo.kidsfashionphotoedtitor.Common.DaySkipUsingNotificationHandler;

import app.editor.listeners.DelayedActionRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Kids_Splash_Display extends AppCompatActivity {

    /**
     * Zero, reused as the preference mode, calendar minute and second, PendingIntent request code,
     * alarm type and runnable argument.
     */
    public static final int INITIAL_STATE = 0;


    public ImageView splashImage;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_kids_splash_display);
        splashImage = (ImageView) findViewById(R.id.splash_iv);
        SharedPreferences.Editor edit = getSharedPreferences("notificationpref", 0).edit();
        Calendar instance = Calendar.getInstance();
        // Stored as day-month-year text under "isappopendailykey" in the "notificationpref"
        // preferences; commit writes it synchronously before scheduling continues.
        edit.putString("isappopendailykey", new SimpleDateFormat("dd-MM-yyyy").format(instance.getTime()));
        edit.commit();
        // Daily reminder broadcast at 9:00
        instance.set(Calendar.HOUR_OF_DAY, 9);
        // The calendar keeps today's date, so when the app opens after 9:00 the first trigger time
        // is already in the past.
        instance.set(Calendar.MINUTE, INITIAL_STATE);
        instance.set(Calendar.SECOND, INITIAL_STATE);
        Intent intent = new Intent(this, DaySkipUsingNotificationHandler.class);
        // The flag value depends on whether the device runs API 31 or later; request code 0 with
        // the same intent gives an equal PendingIntent on each launch, so setRepeating replaces
        // the earlier alarm instead of adding one. 86400000 ms is 24 × 60 × 60 × 1000, one day.
        PendingIntent broadcast = Build.VERSION.SDK_INT >= 31 ? PendingIntent.getBroadcast(this, INITIAL_STATE, intent, 201326592) : PendingIntent.getBroadcast(this, INITIAL_STATE, intent, 134217728);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(INITIAL_STATE, instance.getTimeInMillis(), 86400000, broadcast);
        Glide.with(this).load(R.drawable.splash_text).into(splashImage);
        // exitAllowed is a static flag on Kids_Main_Display; the return keeps the delayed path
        // from also reaching the direct start below.
        if (!Kids_Main_Display.exitAllowed) {
            new Handler().postDelayed(new DelayedActionRunnable(INITIAL_STATE, this), 3000);
            return;
        }
        startActivity(new Intent(this, Kids_Main_Display.class));
        finish();
    }
}
