package x8

import android.content.Context
import com.tj.dslrprofessional.hdcamera.R

/** The editor's options, in the order onOptionSelected numbers them. */
class FilterItemsProvider(private val context: Context) {
    fun createItems(): List<String> = context.resources.getStringArray(R.array.editor_options).toList()
}
