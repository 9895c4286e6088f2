/*
 * Lets the user crop the picture at Kids_Main_Display.tempImagePath, then passes the result to
 * Kids_CatagorySelect_Display through the static croppedBitmap field. onCreate loads the picture
 * into the CropImageView and sets up an adaptive banner ad. After that, onClick drives every
 * action: rotate and flip replace editBitmap with a transformed copy, and done or skip hand a
 * bitmap on and close this screen. The shared rotation flag links rotate and flip, so a flip runs
 * on the axis that matches the picture's current orientation.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import base.BaseActivity;
import helpers.AppPrefs;
import imaging.ImageLoader;

import java.io.File;

public class Kids_Crop_Display extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Static so the next activity can read it after this one finishes; it holds either the cropped
	 * region or, after a skip, the whole uncropped picture.
	 */
	public static Bitmap croppedBitmap;

	public FrameLayout adContainer;
	public AdView adView;

	public CropImageView cropView;
	public ImageView cropBackView, cropDoneView, cropRotateView, cropFlipView,
			cropSkipView;
	/**
	 * The picture currently shown for cropping; rotate and flip each replace it with a new bitmap
	 * instead of changing it in place.
	 */
	public Bitmap editBitmap;

	@Override
	public final void onStop() {
		super.onStop();
	}

	@Override
	public final void onBackPressed() {
		// One listener serves both buttons: Yes closes the screen without handing any bitmap on,
		// and No only dismisses the dialog.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						finish();
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						dialog.cancel();
						break;
				}
			}
		};

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				Kids_Crop_Display.this);
		final AlertDialog alert = builder.setMessage("Are you sure you want to go back without crop photo?")
				.setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();

		// These views exist only after show(), so the styling has to come after the dialog is
		// shown.
		TextView messageText = (TextView) alert
				.findViewById(android.R.id.message);
		final TextView button1 = (TextView) alert
				.getButton(DialogInterface.BUTTON_POSITIVE);
		final TextView button2 = (TextView) alert
				.getButton(DialogInterface.BUTTON_NEGATIVE);
		messageText.setTextSize(18);
		button2.setTextSize(17);
		button1.setTextSize(17);
		messageText.setAllCaps(false);
		button1.setTextColor(getResources().getColor(
				R.color.colorPrimary));
		button2.setTextColor(getResources().getColor(
				R.color.colorPrimary));
	}

	@SuppressLint("NewApi")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kids_crop_display);

		adContainer = findViewById(R.id.ad_view_container);
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.pbe_banner_id));
		adContainer.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Gives the width in density-independent pixels for the adaptive banner; for example, 1080
		// px at density 2.75 gives 392.
		int adWidth = (int) (widthPixels / density);

		AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Kids_Crop_Display.this, adWidth);
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);

		AppPrefs mainPrefs = new AppPrefs(this);
		cropView = findViewById(R.id.crop_view);
		cropBackView = findViewById(R.id.cropBack);
		cropDoneView = findViewById(R.id.cropdone);
		cropRotateView = findViewById(R.id.croprotate);
		cropFlipView = findViewById(R.id.cropflip);
		cropSkipView = findViewById(R.id.cropskip);

		cropBackView.setOnClickListener(this);
		cropDoneView.setOnClickListener(this);
		cropRotateView.setOnClickListener(this);
		cropFlipView.setOnClickListener(this);
		cropSkipView.setOnClickListener(this);

		try {
			// Makes sure the app's cache directory exists
			getCacheDir().getPath();

			// A file named "temp" plus the saved camera file name plus ".jpg" in the public
			// Pictures folder; if the name was never saved, it becomes "temptemp.jpg".
			File croppedImageFile = new File(
					Environment.getExternalStoragePublicDirectory(
							Environment.DIRECTORY_PICTURES), "temp"
					+ AppPrefs.prefs.getString("setCamFileName", "temp")
					+ ".jpg");

			// Any failure while loading falls through to the catch block, so the screen never
			// stays open without a picture.
			editBitmap = ImageLoader
					.load(new File(Kids_Main_Display.tempImagePath));
			cropView.setImageBitmap(editBitmap);
			// Removes a leftover file from an earlier run; the file is only deleted here and never
			// written on this screen.
			if (croppedImageFile.exists()) {
				croppedImageFile.delete();
			}

		} catch (Exception exception) {

			exception.printStackTrace();
			// The activity closes straight away, so the user goes back to the previous screen.
			Toast.makeText(this, "Invalid Image,Try another image.",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * 0 when the picture is upright or rotated 180 degrees, and 1 after an odd number of quarter
	 * turns; cropflip reads it to choose its axis.
	 */
	public int rotation = 0;

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			case R.id.cropBack:

				onBackPressed();
				break;

			case R.id.cropdone:

				// Clears any earlier edit, so the next screen starts from the newly cropped
				// picture.
				Kids_CatagorySelect_Display.editedBitmap = null;
				croppedBitmap = cropView.getCroppedImage();
				startActivity(new Intent(Kids_Crop_Display.this,
						Kids_CatagorySelect_Display.class));
				finish();
				break;

			case R.id.croprotate:

				// Each press flips the flag, so it tracks the parity of quarter turns and not the
				// actual angle.
				if (rotation == 0) {
					rotation = 1;
				} else {
					rotation = 0;
				}

				Bitmap bb = editBitmap;
				Matrix m = new Matrix();
				// A quarter turn swaps width and height, so a 400×300 picture becomes 300×400;
				// filtering is on to smooth the resampled pixels.
				m.setRotate(90);
				bb = Bitmap.createBitmap(bb, 0, 0, bb.getWidth(),
						bb.getHeight(), m, true);

				editBitmap = bb;
				cropView.setImageBitmap(editBitmap);

				break;
			case R.id.cropskip:

				DialogInterface.OnClickListener skipListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								Kids_CatagorySelect_Display.editedBitmap = null;
								// Hands on the current whole picture, including any rotation or
								// flip already applied, without cropping it.
								croppedBitmap = editBitmap;
								Intent i1 = new Intent(Kids_Crop_Display.this,
										Kids_CatagorySelect_Display.class);
								startActivity(i1);
								finish();
								break;

							case DialogInterface.BUTTON_NEGATIVE:
								dialog.cancel();
								break;
						}
					}
				};

				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						Kids_Crop_Display.this);
				final AlertDialog alerts = builder1.setMessage("Do you want to skip crop?")
						.setPositiveButton("Yes", skipListener)
						.setNegativeButton("No", skipListener).show();

				TextView messageTexts = (TextView) alerts
						.findViewById(android.R.id.message);
				final TextView buttons1 = (TextView) alerts
						.getButton(DialogInterface.BUTTON_POSITIVE);
				final TextView buttons2 = (TextView) alerts
						.getButton(DialogInterface.BUTTON_NEGATIVE);
				messageTexts.setTextSize(18);
				buttons2.setTextSize(17);
				buttons1.setTextSize(17);
				messageTexts.setAllCaps(false);
				buttons1.setTextColor(
						getResources().getColor(R.color.colorPrimary));
				buttons2.setTextColor(
						getResources().getColor(R.color.colorPrimary));
				break;

			case R.id.cropflip:
				Bitmap bit = editBitmap;
				Matrix m1 = new Matrix();
				// Upright, it mirrors left to right with scale (-1, 1); after an odd number of
				// quarter turns it mirrors top to bottom, so the visible result matches the user's
				// view.
				if (rotation == 0) {
					m1.preScale(-1, 1);
				} else {
					m1.preScale(1, -1);
				}
				editBitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(),
						bit.getHeight(), m1, false);
				cropView.setImageBitmap(editBitmap);

				break;

			default:
				break;
		}
	}
}
