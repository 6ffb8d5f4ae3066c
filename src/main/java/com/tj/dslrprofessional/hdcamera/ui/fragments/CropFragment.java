/*
 * Crops an image that is passed in as a URI string argument and hands the result to the shared
 * edit state. When the view is ready, the image is loaded from the argument, the crop view is
 * configured with that bitmap, and then the listeners are wired. Seven ratio buttons each set an
 * aspect ratio on the crop view and swap every button's icon, so only the tapped one looks
 * selected. Done stores the cropped bitmap in EditState, marks an update as pending and navigates
 * away. If no crop is available it only shows a toast.
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tj.dslrprofessional.hdcamera.R;
import com.canhub.cropper.CropImageView;

import d9.EditState;

import k8.CropHelper;

import l9.BaseFragment;

import ma.BitmapLoader;

import t8.FragmentCropBinding;

public final class CropFragment extends BaseFragment<FragmentCropBinding> {

    private CropHelper cropHelper;
    /**
     * Holds the raw text of the imageUri argument, which is then parsed into imageUri.
     */
    private String imageUriString = "";
    private Bitmap sourceBitmap;
    private Uri imageUri;
    private FirebaseAnalytics analytics;

    public CropFragment() {
        super(R.layout.fragment_crop);
    }

    @Override
    public void onViewReady() {
        setupListeners();
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onDestroyViewHook() {
    }

    /**
     * Back goes through navigateTo with R.id.cropFragment, the same target as the navigate and
     * Done buttons.
     */
    @Override public void onBackPressedHook() {navigateTo(R.id.cropFragment);}

    private void setupCropView() {
        FragmentCropBinding binding = getBinding();
        // The starting ratio of 2:2 is the same proportion as 1:1, but none of the ratio icons is
        // switched to its selected state here.
        binding.cropImageView.setAspectRatio(2, 2);
        binding.cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        binding.cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        // With auto zoom off, the image stays fitted to the view while the crop window is moved.
        binding.cropImageView.setAutoZoomEnabled(false);
        // sourceBitmap must already be loaded, which is why setupListeners calls
        // loadImageArguments before this method.
        binding.cropImageView.setImageBitmap(sourceBitmap);
    }

    private void loadImageArguments() {
        cropHelper = new CropHelper(getGlobalContext());
        analytics = FirebaseAnalytics.getInstance(getGlobalContext());

        Bundle arguments = getArguments();
        // With no arguments or no imageUri key, String.valueOf turns the null into the text
        // "null", and that text is what gets parsed and loaded.
        imageUri = Uri.parse(imageUriString = String.valueOf(arguments != null ? arguments.getString("imageUri") : null));
        // The bitmap is decoded once here and reused as the crop source, so later argument changes
        // are not picked up.
        sourceBitmap = BitmapLoader.load(getGlobalContext(), imageUri);
    }

    private void setupListeners() {
        // The order matters: the helper, analytics and the bitmap are set up first, then the crop
        // view is configured, and only then are the buttons wired.
        loadImageArguments();
        setupCropView();

        FragmentCropBinding binding = getBinding();

        binding.navigateButton.setOnClickListener(view -> navigateTo(R.id.cropFragment));

        binding.doneButton.setOnClickListener(view -> {
            // The crop is computed from the current crop window each time this is called, so the
            // bitmap stored below is produced by a second call.
            if (binding.cropImageView.getCroppedImage() != null) {
                EditState.INSTANCE.setBitmap(binding.cropImageView.getCroppedImage());
                // The pending flag signals that the shared bitmap has changed since it was last
                // shown.
                EditState.INSTANCE.setPendingUpdate(true);
                navigateTo(R.id.cropFragment);
            }
            else {
                Toast.makeText(getGlobalContext(), "Your image is not crop yet", Toast.LENGTH_SHORT).show();
            }
        });

        // Each ratio handler below follows the same pattern: set the crop ratio, give the tapped
        // button its selected icon and reset the other six. ratio23 gives 2:3 but uses the
        // no_frame icons.
        binding.ratio23.setOnClickListener(view -> {
            getBinding().cropImageView.setAspectRatio(2, 3);
            binding.ratio23.setImageResource(R.drawable.ic_crop_selected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_unselected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_unselected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_unselected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_unselected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_unselected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_unselected_f_4_3);
        });

        binding.ratio11.setOnClickListener(view -> {
            binding.ratio23.setImageResource(R.drawable.ic_crop_unselected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_selected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_unselected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_unselected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_unselected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_unselected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_unselected_f_4_3);
            // Here the ratio is set after the icons are swapped; both happen in the same click, so
            // the order makes no visible difference.
            getBinding().cropImageView.setAspectRatio(1, 1);
        });

        binding.ratio45.setOnClickListener(view -> {
            getBinding().cropImageView.setAspectRatio(4, 5);
            binding.ratio23.setImageResource(R.drawable.ic_crop_unselected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_unselected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_selected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_unselected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_unselected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_unselected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_unselected_f_4_3);
        });

        binding.ratio169.setOnClickListener(view -> {
            getBinding().cropImageView.setAspectRatio(16, 9);
            binding.ratio23.setImageResource(R.drawable.ic_crop_unselected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_unselected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_unselected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_selected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_unselected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_unselected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_unselected_f_4_3);
        });

        binding.ratio916.setOnClickListener(view -> {
            getBinding().cropImageView.setAspectRatio(9, 16);
            binding.ratio23.setImageResource(R.drawable.ic_crop_unselected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_unselected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_unselected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_unselected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_selected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_unselected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_unselected_f_4_3);
        });

        binding.ratio34.setOnClickListener(view -> {
            getBinding().cropImageView.setAspectRatio(3, 4);
            binding.ratio23.setImageResource(R.drawable.ic_crop_unselected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_unselected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_unselected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_unselected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_unselected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_selected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_unselected_f_4_3);
        });

        binding.ratio43.setOnClickListener(view -> {
            getBinding().cropImageView.setAspectRatio(4, 3);
            binding.ratio23.setImageResource(R.drawable.ic_crop_unselected_no_frame);
            binding.ratio11.setImageResource(R.drawable.ic_crop_unselected_1_1);
            binding.ratio45.setImageResource(R.drawable.ic_crop_unselected_4_5);
            binding.ratio169.setImageResource(R.drawable.ic_crop_unselected_16_9);
            binding.ratio916.setImageResource(R.drawable.ic_crop_unselected_9_16);
            binding.ratio34.setImageResource(R.drawable.ic_crop_unselected_3_4);
            binding.ratio43.setImageResource(R.drawable.ic_crop_selected_f_4_3);
        });
    }
}
