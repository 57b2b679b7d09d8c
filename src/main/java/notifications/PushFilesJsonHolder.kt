package notifications

import com.alrilia.feature.conversation.data.blocks.ForceToStringJsonAdapter
import com.alrilia.feature.events.events.PushNotificationFile
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import mn.r_2

class PushFilesJsonHolder {
    companion object {
        /**
         * Built once on first access and then shared. The parameterized type is needed because the
         * List element type is erased at runtime.
         */
        val PushFilesHolder by lazy {
            val pushFilesAdapter = Moshi.Builder()
                .add(ForceToStringJsonAdapter())
                .build()
                .adapter<List<PushNotificationFile>>(
                    Types.newParameterizedType(
                        List::class.java,
                        PushNotificationFile::class.java
                    )
                )
            r_2(pushFilesAdapter)
        }
    }
}
