/*
 * Lists the files saved in Kids_Main_Display.appMediaDir as a grid of thumbnails and lets the user
 * open one in the preview screen or delete several at once. Selection state is split across
 * selections, a list of booleans kept index-aligned with imagePaths, and the flags selectionMode
 * and allSelected. onClick, onBackPressed and the adapter's listeners rewrite these and then call
 * notifyDataSetChanged so getView redraws the checkboxes. Most toolbar actions run after a 100 ms
 * Handler delay. Leaving the screen waits one second behind a progress dialog, shows the
 * interstitial if one is present, and finishes.
 */
package com.gallazo.kidsfashionphotoedtitor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.editor.listeners.StringAscendingComparator;
import app.editor.listeners.WorkAdLoadCallback;
import app.editor.listeners.WorkStateCallback;
import base.BaseActivity;
import detection.DetectionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Kids_Work_Display extends BaseActivity implements View.OnClickListener {

    /**
     * GridView that displays the thumbnails through WorkAdapter; it is hidden when the folder
     * holds no files.
     */
    public GridView creationGrid;
    /**
     * selectButton enters selection mode, and deleteSelButton and selectAllButton are shown only
     * while that mode is on. onBackPressed uses deleteSelButton's visibility to tell which mode
     * the screen is in.
     */
    public ImageView selectButton, deleteSelButton, selectAllButton;

    public FrameLayout adContainer;
    public AdView bannerAd;
    /**
     * Interstitial shown on exit. This class never assigns it directly, since the load callback
     * only receives the activity, so onBackPressed checks it for null before showing it.
     */
    public DetectionResult interstitialAd;
    public TextView noImageText;

    public RecyclerView workRecycler;
    /**
     * Paths shown in the grid. After onCreate this is the same list object as filePaths, so an
     * index into one is an index into the other.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public File[] files;
    public ArrayList<String> filePaths = new ArrayList<>();
    public WorkAdapter adapter;
    /**
     * One flag per entry of imagePaths at the same index. getView and the click listeners read it
     * by adapter position, so its size must match imagePaths whenever the adapter draws.
     */
    public ArrayList<Boolean> selections = new ArrayList<>();
    /**
     * elapsedRealtime of the last preview launch; it is used to drop item taps that arrive within
     * 1000 ms of it.
     */
    public long lastClickTime = 0;
    /**
     * selectionMode decides whether checkboxes show and whether tapping an item toggles it or
     * opens the preview. allSelected picks the select-all icon and what the next select-all tap
     * does.
     */
    public boolean selectionMode, allSelected = false;

    @Override
    public final void onBackPressed() {
        // A visible delete button means selection mode is on, so Back leaves that mode instead of
        // closing the screen.
        if (deleteSelButton.getVisibility() == View.VISIBLE) {
            if (imagePaths.size() > 0) {
                // Rebuilds selections as all false, one flag per image. With no images the
                // existing list is left as it is.
                selections.clear();
                selections = new ArrayList<>();

                for (int i = 0; i < imagePaths.size(); i++) {
                    selections.add(i, false);
                }
            }
            allSelected = false;
            selectionMode = false;

            selectAllButton.setImageResource(R.drawable.ic_unselect);
            adapter.notifyDataSetChanged();

            selectButton.setVisibility(View.VISIBLE);
            deleteSelButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);

        } else {
            // Normal exit: a non-cancelable dialog blocks input for 1000 ms, then the interstitial
            // is shown if present and the activity finishes.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Showing ads...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    if (interstitialAd != null) {
                        interstitialAd.show(Kids_Work_Display.this);
                        // The callback is attached after show() and receives this activity.
                        // finish() runs next whether or not an ad was shown.
                        interstitialAd.setCallback(new WorkStateCallback(Kids_Work_Display.this));
                    }
                    Kids_Work_Display.this.finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If everything is already selected, this tap clears every flag; otherwise it sets
            // every flag. Either way selection mode stays on, and the icon follows the new
            // allSelected.
            case R.id.imgSelAll:
                if (allSelected) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no images this runnable changes nothing, neither the flags nor
                            // the buttons.
                            if (imagePaths.size() > 0) {
                                selections.clear();
                                selections = new ArrayList<>();

                                for (int i = 0; i < imagePaths.size(); i++) {
                                    selections.add(i, false);
                                }

                                selectionMode = true;
                                allSelected = false;

                                adapter.notifyDataSetChanged();

                                selectButton.setVisibility(View.GONE);
                                deleteSelButton.setVisibility(View.VISIBLE);
                                selectAllButton.setVisibility(View.VISIBLE);
                                selectAllButton.setImageResource(R.drawable.ic_unselect);
                            }
                        }
                    }, 100);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (imagePaths.size() > 0) {
                                selections.clear();
                                selections = new ArrayList<>();

                                for (int i = 0; i < imagePaths.size(); i++) {
                                    selections.add(i, true);
                                }

                                selectionMode = true;
                                allSelected = true;

                                adapter.notifyDataSetChanged();

                                selectButton.setVisibility(View.GONE);
                                deleteSelButton.setVisibility(View.VISIBLE);
                                selectAllButton.setVisibility(View.VISIBLE);
                                selectAllButton.setImageResource(R.drawable.ic_selection);
                            }
                        }
                    }, 100);
                }
                break;
            // Collects the paths whose flag is true and asks for confirmation. On Yes it deletes
            // those files and reloads the screen.
            case R.id.img_delsel:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<String> selectedPaths = new ArrayList<String>();
                        String deleteMessage;
                        boolean selectCheck = false;

                        // Walks selections and takes the path at the same index in imagePaths. For
                        // example, flags [false, true, true] pick imagePaths[1] and imagePaths[2]
                        // and lead to the plural message.
                        for (int i = 0; i < selections.size(); i++) {
                            if (selections.get(i)) {
                                selectedPaths.add(imagePaths.get(i));
                                selectCheck = true;
                            }
                        }

                        // When nothing is selected the plural message is also built, but
                        // selectCheck stays false, so only the "Photo not selected" toast appears.
                        if (selectedPaths.size() == 1) {
                            deleteMessage = "Do you want to delete this photo?";
                        } else {
                            deleteMessage = "Do you want to delete selected photos?";
                        }

                        if (selectCheck) {
                            AlertDialog alertDialog;
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            File file;
                                            for (int j = 0; j < selectedPaths.size(); j++) {
                                                file = new File(selectedPaths.get(j));
                                                // Paths that no longer exist are skipped. For each
                                                // deleted file, the media scanner is given the path
                                                // so the system media index can catch up.
                                                if (file.exists()) {
                                                    file.delete();
                                                    MediaScannerConnection.scanFile(Kids_Work_Display.this, new String[]{file.getAbsolutePath()}, null, new MediaScanCompletedListener());
                                                }
                                            }
                                            Toast.makeText(Kids_Work_Display.this, "Deleted", Toast.LENGTH_SHORT).show();

                                            // Reopen this screen so the list is reloaded
                                            finish();
                                            // Zero transition animations on both the finish and
                                            // the restart make the reload look instant.
                                            overridePendingTransition(0, 0);
                                            startActivity(getIntent());
                                            overridePendingTransition(0, 0);
                                            break;
                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.cancel();
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(Kids_Work_Display.this);
                            builder.setMessage(deleteMessage).setPositiveButton("Yes", dialogClickListener).setNegativeButton("No", dialogClickListener);
                            // builder.show() creates and displays the dialog. The message view and
                            // buttons can only be looked up after that, so the styling below must
                            // follow this call.
                            alertDialog = builder.show();

                            TextView messageText = alertDialog.findViewById(android.R.id.message);
                            TextView yesbtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            TextView nobtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

                            messageText.setTextSize(18);
                            nobtn.setTextSize(17);
                            yesbtn.setTextSize(17);
                            messageText.setAllCaps(false);
                            yesbtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                            nobtn.setTextColor(getResources().getColor(R.color.colorPrimary));

                        } else {
                            Toast.makeText(Kids_Work_Display.this, "Photo not selected", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 100);
                break;
            // Routing the back arrow through onBackPressed makes it leave selection mode first,
            // just like the system Back key.
            case R.id.mywork_Back:
                onBackPressed();
                break;
            // Turns on selection mode without resetting selections, so any flags already set stay
            // set.
            case R.id.select_img:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectionMode = true;
                        adapter.notifyDataSetChanged();

                        selectButton.setVisibility(View.GONE);
                        deleteSelButton.setVisibility(View.VISIBLE);
                        selectAllButton.setVisibility(View.VISIBLE);
                    }
                }, 100);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kids_work_display);

        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest interstitialRequest = builder.build();

        // Starts loading the interstitial; the outcome goes to WorkAdLoadCallback, which is given
        // this activity.
        DetectionResult.load(this, getString(R.string.pbe_interstitial_id), interstitialRequest, new WorkAdLoadCallback(this));

        adContainer = findViewById(R.id.ad_view_container);
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(bannerAd);

        final AdRequest bannerRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The adaptive banner size takes a width in dp, which is the pixel width divided by
        // density. For example, 1080 px at density 3.0 gives 360.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Kids_Work_Display.this, adWidth);
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(bannerRequest);

        creationGrid = findViewById(R.id.mycreationgrid);
        selectButton = findViewById(R.id.select_img);
        deleteSelButton = findViewById(R.id.img_delsel);
        selectAllButton = findViewById(R.id.imgSelAll);

        selectButton.setOnClickListener(this);
        deleteSelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        imagePaths = new ArrayList<>();

        // Creates the media folder if it is missing. If that fails, isDirectory below is false and
        // the list stays empty.
        File file = new File(Kids_Main_Display.appMediaDir);

        if (!file.exists()) {
            file.mkdirs();
        }
        if (file.isDirectory()) {
            files = file.listFiles();

            // listFiles returns null on an I/O error. Only regular files are kept and subfolders
            // are skipped. The loop order has no effect because the list is sorted next.
            if (files != null) {
                for (int i = files.length - 1; i >= 0; i--) {
                    file = new File(files[i].getAbsolutePath());
                    if (file.isFile()) {
                        filePaths.add(files[i].getAbsolutePath());
                    }
                }
            }
            // Sorts with StringAscendingComparator and then reverses, so the grid shows the
            // comparator's order backwards.
            Collections.sort(filePaths, new StringAscendingComparator());
            Collections.reverse(filePaths);
        }
        // This assignment shares the list, it does not copy it; imagePaths and filePaths are now
        // the same object.
        imagePaths = filePaths;
        ImageView backButton = findViewById(R.id.mywork_Back);
        backButton.setOnClickListener(this);
        workRecycler = findViewById(R.id.RecyclerView_mywork);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        workRecycler.setLayoutManager(layoutManager);
        noImageText = findViewById(R.id.tvNoimage);
        // The "no image" text is shown by default and hidden only when at least one file was
        // found.
        noImageText.setVisibility(View.VISIBLE);

        // selections gets one false per image before the adapter exists, because getView calls
        // selections.get(position) for every row.
        if (imagePaths.size() > 0) {
            for (int i = 0; i < imagePaths.size(); i++) {
                selections.add(false);
            }
            adapter = new WorkAdapter(imagePaths);
            adapter.notifyDataSetChanged();
            creationGrid.setAdapter(adapter);
            selectButton.setVisibility(View.VISIBLE);
            noImageText.setVisibility(View.GONE);
        } else {
            // The adapter stays null in this branch, and the buttons whose handlers use it are
            // hidden.
            creationGrid.setVisibility(View.GONE);
            selectButton.setVisibility(View.GONE);
            deleteSelButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            noImageText.setVisibility(View.VISIBLE);
        }
        // A transparent selector removes the grid's default pressed highlight.
        creationGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * BaseAdapter over the list it is given. It reads the activity's selections, selectionMode and
     * allSelected directly, so selections must stay index-aligned with paths.
     */
    public final class WorkAdapter extends BaseAdapter {

        public ArrayList<String> paths = new ArrayList<>();
        public LayoutInflater inflater = null;

        /**
         * Keeps a reference to the list passed in; from onCreate that is imagePaths itself.
         */
        public WorkAdapter(ArrayList<String> arrayPaths) {
            this.paths = arrayPaths;
            inflater = (LayoutInflater) Kids_Work_Display.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        /**
         * Returns the position itself, not the path at that position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's child views. It is stored as the row's tag so recycled rows skip
         * findViewById.
         */
        public final class WorkViewHolder {
            public ImageView thumbnail;
            public CheckBox checkBox;
            public RelativeLayout checkBoxContainer, itemContainer;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WorkViewHolder holder;
            View view = convertView;

            // Only a new row is inflated and has its children looked up; a recycled row gets its
            // holder back from the tag.
            if (view == null) {
                holder = new WorkViewHolder();

                view = inflater.inflate(R.layout.crtdimgitem, null);
                holder.thumbnail = view.findViewById(R.id.adptimgitem);
                holder.checkBoxContainer = view.findViewById(R.id.lincheckbox);
                holder.checkBox = view.findViewById(R.id.imgcheckbox);
                holder.itemContainer = view.findViewById(R.id.mygeneratemain);

                view.setTag(holder);
            } else {
                holder = (WorkViewHolder) view.getTag();
            }

            if (selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // The checkbox id is overwritten with the position so its click listener can read
            // which entry it belongs to; the thumbnail gets the same id.
            holder.checkBox.setId(position);
            holder.thumbnail.setId(position);

            // Listeners are reattached on every bind because a recycled row may now show a
            // different position.
            holder.checkBoxContainer.setOnClickListener(new ContainerClickListener(holder));

            holder.checkBox.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    int id = ((CheckBox) v).getId();

                    if (selections.get(id)) {
                        selections.set(id, false);
                    } else {
                        selections.set(id, true);
                    }
                    // Recomputes allSelected: the first false flag clears it and stops the loop,
                    // and if no flag is false the last step leaves it true. For example, [true,
                    // false, true] stops at index 1 with false. An empty list leaves the flag and
                    // icon unchanged.
                    for (int i = 0; i < selections.size(); i++) {
                        if (!selections.get(i)) {
                            allSelected = false;
                            selectAllButton.setImageResource(R.drawable.ic_unselect);
                            break;
                        } else {
                            allSelected = true;
                            selectAllButton.setImageResource(R.drawable.ic_selection);
                        }
                    }
                }
            });
            // Outside selection mode the item tap opens the preview; inside it, the tap toggles
            // the flag the same way the checkbox does.
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (selectionMode) {
                        if (selections.get(position)) {
                            selections.set(position, false);
                        } else {
                            selections.set(position, true);
                        }
                        for (int i = 0; i < selections.size(); i++) {
                            if (!selections.get(i)) {
                                allSelected = false;
                                selectAllButton.setImageResource(R.drawable.ic_unselect);
                                break;
                            } else {
                                allSelected = true;
                                selectAllButton.setImageResource(R.drawable.ic_selection);
                            }
                        }
                        // Redraws so this row's checkbox shows the new flag. The checkbox path
                        // above needs no redraw because the box has already toggled itself.
                        notifyDataSetChanged();

                    } else {
                        // Ignore repeated taps within one second
                        long elapsedTime = SystemClock.elapsedRealtime() - lastClickTime;
                        if (elapsedTime < 1000)
                            return;
                        lastClickTime = SystemClock.elapsedRealtime();

                        Intent intent = new Intent(Kids_Work_Display.this, Kids_PreviewPhoto_Display.class);
                        // filePaths and paths are the same list after onCreate, so position picks
                        // the tapped image.
                        intent.putExtra("imagepath", filePaths.get(position));
                        intent.putExtra("position", position);
                        startActivity(intent);
                        // Finishing makes the preview replace this screen instead of stacking
                        // above it.
                        finish();
                    }
                }
            });
            // Glide loads the thumbnail asynchronously. Any exception thrown while starting the
            // load is printed and the row is still returned.
            try {
                com.bumptech.glide.Glide.with(Kids_Work_Display.this).load(paths.get(position)).into(holder.thumbnail);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set last so a recycled row's checkbox matches selections for its new position.
            // setChecked does not fire the click listener.
            holder.checkBox.setChecked(selections.get(position));
            return view;
        }
    }
}
