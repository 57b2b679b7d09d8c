package app.jumpto

import com.alrilia.feature.home.jumpto.JumpToFragment

/**
 * Opens the DM channel with the given ID in [JumpToFragment].
 */
class DmChannelOpener(private val fragment: JumpToFragment) : (String) -> Unit {
    /**
     * No check that the ID is a DM; any channel ID is forwarded unchanged.
     */
    override fun invoke(dmChannelId: String) {
        fragment.jumpToChannel(dmChannelId)
    }
}
