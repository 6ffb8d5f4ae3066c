/*
 * Hears a background chosen, with its position, type and drawable resource.
 */
package b9

interface BackgroundListener {
    fun onBackgroundSelected(position: Int, type: Int, drawable: Int)
}
