package com.alrilia.feature.auth.login.manual

/**
 * What the log-in screen hands to the password log-in screen.
 */
data class LoginToPasswordArgs(
    val workspaceId: String,
    val email: String,
)
