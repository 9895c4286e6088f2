/*
 * Puts the user's picture inside a container shaped like a frame image, offers ten frame
 * categories whose files fill a horizontal thumbnail strip, and on Done stores a snapshot of the
 * container for the previous screen. onCreate binds the views and loads the Alphabetic folder once
 * so the container can be sized after the first layout pass. It then clicks the Alphabetic button
 * so the screen opens in that category. Each category tap goes through onClick, which resets the
 * other buttons, swaps framePaths for an empty list, calls loadFrames to rebuild the adapter and
 * toggles the strip. userImageView, selectedIndex and isChanged are static, so they outlive the
 * instance and are reachable by class name; Done writes Kids_CatagorySelect_Display.editedBitmap
 * and finishes with result -1.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listeners.StringAscendingComparator;
import app.editor.listeners.FramesResetClickListener;
import app.editor.listeners.ThumbnailClickListener;
import app.editor.listeners.FramesDiscardDialogListener;
import base.BaseActivity;
import gestures.ImageTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Handles its own clicks for Back, Done, Flip and the ten category buttons in the single onClick
 * switch below; the strip's close button and each thumbnail get separate listener objects instead.
 */
public class Kids_Frames_Display extends BaseActivity
        implements View.OnClickListener {
    /**
     * Static so code outside this instance can reach the picture being framed; onCreate fills it
     * from the edited or cropped bitmap, and the flip case replaces its bitmap with a mirrored
     * copy.
     */
    public static ImageView userImageView;
    /**
     * Position in the current strip that is drawn with the pressed box; -1 matches no position, so
     * nothing is highlighted. onBindViewHolder reads it on every bind, so changes show only after
     * the adapter is notified.
     */
    public static int selectedIndex = -1;
    public ImageView img_frame_flower, img_frame_geomatric, img_frame_wooden, img_frame_lineal, img_frame_love, img_frame_alphabetic, img_frame_animal, img_frame_bird, img_frame_bithday, img_frame_playhouse, img_close_recycle_frames, img_frame_catagory;
    /**
     * Replaced by a new instance on every loadFrames call, so a reference kept from before a
     * category tap points at an adapter that is no longer attached.
     */
    public FramesAdapter adapter;
    /**
     * Holds the fitted container size under the keys "w" and "h", written once by the global
     * layout listener in onCreate.
     */
    public HashMap<String, Integer> sizeMap;
    public ImageView img_frame_backbutton, img_frame_donebutton, img_frame_flip;
    /**
     * Raw list of absolute path strings for the category on show, sorted so that index positions
     * stay stable between loads. The adapter holds this same list object, not a copy.
     */
    public ArrayList framePaths = new ArrayList<>();
    public TextView txt_frames_Header;
    public RecyclerView assetsRecycler;
    /**
     * First file of the sorted Alphabetic folder; only its width and height are used, to give the
     * container its aspect ratio.
     */
    public Bitmap firstFrameBitmap;
    public LinearLayout assetsPanel;
    /**
     * Each of these ten flags is true while its category button shows the pressed image. Every
     * category case clears the other nine, so at most one is true at a time.
     */
    public boolean flower = false;
    public boolean geomatric = false;
    public boolean wooden = false;
    public boolean lineal = false;
    public boolean love = false;
    public boolean alphabetic = false;
    public boolean animal = false;
    public boolean bird = false;
    public boolean birthday = false;
    public boolean playhouse = false;
    public RelativeLayout frameContainer;
    /**
     * Category codes used by onClick: 1 Alphabetic, 2 Birthday, 3 Playhouse, 4 Animal, 5 Bird, 6
     * Love, 7 Flower, 8 Geometric, 9 Wooden, 10 Lineal. A tap restores savedPosition as the
     * highlight only when the tapped code equals lastCatagory.
     */
    public int lastCatagory = -1, currentCatagory = -1;

    /**
     * Strip position to highlight again when the user returns to lastCatagory; onCreate sets it to
     * 0 for the first Alphabetic frame.
     */
    public int savedPosition = -1;

    /**
     * Measured size of frameContainer before fitting; both stay 0 until the first layout pass runs
     * the listener below.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Set true by any category tap of the user's and cleared by Done. onBackPressed asks before
     * discarding only while this is true. Being static, the value outlives this activity instance.
     */
    public static boolean isChanged;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.activity_kids_frames_display);
        img_frame_backbutton = findViewById(R.id.kidframe_Back);
        txt_frames_Header = findViewById(R.id.kidframe_headtxt);
        img_frame_donebutton = findViewById(R.id.kidframe_Done);
        img_frame_flip = findViewById(R.id.kidframe_flip);
        img_frame_backbutton.setOnClickListener(this);
        img_frame_donebutton.setOnClickListener(this);
        img_frame_flip.setOnClickListener(this);
        frameContainer = findViewById(R.id.frame_imageview_frames);
        assetsRecycler = findViewById(R.id.assets_list_frames);
        assetsRecycler.setHasFixedSize(false);
        // Orientation 0 is horizontal, so the thumbnails scroll sideways in one row.
        assetsRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
        this.img_frame_catagory = findViewById(R.id.image_frame_catagory);
        this.assetsPanel = findViewById(R.id.linear_assetsRecycler_frames);
        this.img_close_recycle_frames = findViewById(R.id.img_close_recycle_frames);
        // onBackPressed clicks this button to close the strip, so both paths share whatever reset
        // this listener performs.
        this.img_close_recycle_frames.setOnClickListener(new FramesResetClickListener(this));
        // This first load only provides the sizing frame. The performClick further down swaps
        // framePaths for a new list before loading again, so the paths are not doubled.
        loadFrames("frame/Alphabetic");
        // get(0) needs the Alphabetic folder to hold at least one file; if the folder is missing
        // or empty, framePaths is empty and this call throws.
        this.firstFrameBitmap = BitmapFactory.decodeFile((String) this.framePaths.get(0));
        this.img_frame_catagory.setImageBitmap(this.firstFrameBitmap);
        userImageView = findViewById(R.id.imageview_userimage_frames);
        userImageView.setOnTouchListener(new ImageTouchListener());
        // An edited bitmap from the category screen wins; only when none exists yet is the cropped
        // bitmap shown.
        Bitmap bitmap = Kids_CatagorySelect_Display.editedBitmap;
        if (bitmap == null) {
            userImageView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
        } else {
            userImageView.setImageBitmap(bitmap);
        }
        // Measured sizes are still 0 during onCreate, so the fit is deferred until the container
        // has been laid out once.
        this.frameContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {

                // Removed first so the fit runs once; setLayoutParams below triggers another
                // layout pass that would otherwise call this again.
                Kids_Frames_Display.this.frameContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Kids_Frames_Display.this.viewWidth = Kids_Frames_Display.this.frameContainer.getMeasuredWidth();
                Kids_Frames_Display.this.viewHeight = Kids_Frames_Display.this.frameContainer.getMeasuredHeight();
                Kids_Frames_Display activity = Kids_Frames_Display.this;

                // firstFrameBitmap at this point is the decoded first file of frame/Alphabetic (set in
                // onCreate), so the container takes that frame's aspect ratio, not the user
                // image's.
                int bitmapWidth = activity.firstFrameBitmap.getWidth();
                int bitmapHeight = activity.firstFrameBitmap.getHeight();
                int w = viewWidth;
                int h = viewHeight;
                HashMap<String, Integer> size = new HashMap<String, Integer>();
                // The container is shrunk along one axis to match the frame ratio. Example:
                // container 1080x1500 and frame 1000x1000 give ratios 0.72 and 1.0, so the else
                // branch sets h = 1080 / 1.0 and the result is 1080x1080. A 1080x900 container has
                // ratio 1.2 > 1.0, so w becomes 900.
                float aspectRatio = bitmapWidth / (float) bitmapHeight;
                float viewAspectRatio = w / (float) h;
                if (viewAspectRatio > aspectRatio) {
                    w = (int) (h * aspectRatio);
                } else {
                    h = (int) (w / aspectRatio);
                }
                size.put("w", w);
                size.put("h", h);
                activity.sizeMap = size;
                // The cast requires frameContainer's parent to be a LinearLayout; any other parent
                // type makes this throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frameContainer.getLayoutParams();
                layoutParams.height = (sizeMap.get("h"));
                layoutParams.width = (sizeMap.get("w"));
                frameContainer.setLayoutParams(layoutParams);

            }
        });
        this.img_frame_flower = findViewById(R.id.bottomimg_flower);
        this.img_frame_flower.setOnClickListener(this);
        this.img_frame_geomatric = findViewById(R.id.bottomimg_geomatric);
        this.img_frame_geomatric.setOnClickListener(this);
        this.img_frame_wooden = findViewById(R.id.bottomimg_wooden);
        this.img_frame_wooden.setOnClickListener(this);
        this.img_frame_lineal = findViewById(R.id.bottomimg_lineal);
        this.img_frame_lineal.setOnClickListener(this);
        this.img_frame_love = findViewById(R.id.bottomimg_love);
        this.img_frame_love.setOnClickListener(this);
        this.img_frame_alphabetic = findViewById(R.id.bottomimg_alphabetic);
        this.img_frame_alphabetic.setOnClickListener(this);
        this.img_frame_animal = findViewById(R.id.bottomimg_animal);
        this.img_frame_animal.setOnClickListener(this);
        this.img_frame_bird = findViewById(R.id.bottomimg_bird);
        this.img_frame_bird.setOnClickListener(this);
        this.img_frame_bithday = findViewById(R.id.bottomimg_birthday);
        this.img_frame_bithday.setOnClickListener(this);
        this.img_frame_playhouse = findViewById(R.id.bottomimg_playhouse);
        this.img_frame_playhouse.setOnClickListener(this);
        // Runs the Alphabetic case of onClick: currentCatagory becomes 1, the list is reloaded,
        // the button is pressed and the strip is shown. Because lastCatagory is still -1, that
        // case leaves selectedIndex at -1, which the next line overrides.
        this.img_frame_alphabetic.performClick();
        selectedIndex = 0;
        // The first frame is on show as if its thumbnail had been tapped, so coming back to this
        // category keeps its highlight.
        lastCatagory = currentCatagory;
        savedPosition = 0;
        // Opening the first category is no change of the user's.
        isChanged = false;
        // The adapter was built while selectedIndex was still -1, so it is redrawn to show the
        // highlight at position 0. It is null only if loadFrames failed before creating an
        // adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        // While the strip is open, Back closes it instead of leaving the screen.
        if (assetsPanel.getVisibility() == View.VISIBLE) {
            this.img_close_recycle_frames.performClick();
        } else {
            // Unsaved category changes require confirmation before leaving; both buttons go to
            // FramesDiscardDialogListener.
            if (isChanged){
                FramesDiscardDialogListener dialogListener = new FramesDiscardDialogListener(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Do you want to discard changes?");
                builder.setPositiveButton("Yes", dialogListener);
                builder.setNegativeButton("No", dialogListener);
                // The dialog's message view and buttons exist only once show() has run, so the
                // styling below has to follow it.
                AlertDialog dialog = builder.show();
                TextView messageText = dialog.findViewById(android.R.id.message);
                TextView btn_Yes = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                TextView btn_No = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                messageText.setTextSize(18);
                btn_No.setTextSize(17);
                btn_Yes.setTextSize(17);
                messageText.setAllCaps(false);
                btn_Yes.setTextColor(getResources().getColor(R.color.colorPrimary));
                btn_No.setTextColor(getResources().getColor(R.color.colorPrimary));
            }else{
                // Leaving without changes still reports result -1, the same code Done uses, but
                // editedBitmap is left as it was.
                isChanged = false;
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();

            }

        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onClick(View v) {
        switch (v.getId()) {
            // Every category case follows this pattern: clear and unpress the other nine buttons,
            // mark isChanged, record the category code, pick the highlight, reload that folder and
            // toggle this button. Tapping an unpressed button shows the strip. Tapping the pressed
            // one again hides the strip and resets the header to "Frames". The folder is reloaded
            // and isChanged is set in both cases.
            case R.id.bottomimg_playhouse:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                isChanged = true;
                this.currentCatagory = 3;
                // The previous highlight comes back only for the category it was saved for; any
                // other category starts with nothing highlighted (-1).
                if (this.lastCatagory != 3) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                // loadFrames only appends, so the list has to be empty first; otherwise the new
                // folder's paths would follow the old ones. The new list object also becomes the
                // new adapter's list.
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Playhouse Frames");
                loadFrames("frame/Play_house");
                // loadFrames has already attached a fresh adapter, so this redraw only refreshes
                // the highlight on that adapter.
                this.adapter.notifyDataSetChanged();
                this.assetsRecycler.scrollToPosition(selectedIndex);
                // Example: the first tap finds playhouse false, sets it and shows the strip; a
                // second tap finds it true, clears it, hides the strip and restores the "Frames"
                // header.
                if (!this.playhouse) {
                    this.playhouse = true;
                    this.img_frame_playhouse.setImageResource(R.drawable.playhouse_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;

            // Same pattern as the Playhouse case, with code 7 and the flowers folder; here the
            // scroll comes before the adapter refresh.
            case R.id.bottomimg_flower:
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 7;
                if (this.lastCatagory != 7) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Flower Frames");
                loadFrames("frame/flowers");
                this.assetsRecycler.scrollToPosition(selectedIndex);
                this.adapter.notifyDataSetChanged();
                if (!this.flower) {
                    this.flower = true;
                    this.img_frame_flower.setImageResource(R.drawable.flower_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 9 and the wooden folder.
            case R.id.bottomimg_wooden:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 9;
                if (this.lastCatagory != 9) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Wooden Frames");
                loadFrames("frame/wooden");
                this.adapter.notifyDataSetChanged();
                this.assetsRecycler.scrollToPosition(selectedIndex);
                if (!this.wooden) {
                    this.wooden = true;
                    this.img_frame_wooden.setImageResource(R.drawable.wooden_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 10 and the lineal folder.
            case R.id.bottomimg_lineal:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 10;
                if (this.lastCatagory != 10) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Lineal Frames");
                loadFrames("frame/lineal");
                this.adapter.notifyDataSetChanged();
                this.assetsRecycler.scrollToPosition(selectedIndex);
                if (!this.lineal) {
                    this.lineal = true;
                    this.img_frame_lineal.setImageResource(R.drawable.lineal_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 6 and the love folder.
            case R.id.bottomimg_love:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 6;
                if (this.lastCatagory != 6) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Love Frames");
                loadFrames("frame/love");
                this.assetsRecycler.scrollToPosition(selectedIndex);
                this.adapter.notifyDataSetChanged();
                if (!this.love) {
                    this.love = true;
                    this.img_frame_love.setImageResource(R.drawable.love_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 8 and the geometric folder.
            case R.id.bottomimg_geomatric:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 8;
                if (this.lastCatagory != 8) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Geometric Frames");
                loadFrames("frame/geometric");
                this.adapter.notifyDataSetChanged();
                this.assetsRecycler.scrollToPosition(selectedIndex);
                if (!this.geomatric) {
                    this.geomatric = true;
                    this.img_frame_geomatric.setImageResource(R.drawable.geometric_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 2 and the Birthday folder. The button field for this category
            // is img_frame_bithday.
            case R.id.bottomimg_birthday:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 2;
                if (this.lastCatagory != 2) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Birthday Frames");
                loadFrames("frame/Birthday");
                this.assetsRecycler.scrollToPosition(selectedIndex);
                this.adapter.notifyDataSetChanged();
                if (!this.birthday) {
                    this.birthday = true;
                    this.img_frame_bithday.setImageResource(R.drawable.birthday_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 5 and the Bird folder.
            case R.id.bottomimg_bird:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 5;
                if (this.lastCatagory != 5) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Bird Frames");
                loadFrames("frame/Bird");
                this.adapter.notifyDataSetChanged();
                this.assetsRecycler.scrollToPosition(selectedIndex);
                if (!this.bird) {
                    this.bird = true;
                    this.img_frame_bird.setImageResource(R.drawable.bird_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 4 and the Animal folder.
            case R.id.bottomimg_animal:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 4;
                if (this.lastCatagory != 4) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Animal Frames");
                loadFrames("frame/Animal");
                this.assetsRecycler.scrollToPosition(selectedIndex);
                this.adapter.notifyDataSetChanged();
                if (!this.animal) {
                    this.animal = true;
                    this.img_frame_animal.setImageResource(R.drawable.animal_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // Same pattern with code 1 and the Alphabetic folder; onCreate triggers this case once
            // through performClick.
            case R.id.bottomimg_alphabetic:
                this.flower = false;
                this.img_frame_flower.setImageResource(R.drawable.flower_unpresed);
                this.geomatric = false;
                this.img_frame_geomatric.setImageResource(R.drawable.geometric_unpresed);
                this.wooden = false;
                this.img_frame_wooden.setImageResource(R.drawable.wooden_unpresed);
                this.lineal = false;
                this.img_frame_lineal.setImageResource(R.drawable.lineal_unpresed);
                this.love = false;
                this.img_frame_love.setImageResource(R.drawable.love_unpresed);
                this.animal = false;
                this.img_frame_animal.setImageResource(R.drawable.animal_unpresed);
                this.bird = false;
                this.img_frame_bird.setImageResource(R.drawable.bird_unpresed);
                this.birthday = false;
                this.img_frame_bithday.setImageResource(R.drawable.birthday_unpresed);
                this.playhouse = false;
                this.img_frame_playhouse.setImageResource(R.drawable.playhouse_unpresed);
                isChanged = true;
                this.currentCatagory = 1;
                if (this.lastCatagory != 1) {
                    selectedIndex = -1;
                } else {
                    selectedIndex = this.savedPosition;
                }
                if (this.framePaths != null) {
                    this.framePaths = new ArrayList();
                    this.framePaths.clear();
                }
                this.txt_frames_Header.setText("Alphabetic Frames");
                loadFrames("frame/Alphabetic");
                this.assetsRecycler.scrollToPosition(selectedIndex);
                this.adapter.notifyDataSetChanged();
                if (!this.alphabetic) {
                    this.alphabetic = true;
                    this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_presed);
                    this.assetsPanel.setVisibility(View.VISIBLE);
                    return;
                }
                this.alphabetic = false;
                this.img_frame_alphabetic.setImageResource(R.drawable.alphabet_unpresed);
                this.assetsPanel.setVisibility(View.GONE);
                this.txt_frames_Header.setText("Frames");
                return;
            // The on-screen back arrow goes through the same checks as the system Back key,
            // including the discard dialog.
            case R.id.kidframe_Back:
                onBackPressed();
                return;
            case R.id.kidframe_Done:

                // The snapshot is taken from the whole container, so it holds everything drawn
                // inside it, including the user's picture as currently moved or mirrored.
                this.frameContainer.setDrawingCacheEnabled(true);
                Bitmap save = this.frameContainer.getDrawingCache();

                // createBitmap runs while the drawing cache is still enabled; the bitmap it
                // returns is the one stored for the previous screen.
                Bitmap save2 = Bitmap.createBitmap(save);

                this.frameContainer.setDrawingCacheEnabled(false);
                // Storing the snapshot in the static field is how the result reaches the other
                // screen; the result Intent carries no extras.
                Kids_CatagorySelect_Display.editedBitmap = save2;
                isChanged = false;
                Intent resultIntent = new Intent();
                setResult(-1, resultIntent);
                finish();
                return;
            case R.id.kidframe_flip:
                // The cast requires the view's drawable to be a BitmapDrawable, which holds
                // because the image is always set with setImageBitmap.
                Bitmap sourceBitmap = ((BitmapDrawable) userImageView.getDrawable()).getBitmap();
                userImageView.setDrawingCacheEnabled(false);
                // Mirror the user image horizontally
                Matrix matrix = new Matrix();
                if (sourceBitmap != null) {
                    // A scale of -1 on x reverses the image left to right; createBitmap places the
                    // result within the source bounds. Each tap mirrors the current bitmap again,
                    // so two taps restore the original orientation.
                    matrix.preScale(-1.0f, 1.0f);
                }
                userImageView.setImageBitmap(Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true));
                return;
            default:
                return;
        }
    }

    /**
     * Appends every file found under filesDir/kids_assets/<assertPath> to framePaths, sorts the
     * list and attaches a new adapter built on it. A missing folder adds nothing and still yields
     * an adapter with an empty list. Any exception is printed and swallowed; if it is thrown
     * before the adapter is created, the earlier adapter stays attached.
     */
    public final void loadFrames(String assertPath) {
        try {
            File[] arr = new File(getFilesDir() + "/kids_assets/" + assertPath).listFiles();
            // listFiles returns null when the path is missing or is not a directory; in that case
            // the loop is skipped.
            if (arr != null) {
                int length = arr.length;
                File[] items = arr;
                for (int i = 0; i < length; i++) {
                    this.framePaths.add(items[i].getAbsolutePath());
                }
            }
            // File.listFiles gives no order guarantee, so the paths are sorted to keep positions
            // (selectedIndex, savedPosition) pointing at the same frame across reloads.
            Collections.sort(this.framePaths, new StringAscendingComparator());
            this.adapter = new FramesAdapter(this.framePaths);
            this.assetsRecycler.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one card per path in list; the list is the activity's framePaths object itself, so it
     * is a new adapter and list for every category load.
     */
    public final class FramesAdapter extends RecyclerView.Adapter {
        public List<String> list;
        /**
         * Keeps a reference to the owning activity, which listener code given this adapter can
         * reach.
         */
        public final Kids_Frames_Display display = Kids_Frames_Display.this;

        /**
         * Holds the card container, whose background shows the selection, and the thumbnail image
         * from adapter_frame_row.
         */
        public final class FramesViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout cardLayout;
            public ImageView thumbnail;

            public FramesViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.image_row_Item);
                this.cardLayout = view.findViewById(R.id.cardrow_linear);
            }
        }

        public FramesAdapter(List list) {
            this.list = list;
        }

        @Override
        public final int getItemCount() {
            return this.list.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FramesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_frame_row, parent, false));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            FramesViewHolder holder = (FramesViewHolder) viewHolder;

            // The highlight is decided from the static selectedIndex on every bind, so recycled
            // cards are repainted correctly when notifyDataSetChanged runs.
            if (Kids_Frames_Display.selectedIndex == position) {
                holder.cardLayout.setBackgroundResource(R.drawable.box_presed);
            } else {
                holder.cardLayout.setBackgroundResource(R.drawable.box_unpresed);
            }

            // Each bind decodes the full frame file from disk at its stored size; a path that
            // cannot be decoded gives a null bitmap and an empty thumbnail.
            holder.thumbnail.setImageBitmap(BitmapFactory.decodeFile((String) this.list.get(position)));
            // A new listener is made on every bind with the position for that bind, so a recycled
            // card always reports its current position.
            holder.cardLayout.setOnClickListener(new ThumbnailClickListener(this, position));
        }
    }



}
