/*
 * Runs the kids photo styling screen, where hairstyle, eyebrow and eyeball images are placed over
 * a face photo. Each bottom button loads one category's image files from the app's files directory
 * into a sorted list, which a horizontal RecyclerView shows through AssetAdapter. Placed items
 * live as StickerView children of stickerContainer, and clearFocusFromSticker hides their controls
 * before the container is captured into a bitmap on Done. The static HistoryFlage,
 * SelectedPosition and ASSETTYPE hold state across all instances: the current category, the
 * highlighted row, and whether leaving should ask to discard changes.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import base.BaseActivity;
import app.editor.listeners.StyleAlphaSeekListener;
import app.editor.listeners.StyleColorListener;
import app.editor.listeners.StyleItemCallback;
import app.editor.listeners.StyleLayoutListener;
import app.editor.listeners.StyleResetAllClickListener;
import app.editor.listeners.StyleResetClickListener;
import app.editor.listeners.StyleTouchListener;
import app.editor.listeners.NoOpClickListener;
import app.editor.listeners.StringAscendingComparator;
import app.editor.listeners.DiscardDialogListener;
import face.DetectedFace;
import face.FaceLandmark;
import ui.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Kids_Style_Display extends BaseActivity implements View.OnClickListener {
    /**
     * Category currently shown in the picker, set to "eyeball", "eyebrow" or "hairstyle" by
     * onClick; it is static but is written through this.
     */
    public static String ASSETTYPE;
    /**
     * Set to true whenever a category button is pressed, and back to false on Done; when true,
     * onBackPressed asks before discarding instead of closing at once.
     */
    public static boolean HistoryFlage = false;
    /**
     * Adapter row drawn with the pressed background; -1 means none, and each category switch
     * resets it to -1.
     */
    public static int SelectedPosition = -1;
    public static SparseArray<DetectedFace> detectedFaces;
    /**
     * Absolute paths from the eyeballdisplay folder, filled and sorted in onCreate, and handed to
     * each AssetAdapter as its displayList.
     */
    public ArrayList<String> assetlist = new ArrayList<>();
    public RelativeLayout stickerContainer;
    public TextView HeaderText;
    /**
     * Paths for the open category; onClick swaps in a fresh list before loadAssets fills it, so
     * entries from the previous category never stay mixed in.
     */
    public ArrayList<String> Infinity_Asset_list = new ArrayList<>();
    public LinearLayout assetRecyclerlayout;
    public RecyclerView assetslist;
    public LinearLayout bottommenuLayout;
    public ColorSeekBar colorSeekBar;
    public ImageView et_hairstyle;
    public ImageView et_bottomimg_eyebrow;
    public ImageView et_bottomimg_eyeball;
    public ImageView et_img_close;
    public SeekBar alphaSeekBar;
    public boolean et_hairstyleselected = false;
    public boolean eyebrowSelected = false;
    public boolean faceFound = false;
    public boolean leftEyeballPlaced = false;
    public boolean leftEyebrowPlaced = false;
    public boolean rightEyeballPlaced = false;
    public boolean rightEyebrowPlaced = false;
    public boolean otherStickerPlaced = false;
    public int colorBarPosition = 0;
    public ImageView le_bottomimg_back;
    public ImageView manImageView;
    public Bitmap sourceBitmap;
    /**
     * Sticker whose controls are showing; clearFocusFromSticker sets it back to null.
     */
    public StickerView selectedView = null;
    public DetectedFace detectedFace;
    public FaceLandmark leftEye = null;
    public FaceLandmark rightEye = null;
    public int layoutWidth;
    public int layoutHeight;
    public float faceLeft;
    public float faceRight;
    public int eyeballSize = -1;
    public boolean eyeballSelected = false;
    public LinearLayout sliderAllLayout;
    public ImageView topimg_done;

    /**
     * Supplies the category picker rows, one per path in Asset_list, and highlights the row at
     * SelectedPosition.
     */
    public final class AssetAdapter extends RecyclerView.Adapter<AssetAdapter.AssetViewHolder> {
        /**
         * Bound once, when the adapter is built, to the list object Infinity_Asset_list held at
         * that moment, so a later swap of that field does not reach an existing adapter.
         */
        public List<String> Asset_list = Kids_Style_Display.this.Infinity_Asset_list;
        public List<String> displayList;
        public final Kids_Style_Display display = Kids_Style_Display.this;

        public final class AssetViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout linearLayout;

            public AssetViewHolder(View view) {
                super(view);
                this.imageView = (ImageView) view.findViewById(R.id.image_row_Item);
                this.linearLayout = (LinearLayout) view.findViewById(R.id.cardrow_linear);
            }
        }

        public AssetAdapter(ArrayList<String> arrayList) {
            this.displayList = arrayList;
        }

        @Override
        public final int getItemCount() {
            // The row count follows Asset_list, not displayList.
            return Asset_list.size();
        }

        @Override
        public final AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hairstyle_row, parent, false);
            return new AssetViewHolder(inflate);
        }

        @Override
        public final void onBindViewHolder(AssetViewHolder holder, int paramInt) {
            if (SelectedPosition == paramInt) {
                holder.linearLayout.setBackgroundResource(R.drawable.box_presed);
            } else {
                holder.linearLayout.setBackgroundResource(R.drawable.box_unpresed);
            }

            String filePath = Asset_list.get(paramInt);
            holder.imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));

            holder.linearLayout.setOnClickListener(new StyleClickListener(this,paramInt));
        }

    }

    /**
     * Returns a StyleItemCallback bound to the given screen, for code that needs the callback
     * built outside this class.
     */
    public static StyleItemCallback createListener(Kids_Style_Display display) {
        return new StyleItemCallback(display);
    }

    // Hides the controls of every sticker placed in the frame.
    public final void clearFocusFromSticker() {
        // A child that is not a StickerView, or that fails to deselect, is logged and skipped, so
        // the remaining stickers are still deselected.
        for (int i = 0; i < this.stickerContainer.getChildCount(); i++) {
            try {
                ((StickerView) this.stickerContainer.getChildAt(i)).deselect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.selectedView = null;
    }

    /**
     * Scaling x by -1 mirrors the image across its vertical axis; createBitmap moves the mirrored
     * result back into positive coordinates, so the output has the input's width and height.
     */
    public final Bitmap flipHorizontally(Bitmap bitmap) {
        Matrix m = new Matrix();
        m.preScale(-1,1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
    }

    /**
     * Scales the bitmap to the largest size that fits newWidth by newHeight while keeping its
     * aspect ratio; the output holds only the scaled image, with no padding.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int newWidth, int newHeight) {
        // The side with the larger shrink ratio limits the size. For a 400x200 bitmap into
        // 300x300, 400/300 is 1.33 and 200/300 is 0.67, so the width stays 300 and the height
        // becomes 300/400*200 = 150.
        if (((float) bitmap.getWidth()) / ((float) newWidth) >= ((float) bitmap.getHeight()) / ((float) newHeight)) {
            newHeight = (int) ((((float) newWidth) / ((float) bitmap.getWidth())) * ((float) bitmap.getHeight()));
        } else {
            newWidth = (int) ((((float) newHeight) / ((float) bitmap.getHeight())) * ((float) bitmap.getWidth()));
        }

        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        float scaleX = ((float) newWidth) / ((float) bitmap.getWidth());
        float scaleY = ((float) newHeight) / ((float) bitmap.getHeight());
        float pivotX = ((float) newWidth) * 0.5f;
        float pivotY = ((float) newHeight) * 0.5f;
        Matrix matrix = new Matrix();
        // Both scale factors come out equal, 0.75 in the example, and they scale around the
        // output's centre, (150,75).
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);

        Canvas output_Canvas = new Canvas(output);
        output_Canvas.setMatrix(matrix);
        // The bitmap is first centred on the pivot at (-50,-25), so scaling by 0.75 about (150,75)
        // maps its edges to 0 and 300 across and 0 and 150 down. Paint flag 2 is
        // FILTER_BITMAP_FLAG, which smooths the scaled pixels.
        output_Canvas.drawBitmap(bitmap, pivotX - ((float) (bitmap.getWidth() / 2)), pivotY - ((float) (bitmap.getHeight() / 2)), new Paint(2));
        return output;
    }

    /**
     * Appends every file in kids_assets/<str> to Infinity_Asset_list, sorts it, and installs a new
     * adapter, which binds to the list just filled. A missing folder makes listFiles return null,
     * which leaves an empty picker.
     */
    public final void loadAssets(String str) {
        try {
            File[] files = new File(getFilesDir() + "/kids_assets/" + str).listFiles();
            if (files != null) {
                for (File absolutePath : files) {
                    this.Infinity_Asset_list.add(absolutePath.getAbsolutePath());
                }
            }
            Collections.sort(this.Infinity_Asset_list, new StringAscendingComparator());
            this.assetslist.setAdapter(new AssetAdapter(this.assetlist));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes one layer per press: first the slider panel, then the category picker with all its
     * button states, and only then the screen itself.
     */
    @Override
    public final void onBackPressed() {
        if (this.sliderAllLayout.getVisibility() == View.VISIBLE) {
            this.sliderAllLayout.setVisibility(View.GONE);
            clearFocusFromSticker();
        } else if (this.assetRecyclerlayout.getVisibility() == View.VISIBLE) {
            this.assetRecyclerlayout.setVisibility(View.GONE);
            this.sliderAllLayout.setVisibility(View.GONE);
            this.bottommenuLayout.setVisibility(View.VISIBLE);
            this.HeaderText.setText("Kids Style");
            this.et_hairstyleselected = false;
            this.assetRecyclerlayout.setVisibility(View.GONE);
            this.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
            this.eyebrowSelected = false;
            this.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
            this.eyeballSelected = false;
            this.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
        } else if (!HistoryFlage) {
            HistoryFlage = false;
            setResult(0, new Intent());
            finish();
        } else {
            // Both buttons share one listener, which receives the button that was pressed.
            DiscardDialogListener discardListener = new DiscardDialogListener(this);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to discard changes?");
            builder.setPositiveButton("Yes", discardListener);
            builder.setNegativeButton("No", discardListener);
            AlertDialog dialogs = builder.show();

            // The message and button views can only be looked up after show() has built the
            // dialog. Buttons -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE.
            TextView messageText = (TextView) dialogs.findViewById(android.R.id.message);
            TextView yesButton = dialogs.getButton(-1);
            TextView noButton = dialogs.getButton(-2);
            messageText.setTextSize(18.0f);
            noButton.setTextSize(17.0f);
            yesButton.setTextSize(17.0f);
            messageText.setAllCaps(false);
            yesButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            noButton.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View view) {
        // The three category buttons follow the same steps: clear the other two, load this
        // category's files, then toggle the picker. A second press on an open category hides the
        // picker, but the files are still reloaded first.
        switch (view.getId()) {
            case R.id.bottomimg_eyeball:
                this.et_hairstyleselected = false;
                this.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
                this.eyebrowSelected = false;
                this.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
                // A new list replaces the old one because loadAssets only appends; the clear() on
                // the fresh list leaves it empty as before.
                if (this.Infinity_Asset_list != null) {
                    this.ASSETTYPE = "";
                    this.Infinity_Asset_list = new ArrayList<>();
                    this.Infinity_Asset_list.clear();
                }
                this.HeaderText.setText("EyeBall");
                // Opening any category counts as an edit, so from here on going back asks for
                // confirmation.
                HistoryFlage = true;
                SelectedPosition = -1;
                this.ASSETTYPE = "eyeball";
                loadAssets("eyeball");
                // Returns early with the picker open; the lines after it run only when this
                // category was already open.
                if (!this.eyeballSelected) {
                    this.eyeballSelected = true;
                    this.assetRecyclerlayout.setVisibility(View.VISIBLE);
                    this.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_presed);
                    return;
                }
                this.HeaderText.setText("Kids Style");
                this.assetRecyclerlayout.setVisibility(View.GONE);
                this.eyeballSelected = false;
                this.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
                return;
            case R.id.bottomimg_eyebrow:
                this.et_hairstyleselected = false;
                this.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
                this.eyeballSelected = false;
                this.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
                if (this.Infinity_Asset_list != null) {
                    this.ASSETTYPE = "";
                    this.Infinity_Asset_list = new ArrayList<>();
                    this.Infinity_Asset_list.clear();
                }
                this.HeaderText.setText("Eyebrow");
                HistoryFlage = true;
                SelectedPosition = -1;
                this.ASSETTYPE = "eyebrow";
                loadAssets("eyebrow");
                if (!this.eyebrowSelected) {
                    this.eyebrowSelected = true;
                    this.assetRecyclerlayout.setVisibility(View.VISIBLE);
                    this.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_presed);
                    return;
                }
                this.HeaderText.setText("Kids Style");
                this.assetRecyclerlayout.setVisibility(View.GONE);
                this.eyebrowSelected = false;
                this.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
                return;
            case R.id.bottomimg_hairstyle:
                this.eyebrowSelected = false;
                this.et_bottomimg_eyebrow.setImageResource(R.drawable.eyebrow_unpresed);
                this.eyeballSelected = false;
                this.et_bottomimg_eyeball.setImageResource(R.drawable.eyeball_unpresed);
                // In this branch the history flag and highlighted row are reset before the list
                // swap, but the state left afterwards is the same as in the other two.
                HistoryFlage = true;
                SelectedPosition = -1;
                if (this.Infinity_Asset_list != null) {
                    this.ASSETTYPE = "";
                    this.Infinity_Asset_list = new ArrayList<>();
                    this.Infinity_Asset_list.clear();
                }
                this.HeaderText.setText("Hair Style");
                this.ASSETTYPE = "hairstyle";
                loadAssets("hairstyle");
                if (!this.et_hairstyleselected) {
                    this.et_hairstyleselected = true;
                    this.assetRecyclerlayout.setVisibility(View.VISIBLE);
                    this.et_hairstyle.setImageResource(R.drawable.hairstyle_presed);
                    return;
                }
                this.HeaderText.setText("Kids Style");
                this.assetRecyclerlayout.setVisibility(View.GONE);
                this.et_hairstyleselected = false;
                this.et_hairstyle.setImageResource(R.drawable.hairstyle_unpresed);
                return;
            // A tap on empty container space deselects all stickers.
            case R.id.frame_imageview:
                clearFocusFromSticker();
                return;
            case R.id.kidsstyle_Done:
                // Sticker controls must be hidden before the capture, or they would be drawn into
                // the saved image.
                clearFocusFromSticker();
                clearFocusFromSticker();
                this.stickerContainer.setDrawingCacheEnabled(true);
                // The cached drawing is copied into a new bitmap before the cache is turned off
                // again.
                Bitmap cachebmp = Bitmap.createBitmap(this.stickerContainer.getDrawingCache());
                this.stickerContainer.setDrawingCacheEnabled(false);
                // The result is passed back through a static field, not through the Intent, which
                // carries no data.
                Kids_CatagorySelect_Display.editedBitmap = cachebmp;
                HistoryFlage = false;
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                return;
            // The header back arrow takes the same layered path as the system back button.
            case R.id.kidstyleBack:
                onBackPressed();
                return;
        }
    }

    public Kids_Style_Display() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up and listeners attached here, and this must happen before any click
        // or layout callback uses these fields.
        setContentView((int) R.layout.activity_kids_style_display);
        this.le_bottomimg_back = (ImageView) findViewById(R.id.kidstyleBack);
        this.topimg_done = (ImageView) findViewById(R.id.kidsstyle_Done);
        this.HeaderText = (TextView) findViewById(R.id.kidsstyle_headtxt);
        this.le_bottomimg_back.setOnClickListener(this);
        this.topimg_done.setOnClickListener(this);
        this.assetslist = (RecyclerView) findViewById(R.id.assets_list);
        this.assetslist.setHasFixedSize(false);
        // Orientation 0 is HORIZONTAL, so the picker scrolls sideways.
        this.assetslist.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.colorSeekBar = (ColorSeekBar) findViewById(R.id.colorSeekbar);
        this.manImageView = (ImageView) findViewById(R.id.photoEditorManStyle);
        this.stickerContainer = (RelativeLayout) findViewById(R.id.frame_imageview);
        // The container and the photo share one touch handler type, each with its own instance.
        this.stickerContainer.setOnTouchListener(new StyleTouchListener(this));
        this.manImageView.setOnTouchListener(new StyleTouchListener(this));
        this.stickerContainer.setOnClickListener(this);
        Bitmap bm = Kids_CatagorySelect_Display.editedBitmap;
        // A photo edited before takes priority; only on a first visit does the freshly cropped
        // bitmap become the base image.
        if (bm == null) {
            this.manImageView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
            this.sourceBitmap = Kids_Crop_Display.croppedBitmap;
        } else {
            this.manImageView.setImageBitmap(bm);
            this.sourceBitmap = Kids_CatagorySelect_Display.editedBitmap;
        }
        // Runs after the layout pass, when the container's measured size is known.
        this.stickerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new StyleLayoutListener(this));
        this.et_hairstyle = findViewById(R.id.bottomimg_hairstyle);
        this.et_hairstyle.setOnClickListener(this);
        this.et_bottomimg_eyebrow = (ImageView) findViewById(R.id.bottomimg_eyebrow);
        this.et_bottomimg_eyebrow.setOnClickListener(this);
        this.et_bottomimg_eyeball = (ImageView) findViewById(R.id.bottomimg_eyeball);
        this.et_bottomimg_eyeball.setOnClickListener(this);
        this.alphaSeekBar = findViewById(R.id.seekbar_size);
        // Opacity runs from 0 to 255 and starts fully opaque.
        this.alphaSeekBar.setMax(255);
        this.alphaSeekBar.setProgress(255);
        this.et_img_close = (ImageView) findViewById(R.id.img_close_recycle);
        this.bottommenuLayout = (LinearLayout) findViewById(R.id.linear_bottommenumain_manstyle);
        this.bottommenuLayout.setVisibility(View.VISIBLE);
        this.assetRecyclerlayout = (LinearLayout) findViewById(R.id.linear_assetsRecycler);
        this.et_img_close.setOnClickListener(new StyleResetClickListener(this));
        this.sliderAllLayout = (LinearLayout) findViewById(R.id.linear_seekbar);
        this.sliderAllLayout.setVisibility(View.GONE);
        // A do-nothing click listener makes the slider panel clickable, so taps on it stay there
        // and do not reach the container below, where they would deselect the sticker.
        this.sliderAllLayout.setOnClickListener(new NoOpClickListener());
        ImageView et_img_close_seekbar = (ImageView) findViewById(R.id.img_close_seekbar);
        et_img_close_seekbar.setOnClickListener(new StyleResetAllClickListener(this));
        this.alphaSeekBar.setOnSeekBarChangeListener(new StyleAlphaSeekListener(this));
        this.colorSeekBar.setOnColorChangeListener(new StyleColorListener(this));
        // Cleared first so a repeated onCreate does not duplicate entries.
        this.assetlist.clear();
        try {
            // As in loadAssets, a missing folder yields null and leaves the list empty, and any
            // exception here is only logged, so the screen still opens.
            File[] files = new File(getFilesDir() + "/kids_assets/eyeballdisplay").listFiles();
            if (files != null) {
                for (File absolutePath : files) {
                    this.assetlist.add(absolutePath.getAbsolutePath());
                }
            }
            Collections.sort(this.assetlist, new StringAscendingComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
