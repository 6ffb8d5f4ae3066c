/*
 * Builds each named preset as a new photofilters Filter from a fixed mix of sub-filters. Every
 * call returns a fresh instance, so callers never share one. Presets that take a Context ignore
 * it, which the suppression covers.
 */
package com.tj.dslrprofessional.hdcamera.others

import android.content.Context
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.SubFilter
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter as B
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter as O
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter as C
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter as S

/** The editor's own filters: brightness (B), contrast (C), saturation (S) and colour tint (O) mixes. */
@Suppress("UNUSED_PARAMETER")
object FilterEffects {
    /**
     * Sub-filters are added in argument order, so getGrommy lowers saturation to 0.4 and
     * brightness by 15 before tinting.
     */
    private fun filter(vararg subFilters: SubFilter) = Filter().apply { subFilters.forEach { addSubFilter(it) } }

    @JvmStatic fun getNew(context: Context) = filter(B(-40), C(1.3f))
    @JvmStatic fun getGrommy(context: Context) = filter(S(.4f), B(-15), O(20, .2f, .4f, .3f))
    @JvmStatic fun getClear() = filter(C(1.2f), S(1.2f))
    @JvmStatic fun getClear2(context: Context) = filter(B(35), C(1.1f), S(.8f))
    @JvmStatic fun getClear3(context: Context) = filter(S(1.8f), C(.9f))
    @JvmStatic fun getClear4(context: Context) = filter(C(.8f), B(30))
    @JvmStatic fun getStarLit2() = filter(C(1.4f), O(70, .8f, .5f, 0f))
    @JvmStatic fun getStarLit3() = filter(C(1.3f), O(70, .9f, .1f, .6f))
    @JvmStatic fun getStarLit4() = filter(C(1.5f), B(-20), O(30, 0f, .8f, .8f))
    @JvmStatic fun getBT1() = filter(B(50), S(.8f))
    @JvmStatic fun getJakpii() = filter(S(2f), C(1.4f))
    @JvmStatic fun getLimii() = filter(O(60, .3f, .9f, .1f))
    @JvmStatic fun getApple() = filter(O(50, .9f, .1f, .1f), C(1.1f))
    @JvmStatic fun getRetro() = filter(S(.3f), O(45, .9f, .6f, .2f))
    /**
     * A saturation of 0 removes all colour. The other BlkWt presets start the same way and then
     * change contrast or brightness; for example, getBlkWt4 lowers contrast to 0.7 and raises
     * brightness by 35.
     */
    @JvmStatic fun getBlkWt() = filter(S(0f))
    @JvmStatic fun getBlkWt2() = filter(S(0f), C(1.6f))
    @JvmStatic fun getBlkWt3() = filter(S(0f), B(-45))
    @JvmStatic fun getBlkWt4() = filter(S(0f), C(.7f), B(35))
}
