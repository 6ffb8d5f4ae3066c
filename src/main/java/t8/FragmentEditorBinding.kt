/*
 * Gives typed access to the editor screen's views: the constructor finds each one by id under the
 * root it is handed, once, so callers read fields instead of searching the view tree. bind wraps
 * an already inflated layout, and getRoot returns that same root.
 */
package t8

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBinding
import com.tj.dslrprofessional.hdcamera.R

class FragmentEditorBinding(private val rootView: View) : ViewBinding {
    /**
     * All lookups run while the object is built, so the root passed to bind must already contain
     * the editor layout.
     */
    @JvmField val previewImage: ImageView = rootView.findViewById(R.id.previewImage)
    @JvmField val tvSave: View = rootView.findViewById(R.id.tvSave)
    @JvmField val backButton: View = rootView.findViewById(R.id.backButton)
    @JvmField val panelCancel: View = rootView.findViewById(R.id.panelCancel)
    @JvmField val effectsPanel: View = rootView.findViewById(R.id.effectsPanel)
    @JvmField val filterRecycler: RecyclerView = rootView.findViewById(R.id.filterRecycler)
    @JvmField val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)
    @JvmField val bgRecycler: RecyclerView = rootView.findViewById(R.id.bgRecycler)
    @JvmField val bannerPlaceHolder: FrameLayout = rootView.findViewById(R.id.bannerPlaceHolder)
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic fun bind(view: View) = FragmentEditorBinding(view)
    }
}
