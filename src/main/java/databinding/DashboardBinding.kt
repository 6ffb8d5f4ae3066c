package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class DashboardBinding(private val rootView: View) : ViewBinding {
    @JvmField val btnCamera: View = rootView.findViewById(R.id.btnCamera)
    @JvmField val btnCollage: View = rootView.findViewById(R.id.btnCollage)
    @JvmField val btnEditor: View = rootView.findViewById(R.id.btnEditor)
    @JvmField val btnCollections: View = rootView.findViewById(R.id.btnCollections)
    @JvmField val btnTemplates: View = rootView.findViewById(R.id.btnTemplates)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.fragment_dashboard, null, false))
        @JvmStatic fun bind(view: View) = DashboardBinding(view)
    }
}
