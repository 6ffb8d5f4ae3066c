package b9

import o9.BgItem

/** The effects panel's events: an item tapped (null for "None"). */
interface EffectsPanelListener {
    fun applyFilter(item: BgItem?, position: Int)
    fun onEffectsHidden()
}
