/*
 * Holds an optional string resource id for a user message, null by default.
 */
package app.ui.callbacks

import androidx.annotation.StringRes

data class InvitePeopleUiState(@StringRes val userMessage: Int? = null)
