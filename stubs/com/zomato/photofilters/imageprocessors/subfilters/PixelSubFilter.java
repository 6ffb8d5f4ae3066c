// Part of the photofilters stand-in (library not served): the plain Java pixel loop the
// stand-in's sub-filters share; each maps one pixel's red, green and blue (0..255).
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.SubFilter;

abstract class PixelSubFilter implements SubFilter {
    abstract void map(float[] rgb);

    @Override
    public Bitmap process(Bitmap inputImage) {
        int w = inputImage.getWidth(), h = inputImage.getHeight();
        int[] pixels = new int[w * h];
        inputImage.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgb[0] = (p >> 16) & 255;
            rgb[1] = (p >> 8) & 255;
            rgb[2] = p & 255;
            map(rgb);
            pixels[i] = (p & 0xff000000) | clamp(rgb[0]) << 16 | clamp(rgb[1]) << 8 | clamp(rgb[2]);
        }
        inputImage.setPixels(pixels, 0, w, 0, 0, w, h);
        return inputImage;
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : (int) v;
    }
}
