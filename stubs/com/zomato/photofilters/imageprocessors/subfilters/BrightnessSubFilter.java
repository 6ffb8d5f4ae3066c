// Stand-in for the photofilters library's BrightnessSubFilter (library not served): adds
// brightness to every channel.
package com.zomato.photofilters.imageprocessors.subfilters;

public class BrightnessSubFilter extends PixelSubFilter {
    private final int brightness;

    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    void map(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] += brightness;
    }
}
