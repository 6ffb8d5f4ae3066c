/*
 * Lets the user rotate, mirror and animate the shared edited bitmap before saving it. setupView
 * puts the bitmap from EditState into imageView and wires six buttons to static helpers. Flip,
 * rotate and the angle slider change only the view's rotation properties, so the bitmap itself
 * stays unchanged until apply. Apply captures rootLayout as drawn, stores that capture in
 * EditState with the pending-update flag set, and then navigates. Back, from the button or the
 * system, navigates without storing anything.
 */
package com.tj.dslrprofessional.hdcamera.ui.fragments;

import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.tj.dslrprofessional.hdcamera.R;

import l9.BaseFragment;

import databinding.FragmentRotateBinding;

import d9.EditState;

import animation.FlipAnimator;

public final class RotateFragment extends BaseFragment<FragmentRotateBinding> {
    /**
     * True while imageView is mirrored; it starts false, so the first flip sets Y rotation to 180.
     */
    private boolean isFlipped;

    public RotateFragment() {
        super(R.layout.fragment_rotate);
    }

    private static final void onRotateClick(RotateFragment rotateFragment, View view) {
        rotateFragment.rotate();
    }

    private static final void onSliderClick(RotateFragment rotateFragment, View view) {
        rotateFragment.showAngleSlider();
    }

    private static final void onAnimateClick(RotateFragment rotateFragment, View view) {
        new FlipAnimator(rotateFragment.getBinding().imageView).start();
    }

    /**
     * Marks the flip button as selected and rotate as unselected, then hides the extra panel and
     * slider before mirroring.
     */
    private final void flip() {
        getBinding().flipButton.setTextColor(ContextCompat.getColor(getGlobalContext(), R.color.selected_filter_color));
        getBinding().rotateButton.setTextColor(ContextCompat.getColor(getGlobalContext(), R.color.white));
        getBinding().flipButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flip_selected, 0, 0);
        getBinding().rotateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_rotate_un_selected, 0, 0);
        getBinding().extraPanel.setVisibility(View.GONE);
        getBinding().angleSeekBar.setVisibility(View.GONE);

        // Mirrors the image by toggling its Y rotation between 180 and 0 degrees
        isFlipped = !isFlipped;
        getBinding().imageView.setRotationY(isFlipped ? 180.0f : 0.0f);
    }

    /**
     * Marks the rotate button as selected, hides the slider and panel, then turns the image a
     * further quarter turn.
     */
    private final void rotate() {
        getBinding().rotateButton.setTextColor(ContextCompat.getColor(getGlobalContext(), R.color.selected_filter_color));
        getBinding().flipButton.setTextColor(ContextCompat.getColor(getGlobalContext(), R.color.white));
        getBinding().rotateButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_rotate_selected, 0, 0);
        getBinding().flipButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flip_un_selected, 0, 0);
        getBinding().angleSeekBar.setVisibility(View.GONE);
        getBinding().extraPanel.setVisibility(View.GONE);

        // The angle is added to and never wrapped, so presses from 0 give 90, 180, 270, then 360
        // and onward; the slider later measures its base from this same value.
        getBinding().imageView.setRotation(getBinding().imageView.getRotation() + 90);
    }

    /**
     * The slider must be shown with this method, because the listener that moves the image is only
     * attached here.
     */
    private final void showAngleSlider() {
        getBinding().angleSeekBar.setVisibility(View.VISIBLE);
        getBinding().extraPanel.setVisibility(View.GONE);
        // Read once when the slider opens: the rotation without the slider's part. The listener
        // below turns the image from there by the slider's value.
        float baseRotation = getBinding().imageView.getRotation() - getBinding().angleSeekBar.getProgress();

        // Setting a new listener replaces the one from any earlier opening, so only the latest
        // base rotation is used.
        getBinding().angleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Example: rotation 95 with progress 5 gives a base of 90, and moving the slider
                // to 30 sets rotation to 120.
                getBinding().imageView.setRotation(baseRotation + value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private static final void onBackClick(RotateFragment rotateFragment, View view) {
        // Leaves without capturing, so rotation, flip and slider changes are not stored in
        // EditState.
        rotateFragment.navigateTo(R.id.rotateFragment);
    }

    private static final void onApplyClick(RotateFragment rotateFragment, View view) {
        // EditState is one shared object, so the stored bitmap is what the next screen reads.
        EditState editState = EditState.INSTANCE;
        // Stores the rendered layout as the new edited bitmap
        editState.setBitmap(editState.captureView(rotateFragment.getBinding().rootLayout));
        // The capture and store happen before navigateTo, while the binding's views still exist.
        editState.setPendingUpdate(true);
        rotateFragment.navigateTo(R.id.rotateFragment);
    }

    private static final void onFlipClick(RotateFragment rotateFragment, View view) {
        rotateFragment.flip();
    }

    @Override
    public void onPauseHook() {
    }

    @Override
    public void onBackPressedHook() {
        // Matches the back button: navigates away and drops any unsaved transforms.
        navigateTo(R.id.rotateFragment);
    }

    @Override
    public void onDestroyViewHook() {
    }

    @Override
    public void onViewReady() {
        // Loads the bitmap and attaches every click listener before the panels are hidden, so the
        // screen opens showing only the image and buttons.
        setupView();
        getBinding().extraPanel.setVisibility(View.GONE);
        getBinding().angleSeekBar.setVisibility(View.GONE);
    }

    public final void setupView() {
        getBinding().imageView.setImageBitmap(EditState.INSTANCE.getBitmap());

        // Each listener passes this fragment to a static helper that does the work.
        getBinding().backButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RotateFragment.onBackClick(RotateFragment.this, view);
            }
        });

        getBinding().applyButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RotateFragment.onApplyClick(RotateFragment.this, view);
            }
        });

        getBinding().flipButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RotateFragment.onFlipClick(RotateFragment.this, view);
            }
        });

        getBinding().rotateButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RotateFragment.onRotateClick(RotateFragment.this, view);
            }
        });

        getBinding().angleButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RotateFragment.onSliderClick(RotateFragment.this, view);
            }
        });

        getBinding().animateButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                RotateFragment.onAnimateClick(RotateFragment.this, view);
            }
        });
    }
}
