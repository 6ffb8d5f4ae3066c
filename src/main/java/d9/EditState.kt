package d9

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import e9.GalleryItem
import java.util.Stack

/** The edit shared by the editor's screens: the picture being edited and what changed it. */
object EditState {
    var imagePath: String? = null
    val previewState = PreviewState()
    val folders = ArrayList<GalleryItem>()
    val history = Stack<Int>()
    private var bitmap: Bitmap? = null
    private val pendingUpdates = MutableLiveData(false)

    fun getBitmap(): Bitmap? = bitmap

    fun setBitmap(value: Bitmap?) {
        bitmap = value
    }

    /** True when another screen changed the bitmap and the editor has not shown it yet. */
    fun hasPendingUpdate() = pendingUpdates.value == true

    fun setPendingUpdate(value: Boolean) {
        pendingUpdates.value = value
    }

    fun getPendingUpdates(): LiveData<Boolean> = pendingUpdates

    /** Renders the view as it shows now. */
    fun captureView(view: View): Bitmap =
        Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }

    class PreviewState {
        var imagePath: String? = null
    }
}
