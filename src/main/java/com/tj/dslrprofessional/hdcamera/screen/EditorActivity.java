/*
 * Loads an image from a file path passed in the launch intent and shows it in a FilterImageView.
 * It then fills a horizontal strip with filter thumbnails and applies the tapped filter over that
 * master image, at the opacity set by a seek bar. Pressing and holding the image shows it without
 * the filter until release. Apply passes the view to SaveImageProcess, and Cancel just closes the
 * activity. onCreate sets the master bitmap before the thumbnail list is built, because the posted
 * thumbnail runnable copies that bitmap.
 */
package com.tj.dslrprofessional.hdcamera.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.tj.dslrprofessional.hdcamera.MyAdsActivity;
import com.tj.dslrprofessional.hdcamera.R;
import com.tj.dslrprofessional.hdcamera.ui.FilterImageView;
import com.tj.dslrprofessional.hdcamera.adapters.ThumbnailsAdapter;
import com.tj.dslrprofessional.hdcamera.models.ThumbnailItem;
import com.tj.dslrprofessional.hdcamera.others.FilterEffects;
import com.tj.dslrprofessional.hdcamera.others.SaveImageProcess;
import com.tj.dslrprofessional.hdcamera.others.ThumbnailCallback;
import com.tj.dslrprofessional.hdcamera.others.ThumbnailsManager;
import com.tj.dslrprofessional.hdcamera.others.Utils;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class EditorActivity extends AppCompatActivity implements ThumbnailCallback, SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    public MyAdsActivity myAdsActivity;
    /**
     * Runs once, when the class is first initialized, so the photofilters library's native image
     * processor is loaded before any Filter processes a bitmap here.
     */
    static
    {
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * The extra must be a plain file-system path, because initUIWidgets wraps it in a File and
     * Uri.fromFile rather than parsing it as a content URI.
     */
    public static Intent getIntent (Context context, String uri)
    {
        Intent intent = new Intent(context, EditorActivity.class);
        intent.putExtra("uri", uri);
        return intent;
    }

    private RecyclerView thumbListView;
    private FilterImageView placeHolderImageView;
    private SeekBar sbOpacity;
    private TextView tvOpacity;
    private Activity activity;
    /**
     * Stays null until a thumbnail is tapped, and onTouch reads that null to leave touches alone.
     * onThumbnailClick compares it by reference to skip re-applying the same filter.
     */
    private Filter currentFilter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        initUIWidgets();
    }

    private void initUIWidgets()
    {
        this.thumbListView = findViewById(R.id.thumbnails);
        this.placeHolderImageView = findViewById(R.id.place_holder_imageview);
        this.sbOpacity = findViewById(R.id.sbOpacity);
        this.tvOpacity = findViewById(R.id.tvOpacity);

        placeHolderImageView.setOnTouchListener(this);
        sbOpacity.setOnSeekBarChangeListener(this);

        String uri=getIntent().getStringExtra("uri");
        try {
            Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(
                    getContentResolver(), Uri.fromFile(new File(uri)));
            // The decoded bitmap goes through Utils.compressBitmap with JPEG at quality 80 before
            // it becomes the master image, so every later filter and thumbnail works from that
            // result.
            originalBitmap = Utils.compressBitmap(originalBitmap, Bitmap.CompressFormat.JPEG, 80);
            this.placeHolderImageView.setMasterImage(originalBitmap);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to get bitmap", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Kept in a field so the anonymous Runnable can use the activity both as a Context for
        // toasts and filters and as the ThumbnailCallback.
        this.activity = this;

        // The ad helper is built with this activity, and the listener's onAdClosed has an empty
        // body.
        myAdsActivity = new MyAdsActivity(this);
        myAdsActivity.setInterstitialAd(new AdListener() {
            @Override
            public void onAdClosed() {

            }
        });
        // Called last, once the master bitmap exists, since bindDataToAdapter depends on it.
        this.initHorizontalList();



    }

    private void initHorizontalList()
    {
        // horizontal RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Starts the strip at position 0, which is the first thumbnail added below.
        layoutManager.scrollToPosition(0);

        this.thumbListView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on updates.
        this.thumbListView.setHasFixedSize(true);
        this.bindDataToAdapter();
    }

    private void bindDataToAdapter()
    {
        final Context context = this.getApplication();
        // The Handler is created on the main thread, where onCreate runs, so the runnable also
        // runs there later, after the current message. This defers thumbnail work until onCreate
        // returns but does not move it off the UI thread.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // A single mutable copy in the master's config is made, and all 24 items below get
                // this same bitmap reference.
                Bitmap thumbImage = placeHolderImageView.getMasterBitmap().
                                        copy(placeHolderImageView.getMasterBitmap().getConfig(), true);

                // Bitmap.copy returns null when the copy cannot be made, so this guard shows a
                // toast and leaves the strip empty.
                if (thumbImage == null)
                {
                    Toast.makeText(activity, "Unable to get bitmap", Toast.LENGTH_LONG).show();
                    return;
                }

                // These strings are the display labels. The variable numbering does not set the
                // strip order; the order of the addThumb calls below does.
                ThumbnailItem t1 = new ThumbnailItem("Orignal");
                ThumbnailItem t2 = new ThumbnailItem("SL1");
                ThumbnailItem t3 = new ThumbnailItem("Blur Mess");
                ThumbnailItem t4 = new ThumbnailItem("Struck Vibe");
                ThumbnailItem t5 = new ThumbnailItem("Lime Stutter");
                ThumbnailItem t6 = new ThumbnailItem("Whisper");
                ThumbnailItem t7 = new ThumbnailItem("Limii");
                ThumbnailItem t8 = new ThumbnailItem("Grommy");
                ThumbnailItem t9 = new ThumbnailItem("Retro");
                ThumbnailItem t10 = new ThumbnailItem("BK1");
                ThumbnailItem t11 = new ThumbnailItem("Jakpii");
                ThumbnailItem t12 = new ThumbnailItem("Apple");
                ThumbnailItem t13 = new ThumbnailItem("C1");
                ThumbnailItem t14 = new ThumbnailItem("Shadow");
                ThumbnailItem t15 = new ThumbnailItem("C2");
                ThumbnailItem t16 = new ThumbnailItem("C3");
                ThumbnailItem t17 = new ThumbnailItem("C4");
                ThumbnailItem t18 = new ThumbnailItem("BK2");
                ThumbnailItem t19 = new ThumbnailItem("BK3");
                ThumbnailItem t20 = new ThumbnailItem("BK4");
                ThumbnailItem t21= new ThumbnailItem("SL2");
                ThumbnailItem t22 = new ThumbnailItem("SL3");
                ThumbnailItem t23 = new ThumbnailItem("SL4");
                ThumbnailItem t24 = new ThumbnailItem("BT1");


                t1.image = thumbImage;
                t2.image = thumbImage;
                t3.image = thumbImage;
                t4.image = thumbImage;
                t5.image = thumbImage;
                t6.image = thumbImage;
                t7.image = thumbImage;
                t8.image = thumbImage;
                t9.image = thumbImage;
                t10.image = thumbImage;
                t11.image = thumbImage;
                t12.image = thumbImage;
                t13.image = thumbImage;
                t14.image = thumbImage;
                t15.image = thumbImage;
                t16.image = thumbImage;
                t17.image = thumbImage;
                t18.image = thumbImage;
                t19.image = thumbImage;
                t20.image = thumbImage;
                t21.image = thumbImage;
                t22.image = thumbImage;
                t23.image = thumbImage;
                t24.image = thumbImage;
                // ThumbnailsManager is used only through static calls. Clearing first keeps
                // entries from an earlier run from being listed again next to the new ones.
                ThumbnailsManager.clearThumbs();

                // t1 is added first and is given no filter.
                ThumbnailsManager.addThumb(t1); // Original Image

                // Some factories receive the activity, some the application context and some
                // nothing. From here on, each addThumb call appends the next item in strip order.
                t14.filter = FilterEffects.getNew(activity);
                ThumbnailsManager.addThumb(t14);

                t8.filter = FilterEffects.getGrommy(activity);
                ThumbnailsManager.addThumb(t8);

                t13.filter = FilterEffects.getClear();
                ThumbnailsManager.addThumb(t13);

                t15.filter = FilterEffects.getClear2(context);
                ThumbnailsManager.addThumb(t15);

                t16.filter = FilterEffects.getClear3(context);
                ThumbnailsManager.addThumb(t16);

                t17.filter = FilterEffects.getClear4(context);
                ThumbnailsManager.addThumb(t17);




                t21.filter = FilterEffects.getStarLit2();
                ThumbnailsManager.addThumb(t21);

                t22.filter = FilterEffects.getStarLit3();
                ThumbnailsManager.addThumb(t22);

                t23.filter = FilterEffects.getStarLit4();
                ThumbnailsManager.addThumb(t23);

                t2.filter = SampleFilters.getStarLitFilter();
                ThumbnailsManager.addThumb(t2);

                t24.filter = FilterEffects.getBT1();
                ThumbnailsManager.addThumb(t24);



                t3.filter = SampleFilters.getBlueMessFilter();
                ThumbnailsManager.addThumb(t3); // Blue Mess Filter

                t11.filter = FilterEffects.getJakpii();
                ThumbnailsManager.addThumb(t11);

                t5.filter = SampleFilters.getLimeStutterFilter();
                ThumbnailsManager.addThumb(t5); // Lime Stutter Filter

                t7.filter = FilterEffects.getLimii();
                ThumbnailsManager.addThumb(t7); // Limii Filter

                t12.filter = FilterEffects.getApple();
                ThumbnailsManager.addThumb(t12);

                t4.filter = SampleFilters.getAweStruckVibeFilter();
                ThumbnailsManager.addThumb(t4); // Awe Struck Vibe Filter

                t6.filter = SampleFilters.getNightWhisperFilter();
                ThumbnailsManager.addThumb(t6); // Night Whisper Filter

                t9.filter = FilterEffects.getRetro();
                ThumbnailsManager.addThumb(t9); // Retro Filter

                t10.filter = FilterEffects.getBlkWt();
                ThumbnailsManager.addThumb(t10);

                t18.filter = FilterEffects.getBlkWt2();
                ThumbnailsManager.addThumb(t18);

                t19.filter = FilterEffects.getBlkWt3();
                ThumbnailsManager.addThumb(t19);

                t20.filter = FilterEffects.getBlkWt4();
                ThumbnailsManager.addThumb(t20);




                // The list returned here is what the adapter shows. The activity is cast to
                // ThumbnailCallback so that a thumbnail tap ends in onThumbnailClick.
                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                ThumbnailsAdapter adapter = new ThumbnailsAdapter(thumbs, (ThumbnailCallback) activity, getResources());
                thumbListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        };
        handler.post(r);
    }

    @Override
    public void onThumbnailClick(Filter filter) {
        // Reference comparison: tapping the thumbnail that is already applied does nothing. The
        // first tap always passes, because currentFilter starts as null.
        if (this.currentFilter != filter)
        {
            this.currentFilter = filter;
            try {
                // Each filter is run on a fresh mutable copy of the master, so filters never
                // stack. For example, tapping A then B gives B applied to the original, not B
                // applied over A.
                Bitmap filteredBitmap = filter.processFilter(
                        placeHolderImageView.getMasterBitmap().copy(placeHolderImageView.getMasterBitmap().getConfig(), true));
                // The seek bar's current progress is converted by Utils.getAlpha, so a newly
                // chosen filter appears at the opacity already selected.
                placeHolderImageView.setFilteredBitmap(filteredBitmap, Utils.getAlpha(sbOpacity.getProgress()));
            } catch (Exception e) {
                // On any exception the view is not updated and keeps showing the previous result.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label shows the raw progress number. Both user drags and programmatic changes reach
        // this method.
        tvOpacity.setText(""+progress);
        // Opacity is pushed to the view on every change, even before any filter has been picked.
        this.placeHolderImageView.setOpacity(Utils.getAlpha(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Holding a finger on the image hides the filter, and lifting it shows the filter again.
     * Returning true on ACTION_DOWN lets the view receive the rest of the gesture, including
     * ACTION_UP. With no filter chosen it returns false and the touch is not consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && currentFilter != null)
        {
            this.placeHolderImageView.hideFilter();
            result = true;
        }
        else if (motionEvent.getAction() == MotionEvent.ACTION_UP && currentFilter != null)
        {
            this.placeHolderImageView.showFilter();
            result = true;
        }
        return result;
    }

    public void onCancelClick(View view) {
        // Closes the editor without saving anything.
        finish();
    }

    public void onApplyClick(View view) {
        // The view itself is handed over, not a bitmap, so what gets saved is whatever
        // SaveImageProcess reads from the view at this moment.
        SaveImageProcess saveImageProcess = new SaveImageProcess(placeHolderImageView, EditorActivity.this);
        saveImageProcess.startSavePhoto();
    }
}
