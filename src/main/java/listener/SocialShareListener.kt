package listener

interface SocialShareListener {
    fun onSocialShare(socialText: String)
}
