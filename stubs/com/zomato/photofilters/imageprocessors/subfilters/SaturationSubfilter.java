// Stand-in for the photofilters library's SaturationSubfilter (library not served): moves each
// pixel from its grey by the level (0 grey, 1 unchanged, above 1 more colourful).
package com.zomato.photofilters.imageprocessors.subfilters;

public class SaturationSubfilter extends PixelSubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    void map(float[] rgb) {
        float grey = 0.3f * rgb[0] + 0.59f * rgb[1] + 0.11f * rgb[2];
        for (int i = 0; i < 3; i++) rgb[i] = grey + (rgb[i] - grey) * level;
    }
}
