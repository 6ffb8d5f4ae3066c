package logging

import android.util.Log

object ErrorReporter {
    fun report(e: Throwable, tag: String) {
        Log.e(tag, "Error", e)
    }
}
