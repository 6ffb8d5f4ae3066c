package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class TemplatesBinding(private val rootView: View) : ViewBinding {
    @JvmField val btnBack: View = rootView.findViewById(R.id.btnBack)
    @JvmField val rvTemplates: RecyclerView = rootView.findViewById(R.id.rvTemplates)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.templates, null, false))
        @JvmStatic fun bind(view: View) = TemplatesBinding(view)
    }
}
