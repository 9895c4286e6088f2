/*
 * Runs the photo-decorating screen. It shows the cropped or previously edited photo and lets the
 * user place text overlays and stickers on frameLayout. It opens the style, clothes, accessories
 * and frames screens through one ActivityLauncher, whose onResult is swapped to a different
 * callback before each launch. onCreate loads sticker paths and font files from app-private
 * storage into two horizontal lists and requests an interstitial ad. Before any panel change or
 * save, hideTextControls and releaseStickerFocus clear selection handles. Saving draws frameLayout
 * to a bitmap on the UI thread, writes it as a JPEG in a background task, and reports through the
 * static savedImagePath.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.listeners.CatagoryCropResultCallback;
import app.editor.listeners.CatagoryDetectCallback;
import app.editor.listeners.CatagoryLayoutListener;
import app.editor.listeners.CatagoryResultCallback;
import app.editor.listeners.CatagoryStateCallback;
import app.editor.listeners.CropResultCallback;
import app.editor.listeners.ActivityResultHandler;
import app.editor.listeners.StringAscendingComparator;
import app.editor.listeners.TextColorBarListener;

import helpers.ActivityLauncher;
import helpers.AppPrefs;
import ui.StickerView;
import detection.DetectionResult;
import com.google.android.gms.ads.AdRequest;
import effects.EffectTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gallazo.kidsfashionphotoedtitor.Text_sticker.ResizeTextView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Activity and single click handler for every button on the screen; onClick dispatches on the
 * clicked view's id, and the inner adapters and views reach back into this instance's fields.
 */
public class Kids_CatagorySelect_Display extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton, saveButton, stickerCard, textCard, manStyleCard;
    public ImageView photoView;
    public RelativeLayout frameLayout, stickerLayout;
    public RecyclerView stickerRecycler;
    /**
     * Static, so it outlives this instance: onCreate shows it instead of the crop result when set,
     * a newly added text sets it to the crop result while still null, and the save button refuses
     * to save while it is null.
     */
    public static Bitmap editedBitmap;
    /**
     * Set by the save task to the written JPEG's absolute path, and reset to null when writing
     * throws; onPostExecute reads it to choose between the error toast and the follow-up step.
     */
    public static String savedImagePath;
    public ArrayList<String> stickerPaths = new ArrayList();
    public ArrayList<String> pendingPaths = new ArrayList();
    public int layoutWidth, layoutHeight;
    public Bitmap sourceBitmap;
    public Bitmap currentBitmap;
    public LinearLayout textEditLayout;
    public ColorSeekBar textColorSeekBar;
    public RecyclerView typefaceRecycler;
    public ArrayList<Typeface> typefaces = new ArrayList<>();
    /**
     * When true, showTextDialog prefills the field with selectedText's string and updates that
     * overlay instead of adding a new one; the dialog's confirm and cancel both reset it to false.
     */
    public boolean editingText = false;
    /**
     * Pre-incremented before each new text, so the first TextArtView gets id 0, the second id 1,
     * and so on; edits find their overlay again in textList by this id.
     */
    public int nextTextId = -1;
    /**
     * Position that FontAdapter highlights; each new text sets it to that text's font index, which
     * is 0.
     */
    public int selectedFontIndex = 0;
    /**
     * Lets the sticker card toggle its panel; every other card and the panel-closing back press
     * set it to false.
     */
    public boolean stickerMenuOpen = false;
    public StickerView imageSticker;
    /**
     * Every text overlay added on this screen, searched by id when an existing one is edited.
     */
    public ArrayList <TextArtView> textList;
    /**
     * The overlay the text dialog edits or last created; static, so it is shared beyond this
     * instance.
     */
    public static TextArtView selectedText;
    /**
     * Read only in the back-confirmation flow, and only used there when non-null.
     */
    public DetectionResult detectionResult;
    public FontAdapter fontAdapter;
    /**
     * One launcher serves all four category screens; because onResult is replaced just before each
     * launch, the returning result goes to the callback for the screen that was opened.
     */
    public ActivityLauncher<Intent, ActivityResult> activityLauncher;
    public static final String TAG = "Kids_CatagorySelect_Display";

    /**
     * Builds the screen in a fixed order: the ad request, buttons and listeners, the photo, the
     * sticker list, then the fonts and colour bar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_catagory_select_display);

        new AppPrefs(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests an interstitial ad with this screen's ad unit id; CatagoryDetectCallback
        // receives the outcome along with this activity.
        DetectionResult.load(this, getString(R.string.pbe_interstitial_id), adRequest, new CatagoryDetectCallback(this));

        backButton = (ImageView) findViewById(R.id.categoryBack);
        saveButton = (ImageView) findViewById(R.id.save_image);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        frameLayout = (RelativeLayout) findViewById(R.id.frame_imageview);
        frameLayout.setOnClickListener(this);
        stickerLayout = (RelativeLayout) findViewById(R.id.sticerDisplayLayout);
        photoView = (ImageView) findViewById(R.id.photoEditorView);
        // Created here with the plain start-for-result contract, so each category screen returns a
        // full ActivityResult to whichever onResult is set at launch time.
        activityLauncher = new ActivityLauncher<>(this, new ActivityResultContracts.StartActivityForResult());
        // sourceBitmap is what CatagoryResizeTask fits to the photo area: the edited bitmap once
        // editedBitmap is set, else the crop result.
        if (editedBitmap == null) {
            photoView.setImageBitmap(Kids_Crop_Display.croppedBitmap);
            sourceBitmap = Kids_Crop_Display.croppedBitmap;
        } else {
            photoView.setImageBitmap(editedBitmap);
            sourceBitmap = editedBitmap;
        }
        // frameLayout has no size until it has been laid out, so fitting the photo waits for this
        // global layout callback, which is handed this activity.
        frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CatagoryLayoutListener(this));
        manStyleCard = (ImageView) findViewById(R.id.card_viewmanstyle);
        textEditLayout = (LinearLayout) findViewById(R.id.texteditLayout);
        textColorSeekBar = (ColorSeekBar) findViewById(R.id.txtColorSeekbar);
        typefaceRecycler = (RecyclerView) findViewById(R.id.typeface_recycler);
        manStyleCard.setOnClickListener(this);
        ImageView accessoriesCard = (ImageView) findViewById(R.id.card_viewaccessories);
        accessoriesCard.setOnClickListener(this);
        ImageView clothesCard = (ImageView) findViewById(R.id.card_view_clothes);
        clothesCard.setOnClickListener(this);
        ImageView frameCard = (ImageView) findViewById(R.id.card_view_frames);
        frameCard.setOnClickListener(this);
        stickerCard = (ImageView) findViewById(R.id.card_view_sticker);
        stickerCard.setOnClickListener(this);
        textCard = (ImageView) findViewById(R.id.card_view_text);
        textCard.setOnClickListener(this);
        stickerRecycler = (RecyclerView) findViewById(R.id.mStickerRecyclerView);
        // Horizontal and not reversed, so stickers run left to right in sorted order.
        stickerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The sticker files are listed from app-private storage and ordered with
        // StringAscendingComparator, not in the order listFiles returns them.
        String stickerDir = getFilesDir() + "/kids_assets/Sticker";
        pendingPaths.clear();
        stickerPaths.clear();
        File[] files = new File(stickerDir).listFiles();
        for (int i = 0; i < files.length; i++) {
            stickerPaths.add(files[i].getAbsolutePath());
        }
        Collections.sort(stickerPaths, new StringAscendingComparator());
        // The adapter holds this same list object, not a copy, so its positions are positions in
        // stickerPaths.
        StickerAdapter stickerAdapter = new StickerAdapter(stickerPaths);
        stickerRecycler.setAdapter(stickerAdapter);
        textList = new ArrayList<>();
        // A font file that fails to load is skipped. With none loaded, the list holds the
        // default typeface, since new texts take the first one.
        try {
            String typefaceDir = getFilesDir() + "/kids_assets/typeface";
            File[] typefaceFiles = new File(typefaceDir).listFiles();
            // listFiles returns null when the folder is missing or unreadable; then no font is
            // read and only the default typeface below ends up in the list.
            if (typefaceFiles != null) {
                for (int i = 0; i < typefaceFiles.length; i++) {
                    try {
                        // Each file has its own try, so a file createFromFile cannot parse is
                        // logged and the loop moves on to the next one.
                        Typeface typeface = Typeface.createFromFile(typefaceFiles[i].getAbsolutePath());
                        typefaces.add(typeface);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (typefaces.isEmpty()) {
                typefaces.add(Typeface.DEFAULT);
            }
            typefaceRecycler.setHasFixedSize(false);
            // Orientation 0 is horizontal, matching the sticker list.
            typefaceRecycler.setLayoutManager(new LinearLayoutManager(this, 0, false));
            // The adapter shares the typefaces list, so a position in the font list is the same
            // index the text code passes to typefaces.get.
            fontAdapter = new FontAdapter(typefaces);
            typefaceRecycler.setAdapter(fontAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textColorSeekBar.setOnColorChangeListener(new TextColorBarListener());
    }

    /**
     * Shows one thumbnail per sticker file path; items is the list given to the constructor, and
     * each entry is cast to String on bind.
     */
    public final class StickerAdapter extends RecyclerView.Adapter {

        public final class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public LinearLayout linearLayout;

            public StickerViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.sticker_iv);
                linearLayout = (LinearLayout) view.findViewById(R.id.linear_iv);
            }
        }

        public ArrayList items;
        /**
         * Outer activity reference, reachable by code that holds the adapter, such as the click
         * listener built in onBindViewHolder.
         */
        public final Kids_CatagorySelect_Display display = Kids_CatagorySelect_Display.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView adds the item view to itself.
            View view = inflater.inflate(R.layout.adapater_stickerlayout, parent, false);
            return new StickerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            String item = (String) items.get(position);
            RequestManager manager = Glide.with(Kids_CatagorySelect_Display.this);
            // Glide decodes the file path off the main thread and ties the request to this
            // activity's lifecycle, so scrolling does not block on image loading.
            manager.as(Drawable.class).load(item).into(holder.imageView);
            // Each bind installs a new listener that carries the adapter and this position, so a
            // tap knows which entry in items was picked even after the holder is recycled.
            holder.imageView.setOnClickListener(new ImageItemClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public StickerAdapter(ArrayList stickerPaths) {
            super();
            items = stickerPaths;
        }
    }

    // Scales the bitmap to fit within the given size, keeping its aspect ratio
    public static Bitmap fitBitmap(Bitmap bitmap, int w, int h) {
        int fitWidth;
        int fitHeight;
        // Chooses the side that binds by comparing how many times larger the bitmap is than the
        // box in each direction. Example: 1000x500 into 400x400 gives 2.5 against 1.25, so the
        // width binds: 400 wide and 400/1000*500 = 200 high.
        if ((float) bitmap.getWidth() / (float) w >= (float) bitmap.getHeight() / (float) h) {
            fitWidth = w;
            fitHeight = (int) (((float) w / (float) bitmap.getWidth()) * (float) bitmap.getHeight());
        } else {
            fitHeight = h;
            fitWidth = (int) (((float) h / (float) bitmap.getHeight()) * (float) bitmap.getWidth());
        }
        // The result has exactly the fitted size, with no padding to w by h; in the example it is
        // 400x200.
        Bitmap result = Bitmap.createBitmap(fitWidth, fitHeight, Bitmap.Config.ARGB_8888);
        float scaleX = (float) fitWidth / (float) bitmap.getWidth();
        float scaleY = (float) fitHeight / (float) bitmap.getHeight();
        float pivotX = (float) fitWidth / 2.0f;
        float pivotY = (float) fitHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        // Both factors are equal up to rounding, and the scale is taken about the centre of the
        // result. In the example the bitmap is drawn from (-300,-150) to (700,350); scaled by 0.4
        // about (200,100), it lands on (0,0) to (400,200) and fills the result.
        scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(result);
        canvas.setMatrix(scaleMatrix);
        // Paint flag 2 turns on bitmap filtering, so the downscaled pixels are smoothed instead of
        // sampled.
        canvas.drawBitmap(bitmap, pivotX - (float) (bitmap.getWidth() / 2), pivotY - (float) (bitmap.getHeight() / 2), new Paint(2));
        return result;
    }

    /**
     * Opens a modal text-entry dialog; confirm either rewrites the selected overlay or adds a new
     * TextArtView to frameLayout, depending on editingText.
     */
    public final void showTextDialog(Activity act) {
        ImageView confirmText;
        final Dialog dialog = new Dialog(act);
        // Feature 1 removes the title bar, and the transparent background leaves only the dialog
        // layout's own drawing visible.
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so only the layout's two buttons close it, and both reset editing state
        // on the way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_add_text);
        confirmText = (ImageView) dialog.findViewById(R.id.text_ADD);
        final EditText editText = (EditText) dialog.findViewById(R.id.EditText_Custom);
        editText.requestFocus();
        // Soft input mode 4 shows the keyboard when the dialog opens, so the focused field is
        // ready for typing.
        dialog.getWindow().setSoftInputMode(4);
        ImageView cancelText = (ImageView) dialog.findViewById(R.id.text_close);
        // In edit mode the field starts with the current text and the cursor at its end.
        if (editingText) {
            editText.setText(selectedText.getstring().toString());
            editText.setSelection(selectedText.getstring().toString().length());
        }
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is refused, with a toast, and the dialog stays open; a string
                // of spaces still passes.
                if (!editText.getText().toString().equalsIgnoreCase("")) {
                    dialog.dismiss();
                    if (editingText) {
                        editingText = false;
                        String userText = editText.getText().toString();
                        int selectedId = selectedText.getId();
                        // Finds the overlay again in textList by id; if none matches, nothing
                        // changes, but the dialog is already dismissed.
                        for (int i = 0; i < textList.size(); i++) {
                            if (selectedId == textList.get(i).getId()) {
                                selectedText = textList.get(i);
                                selectedText.setstring(userText);
                                // Colour and font positions are written back unchanged. The seek
                                // bar moves to the stored colour position and the stored font is
                                // applied, so the controls match the text being edited.
                                selectedText.setColorposition(selectedText.getColorposition());
                                selectedText.setfontstyleposition(selectedText.getfontstyleposition());
                                textColorSeekBar.setColorBarPosition(selectedText.getColorposition());
                                // Guards typefaces.get against a negative index; new texts always
                                // store 0 here.
                                if (selectedText.getfontstyleposition() >= 0) {
                                    selectedText.textView.setTypeface(typefaces.get(selectedText.getfontstyleposition()));
                                }
                                editingText = false;
                                break;
                            }
                        }
                    } else {
                        String userText = editText.getText().toString();
                        // A new overlay becomes selectedText before it is configured, so every
                        // call below targets it.
                        TextArtView textView = new TextArtView(Kids_CatagorySelect_Display.this);
                        selectedText = textView;
                        nextTextId++;
                        // Starts as white placeholder text (-1 is opaque white). The block below
                        // replaces it with the typed string in opaque black (-16777216 is
                        // 0xFF000000).
                        selectedText.setColorText(-1);
                        selectedText.setId(nextTextId);
                        selectedText.setnum(2);
                        selectedText.setstring("Double Tap To Enter Text");
                        // Empty input was already refused above, so every confirmed new text
                        // reaches this setup.
                        if (!userText.equalsIgnoreCase("")) {
                            if (!userText.equals("")) {
                                selectedText.setstring(userText);
                                selectedText.setColorText(-16777216);
                                // Every new text stores colour position 100, and the seek bar is
                                // moved to match.
                                selectedText.setColorposition(100);
                                selectedText.setfontstyleposition(0);
                                selectedText.textView.setTypeface(typefaces.get(0));
                                textColorSeekBar.setColorBarPosition(selectedText.getColorposition());
                            }
                            // Other overlays lose their handles and stickers their selection
                            // before the new one is added, and the text panel is shown (visibility
                            // 0 is VISIBLE).
                            hideTextControls();
                            textEditLayout.setVisibility(0);
                            releaseStickerFocus();
                            textView.setfontstyleposition(0);
                            selectedText.textView.setTypeface(typefaces.get(0));
                            textView.setColorposition(100);
                            textColorSeekBar.setColorBarPosition(selectedText.getColorposition());
                            // Children of frameLayout are what hideTextControls walks and what the
                            // save draws, so the overlay must be added here to appear in the saved
                            // photo.
                            frameLayout.addView(textView);
                            // Adding a text counts as an edit: editedBitmap becomes non-null, so
                            // the save button will then proceed.
                            if (editedBitmap == null) {
                                editedBitmap = Kids_Crop_Display.croppedBitmap;
                            }
                            textList.add(textView);
                            selectedFontIndex = selectedText.getfontstyleposition();
                            // Rebinds the font list so the highlight moves to selectedFontIndex.
                            fontAdapter.notifyDataSetChanged();
                            textView.setOnClickListener(new ItemSelectClickListener(textView, Kids_CatagorySelect_Display.this));
                        }
                    }
                } else {
                    // Duration 0 is the short toast length.
                    Toast.makeText(Kids_CatagorySelect_Display.this, "Please Enter Text", 0).show();
                }
            }
        });
        // Cancel only resets edit mode and the text card icon; overlays already on the frame are
        // left as they are.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editingText = false;
                textCard.setImageResource(R.drawable.addtext_unpresed);
                dialog.dismiss();
            }
        });
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Darkens the screen behind the dialog to 70 percent.
        params.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Returns every text overlay on frameLayout to a display-only state: handles hidden, and the
     * text no longer focusable, clickable, selected or showing a cursor.
     */
    public final void hideTextControls() {
        int childCount = frameLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (frameLayout.getChildAt(i) instanceof TextArtView) {
                TextArtView textArt = (TextArtView) findViewById(frameLayout.getChildAt(i).getId());
                // The close button goes GONE (8) and gives up its layout space, while the rotate,
                // zoom, ring and edit views go INVISIBLE (4) and keep theirs.
                textArt.closeButton.setVisibility(8);
                textArt.rotateButton.setVisibility(4);
                textArt.zoomButton.setVisibility(4);
                textArt.outRing.setVisibility(4);
                textArt.editButton.setVisibility(4);
                textArt.textView.setFocusable(false);
                textArt.textView.setFocusableInTouchMode(false);
                textArt.textView.setClickable(false);
                textArt.textView.setSelected(false);
                textArt.textView.setCursorVisible(false);
                // Runs once for each overlay found. getCurrentFocus can be null when no view has
                // focus; any exception from hiding the keyboard is ignored, and the loop goes on.
                try {
                    ((InputMethodManager) Kids_CatagorySelect_Display.this.getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Deselects every sticker on frameLayout and forgets the current one by clearing imageSticker.
     */
    public final void releaseStickerFocus() {
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            try {
                // Every child is cast to StickerView; text overlays and other non-sticker children
                // throw ClassCastException, which is logged, and the loop moves on.
                StickerView stickerView = (StickerView) frameLayout.getChildAt(i);
                stickerView.deselect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        imageSticker = null;
    }

    /**
     * With the sticker or text panel open, back only closes the panels and selection; with both
     * closed, the user is asked to confirm leaving.
     */
    @Override
    public final void onBackPressed() {
        if (stickerLayout.getVisibility() == View.VISIBLE || textEditLayout.getVisibility() == View.VISIBLE) {
            hideTextControls();
            releaseStickerFocus();
            stickerMenuOpen = false;
            stickerCard.setImageResource(R.drawable.stickers_unpresed);
            textCard.setImageResource(R.drawable.addtext_unpresed);
            stickerLayout.setVisibility(View.GONE);
            textEditLayout.setVisibility(8);
            return;
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Yes shows a progress dialog that cannot be cancelled for one second,
                        // then returns to the main screen and shows the interstitial if one was
                        // loaded.
                        final ProgressDialog pdia = new ProgressDialog(Kids_CatagorySelect_Display.this);
                        pdia.setMessage("Showing ads...");
                        pdia.setCancelable(false);
                        pdia.show();
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pdia.dismiss();
                                Intent resultIntent = new Intent(Kids_CatagorySelect_Display.this, Kids_Main_Display.class);
                                // 335544320 is FLAG_ACTIVITY_NEW_TASK combined with
                                // FLAG_ACTIVITY_CLEAR_TOP, so activities above the main screen in
                                // its task are finished.
                                resultIntent.setFlags(335544320);
                                Kids_CatagorySelect_Display.this.startActivity(resultIntent);
                                // The main screen is started first and the ad is shown over it;
                                // the state callback is attached after show.
                                if (detectionResult != null) {
                                    detectionResult.show(Kids_CatagorySelect_Display.this);
                                    detectionResult.setCallback(new CatagoryStateCallback(Kids_CatagorySelect_Display.this));
                                }
                            }
                        }, 1000L);
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // No only closes the question; the screen stays as it was.
                        dialog.cancel();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to go back?");
        builder.setPositiveButton("Yes", dialogClickListener);
        builder.setNegativeButton("No", dialogClickListener);
        // Styled after show, because the message view and getButton return views only once the
        // dialog exists; -1 is the positive button and -2 the negative.
        AlertDialog alert = builder.show();
        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
        TextView button1 = alert.getButton(-1);
        TextView button2 = alert.getButton(-2);
        messageText.setTextSize(18.0f);
        button2.setTextSize(17.0f);
        button1.setTextSize(17.0f);
        messageText.setAllCaps(false);
        button1.setTextColor(getResources().getColor(R.color.colorPrimary));
        button2.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Every category card first deselects stickers, closes both panels and resets both card icons.
     * It then sets the launcher's result callback and launches its screen.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.card_viewmanstyle:
                releaseStickerFocus();
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                textEditLayout.setVisibility(8);
                stickerLayout.setVisibility(View.GONE);
                intent = new Intent(Kids_CatagorySelect_Display.this, Kids_Style_Display.class);
                // onResult must be set before launch so the result returns to the handler for this
                // screen; each card installs a different callback class.
                activityLauncher.onResult = new CropResultCallback(this);
                activityLauncher.launcher.launch(intent);
                break;
            // A tap on the photo area itself clears text and sticker selection and closes the text
            // panel, but leaves the sticker panel as it is.
            case R.id.frame_imageview:
                releaseStickerFocus();
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                textEditLayout.setVisibility(8);
                break;
            case R.id.card_view_clothes:
                releaseStickerFocus();
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                textEditLayout.setVisibility(8);
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                stickerLayout.setVisibility(View.GONE);
                intent = new Intent(Kids_CatagorySelect_Display.this, Kids_Clothes_Display.class);
                activityLauncher.onResult = new CatagoryResultCallback(this);
                activityLauncher.launcher.launch(intent);
                break;
            case R.id.card_viewaccessories:
                releaseStickerFocus();
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                textEditLayout.setVisibility(8);
                stickerLayout.setVisibility(View.GONE);
                intent = new Intent(Kids_CatagorySelect_Display.this, Kids_Accessories_Display.class);
                activityLauncher.onResult = new ActivityResultHandler(this);
                activityLauncher.launcher.launch(intent);
                break;
            case R.id.card_view_frames:
                releaseStickerFocus();
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                stickerLayout.setVisibility(View.GONE);
                textEditLayout.setVisibility(8);
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                intent = new Intent(Kids_CatagorySelect_Display.this, Kids_Frames_Display.class);
                activityLauncher.onResult = new CatagoryCropResultCallback(this);
                activityLauncher.launcher.launch(intent);
                break;
            // The sticker card toggles its panel. Opening returns early, so the closing lines
            // below run only when the panel was already open; text handles and the text panel
            // close either way.
            case R.id.card_view_sticker:
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                textEditLayout.setVisibility(8);
                if (!stickerMenuOpen) {
                    stickerMenuOpen = true;
                    stickerCard.setImageResource(R.drawable.stickers_presed);
                    stickerLayout.setVisibility(View.VISIBLE);
                    return;
                }
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                stickerLayout.setVisibility(View.GONE);
                break;
            case R.id.card_view_text:
                // Everything is closed first, then the dialog opens in whatever mode editingText
                // holds.
                releaseStickerFocus();
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                textEditLayout.setVisibility(8);
                stickerLayout.setVisibility(View.GONE);
                showTextDialog(this);
                break;
            // Clears selection first, then follows the same path as the system back key, including
            // the open-panel check.
            case R.id.categoryBack:
                releaseStickerFocus();
                hideTextControls();
                onBackPressed();
                break;
            case R.id.save_image:
                // Text handles are hidden and stickers deselected before onPreExecute reads the
                // drawing cache, so the handles are not drawn into the saved image.
                releaseStickerFocus();
                hideTextControls();
                stickerMenuOpen = false;
                stickerCard.setImageResource(R.drawable.stickers_unpresed);
                hideTextControls();
                textCard.setImageResource(R.drawable.addtext_unpresed);
                textEditLayout.setVisibility(8);
                stickerLayout.setVisibility(View.GONE);
                // Saving needs editedBitmap to be set; adding a text sets it, and onCreate shows
                // it when present.
                if(editedBitmap == null) {
                    Toast.makeText(this, "First decorate photo.", Toast.LENGTH_SHORT).show();
                } else {
                    // onPreExecute captures the frame on the UI thread, doInBackground writes the
                    // file on a worker thread, and onPostExecute reports back on the UI thread.
                    new SavePhotoTask() {
                        ProgressDialog progressDialog;
                        Bitmap savedBitmap;


                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            progressDialog = new ProgressDialog(Kids_CatagorySelect_Display.this);
                            progressDialog.setMessage("Save image...");
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // The photo is drawn here, on the UI thread that owns the views.
                            frameLayout.setDrawingCacheEnabled(true);
                            Bitmap b = frameLayout.getDrawingCache();
                            // A copy is kept because disabling the cache on the next line releases
                            // the view's cached bitmap.
                            savedBitmap = Bitmap.createBitmap(b);
                            frameLayout.setDrawingCacheEnabled(false);
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                File mediaDir = new File(Kids_Main_Display.appMediaDir);
                                // mkdirs creates the folder and any missing parents; its result is
                                // ignored, and a failure shows up as the exception from opening
                                // the stream.
                                mediaDir.mkdirs();
                                final String imageDirPath = mediaDir.getAbsolutePath();
                                File outputFile;
                                // The name is photo_ followed by the local date and time to the
                                // second, in the pattern shown, then .jpg.
                                final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                                final String imageName = "photo_" + timeStamp + ".jpg";
                                outputFile = new File(imageDirPath, imageName);
                                // The static path is set before writing; each catch block puts it
                                // back to null, which onPostExecute reads as failure.
                                savedImagePath = outputFile.getAbsolutePath();
                                FileOutputStream out = null;
                                try {
                                    out = new FileOutputStream(savedImagePath);
                                    // Quality 100 is the highest JPEG setting; JPEG has no alpha
                                    // channel, so any transparent areas are not kept.
                                    savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                    // Asks the media scanner to index the new file so other apps
                                    // can list it; MediaScanCompletedListener receives the result.
                                    MediaScannerConnection.scanFile(Kids_CatagorySelect_Display.this,
                                            new String[]{savedImagePath}, null,
                                            new MediaScanCompletedListener());
                                } catch (Exception e) {
                                    Log.e("savepicexception", e.getMessage() + "=");
                                    e.printStackTrace();
                                    savedImagePath = null;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                savedImagePath = null;
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            super.onPostExecute(result);
                            progressDialog.dismiss();
                            // Nothing was written, so the editor stays open for another try.
                            if (savedImagePath == null) {
                                Toast.makeText(Kids_CatagorySelect_Display.this, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // On success a second progress dialog stays up for one second;
                            // SavePhotoRunnable gets this task and that dialog and carries on from
                            // there.
                            final ProgressDialog pdia = new ProgressDialog(Kids_CatagorySelect_Display.this);
                            pdia.setMessage("Showing ads...");
                            pdia.setCancelable(false);
                            pdia.show();
                            new Handler().postDelayed(new SavePhotoRunnable(this, pdia), 1000L);
                        }
                    }.execute();
                }
                break;
        }
    }

    /**
     * The save task. SavePhotoRunnable reaches the screen through display.
     */
    public abstract class SavePhotoTask extends AsyncTask<Void, Void, Void> {
        public final Kids_CatagorySelect_Display display = Kids_CatagorySelect_Display.this;
    }

    /**
     * Movable text overlay: a ResizeTextView plus close, rotate, zoom, ring and edit views
     * inflated from text_art, with each control's listener given this view.
     */
    public final class TextArtView extends RelativeLayout {
        /**
         * Seek bar position stored per text, so an edit can move the colour bar back to it.
         */
        public int colorPosition;
        public Context context;
        public RelativeLayout parentLayout;
        /**
         * Index into typefaces for this text; read back when the text is edited.
         */
        public int fontStylePosition;
        public int minWidth;
        public int offsetX;
        public int offsetY;
        public int pivotX;
        public int pivotY;
        public int prevX;
        public int prevY;
        public ImageView closeButton, rotateButton, zoomButton, editButton;
        public ImageView outRing;
        public float scale = 1.0f;
        /**
         * Opaque black (0xFF000000), applied to the text in the constructor.
         */
        public int textColor = -16777216;
        public TextArtView content;
        public ResizeTextView textView;

        /**
         * Gesture start values read and written by the touch listeners that receive this view.
         */
        public float startDistance, startRotation, startScale;
        /** Size and margins when a resize starts; ResizeTouchListener measures from these. */
        public int startWidth, startHeight;
        public float startLeft, startTop;

        @SuppressLint("ClickableViewAccessibility")
        public TextArtView(Kids_CatagorySelect_Display context2) {
            super(context2);
            context = context2;
            content = this;
            pivotX = 0;
            pivotY = 0;
            offsetX = 0;
            offsetY = 0;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
            layoutInflater.inflate(R.layout.text_art, this, true);
            // Starts at 320 by 160; layout params are in pixels, not density-independent units.
            content.setLayoutParams(new RelativeLayout.LayoutParams(320, 160));
            textView = (ResizeTextView) findViewById(R.id.textviewart);
            textView.setText("Double Tap To Enter Text");
            textView.setTextColor(textColor);
            // Gravity 17 is CENTER, both horizontally and vertically.
            textView.setGravity(17);
            textView.setEnableSizeCache(true);
            textView.setTextSize(900.0f);
            closeButton = (ImageView) findViewById(R.id.close);
            rotateButton = (ImageView) findViewById(R.id.rotate);
            zoomButton = (ImageView) findViewById(R.id.zoom);
            outRing = (ImageView) findViewById(R.id.outring);
            editButton = (ImageView) findViewById(R.id.edit_text);
            textView.setOnEditorActionListener(new NoopEditorActionListener());
            // Drag is on the text itself, resize on the zoom handle and rotate on the rotate
            // handle; close and edit use click listeners. Each listener gets this view so it can
            // move, change or remove it.
            textView.setOnTouchListener(new TextDragTouchListener(this));
            zoomButton.setOnTouchListener(new ResizeTouchListener(this));
            rotateButton.setOnTouchListener(new RotateTouchListener(this));
            closeButton.setOnClickListener(new DeleteStickerClickListener(this));
            editButton.setOnClickListener(new ApplyClickListener(this));
        }

        public String getstring() {
            return textView.getText().toString();
        }

        /**
         * Resets the text's effect to a fresh default with no offset, no effect colour and the
         * current scale, redraws, then applies the colour last so it comes after the effects are
         * refreshed.
         */
        public void setColorText(int color) {
            textColor = color;
            textView.effectDx = 0;
            textView.effectDy = 0;
            textView.effectColor = 0;
            textView.effectScale = scale;
            textView.effect = new EffectTextView.Effect();
            textView.invalidate();
            content.invalidate();
            textView.invalidate();
            textView.refreshEffects();
            invalidate();
            textView.setTextColor(textColor);
        }

        /**
         * Stores the number as the text view's tag; new texts use 2.
         */
        public void setnum(int n) {
            textView.setTag(n);
        }

        public void setfontstyleposition(int position) {
            fontStylePosition = position;
        }

        public void setColorposition(int position) {
            colorPosition = position;
        }

        public int getfontstyleposition() {
            return fontStylePosition;
        }

        public int getColorposition() {
            return colorPosition;
        }

        public void setstring(String string) {
            textView.setText(string);
        }

        public int getCurrentTextColor() {
            return textView.getCurrentTextColor();
        }
    }

    /**
     * Lists the loaded typefaces, each sample drawn in its own font; the entry at
     * selectedFontIndex gets the highlight colour and all others are black.
     */
    public final class FontAdapter extends RecyclerView.Adapter {

        public final class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public FontViewHolder(View view) {
                super(view);
                textView = (TextView) view.findViewById(R.id.ffont1);
            }
        }

        public ArrayList items;
        public final Kids_CatagorySelect_Display display = Kids_CatagorySelect_Display.this;

        public FontAdapter(ArrayList<Typeface> arr) {
            items = arr;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_font_layout, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FontViewHolder holder = (FontViewHolder) viewHolder;
            holder.textView.setTypeface((Typeface) items.get(position));
            // Each bind installs a listener carrying this adapter and the position, so a tap knows
            // which typeface index was chosen.
            holder.textView.setOnClickListener(new FontStyleClickListener(this, position));
            if (selectedFontIndex == position) {
                holder.textView.setTextColor(Color.parseColor("#FF3D93"));
            } else {
                holder.textView.setTextColor(-16777216);
            }
        }
    }

}
