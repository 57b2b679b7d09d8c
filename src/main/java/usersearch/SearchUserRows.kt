package usersearch

import android.view.View
import android.widget.TextView
import app.binding.ChannelItemBinding
import app.binding.ItemSearchHeaderBinding
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView
import search.SearchUser

/** The count text of the people/apps header row (item_search_header). */
internal val ItemSearchHeaderBinding.countText: TextView
    get() = textViewHeader

/** The views of a user row (item_search_direct_channel), typed as that layout has them. */
internal val ChannelItemBinding.avatar: AvatarStatusView
    get() = ivAvatarStatus as AvatarStatusView

internal val ChannelItemBinding.channelData: View
    get() = llChannelData

internal val ChannelItemBinding.channelName: TextView
    get() = tvChannelName as TextView

/** The user fields under the names the user rows read them by. */
internal val SearchUser.UserElement.addonBot: Boolean get() = isAddonBot
internal val SearchUser.UserElement.alriliaBot: Boolean get() = isAlriliaBot
internal val SearchUser.UserElement.deactivated: Boolean get() = isDeactivated
internal val SearchUser.UserElement.present: Boolean get() = isPresent
internal val SearchUser.UserElement.inDnd: Boolean get() = isInDnd

/** A click on the row opens the direct conversation with this user. */
internal val SearchUser.UserElement.routeId: String get() = userId

/** Whether the header counts apps rather than people. */
internal val SearchUser.UserHeader.apps: Boolean get() = isApps
