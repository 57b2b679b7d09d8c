/*
 * Stores a push token under a fixed key in a private preferences file named by a string resource.
 * apply writes it asynchronously.
 */
package app.ui.common2

import android.content.Context
import com.alrilia.R

class PushTokenStore(val context: Context) {

    fun savePushToken(token: String) {
        val sharedPref =
            context.getSharedPreferences(context.getString(R.string.preference_push_file_key), Context.MODE_PRIVATE)
        with(sharedPref.edit()) {
            putString("KEY_PUSH_TOKEN", token)
            apply()
        }
    }

}
