package e9

/** One image of the device's gallery and the folder (bucket) that holds it. */
class GalleryItem(
    val bucketId: String?,
    @JvmField val bucketName: String?,
    @JvmField val path: String,
    var isSelected: Boolean
)
