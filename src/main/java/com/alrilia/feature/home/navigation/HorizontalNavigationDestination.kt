/*
 * Defines the parcelable destinations for horizontal navigation: opening a channel directly,
 * opening a channel from the channel browser, or opening search with an optional channel id.
 */
package com.alrilia.feature.home.navigation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
sealed interface HorizontalNavigationDestination : Parcelable {

    @Parcelize
    data class OpenChannel(
        val channelId: String,
    ) : HorizontalNavigationDestination

    @Parcelize
    data class OpenChannelFromChannelBrowser(
        val channelId: String,
    ) : HorizontalNavigationDestination

    @Parcelize
    data class OpenSearch(
        val channelId: String?,
    ) : HorizontalNavigationDestination
}
