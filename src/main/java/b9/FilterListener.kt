package b9

/** The editor's option strip: 0 effects, 1 remove bg, 2 crop, 3 rotate. */
interface FilterListener {
    fun onOptionSelected(option: Int)
}
