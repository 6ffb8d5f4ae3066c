// Stand-in for the photofilters library's ColorOverlaySubFilter (library not served): tints every
// pixel, adding depth times each colour factor to its channel.
package com.zomato.photofilters.imageprocessors.subfilters;

public class ColorOverlaySubFilter extends PixelSubFilter {
    private final float[] add;

    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        add = new float[]{depth * red, depth * green, depth * blue};
    }

    @Override
    void map(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] += add[i];
    }
}
