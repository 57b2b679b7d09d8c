/*
 * Reads the muted flag of a UiRegularChannel row.
 */
package home

import app.home.landing.UiRegularChannel

val IsMuted = { it: UiRegularChannel -> it.isMuted }
