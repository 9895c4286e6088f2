/*
 * Lets the user browse five accessory image folders (cap, chain, earrings, goggles, tie) stored
 * under the app's files directory, then hands back a snapshot of the framed photo. onCreate shows
 * the last saved edit, or the cropped photo on first use, and wires the category icons, the back
 * and done buttons and the seek bar panels to listener classes. A category tap resets the other
 * categories, fills an ImageAdapter from that folder and toggles the picker panel. Row taps go to
 * AccessoryClickListener. Done snapshots the frame layout into
 * Kids_CatagorySelect_Display.editedBitmap and returns RESULT_OK, while back closes open panels
 * first and asks before discarding changes.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listeners.AccessoriesLayoutListener;
import app.editor.listeners.AccessoriesResetClickListener;
import app.editor.listeners.AccessoriesTouchListener;
import app.editor.listeners.AccessoryClickListener;
import app.editor.listeners.AlphaSeekBarListener;
import app.editor.listeners.ClearAccessoriesClickListener;
import app.editor.listeners.ColorChangeListener;
import app.editor.listeners.ExitDialogListener;
import app.editor.listeners.NoOpClickListener;
import ui.StickerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Kids_Accessories_Display extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this activity instance. Every category tap sets it and Done clears
     * it, and onBackPressed reads it to choose between leaving and showing the discard dialog.
     */
    public static boolean hasChanges = false;
    public ImageView manImage,
            chainImage,
            capImage,
            tieImage,
            earringsImage,
            gogglesImage,
            backButton,
            doneButton,
            closeRecycleButton;
    public RelativeLayout frameLayout, relativeRecycler;
    public LinearLayout assetsLayout, seekbarLayout;
    public RecyclerView assetsRecycler;
    public ImageAdapter adapter;
    public TextView headerText;
    public Bitmap currentBitmap;
    /**
     * Raw list of absolute file paths, shared by reference with the current ImageAdapter. Category
     * taps replace it before reloading.
     */
    public ArrayList assetPaths = new ArrayList();
    public ColorSeekBar colorSeekBar;
    /**
     * selectedIndex is the highlighted row. -1 matches no position, so no row is highlighted after
     * a category switch.
     */
    public int selectedIndex = -1,
            colorBarPosition = -1,
            displayWidth,
            displayHeight;
    /**
     * At most one of these is true after any category tap, because each tap clears the other four
     * before toggling its own.
     */
    public boolean
            chainSelected = false,
            capSelected = false,
            tieSelected = false,
            earringsSelected = false,
            gogglesSelected = false;
    public SeekBar alphaSeekBar;
    /**
     * Set to null by clearStickers after every child has been deselected.
     */
    public StickerView currentSticker;

    /**
     * Scales a bitmap to fit inside dstWidth×dstHeight while keeping its aspect ratio. The
     * returned bitmap has the fitted size, not the requested box.
     */
    public static Bitmap fitBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight) {
        // The larger source-to-target ratio decides which side is kept. E.g. a 400×200 source into
        // 300×300 gives 1.33 ≥ 0.67, so dstHeight = 300/400×200 = 150 and the result is 300×150. A
        // very flat or very narrow source can truncate a side to 0, which Bitmap.createBitmap
        // rejects.
        if (unscaledBitmap.getWidth() / (float) dstWidth
                >= unscaledBitmap.getHeight() / (float) dstHeight) {
            dstHeight = (int) (dstWidth / (float) unscaledBitmap.getWidth() * unscaledBitmap.getHeight());
        } else {
            dstWidth = (int) (dstHeight / (float) unscaledBitmap.getHeight() * unscaledBitmap.getWidth());
        }
        Bitmap scaledBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        float scaleX = dstWidth / (float) unscaledBitmap.getWidth();
        float scaleY = dstHeight / (float) unscaledBitmap.getHeight();
        float pivotX = dstWidth / 2.0f;
        float pivotY = dstHeight / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // The source is drawn centred on the pivot and the matrix scales about that pivot, so it
        // fills the output exactly. For 400×200 into 300×150 it is drawn at (-50,-25), and scaling
        // by 0.75 about (150,75) maps its corners to (0,0) and (300,150). The halves use integer
        // division, so odd sizes shift by half a pixel.
        canvas.drawBitmap(
                unscaledBitmap,
                pivotX - unscaledBitmap.getWidth() / 2,
                pivotY - unscaledBitmap.getHeight() / 2,
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    public final void clearStickers() {
        int i;
        View child;
        // Every child is cast to StickerView. A child of another type throws ClassCastException,
        // which is printed, and the loop moves on.
        for (i = 0; i < frameLayout.getChildCount(); i++) {
            try {
                child = frameLayout.getChildAt(i);
                ((StickerView) child).deselect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentSticker = null;
    }

    public final void loadAssets(String folderName) {
        try {
            // listFiles gives null when the folder is missing or unreadable, leaving assetPaths
            // and the adapter unchanged. When the folder exists, entries come in whatever order
            // listFiles returns.
            File[] dir = new File(getFilesDir() + "/kids_assets/" + folderName).listFiles();
            if (dir != null) {
                for (File file : dir) {
                    assetPaths.add(file.getAbsolutePath());
                }
                // The new adapter holds the assetPaths list object itself rather than a copy, so
                // later changes to that object show in it.
                adapter = new ImageAdapter(assetPaths);
                assetsRecycler.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes one layer at a time: the seek bar panel first, then the asset panel. After
        // that it leaves directly if nothing changed, and only otherwise asks whether to discard.
        if (seekbarLayout.getVisibility() == View.VISIBLE) {
            seekbarLayout.setVisibility(View.GONE);
        } else if (assetsLayout.getVisibility() == View.VISIBLE) {
            // Going through the close button runs its listener, so back and the close icon reset
            // the panel the same way.
            closeRecycleButton.performClick();
        } else if (!hasChanges) {
            hasChanges = false;
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        } else {
            ExitDialogListener exitDialogClick =
                    new ExitDialogListener(this);
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(
                            this);
            builder.setMessage("Do you want to discard changes?");
            builder.setPositiveButton(
                    "Yes",
                    exitDialogClick);
            builder.setNegativeButton(
                    "No",
                    exitDialogClick);
            // The message view and buttons are styled after show(), because AlertDialog creates
            // them only when it is shown and getButton returns null before that.
            AlertDialog alertDialog = builder.show();
            TextView textView =
                    (TextView) alertDialog.findViewById(android.R.id.message);

            TextView Positive =
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

            TextView Negative =
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

            textView.setTextSize(18);
            Negative.setTextSize(17);
            Positive.setTextSize(17);

            textView.setAllCaps(false);
            Positive.setTextColor(
                    getResources().getColor(R.color.colorPrimary));
            Negative.setTextColor(
                    getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onClick(View view) {
        Bitmap createBitmap;
        switch (view.getId()) {
            // Each category tap clears the other four toggles and icons, marks hasChanges, drops
            // the row highlight and reloads the list from that category's folder, then flips its
            // own toggle. E.g. tapping cap twice: the first tap sets capSelected and shows the
            // panel, and the second clears it, hides the panel and restores the Fashion header.
            case R.id.bottomimg_cap:
                chainSelected = false;
                chainImage.setImageResource(
                        R.drawable.chain_unpresed);
                tieSelected = false;
                tieImage.setImageResource(
                        R.drawable.tie_unpresed);
                earringsSelected = false;
                earringsImage.setImageResource(
                        R.drawable.earring_unpresed);
                gogglesSelected = false;
                gogglesImage.setImageResource(
                        R.drawable.goggles_unpresed);
                hasChanges = true;
                selectedIndex = -1;
                // loadAssets only appends, so a fresh list is needed here or the previous
                // category's paths would stay at the front.
                if (assetPaths != null) {
                    assetPaths = new ArrayList();
                    assetPaths.clear();
                }
                headerText.setText("Cap");
                loadAssets("cap");
                adapter.notifyDataSetChanged();
                if (!capSelected) {
                    capSelected = true;
                    capImage.setImageResource(
                            R.drawable.cap_presed);
                    assetsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                capSelected = false;
                capImage.setImageResource(
                        R.drawable.cap_unpresed);
                assetsLayout.setVisibility(View.GONE);
                headerText.setText("Fashion");
                return;
            // Same flow as cap, except that the recycler container and the panel are shown before
            // the toggle. A second tap on chain still hides the panel.
            case R.id.bottomimg_chain:
                capSelected = false;
                capImage.setImageResource(
                        R.drawable.cap_unpresed);
                tieSelected = false;
                tieImage.setImageResource(
                        R.drawable.tie_unpresed);
                earringsSelected = false;
                earringsImage.setImageResource(
                        R.drawable.earring_unpresed);
                gogglesSelected = false;
                gogglesImage.setImageResource(
                        R.drawable.goggles_unpresed);
                hasChanges = true;
                selectedIndex = -1;
                if (assetPaths != null) {
                    assetPaths = new ArrayList();
                    assetPaths.clear();
                }
                headerText.setText("Chain");
                relativeRecycler.setVisibility(View.VISIBLE);
                assetsLayout.setVisibility(View.VISIBLE);
                loadAssets("chain");
                adapter.notifyDataSetChanged();
                if (!chainSelected) {
                    chainSelected = true;
                    chainImage.setImageResource(
                            R.drawable.chain_presed);
                    assetsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                chainSelected = false;
                chainImage.setImageResource(
                        R.drawable.chain_unpresed);
                assetsLayout.setVisibility(View.GONE);
                headerText.setText("Fashion");
                return;
            // Same flow as cap, loading the earrings folder.
            case R.id.bottomimg_earrings:
                chainSelected = false;
                chainImage.setImageResource(
                        R.drawable.chain_unpresed);
                capSelected = false;
                capImage.setImageResource(
                        R.drawable.cap_unpresed);
                tieSelected = false;
                tieImage.setImageResource(
                        R.drawable.tie_unpresed);
                gogglesSelected = false;
                gogglesImage.setImageResource(
                        R.drawable.goggles_unpresed);
                hasChanges = true;
                selectedIndex = -1;
                if (assetPaths != null) {
                    assetPaths = new ArrayList();
                    assetPaths.clear();
                }
                headerText.setText("Earring");
                loadAssets("earrings");
                adapter.notifyDataSetChanged();
                if (!earringsSelected) {
                    earringsSelected = true;
                    earringsImage.setImageResource(
                            R.drawable.earring_presed);
                    assetsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                earringsSelected = false;
                earringsImage.setImageResource(
                        R.drawable.earring_unpresed);
                assetsLayout.setVisibility(View.GONE);
                headerText.setText("Fashion");
                return;
            // Same flow as cap, loading the goggles folder.
            case R.id.bottomimg_goggles:
                chainSelected = false;
                chainImage.setImageResource(
                        R.drawable.chain_unpresed);
                capSelected = false;
                capImage.setImageResource(
                        R.drawable.cap_unpresed);
                tieSelected = false;
                tieImage.setImageResource(
                        R.drawable.tie_unpresed);
                earringsSelected = false;
                earringsImage.setImageResource(
                        R.drawable.earring_unpresed);
                hasChanges = true;
                selectedIndex = -1;
                if (assetPaths != null) {
                    assetPaths = new ArrayList();
                    assetPaths.clear();
                }
                headerText.setText("Goggle");
                loadAssets("goggles");
                adapter.notifyDataSetChanged();
                if (!gogglesSelected) {
                    gogglesSelected = true;
                    gogglesImage.setImageResource(
                            R.drawable.goggles_presed);
                    assetsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                gogglesSelected = false;
                gogglesImage.setImageResource(
                        R.drawable.goggles_unpresed);
                assetsLayout.setVisibility(View.GONE);
                headerText.setText("Fashion");
                return;
            // Same flow as cap, plus showing the recycler container, loading the tie folder.
            case R.id.bottomimg_tie:
                chainSelected = false;
                chainImage.setImageResource(
                        R.drawable.chain_unpresed);
                capSelected = false;
                capImage.setImageResource(
                        R.drawable.cap_unpresed);
                earringsSelected = false;
                earringsImage.setImageResource(
                        R.drawable.earring_unpresed);
                gogglesSelected = false;
                gogglesImage.setImageResource(
                        R.drawable.goggles_unpresed);
                hasChanges = true;
                selectedIndex = -1;
                if (assetPaths != null) {
                    assetPaths = new ArrayList();
                    assetPaths.clear();
                }
                relativeRecycler.setVisibility(View.VISIBLE);
                headerText.setText("Tie");
                loadAssets("tie");
                adapter.notifyDataSetChanged();
                if (!tieSelected) {
                    tieSelected = true;
                    tieImage.setImageResource(
                            R.drawable.tie_presed);
                    assetsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                tieSelected = false;
                tieImage.setImageResource(
                        R.drawable.tie_unpresed);
                assetsLayout.setVisibility(View.GONE);
                headerText.setText("Fashion");
                return;
            // The back icon follows the same layered close order as the system back button.
            case R.id.kidsaccessories_Back:
                onBackPressed();
                return;
            case R.id.kidsaccessories_Done:
                // Deselecting first means the snapshot shows every sticker in its deselected
                // state.
                clearStickers();
                clearStickers();
                // The drawing cache exists only while it is enabled, so the bitmap is taken from
                // it between turning it on and turning it off.
                frameLayout.setDrawingCacheEnabled(true);
                createBitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
                frameLayout.setDrawingCacheEnabled(false);
                // Static handoff: onCreate on the next visit to this screen reads the same field,
                // so new edits build on the last saved image.
                Kids_CatagorySelect_Display.editedBitmap = createBitmap;
                // Cleared so that a later back press exits without the discard dialog until a
                // category is tapped again.
                hasChanges = false;
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_accessories_display);
        backButton = findViewById(R.id.kidsaccessories_Back);
        doneButton = findViewById(R.id.kidsaccessories_Done);
        headerText = findViewById(R.id.kidsaccessories_headtxt);
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        assetsRecycler = findViewById(R.id.assets_list_accessories);
        relativeRecycler = findViewById(R.id.Relative_recycler);
        assetsRecycler.setHasFixedSize(false);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the asset picker scrolls sideways.
        assetsRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        frameLayout = findViewById(R.id.frame_imageview);
        manImage = findViewById(R.id.photoEditorManStyle);
        manImage.setOnTouchListener(new AccessoriesTouchListener(this));
        // Shows the last saved edit if one exists, and otherwise the cropped photo from
        // Kids_Crop_Display.
        if (Kids_CatagorySelect_Display.editedBitmap == null) {
            manImage.setImageBitmap(Kids_Crop_Display.croppedBitmap);
            currentBitmap = Kids_Crop_Display.croppedBitmap;
        } else {
            manImage.setImageBitmap(Kids_CatagorySelect_Display.editedBitmap);
            currentBitmap = Kids_CatagorySelect_Display.editedBitmap;
        }
        // The listener runs on global layout, after the frame has been measured.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AccessoriesLayoutListener(this));
        colorSeekBar = findViewById(R.id.colorSeekbar);
        chainImage = findViewById(R.id.bottomimg_chain);
        chainImage.setOnClickListener(this);
        capImage = findViewById(R.id.bottomimg_cap);
        capImage.setOnClickListener(this);
        tieImage = findViewById(R.id.bottomimg_tie);
        tieImage.setOnClickListener(this);
        earringsImage = findViewById(R.id.bottomimg_earrings);
        earringsImage.setOnClickListener(this);
        alphaSeekBar = findViewById(R.id.seekbar_size);
        gogglesImage = findViewById(R.id.bottomimg_goggles);
        gogglesImage.setOnClickListener(this);
        // The range is 0–255, starting at the top. AlphaSeekBarListener, set below, receives the
        // changes.
        alphaSeekBar.setMax(255);
        alphaSeekBar.setProgress(255);
        closeRecycleButton = findViewById(R.id.img_close_recycle_accessories);
        findViewById(R.id.linear_bottommenumain).setVisibility(View.VISIBLE);
        assetsLayout = findViewById(R.id.linear_assetsRecycler_accessories);
        closeRecycleButton.setOnClickListener(new AccessoriesResetClickListener(this));
        seekbarLayout = findViewById(R.id.linear_seekbar);
        // Registering any click listener makes the panel clickable, so taps on it are consumed
        // instead of reaching the views behind it.
        seekbarLayout.setOnClickListener(new NoOpClickListener());
        seekbarLayout.setVisibility(View.GONE);
        findViewById(R.id.img_close_seekbar).setOnClickListener(new ClearAccessoriesClickListener(this));
        alphaSeekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        colorSeekBar.setOnColorChangeListener(new ColorChangeListener(this));
    }

    /**
     * Lists the asset images by path. Each bind reads the activity's selectedIndex directly to
     * pick the row background.
     */
    public final class ImageAdapter extends RecyclerView.Adapter {
        public List<String> paths;
        public final Kids_Accessories_Display display = Kids_Accessories_Display.this;

        public ImageAdapter(List paths) {
            this.paths = paths;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hairstyle_row, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            if (selectedIndex == position) {
                viewHolder.container.setBackgroundResource(R.drawable.box_presed);
            } else {
                viewHolder.container.setBackgroundResource(R.drawable.box_unpresed);
            }
            // Each bind decodes the whole file again. decodeFile returns null for an unreadable
            // file, which leaves the row image empty.
            viewHolder.image.setImageBitmap(BitmapFactory.decodeFile((String) paths.get(position)));
            // A fresh listener per bind carries this adapter and the position, so a recycled row
            // reports the position it now shows.
            viewHolder.container.setOnClickListener(new AccessoryClickListener(this, position));
        }

        @Override
        public final int getItemCount() {
            return paths.size();
        }

        public final class ImageViewHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final LinearLayout container;

            public ImageViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image_row_Item);
                container = itemView.findViewById(R.id.cardrow_linear);
            }
        }
    }
}
