package app.util

import android.widget.ImageView
import com.alrilia.R

/**
 * A tag for public channels and a lock for private ones; archived channels get the light variant.
 */
fun setArchiveIcon(icon: ImageView, isArchived: Boolean, isPublic: Boolean) {
    icon.setImageResource(
        if (isPublic) {
            if (isArchived) R.drawable.ic_tag_light else R.drawable.ic_tag
        } else {
            if (isArchived) R.drawable.ic_lock_light else R.drawable.ic_lock
        }
    )
}
