package t8

import android.view.View
import android.widget.ImageView
import com.canhub.cropper.CropImageView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class FragmentCropBinding(private val rootView: View) : ViewBinding {
    @JvmField val cropImageView: CropImageView = rootView.findViewById(R.id.cropImageView)
    @JvmField val navigateButton: View = rootView.findViewById(R.id.navigateButton)
    @JvmField val doneButton: View = rootView.findViewById(R.id.doneButton)
    @JvmField val ratio23: ImageView = rootView.findViewById(R.id.ratio23)
    @JvmField val ratio11: ImageView = rootView.findViewById(R.id.ratio11)
    @JvmField val ratio45: ImageView = rootView.findViewById(R.id.ratio45)
    @JvmField val ratio169: ImageView = rootView.findViewById(R.id.ratio169)
    @JvmField val ratio916: ImageView = rootView.findViewById(R.id.ratio916)
    @JvmField val ratio34: ImageView = rootView.findViewById(R.id.ratio34)
    @JvmField val ratio43: ImageView = rootView.findViewById(R.id.ratio43)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentCropBinding(view)
    }
}
