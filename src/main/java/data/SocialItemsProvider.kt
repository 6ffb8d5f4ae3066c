/*
 * Defines share targets and the fixed list of them, in display order.
 */
package data

import com.tj.dslrprofessional.hdcamera.R

/** A share target: its label is what the share screens switch on. */
data class SocialItem(val name: String, val icon: Int)

class SocialItemsProvider {
    /**
     * Builds a new list on each call, with "Saved" first and "Other" last.
     */
    fun getItems() = listOf(
        SocialItem("Saved", R.drawable.ic_share_saved),
        SocialItem("Whatsapp", R.drawable.ic_share_whatsapp),
        SocialItem("Facebook", R.drawable.ic_share_facebook),
        SocialItem("Instagram", R.drawable.ic_share_instagram),
        SocialItem("Twitter", R.drawable.ic_share_twitter),
        SocialItem("Pinterest", R.drawable.ic_share_pinterest),
        SocialItem("Email", R.drawable.ic_share_email),
        SocialItem("Other", R.drawable.ic_share_other)
    )
}
