package searchscreen

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the search screen: [query] is the id of the channel to search in, or null for a
 * search over the whole workspace.
 */
data class ChannelsApi(val query: String? = null) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("query", query) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChannelsApi {
            bundle.classLoader = ChannelsApi::class.java.classLoader
            return ChannelsApi(if (bundle.containsKey("query")) bundle.getString("query") else null)
        }
    }
}
