/*
 * Holds the latest deep-link URI. Setting a non-null URI publishes a new state, while setting null
 * changes only the field.
 */
package home

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class DeepLinkViewModel : ViewModel() {
	val deepLinkState = MutableStateFlow(DeepLinkUiState(null))
	var deepLinkUri: Uri? = null
		set(value) {
			field = value
			if (value != null) deepLinkState.value = DeepLinkUiState(value)
		}
}
