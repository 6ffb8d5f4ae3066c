package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class ActivityImagePreviewBinding(private val rootView: View) : ViewBinding {
    @JvmField val ivBack: View = rootView.findViewById(R.id.ivBack)
    @JvmField val ivPreview: ImageView = rootView.findViewById(R.id.ivPreview)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_image_preview, null, false))
        @JvmStatic fun bind(view: View) = ActivityImagePreviewBinding(view)
    }
}
