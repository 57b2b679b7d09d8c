/*
 * Function object that passes a selected DM channel id to the fragment's search selection, paired
 * with the destination's name.
 */
package app.conversation.files

import com.alrilia.feature.conversation.files.FileShareFragment
import com.alrilia.feature.newmessage.Destination

class FileShareDmSelectedHandler(
    private val fragment: FileShareFragment,
    private val newMessageState: Destination
) : (String) -> Unit {
    override fun invoke(dmChannelId: String) {
        fragment.applySearchSelection(dmChannelId, newMessageState.name)
    }
}
