package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class ActivityPermissionBinding(private val rootView: View) : ViewBinding {
    @JvmField val btnContinue: Button = rootView.findViewById(R.id.btnContinue)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_permission, null, false))
        @JvmStatic fun bind(view: View) = ActivityPermissionBinding(view)
    }
}
