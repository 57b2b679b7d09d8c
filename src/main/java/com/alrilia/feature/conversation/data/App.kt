/*
 * Holds an app's identity, bot settings, commands, redirect URLs, event subscriptions, avatar and
 * listing state.
 */
package com.alrilia.feature.conversation.data

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time, and it rejects JSON that lacks any of these non-null
 * fields.
 */
@JsonClass(generateAdapter = true)
data class App(
    val id: String,
    val name: String,
    val displayName: String,
    val bot: Boolean,
    val botTitle: String,
    val scopes: Scopes,
    val shortcuts: List<Shortcut>,
    val slashCommands: List<SlashCommand>,
    val redirectUrls: List<String>,
    val eventSubscriptions: EventSubscriptions,
    val avatar: Avatar,
    val published: Boolean,
    val listingUrl: String
)
