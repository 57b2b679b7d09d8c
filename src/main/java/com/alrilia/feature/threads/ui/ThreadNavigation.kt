package com.alrilia.feature.threads.ui

import com.alrilia.feature.home.navigation.HomeNavigator

/**
 * Opens the thread whose root message is [parentId] in [channelId], with [highlightedMessageId]
 * selected when one is given.
 */
fun HomeNavigator.openThread(parentId: String, channelId: String, highlightedMessageId: String?) =
    HomeNavigator.HomeNavigatorDefaults.openThreadReply(this, parentId, channelId, highlightedMessageId)
