/*
 * Writes the push token into a private shared-preferences file named by a string resource; apply
 * saves it asynchronously.
 */
package app.ui.base

import android.content.Context
import com.alrilia.R

class PushTokenStore(val context: Context) {

    /** Persists [token] as a raw string */
    fun savePushToken(token: String) =
        context.getSharedPreferences(
            context.getString(R.string.preference_push_file_key),
            Context.MODE_PRIVATE
        ).edit().putString("KEY_PUSH_TOKEN", token).apply()
}
