/*
 * Builds one dependency per providerId from the delegate's value: analytics, auth navigation, a
 * playback controller, the audio factory itself, or, for any other id, a ConnectivityManager from
 * a Context.
 */
package app.text.links

import android.content.Context
import android.net.ConnectivityManager
import app.auth4.AuthService
import app.navigation2.AuthNavigation
import app.video.player.DefaultPlaybackController
import app.video.player.ExoPlayerFactory
import audio.CustomAudioProcessingFactory
import conversation.integrations.Provider
import inject.ContextProvider
import app.workspace.WorkspacePreferences

class ServiceProvider(
    private val delegate: ContextProvider,
    private val providerId: Int
) : Provider {
    // The id selects which binding this provider creates from the delegate's value
    override fun get(): Any? {
        // Ids 0 to 2 build a new object on each call; the delegate's value must have the type the
        // id expects, or the cast throws.
        return when (providerId) {
            0 -> WorkspaceAnalytics(delegate.get() as WorkspacePreferences)
            1 -> AuthNavigation(delegate.get() as AuthService)
            2 -> DefaultPlaybackController(delegate.get() as ExoPlayerFactory)
            3 -> delegate.get() as CustomAudioProcessingFactory
            else -> (delegate.get() as Context)
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }
}
