/*
 * Holds a deep link URI in a plain field and, separately, in an observable state flow.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class DeepLinkViewModel : ViewModel() {
    var deepLinkUri: Uri? = null
    val uiState = MutableStateFlow(DeepLinkUiState())
}
