package com.alrilia.feature.newmessage

/** The name a search row shows, with the self entry marked. */
fun SearchResult.getDisplayName(): String = formattedName
