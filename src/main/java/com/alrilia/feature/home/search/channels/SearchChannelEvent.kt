package com.alrilia.feature.home.search.channels

/** The channel search clicks, as the channel adapters name them. */
typealias SearchChannelEvent = SearchChannelsEvent
