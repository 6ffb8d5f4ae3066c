/*
 * Shows a master bitmap scaled to the view's width and centred vertically, with an optional filter
 * bitmap drawn over it at an adjustable alpha. setMasterImage requests a layout pass so that
 * onMeasure rebuilds drawMatrix from the new bitmap's size. onDraw then draws both layers through
 * that one matrix, so an overlay with the same dimensions lines up with the master. Showing,
 * hiding and changing the opacity of the filter only trigger a redraw and leave the matrix as it
 * is.
 */
package com.tj.dslrprofessional.hdcamera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FilterImageView extends View {

    Bitmap masterBitmap;
    Bitmap filterBitmap;
    Paint paint;
    Matrix drawMatrix;

    private int viewHeight;
    private int viewWidth;
    /**
     * Alpha applied to the overlay paint, from 0 (transparent) to 255 (opaque); the master layer
     * is drawn without a paint, so it is never faded.
     */
    private int opacity = 255;
    private boolean filterVisible = true;

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    public int getAlphaValue() {
        return opacity;
    }

    public Bitmap getFilterBitmap() {
        return filterBitmap;
    }

    public Bitmap getMasterBitmap() {
        return masterBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(masterBitmap, drawMatrix, null);
        // Hiding the overlay keeps filterBitmap, so showFilter can bring the same overlay back
        // without setting it again.
        if (filterBitmap != null && filterVisible) {
            paint.setAlpha(opacity);
            canvas.drawBitmap(filterBitmap, drawMatrix, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Scale the bitmap to the view width and center it vertically
        float bWidth = masterBitmap.getWidth();
        float bHeight = masterBitmap.getHeight();
        // Example: a 1000x500 bitmap in a 1080x1920 view gives a scale of 1.08 and a drawn height
        // of 540, so dy = (1920 - 540) / 2 = 690.
        float scale = viewWidth / bWidth;
        float dy = (viewHeight - bHeight * scale) / 2.0f;
        drawMatrix = new Matrix();
        drawMatrix.postTranslate(0.0f, dy);
        // preScale multiplies the scale in ahead of the existing translation, so each point is
        // scaled first and then shifted down by dy.
        drawMatrix.preScale(scale, scale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setMasterImage(Bitmap bitmap) {
        masterBitmap = bitmap;
        // A new size needs a new drawMatrix, which onMeasure makes.
        requestLayout();
        invalidate();
    }

    public void setFilteredBitmap(Bitmap bitmap, int alpha) {
        filterBitmap = bitmap;
        opacity = alpha;
        filterVisible = true;
        invalidate();
    }

    public void hideFilter() {
        filterVisible = false;
        invalidate();
    }

    public void showFilter() {
        filterVisible = true;
        invalidate();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        // With no overlay set, a new opacity changes nothing on screen, so a redraw is skipped.
        if (filterBitmap != null) {
            invalidate();
        }
    }
}
