package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class PreviewForEditBinding(private val rootView: View) : ViewBinding {
    @JvmField val previewImage: ImageView = rootView.findViewById(R.id.previewImage)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.preview_for_edit, null, false))
        @JvmStatic fun bind(view: View) = PreviewForEditBinding(view)
    }
}
