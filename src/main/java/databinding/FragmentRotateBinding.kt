package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class FragmentRotateBinding(private val rootView: View) : ViewBinding {
    @JvmField val rootLayout: FrameLayout = rootView.findViewById(R.id.rootLayout)
    @JvmField val imageView: ImageView = rootView.findViewById(R.id.imageView)
    @JvmField val backButton: View = rootView.findViewById(R.id.backButton)
    @JvmField val applyButton: View = rootView.findViewById(R.id.applyButton)
    @JvmField val flipButton: TextView = rootView.findViewById(R.id.flipButton)
    @JvmField val rotateButton: TextView = rootView.findViewById(R.id.rotateButton)
    @JvmField val angleButton: View = rootView.findViewById(R.id.angleButton)
    @JvmField val animateButton: View = rootView.findViewById(R.id.animateButton)
    @JvmField val extraPanel: View = rootView.findViewById(R.id.extraPanel)
    @JvmField val angleSeekBar: SeekBar = rootView.findViewById(R.id.angleSeekBar)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentRotateBinding(view)
    }
}
