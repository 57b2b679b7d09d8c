/*
 * Holds one Moshi adapter for a list of PushNotificationFile, with ForceToStringJsonAdapter
 * registered.
 */
package notifications

import com.alrilia.feature.conversation.data.blocks.ForceToStringJsonAdapter
import com.alrilia.feature.events.events.PushNotificationFile
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class PushFilesJsonHolder {
    companion object {
        /**
         * This is a Lazy, not a delegate, so callers read pushFilesAdapter.value, which builds the
         * adapter on first access.
         */
        val pushFilesAdapter = lazy {
            val adapter = Moshi.Builder()
                .add(ForceToStringJsonAdapter())
                .build()
                .adapter<List<PushNotificationFile>>(
                    Types.newParameterizedType(
                        List::class.java,
                        PushNotificationFile::class.java
                    )
                )
            // With nullSafe, a JSON null reads as a null list instead of throwing.
            adapter.nullSafe()
        }
    }
}
