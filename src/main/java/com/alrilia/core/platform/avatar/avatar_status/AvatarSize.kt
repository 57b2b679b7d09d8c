package com.alrilia.core.platform.avatar.avatar_status

import androidx.annotation.DimenRes
import com.alrilia.R

/**
 * Sizes of the avatar image, its presence dot and its corner radius. The order is the one of the
 * avatar size attribute values in XML.
 */
enum class AvatarSize(
    @DimenRes val avatarSize: Int,
    @DimenRes val statusSize: Int,
    @DimenRes val avatarRadiusSize: Int,
) {
    SMALL(R.dimen.avatar_size_small, R.dimen.avatar_status_size_small, R.dimen.avatar_radius_small),
    NORMAL(R.dimen.avatar_size_normal, R.dimen.avatar_status_size_normal, R.dimen.avatar_radius_normal),
    LARGE(R.dimen.avatar_size_large, R.dimen.avatar_status_size_large, R.dimen.avatar_radius_large),
}
