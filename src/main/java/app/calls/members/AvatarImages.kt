package app.calls.members

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView

/** Shows the member's avatar picture in the avatar view, which keeps its own round placeholder. */
fun AvatarStatusView.loadCircleImageWithPlaceholder(url: String?) = loadAvatarImage(url)
