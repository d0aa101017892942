package image

import android.widget.ImageView
import coil.request.ImageRequest

/**
 * Loads a picture from an address into an image view (Coil), showing the placeholder while it
 * loads and when it fails.
 */
object ImageLoader {

    private var loader: coil.ImageLoader? = null

    @JvmStatic
    fun loadImage(url: String, imageView: ImageView, placeholderRes: Int) {
        val context = imageView.context.applicationContext
        val imageLoader = loader ?: coil.ImageLoader.Builder(context).build().also { loader = it }
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .placeholder(placeholderRes)
            .error(placeholderRes)
            .target(imageView)
            .build()
        imageLoader.enqueue(request)
    }
}
