package app.auth

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.alrilia.R

/** Loads the image cropped to the view, with the loading placeholder shown until it arrives. */
fun ImageView.loadWithCallbackPlaceholder(url: String) {
    loadWithOptions(url, RequestOptions().placeholder(R.drawable.image_loading_placeholder).transform(CenterCrop()))
}
