// Stand-in for the photofilters library's SampleFilters (library not served): a few ready-made
// filters, built from the stand-in's sub-filters.
package com.zomato.photofilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;

public final class SampleFilters {
    public static Filter getStarLitFilter() {
        return filter(new ContrastSubFilter(1.4f), new BrightnessSubFilter(-10), new ColorOverlaySubFilter(40, .1f, .2f, .8f));
    }

    public static Filter getBlueMessFilter() {
        return filter(new SaturationSubfilter(.6f), new ColorOverlaySubFilter(50, 0, .3f, 1));
    }

    public static Filter getLimeStutterFilter() {
        return filter(new ContrastSubFilter(1.1f), new ColorOverlaySubFilter(40, .4f, 1, 0));
    }

    public static Filter getAweStruckVibeFilter() {
        return filter(new SaturationSubfilter(1.6f), new ContrastSubFilter(1.2f), new BrightnessSubFilter(10));
    }

    public static Filter getNightWhisperFilter() {
        return filter(new BrightnessSubFilter(-30), new SaturationSubfilter(.5f), new ColorOverlaySubFilter(25, .5f, 0, .8f));
    }

    private static Filter filter(SubFilter... subFilters) {
        Filter filter = new Filter();
        for (SubFilter subFilter : subFilters) filter.addSubFilter(subFilter);
        return filter;
    }
}
