package animation

import android.animation.ObjectAnimator
import android.view.View

/** Spins the view once around its vertical axis. */
class FlipAnimator(private val view: View) {
    fun start() {
        ObjectAnimator.ofFloat(view, View.ROTATION_Y, view.rotationY, view.rotationY + 360f).setDuration(600).start()
    }
}
