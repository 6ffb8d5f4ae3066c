/*
 * Lets the user pick a background for the current edit image from four tabbed pages (Color,
 * Gradient, Pattern and Texture). The activity itself is the listener for every page. A selection
 * sets that drawable as the background of rootLayout and remembers its resource id. On Done,
 * rootLayout is rendered into a bitmap that replaces the shared EditState bitmap, and the chosen
 * id is pushed onto the EditState history.
 */
package com.tj.dslrprofessional.hdcamera.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import b9.BackgroundListener;

import com.google.android.material.tabs.TabLayout;

import d9.EditState;

import k9.ColorFragment;
import k9.GradientFragment;
import k9.PatternFragment;
import k9.TextureFragment;

import r8.BackgroundPagerAdapter;

import t8.ActivityBackgroundFeaturesBinding;

public final class BackgroundFeaturesActivity extends AppCompatActivity implements BackgroundListener {

    private ActivityBackgroundFeaturesBinding binding;
    /**
     * Drawable id of the most recently chosen background; if the user picks nothing before Done, 0
     * is pushed to the history.
     */
    private int selectedBackgroundResId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackgroundFeaturesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }

    private void setupViews() {
        loadPreviewBackground();
        setupViewPager();

        binding.backButton.setOnClickListener(view -> onBackPressed());

        binding.doneButton.setOnClickListener(view -> {
            EditState editState = EditState.INSTANCE;
            // Capturing rootLayout flattens the chosen background and the preview image into one
            // bitmap, which becomes the new shared edit image.
            editState.setBitmap(editState.captureView(binding.rootLayout));
            EditState.INSTANCE.getHistory().push(selectedBackgroundResId);
            finish();
        });
    }

    private void setupViewPager() {
        ViewPager viewPager = binding.backgroundFeaturesViewPager;
        TabLayout tabLayout = binding.backgroundFeaturesTabLayout;

        BackgroundPagerAdapter adapter = new BackgroundPagerAdapter(getSupportFragmentManager());
        // Each page gets this activity as its BackgroundListener, so a pick on any tab arrives at
        // onBackgroundSelected.
        adapter.addFragment(new ColorFragment(this), "Color");
        adapter.addFragment(new GradientFragment(this), "Gradient");
        adapter.addFragment(new PatternFragment(this), "Pattern");
        adapter.addFragment(new TextureFragment(this), "Texture");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadPreviewBackground() {
        // The preview starts from the current shared edit bitmap, so backgrounds are tried against
        // the latest edit.
        binding.previewImage.setImageBitmap(EditState.INSTANCE.getBitmap());
    }

    @Override
    public void onBackgroundSelected(int position, int type, int drawable) {
        // Only the drawable is used; position and type are ignored. A later pick replaces both the
        // background and the remembered id.
        binding.rootLayout.setBackgroundResource(drawable);
        selectedBackgroundResId = drawable;
    }
}
