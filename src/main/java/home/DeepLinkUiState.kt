/*
 * Holds the deep link to open, or null when none is pending.
 */
package home

import android.net.Uri

data class DeepLinkUiState(
    val deeplinkUri: Uri? = null,
)
