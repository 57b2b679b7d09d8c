/*
 * Receives pasted or dropped content for a view and hands each URI item to a callback. The
 * payload's clip is split into URI-bearing items and other items, and each part becomes its own
 * ContentInfoCompat. URIs are passed one at a time to onContentUriReceive. The non-URI remainder
 * is returned for default handling, or null when nothing remains. IMAGE_MIME_TYPES is a list of
 * image MIME types exposed to callers.
 */
package app.auth

import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.util.Pair
import android.view.View
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener

class ImageContentReceiver(
    private val onContentUriReceive: (Uri) -> Unit
) : OnReceiveContentListener {

    override fun onReceiveContent(view: View, payload: ContentInfoCompat): ContentInfoCompat? {
        // Split the payload into the items that carry a URI and the rest
        val clip: ClipData = payload.clip
        val split: Pair<ContentInfoCompat?, ContentInfoCompat?>
        // A single-item clip is not rebuilt: the whole payload goes to one side, depending on
        // whether its item has a URI.
        if (clip.itemCount == 1) {
            val itemHasUri: Boolean = clip.getItemAt(0).getUri() != null
            split = Pair.create(
                if (itemHasUri) payload else null,
                if (itemHasUri) null else payload
            )
        } else {
            val uriItems  = ArrayList<ClipData.Item>()
            val otherItems = ArrayList<ClipData.Item>()

            for (i in 0 until clip.itemCount) {
                val item = clip.getItemAt(i)
                if (item.uri != null) {
                    uriItems.add(item)
                } else {
                    otherItems.add(item)
                }
            }

            // Ponekad nema URI-ja, a ponekad nema ni ostalih item-a
            val pair: Pair<ClipData?, ClipData?> = when {
                // When all items are of one kind, the original clip is reused unchanged. Only a
                // mix builds two new ClipData objects, each seeded with its first item and a copy
                // of the description. For example, items [uri, text, uri] give one clip of two
                // URIs and one clip holding the text.
                uriItems.isEmpty() -> Pair.create(null, clip)
                otherItems.isEmpty() -> Pair.create(clip, null)
                else -> Pair.create(
                    ClipData(ClipDescription(clip.description), uriItems[0]).apply {
                        for (j in 1 until uriItems.size) {
                            addItem(uriItems[j])
                        }
                    },
                    ClipData(ClipDescription(clip.description), otherItems[0]).apply {
                        for (j in 1 until otherItems.size) {
                            addItem(otherItems[j])
                        }
                    }
                )
            }

            // The empty side stays null and the full payload stands for the other side. Builders
            // copied from payload keep its source, flags and extras while only the clip changes.
            split = if (pair.first == null) {
                Pair.create(null, payload)
            } else if (pair.second == null) {
                Pair.create(payload, null)
            } else {
                val builder: ContentInfoCompat.Builder = ContentInfoCompat.Builder(payload)
                val compat1: ContentInfoCompat? = builder.setClip(pair.first as ClipData).build()
                val builder2: ContentInfoCompat.Builder = ContentInfoCompat.Builder(payload)
                val compat2: ContentInfoCompat? = builder2.setClip(pair.second as ClipData).build()
                Pair.create(compat1, compat2)
            }
        }

        // The first part holds the items with a URI, each URI goes to the callback
        var specialRecipients: Pair<ContentInfoCompat?, ContentInfoCompat?> = split
        val url: ContentInfoCompat? = specialRecipients.first

        if (url != null) {
            val clip = url.clip
            val clipDataWithoutUrl = clip.itemCount
            // Iterates every item of the URI part. In the single-item and all-URI cases this is
            // the original clip, whose items were already checked for a URI.
            for (i in 0 until clipDataWithoutUrl) {
                val uri = clip.getItemAt(i).uri
                onContentUriReceive(uri!!)
            }
        }

        // The remaining items are returned for the default handling
        return specialRecipients.second?.let { payload -> payload }
    }

    companion object {
        @JvmField
        val IMAGE_MIME_TYPES: Array<String> = arrayOf(
            "image/gif",
            "image/jpg",
            "image/jpeg",
            "image/png"
        )
    }
}
