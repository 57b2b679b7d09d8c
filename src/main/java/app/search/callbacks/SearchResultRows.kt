package app.search.callbacks

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import app.binding.ChannelItemBinding
import com.alrilia.R
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import com.alrilia.feature.newmessage.SearchResult
import search.ChannelFilter
import search.GroupFilter
import search.SelectableFilter
import search.UserFilter

/** The views of item_search_direct_channel (ChannelItemBinding.inflate), typed as that layout has them. */
internal val ChannelItemBinding.avatar: AvatarStatusView
    get() = ivAvatarStatus as AvatarStatusView

internal val ChannelItemBinding.checkBox: CheckBox
    get() = cbChannel as CheckBox

internal val ChannelItemBinding.channelData: View
    get() = llChannelData

internal val ChannelItemBinding.channelName: TextView
    get() = tvChannelName as TextView

internal val ChannelItemBinding.appLabel: TextView
    get() = tvAppLabel

internal val ChannelItemBinding.description: TextView
    get() = tvDescription as TextView

/**
 * The "in"/"from" filter entry for a clicked result, keyed by the result's id (user id for a
 * direct result) and carrying its checked state.
 */
internal fun SearchResult.toSelectableFilter(): SelectableFilter = when (this) {
    is SearchResult.Channel -> ChannelFilter(
        channelId,
        channelName,
        if (isPublic) R.drawable.ic_tag_light else R.drawable.ic_lock_light,
        isChecked
    )
    is SearchResult.Direct -> UserFilter(userId, displayName, avatar, userRole, isAddonBot, isChecked)
    is SearchResult.Group -> GroupFilter(groupId, groupName, (members.size - 1).toString(), isChecked)
}
