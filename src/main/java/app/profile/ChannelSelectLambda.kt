/*
 * Adapts a nullable two-string callback into a one-argument function, passing null as the second
 * value.
 */
package app.profile

import app.home.navigation.TwoStringCallback

internal class ChannelSelectLambda(
        private val handler: TwoStringCallback?
) : (String) -> Unit {
    override fun invoke(channelId: String) {
        handler?.onSelection(channelId, null)
    }
}
