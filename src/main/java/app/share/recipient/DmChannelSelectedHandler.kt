/*
 * Handles the pick of a direct-message channel id: it builds a Recipient from that id and the
 * composer destination's name, then dismisses the fragment with it as the result.
 */
package app.share.recipient

import share.flow.Recipient
import com.alrilia.feature.newmessage.Destination
import com.alrilia.feature.share.recipient.ChooseRecipientFragment
import kotlin.jvm.internal.Lambda

internal class DmChannelSelectedHandler(
    private val fragment: ChooseRecipientFragment,
    private val composer: Destination
) : Lambda<Unit>(1), (String) -> Unit {

    public override operator fun invoke(dmChannelId: String) {
        fragment.dismissWithResult(Recipient(dmChannelId, composer.name))
    }
}
