/*
 * Keeps a channel unless isDirectPairWithFlagL returns true for it.
 */
package home

import app.chat.embedded.ChannelWithUsers
import com.alrilia.feature.database.embedded.isDirectPairWithFlagL

val ShouldBeShown = { data: ChannelWithUsers -> !isDirectPairWithFlagL(data) }
