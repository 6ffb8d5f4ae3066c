// Stand-in for the photofilters library's ContrastSubFilter (library not served): spreads every
// channel away from mid-grey by the contrast factor (1 changes nothing).
package com.zomato.photofilters.imageprocessors.subfilters;

public class ContrastSubFilter extends PixelSubFilter {
    private final float contrast;

    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void map(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] = (rgb[i] - 128) * contrast + 128;
    }
}
