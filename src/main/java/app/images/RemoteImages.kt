package app.images

import android.graphics.drawable.Drawable

/** Loading of remote images (custom emojis) for the spans of a text view. */
object RemoteImages {

    /** Loads images by URL; cancel drops the loads still running. */
    interface Loader {
        fun load(url: String, callback: Callback, w: Int, isGif: Boolean)

        fun cancel()

        /** Receives what one load shows: a placeholder, the failure image or the image. */
        interface Callback {
            fun showPlaceholder(placeholder: Drawable?)

            fun showFailedPlaceholder()

            fun showDrawable(drawable: Drawable?)
        }
    }
}
