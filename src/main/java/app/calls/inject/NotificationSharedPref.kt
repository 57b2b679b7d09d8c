package app.calls.inject

import android.content.Context
import android.content.SharedPreferences

/**
 * The preferences file of the notification settings (for instance whether the notification
 * permission was already asked for). Each read of editor starts a new edit; call apply() on it.
 */
class NotificationSharedPref(private val context: Context) {

    val sharedPrefs by lazy {
        SharedPrefs(context.getSharedPreferences("notification_prefs", Context.MODE_PRIVATE))
    }

    class SharedPrefs(val preferences: SharedPreferences) {
        val editor: SharedPreferences.Editor
            get() = preferences.edit()
    }
}
