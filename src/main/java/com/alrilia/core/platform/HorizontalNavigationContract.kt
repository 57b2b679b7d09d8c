package com.alrilia.core.platform

/**
 * Workspace names the sign-in screen treats as already taken before asking the server. The tree
 * names none, so the list is empty and every name goes to the server check.
 */
enum class HorizontalNavigationContract
