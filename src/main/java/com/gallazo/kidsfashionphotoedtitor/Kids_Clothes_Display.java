/*
 * An Android editing screen that shows one photo bitmap inside a custom EraseView and lets the
 * user erase parts of it, move, zoom and rotate it with touch, mirror it, run an auto-crop screen,
 * and browse clothing thumbnails loaded from category folders in the app's private files. onCreate
 * takes the starting bitmap from a static field of another screen and hands it to EraseView.
 * onClick switches the toolbars between clothes mode and erase mode, where EraseView's drawing
 * flag decides whether touches erase or move the image. Each erase stroke is pushed onto the
 * activity's undoStack, which EraseView.redrawMask replays over the base bitmap. Done copies the
 * framed result into a static field of the category screen and finishes with RESULT_OK.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallazo.kidsfashionphotoedtitor.UtilsClasses.ImageZoomViewCustom;

import listeners.CloseAssetsClickListener;
import listeners.DiscardChangesDialogListener;
import models.Stroke;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Kids_Clothes_Display extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Static flag read by onBackPressed: while false, back finishes at once with RESULT_CANCELED;
     * while true, a discard dialog is shown. Most edit actions set it, and Done clears it. Being
     * static, it outlives one instance of this activity.
     */
    public static boolean hasUnsavedChanges;
    public static String currentAssetName;
    /**
     * Adapter row drawn with the pressed background; -1 matches no row, and every category press
     * resets it to -1.
     */
    public static int selectedPosition = -1;

    /**
     * Static bitmap shown for editing: cleared in onCreate, then filled from the edited or cropped
     * bitmap, and replaced by the auto-crop result.
     */
    public static Bitmap sourceBitmap;
    /**
     * Absolute file paths of the current category's thumbnails. Each category press swaps in a
     * fresh list, so loadAssets appends to an empty one.
     */
    public ArrayList assetPaths = new ArrayList();
    public AssetAdapter assetAdapter;
    public RecyclerView assetList;
    public boolean blazerSelected = false;
    public LinearLayout bottomMenu;
    public ImageView backButton, eraseToolButton;
    public LinearLayout assetsLayout, eraserMenu, eraseSizeLayout;
    public ImageView eraseButton, moveButton, autoCropButton;
    public ImageView undoButton, doneButton, flipButton;
    public ImageView redoButton;
    public ImageView repairButton;
    public SeekBar widthSeekBar, offsetSeekBar;
    public LinearLayout eraseSubmenu;
    public ImageView tshirtButton, shirtButton, blazerButton, sherwaniButton, policeButton;
    public boolean tshirtSelected = false;
    public boolean sherwaniSelected = false;
    public boolean policeSelected = false;
    public boolean shirtSelected = false;
    public EraseView eraseView;
    public ImageZoomViewCustom zoomView;
    public ImageView closeButton;
    public TextView headerText;
    /**
     * undoStack holds the strokes made since the last setBaseBitmap, appended by EraseView on
     * finger up and replayed in order by redrawMask; redoStack is cleared when a new stroke starts
     * and by setBaseBitmap.
     */
    public ArrayList<Stroke> undoStack, redoStack;
    /**
     * Set to EraseView's current mask just before a flip, so it holds the erased pixels, not the
     * untouched base.
     */
    public Bitmap workingBitmap;
    public RelativeLayout userImageLayout, clothesFrame, recyclerContainer;

    /**
     * Both stacks are created here and never reassigned, so EraseView always works on non-null
     * lists.
     */
    public Kids_Clothes_Display() {
        undoStack = new ArrayList<Stroke>();
        redoStack = new ArrayList<Stroke>();

    }

    /**
     * Appends the absolute path of every entry in getFilesDir()/kids_assets/<category> to
     * assetPaths, then builds a new adapter over that same list. For category "shirt" the folder
     * is <files>/kids_assets/shirt. listFiles returns null when the folder is missing; the list
     * then stays empty and the adapter shows no rows. Any exception is printed and swallowed,
     * leaving the previous adapter attached. The file order from listFiles is not sorted.
     */
    public final void loadAssets(String category) {
        try {
            File assetDir = new File(getFilesDir() + "/kids_assets/" + category);
            File[] files = assetDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    assetPaths.add(files[i].getAbsolutePath());
                }
            }
            assetAdapter = new AssetAdapter(assetPaths);
            assetList.setAdapter(assetAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {
            if (resultCode == -1) {
                sourceBitmap = Kids_ManualErase_Display.inputBitmap;
                eraseView.setBaseBitmap(sourceBitmap);
            } else {

                Log.e("tag", "Result Canceled");
            }

        }
    }

    @Override
    public final void onBackPressed() {
        if (assetsLayout.getVisibility() == View.VISIBLE) {
            headerText.setText("Clothes");
            hasUnsavedChanges = true;
            tshirtSelected = false;
            tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
            sherwaniSelected = false;
            sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
            policeSelected = false;
            policeButton.setImageResource(R.drawable.police_unpresed);
            shirtSelected = false;
            shirtButton.setImageResource(R.drawable.shirt_unpresed);
            blazerSelected = false;
            blazerButton.setImageResource(R.drawable.blazer_unpresed);
            assetsLayout.setVisibility(View.GONE);
        } else {
            if (!hasUnsavedChanges) {
                setResult(RESULT_CANCELED, new Intent());
                finish();
            } else {
                DiscardChangesDialogListener dialogClickListener = new DiscardChangesDialogListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to discard changes?");
                builder.setPositiveButton("Yes", dialogClickListener);
                builder.setNegativeButton("No", dialogClickListener);
                AlertDialog alert = builder.show();
                // The message and buttons are restyled after show() because the dialog's views
                // exist only once it is shown; getButton(-1) is the positive button and -2 the
                // negative.
                TextView messageView = (TextView) alert.findViewById(android.R.id.message);
                TextView button1 = alert.getButton(-1);
                TextView button2 = alert.getButton(-2);

                messageView.setTextSize(18);
                button2.setTextSize(17);
                button1.setTextSize(17);
                messageView.setAllCaps(false);
                button1.setTextColor(getResources().getColor(R.color.colorPrimary));
                button2.setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.bottomimg_blazers) {
            if (id != R.id.bottomimg_tshirt) {
                if (id != R.id.kidcloth_move) {
                    switch (id) {
                        // Police is the only category that also makes recyclerContainer visible.
                        case R.id.bottomimg_police:
                            tshirtSelected = false;
                            tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
                            sherwaniSelected = false;
                            sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
                            shirtSelected = false;
                            shirtButton.setImageResource(R.drawable.shirt_unpresed);
                            blazerSelected = false;
                            blazerButton.setImageResource(R.drawable.blazer_unpresed);
                            hasUnsavedChanges = true;
                            selectedPosition = -1;
                            // assetPaths is swapped for an empty list before loading, so
                            // thumbnails from the previous category do not stay in the adapter.
                            if (assetPaths != null) {
                                currentAssetName = "";
                                assetPaths = new ArrayList();
                                assetPaths.clear();
                            }
                            headerText.setText("Police Suit");
                            currentAssetName = "policesuit";
                            recyclerContainer.setVisibility(View.VISIBLE);
                            loadAssets(currentAssetName);
                            assetAdapter.notifyDataSetChanged();
                            // The first press shows the pressed icon and the thumbnail panel; a
                            // second press on the same category hides them again.
                            if (!policeSelected) {
                                policeSelected = true;
                                policeButton.setImageResource(R.drawable.police_presed);
                                assetsLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            policeSelected = false;
                            policeButton.setImageResource(R.drawable.police_unpresed);
                            assetsLayout.setVisibility(View.GONE);
                            return;
                        case R.id.bottomimg_sherwani:
                            tshirtSelected = false;
                            tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
                            policeSelected = false;
                            policeButton.setImageResource(R.drawable.police_unpresed);
                            shirtSelected = false;
                            shirtButton.setImageResource(R.drawable.shirt_unpresed);
                            blazerSelected = false;
                            blazerButton.setImageResource(R.drawable.blazer_unpresed);
                            hasUnsavedChanges = true;
                            selectedPosition = -1;
                            if (assetPaths != null) {
                                currentAssetName = "";
                                assetPaths = new ArrayList();
                                assetPaths.clear();
                            }
                            headerText.setText("Sherwani");
                            currentAssetName = "sherwani";
                            loadAssets(currentAssetName);
                            assetAdapter.notifyDataSetChanged();
                            if (!sherwaniSelected) {
                                sherwaniSelected = true;
                                sherwaniButton.setImageResource(R.drawable.sherwani_presed);
                                assetsLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            sherwaniSelected = false;
                            sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
                            assetsLayout.setVisibility(View.GONE);
                            return;
                        case R.id.bottomimg_shirt:
                            tshirtSelected = false;
                            tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
                            sherwaniSelected = false;
                            sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
                            policeSelected = false;
                            policeButton.setImageResource(R.drawable.police_unpresed);
                            blazerSelected = false;
                            blazerButton.setImageResource(R.drawable.blazer_unpresed);
                            hasUnsavedChanges = true;
                            selectedPosition = -1;
                            if (assetPaths != null) {
                                currentAssetName = "";
                                assetPaths = new ArrayList();
                                assetPaths.clear();
                            }
                            headerText.setText("Shirt");
                            hasUnsavedChanges = true;
                            currentAssetName = "shirt";
                            loadAssets(currentAssetName);
                            assetAdapter.notifyDataSetChanged();
                            if (!shirtSelected) {
                                shirtSelected = true;
                                shirtButton.setImageResource(R.drawable.shirt_presed);
                                assetsLayout.setVisibility(View.VISIBLE);
                                return;
                            }
                            shirtSelected = false;
                            shirtButton.setImageResource(R.drawable.shirt_unpresed);
                            assetsLayout.setVisibility(View.GONE);
                            return;
                        default:
                            switch (id) {
                                case R.id.kidclothBack:
                                    onBackPressed();
                                    return;
                                case R.id.kidcloth_Done:
                                    // Drawing is turned off before the capture because onDraw only
                                    // paints the pointer overlays while drawing is on, so they
                                    // stay out of the snapshot. createBitmap copies the drawing
                                    // cache into a separate bitmap before the cache is disabled.
                                    eraseView.setDrawing(false);
                                    clothesFrame.setDrawingCacheEnabled(true);
                                    Bitmap b = Bitmap.createBitmap(clothesFrame.getDrawingCache());
                                    clothesFrame.setDrawingCacheEnabled(false);
                                    Kids_CatagorySelect_Display.editedBitmap = b;
                                    hasUnsavedChanges = false;
                                    setResult(RESULT_OK, new Intent());
                                    finish();

                                    return;
                                case R.id.kidcloth_autocrop:
                                    // The result comes back to onActivityResult with request code
                                    // 1005.
                                    startActivityForResult(new Intent(this, Kids_FreeAutoCrop_Display.class), 1005);
                                    return;
                                case R.id.kidcloth_erase:
                                    // Enters erase mode: the move button and eraser controls are
                                    // shown, the clothes tools are hidden, and resetEraser turns
                                    // drawing on with a transparent CLEAR paint.
                                    hasUnsavedChanges = true;
                                    headerText.setText("Erase");
                                    moveButton.setVisibility(View.VISIBLE);
                                    flipButton.setVisibility(View.GONE);
                                    eraseButton.setVisibility(View.GONE);
                                    autoCropButton.setVisibility(View.GONE);
                                    eraseSizeLayout.setVisibility(View.VISIBLE);
                                    eraseSubmenu.setVisibility(View.VISIBLE);
                                    eraserMenu.setVisibility(View.VISIBLE);
                                    bottomMenu.setVisibility(View.INVISIBLE);
                                    assetsLayout.setVisibility(View.INVISIBLE);
                                    eraseToolButton.setImageResource(R.drawable.erase_presed);
                                    eraseView.resetEraser();
                                    // inverseMatrix is recomputed from the current imageMatrix, so
                                    // erase strokes land on the right bitmap pixels after the
                                    // image has been moved or zoomed.
                                    if (eraseView.drawing && eraseView.maskBitmap != null) {
                                        eraseView.imageMatrix.invert(eraseView.inverseMatrix);
                                        return;
                                    }
                                    return;
                                case R.id.kidcloth_flip:
                                    // preScale(-1, 1) mirrors horizontally; in a 400-pixel-wide
                                    // mask, column 0 ends up at column 399. The mirrored copy
                                    // includes erased pixels and becomes the new base through
                                    // setBaseBitmap, which clears both stacks, so a flip cannot be
                                    // undone from the stack.
                                    hasUnsavedChanges = true;
                                    eraseView.setDrawingCacheEnabled(false);
                                    eraseView.buildDrawingCache();
                                    workingBitmap = eraseView.maskBitmap;
                                    Bitmap flipedBitmap = workingBitmap;
                                    Matrix matrix = new Matrix();
                                    matrix.preScale(-1.0f, 1.0f);
                                    flipedBitmap = Bitmap.createBitmap(flipedBitmap, 0, 0, flipedBitmap.getWidth(), flipedBitmap.getHeight(), matrix, false);
                                    eraseView.setBaseBitmap(flipedBitmap);
                                    return;
                                default:
                                    return;
                            }
                    }
                }
                // The move button returns to clothes mode: drawing is turned off, so EraseView's
                // touches drag, zoom and rotate the image instead of erasing.
                hasUnsavedChanges = true;
                headerText.setText("Clothes");
                flipButton.setVisibility(View.VISIBLE);
                eraseButton.setVisibility(View.VISIBLE);
                autoCropButton.setVisibility(View.VISIBLE);
                moveButton.setVisibility(View.GONE);
                eraseSizeLayout.setVisibility(View.GONE);
                eraseSubmenu.setVisibility(View.GONE);
                eraserMenu.setVisibility(View.INVISIBLE);
                bottomMenu.setVisibility(View.VISIBLE);
                assetsLayout.setVisibility(View.INVISIBLE);
                eraseView.setDrawing(false);
                return;
            }
            // T-shirt press, using the same reset, load and toggle steps as the other categories.
            sherwaniSelected = false;
            sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
            policeSelected = false;
            policeButton.setImageResource(R.drawable.police_unpresed);
            shirtSelected = false;
            shirtButton.setImageResource(R.drawable.shirt_unpresed);
            blazerSelected = false;
            blazerButton.setImageResource(R.drawable.blazer_unpresed);
            hasUnsavedChanges = true;
            selectedPosition = -1;
            if (assetPaths != null) {
                currentAssetName = "";
                assetPaths = new ArrayList();
                assetPaths.clear();
            }
            headerText.setText("T-Shirt");
            currentAssetName = "tshirt";
            loadAssets(currentAssetName);
            assetAdapter.notifyDataSetChanged();
            if (!tshirtSelected) {
                tshirtSelected = true;
                tshirtButton.setImageResource(R.drawable.t_shirt_presed);
                assetsLayout.setVisibility(View.VISIBLE);
                return;
            }
            tshirtSelected = false;
            tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
            assetsLayout.setVisibility(View.GONE);
            return;
        }
        // Blazer press, using the same reset, load and toggle steps as the other categories.
        tshirtSelected = false;
        tshirtButton.setImageResource(R.drawable.t_shirt_unpresed);
        sherwaniSelected = false;
        sherwaniButton.setImageResource(R.drawable.sherwani_unpresed);
        policeSelected = false;
        policeButton.setImageResource(R.drawable.police_unpresed);
        shirtSelected = false;
        shirtButton.setImageResource(R.drawable.shirt_unpresed);
        hasUnsavedChanges = true;
        selectedPosition = -1;
        if (assetPaths != null) {
            currentAssetName = "";
            assetPaths = new ArrayList();
            assetPaths.clear();
        }
        headerText.setText("Blazer");
        currentAssetName = "blazer";
        loadAssets(currentAssetName);
        assetAdapter.notifyDataSetChanged();
        if (!blazerSelected) {
            blazerSelected = true;
            blazerButton.setImageResource(R.drawable.blazer_presed);
            assetsLayout.setVisibility(View.VISIBLE);
            return;
        }
        blazerSelected = false;
        blazerButton.setImageResource(R.drawable.blazer_unpresed);
        assetsLayout.setVisibility(View.GONE);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_clothes_display);
        backButton = (ImageView) findViewById(R.id.kidclothBack);
        headerText = (TextView) findViewById(R.id.kidcloth_headtxt);
        doneButton = (ImageView) findViewById(R.id.kidcloth_Done);
        flipButton = (ImageView) findViewById(R.id.kidcloth_flip);
        eraseButton = (ImageView) findViewById(R.id.kidcloth_erase);
        moveButton = (ImageView) findViewById(R.id.kidcloth_move);

        autoCropButton = (ImageView) findViewById(R.id.kidcloth_autocrop);
        eraseSubmenu = (LinearLayout) findViewById(R.id.erasesubeditLayout);

        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        eraseButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);

        autoCropButton.setOnClickListener(this);

        sourceBitmap = null;


        userImageLayout = (RelativeLayout) findViewById(R.id.mLinearuserimage);
        undoButton = (ImageView) findViewById(R.id.tv_undo_cloth);
        redoButton = (ImageView) findViewById(R.id.tv_redo_cloth);
        offsetSeekBar = (SeekBar) findViewById(R.id.sb_offset);
        widthSeekBar = (SeekBar) findViewById(R.id.sb_width);
        clothesFrame = (RelativeLayout) findViewById(R.id.frame_imageview_clothes);
        bottomMenu = (LinearLayout) findViewById(R.id.linear_bottommenu_clothes);

        assetList = (RecyclerView) findViewById(R.id.assets_list_clothes);
        eraseSizeLayout = (LinearLayout) findViewById(R.id.linear_seekbar_erasersize);
        eraserMenu = (LinearLayout) findViewById(R.id.liner_eraser_menu);
        assetsLayout = (LinearLayout) findViewById(R.id.linear_assetsRecycler_cloth);
        blazerButton = (ImageView) findViewById(R.id.bottomimg_blazers);
        blazerButton.setOnClickListener(this);
        shirtButton = (ImageView) findViewById(R.id.bottomimg_shirt);
        shirtButton.setOnClickListener(this);
        policeButton = (ImageView) findViewById(R.id.bottomimg_police);
        policeButton.setOnClickListener(this);
        sherwaniButton = (ImageView) findViewById(R.id.bottomimg_sherwani);
        sherwaniButton.setOnClickListener(this);
        tshirtButton = (ImageView) findViewById(R.id.bottomimg_tshirt);
        tshirtButton.setOnClickListener(this);
        closeButton = (ImageView) findViewById(R.id.img_close_recycle_cloths);
        eraseToolButton = (ImageView) findViewById(R.id.tv_move_cloth);
        eraseToolButton.setOnClickListener(new EraseToolClickListener(this));


        recyclerContainer = (RelativeLayout) findViewById(R.id.Relative_recycler_clothes);


        closeButton.setOnClickListener(new CloseAssetsClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        zoomView = (ImageZoomViewCustom) findViewById(R.id.image_cloth_catagory);
        redoButton.setOnClickListener(new RedoClickListener(this));
        repairButton = (ImageView) findViewById(R.id.tv_repair_cloth);
        repairButton.setClickable(true);
        repairButton.setOnClickListener(new ShaderClickListener(this));
        assetList.setHasFixedSize(false);
        assetList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // setProgress runs before the listener is attached, so it triggers no callback; the brush
        // keeps EraseView's starting radius of 25 until the user moves the bar.
        widthSeekBar.setMax(180);
        widthSeekBar.setProgress(100);
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener());

        // The listener is attached after setProgress(250), so pointerOffset keeps its starting 140
        // until the bar is moved; moving it to 250 would give 500 pixels.
        this.offsetSeekBar.setMax(350);
        this.offsetSeekBar.setProgress(250);
        this.offsetSeekBar.setOnSeekBarChangeListener(new OffsetSeekListener());
        userImageLayout.removeAllViews();
        // A bitmap already edited on the category screen takes priority over the freshly cropped
        // one.
        if (Kids_CatagorySelect_Display.editedBitmap == null) {
            sourceBitmap = Kids_Crop_Display.croppedBitmap;
        } else {
            sourceBitmap = Kids_CatagorySelect_Display.editedBitmap;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // EraseView starts with drawing on, so it is switched off right after being added; the
        // first touches then move the image rather than erase it.
        eraseView = new EraseView(this, getApplicationContext(), sourceBitmap);

        clothesFrame.addView(eraseView, layoutParams);
        eraseView.setDrawing(false);
        zoomView.bringToFront();

        eraseSizeLayout.setVisibility(View.GONE);
        eraseSubmenu.setVisibility(View.GONE);
        eraserMenu.setVisibility(View.INVISIBLE);
        bottomMenu.setVisibility(View.VISIBLE);
        assetsLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * Maps progress to pointerOffset at twice its value, so the 0 to 350 range gives a 0 to 700
     * pixel gap between finger and erase point.
     */
    public final class OffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
        OffsetSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            eraseView.pointerOffset = (i * 2);
            eraseView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    /**
     * Progress of 25 or less is ignored and the previous width is kept. Progress 80 gives a stroke
     * width of 80 and a brushRadius of 40, and that radius also sizes the pointer icon in onDraw.
     */
    public final class WidthSeekListener implements SeekBar.OnSeekBarChangeListener {
        WidthSeekListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress > 25) {
                float ff = (float) progress;
                eraseView.erasePaint.setStrokeWidth(ff);
                eraseView.brushRadius = ((1.0f * ff) / 2.0f);
            }
            eraseView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shows one row per path in the list handed to it, which is the activity's assetPaths. The row
     * at selectedPosition gets the pressed background, and each row's click goes to a
     * ThumbnailClickListener built with this adapter and the row position.
     */
    public final class AssetAdapter
            extends RecyclerView.Adapter {
        public final Kids_Clothes_Display display = Kids_Clothes_Display.this;
        public List<String> paths;

        public AssetAdapter(List<String> paths) {
            this.paths = paths;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_hairstyle_row, parent, false);
            return new AssetViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {
            AssetViewHolder holder = (AssetViewHolder) viewHolder;
            if (selectedPosition == pos) {
                holder.card.setBackgroundResource(R.drawable.box_presed);
            } else {
                holder.card.setBackgroundResource(R.drawable.box_unpresed);
            }

            // Each bind decodes the full image file without sampling; decodeFile returns null for
            // a file it cannot read, and the thumbnail is then left empty.
            Bitmap b = BitmapFactory.decodeFile((String) this.paths.get(pos));
            holder.thumbnail.setImageBitmap(b);
            holder.card.setOnClickListener(new ThumbnailClickListener(AssetAdapter.this, pos));
        }

        @Override
        public final int getItemCount() {
            return this.paths.size();
        }

        public final class AssetViewHolder
                extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public LinearLayout card;

            public AssetViewHolder(View itemView) {
                super(itemView);
                this.thumbnail = (ImageView) itemView.findViewById(R.id.image_row_Item);
                this.card = (LinearLayout) itemView.findViewById(R.id.cardrow_linear);
            }
        }
    }

    /**
     * Draws maskBitmap through imageMatrix and handles touch in two modes chosen by drawing. With
     * drawing on, the finger traces a path drawn with a CLEAR paint onto maskBitmap in bitmap
     * coordinates, through inverseMatrix. With drawing off, one finger drags the image and two
     * fingers scale and rotate it, by rebuilding imageMatrix from savedMatrix. baseBitmap keeps
     * the unerased image, and redrawMask rebuilds the mask from it plus the owner's undoStack.
     */
    public final class EraseView extends View {

        public static final int defaultMode = 0;
        public final Kids_Clothes_Display owner;
        /**
         * Vertical distance in pixels between the finger and the point actually erased, so the
         * finger does not cover that point.
         */
        public int pointerOffset;
        public float brushRadius;
        public Context context;
        public Paint erasePaint, pointerPaint;
        public Path currentPath;
        public Bitmap maskBitmap, baseBitmap, pointerBitmap;
        public Matrix imageMatrix, inverseMatrix, savedMatrix, pointerMatrix;
        public Canvas maskCanvas;
        public BitmapShader maskShader;
        public float lastX, lastY;
        public Bitmap initialBitmap;
        public float touchX, touchY, pointerX, pointerY;
        /**
         * touchMode is 1 while one finger drags and 2 during a two-finger scale and rotate;
         * viewWidth and viewHeight come from onSizeChanged.
         */
        public int touchMode, viewWidth, viewHeight;
        public PointF startPoint, midPoint;
        public float startDistance, lastDistance, lastRotation;
        /**
         * Filled when a second finger goes down; once it is non-null, two-finger moves also rotate
         * the image.
         */
        public float[] touchPoints = null;
        public float startRotation;
        public boolean drawing;

        /**
         * Sets up the paints, matrices and pointer icon but not the image, which onSizeChanged
         * applies. Paint flag 1 is anti-aliasing. The CLEAR transfer mode makes every pixel under
         * a stroke fully transparent, whatever the paint colour.
         */
        public EraseView(Kids_Clothes_Display owner, Context context, Bitmap bitmap) {
            super(context);
            this.owner = owner;

            this.drawing = true;
            this.context = context;
            this.imageMatrix = new Matrix();
            this.savedMatrix = new Matrix();
            this.touchMode = 0;
            this.startPoint = new PointF();
            this.midPoint = new PointF();
            this.startDistance = 1.0f;
            this.startRotation = 0.0f;
            this.pointerOffset = 140;
            this.brushRadius = 25.0f;
            this.initialBitmap = bitmap;
            this.touchX = 60.0f;
            this.touchY = 150.0f;
            this.erasePaint = new Paint(1);
            this.erasePaint.setStyle(android.graphics.Paint.Style.STROKE);
            this.erasePaint.setColor(context.getResources().getColor(R.color.erase_pointer_bottom));

            this.erasePaint.setDither(true);
            this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
            this.erasePaint.setStrokeWidth(this.brushRadius * 2.0f);
            this.erasePaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
            this.pointerPaint = new Paint(1);
            this.pointerPaint.setStyle(android.graphics.Paint.Style.FILL);
            this.pointerPaint.setStrokeWidth(5.0f);
            this.pointerPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
            this.currentPath = new Path();
            this.pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.erase_pointer_a);
            this.pointerMatrix = new Matrix();
        }

        /**
         * Turns drawing on and restores a plain transparent CLEAR paint, dropping any shader that
         * was set on erasePaint.
         */
        public void resetEraser() {
            setDrawing(true);
            this.erasePaint.setColor(0);
            this.erasePaint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
            this.erasePaint.setShader(null);
        }

        @SuppressLint("FloatMath")
        public float pointerSpacing(MotionEvent event) {
            try {
                float dx = event.getX(0) - event.getX(1);
                float dy = event.getY(0) - event.getY(1);
                double squaredDistance = (dy * dy) + (dx * dx);
                this.lastDistance = (float) Math.sqrt(squaredDistance);
                return (float) Math.sqrt(squaredDistance);
            } catch (Exception e) {
                return this.lastDistance;
            }
        }

        /**
         * Angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0; dx 100
         * and dy 100 give 45. On an exception the previous angle is returned.
         */
        public float pointerAngle(MotionEvent event) {
            try {
                this.lastRotation = (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
                return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
            } catch (Exception e) {
                return this.lastRotation;
            }
        }

        /**
         * The identity matrix is set first so the base lands at 0,0 after clearing. Each stroke is
         * then replayed with the matrix and paint stored with it, so removing a stroke from
         * undoStack and calling this drops that stroke's effect.
         */
        public void redrawMask() {
            this.maskCanvas.setMatrix(new Matrix());
            this.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.maskCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
            for (Stroke stroke : this.owner.undoStack) {
                this.maskCanvas.setMatrix(stroke.matrix);
                this.maskCanvas.drawPath(stroke.path, stroke.paint);
            }
        }

        /**
         * Builds an ARGB_8888 mask the size of the base and copies the base into it. It derives
         * inverseMatrix and a clamped shader from the current imageMatrix, and empties both stacks
         * because the old strokes no longer match the new pixels.
         */
        public void setBaseBitmap(Bitmap baseBitmap) {
            this.baseBitmap = baseBitmap;
            this.maskBitmap = Bitmap.createBitmap(this.baseBitmap.getWidth(), this.baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(this.maskBitmap);
            this.inverseMatrix = new Matrix();
            this.imageMatrix.invert(this.inverseMatrix);
            this.maskCanvas.drawBitmap(this.baseBitmap, 0.0f, 0.0f, null);
            this.maskShader = new BitmapShader(this.baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.maskShader.setLocalMatrix(new Matrix(this.imageMatrix));
            this.owner.undoStack.clear();
            this.owner.redoStack.clear();
            invalidate();
        }

        public void setDrawing(boolean drawing) {
            this.drawing = drawing;
            invalidate();
        }

        /**
         * The mask is drawn through imageMatrix first. While drawing, the pointer circle sits
         * pointerOffset above the finger and the icon is scaled to the brush diameter: with radius
         * 25 and a 100-pixel-wide icon, the scale is 0.5. A small dot of viewWidth/40 marks the
         * finger. The live path is then drawn onto the mask through inverseMatrix, so erasing
         * appears during the stroke; redrawing the same path each frame is harmless with CLEAR.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.maskBitmap == null) {
                this.erasePaint.setTextSize(50.0f);
                canvas.drawText("No image", (float) (this.viewWidth / 4), (float) (this.viewHeight / 2), this.erasePaint);
                return;
            }
            canvas.drawBitmap(this.maskBitmap, this.imageMatrix, null);
            if (this.drawing) {
                this.pointerX = this.touchX;
                this.pointerY = this.touchY - ((float) this.pointerOffset);
                float scale = ((this.brushRadius * 2.0f) * 1.0f) / ((float) this.pointerBitmap.getWidth());
                this.pointerMatrix.setScale(scale, scale);
                this.pointerMatrix.postTranslate(this.pointerX - this.brushRadius, this.pointerY - this.brushRadius);
                canvas.drawCircle(this.pointerX, this.pointerY, this.brushRadius, this.pointerPaint);
                canvas.drawBitmap(this.pointerBitmap, this.pointerMatrix, null);
                canvas.drawCircle(this.touchX, this.touchY, (float) (this.viewWidth / 40), this.pointerPaint);
                this.maskCanvas.setMatrix(this.inverseMatrix);
                this.maskCanvas.drawPath(this.currentPath, this.erasePaint);
            }
        }

        /**
         * The bitmap is applied here, once the view size is known. If there is none, a short toast
         * is shown and the outer activity finishes with RESULT_CANCELED.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldW, int oldH) {
            super.onSizeChanged(w, h, oldW, oldH);
            this.viewWidth = w;
            this.viewHeight = h;
            if (this.initialBitmap != null) {
                setBaseBitmap(this.initialBitmap);
                return;
            }
            Toast.makeText(this.context, "Something went wrong,Try again", 0).show();
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            this.touchX = event.getX();
            this.touchY = event.getY();
            // The erase point sits pointerOffset pixels above the finger so it stays visible.
            float x = this.touchX;
            float y = this.touchY - ((float) this.pointerOffset);
            // Masking with 255 strips the pointer index: 0 is down, 1 is up, 2 is move and 5 is an
            // extra finger going down.
            int action = event.getAction() & 255;
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) {
                        // Starts a pinch only while not drawing. Below 10 pixels apart the pinch
                        // is not started, which keeps the later newDistance/startDistance ratio
                        // from exploding.
                        if (action == 5 && !this.drawing) {
                            this.startDistance = pointerSpacing(event);
                            if (this.startDistance > 10.0f) {
                                this.savedMatrix.set(this.imageMatrix);
                                this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                                this.touchMode = 2;
                            }
                            this.touchPoints = new float[4];
                            this.touchPoints[0] = event.getX(0);
                            this.touchPoints[1] = event.getX(1);
                            this.touchPoints[2] = event.getY(0);
                            this.touchPoints[3] = event.getY(1);
                            this.startRotation = pointerAngle(event);
                        }
                    } else if (this.drawing) {
                        float endX = Math.abs(x - this.lastX);
                        float endY = Math.abs(y - this.lastY);
                        // Moves under 4 pixels on both axes are skipped; going from (100,200) to
                        // (102,203) adds nothing to the path.
                        if (endX >= 4.0f || endY >= 4.0f) {
                            Path path = this.currentPath;
                            float prevX = this.lastX;
                            float prevY = this.lastY;
                            // Uses the previous point as the control and the midpoint to the new
                            // point as the end, which smooths the stroke into curves.
                            path.quadTo(prevX, prevY, (x + prevX) / 2.0f, (y + prevY) / 2.0f);
                            this.lastX = x;
                            this.lastY = y;
                        }
                    } else {
                        // When one finger of a pinch lifts, the gesture turns into a drag from the
                        // current position, re-basing savedMatrix so the image does not jump.
                        if (this.touchMode == 2 && event.getPointerCount() == 1) {
                            this.savedMatrix.set(this.imageMatrix);
                            this.startPoint.set(event.getX(), event.getY());
                            this.touchMode = 1;
                        }
                        if (this.touchMode == 2) {
                            float newDistance = pointerSpacing(event);
                            Log.d("TAG", "onTouchEvent: " + newDistance);
                            if (newDistance > 10.0f) {
                                this.imageMatrix.set(this.savedMatrix);
                                // Scale is the ratio to the starting spread: a spread going from
                                // 200 to 300 pixels scales by 1.5 around the pinch midpoint.
                                float scale = (newDistance / this.startDistance) * 1.0f;
                                this.imageMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                            }
                            if (this.touchPoints != null) {
                                // Rotates by the change in finger angle since the pinch began,
                                // around the view centre, on top of the scale just applied.
                                this.imageMatrix.postRotate(pointerAngle(event) - this.startRotation, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
                            } else {
                                this.imageMatrix.set(this.savedMatrix);
                                this.imageMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                            }
                        } else {
                            // Drag: the image moves by the finger's offset from where the drag
                            // started, applied to the matrix saved at that moment.
                            this.imageMatrix.set(this.savedMatrix);
                            this.imageMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                        }
                    }
                } else if (this.drawing) {
                    // Ends the path at the last point and records it, with the matrix and paint
                    // used for it, so redrawMask can replay it.
                    this.currentPath.lineTo(this.lastX, this.lastY);
                    owner.undoStack.add(new Stroke(this.currentPath, this.inverseMatrix, this.erasePaint));
                    this.currentPath.reset();
                }
            } else if (!this.drawing) {
                this.savedMatrix.set(this.imageMatrix);
                this.startPoint.set(event.getX(), event.getY());
                this.touchMode = 1;
            } else {
                // A new stroke empties the redo stack, so redo only restores strokes removed since
                // the last new stroke.
                if (!this.owner.redoStack.isEmpty()) {
                    this.owner.redoStack.clear();
                }
                this.currentPath.reset();
                this.currentPath.moveTo(x, y);
                this.lastX = x;
                this.lastY = y;
            }
            // Redraws on every touch event, which both moves the pointer overlay and applies the
            // growing path to the mask.
            invalidate();
            return true;
        }
    }
}
