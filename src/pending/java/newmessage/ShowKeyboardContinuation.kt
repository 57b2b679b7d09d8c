/*
 * Waits 300 ms, then shows the keyboard on etSearch if membership-only channels are included and
 * the search input has focus. Otherwise it hides the search input.
 */
package newmessage

import kotlinx.coroutines.delay
import app.auth.showKeyboard
import com.alrilia.databinding.NewMessageBinding as DmRestrictedBinding
import com.alrilia.feature.newmessage.NewMessageFragment

class ShowKeyboardContinuation(private val fragment: NewMessageFragment) {
    suspend operator fun invoke() {
        // Both conditions are read after the wait, not before it.
        delay(300L)
        if (fragment.viewModel.includeMembershipOnlyChannels.value && fragment.messageInputView.isSearchInputFocused()) {
            (fragment.binding!! as DmRestrictedBinding).etSearch.showKeyboard()
        } else {
            fragment.messageInputView.hideSearchInput()
        }
    }
}
