package app.profile

import app.entity.UserDetailsEntity

/** The user's name as shown in the user's own conversation, marked like the self entry of search results. */
fun UserDetailsEntity.meLabel(): String = "$name (Me)"

/** The same label for the member details a channel's member list carries. */
fun app.entities.UserDetailsEntity.meLabel(): String = "$name (Me)"
