/*
 * Holds an optional deep link URI as UI state, null by default.
 */
package app.home

import android.net.Uri

data class DeepLinkUiState(
    val deeplinkUri: Uri? = null
)
