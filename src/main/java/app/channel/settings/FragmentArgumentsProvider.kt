/*
 * Supplies the fragment's argument bundle each time it is called. When the fragment has no
 * arguments, it throws IllegalStateException instead of returning null.
 */
package app.channel.settings

import android.os.Bundle
import com.alrilia.feature.channel.notification.ChannelNotificationSettingsFragment

internal class FragmentArgumentsProvider(
    private val fragment: ChannelNotificationSettingsFragment
) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
