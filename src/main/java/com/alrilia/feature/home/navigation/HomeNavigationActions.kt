/*
 * Declares the home screen's navigation callbacks on top of NavigationActions' openChannel. They
 * cover opening threads and search, and showing messages, channels, dialogs, toasts, loading and
 * channel members.
 */
package com.alrilia.feature.home.navigation

import app.scheduling.DestinationUser

interface HomeNavigationActions : NavigationActions {

    fun openThread(channelId: String, messageId: String, parentMessageId: String? = null, isMissedThread: Boolean = false)

    fun openSearch()

    fun showMessage(message: Int)

    fun showChannel(message: String)

    fun dismiss()

    fun showDialog(message: String)

    fun showToast(message: String)

    fun showLoading()

    fun showChannelMembers(channelId: String, members: List<DestinationUser>)

}
