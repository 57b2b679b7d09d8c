/*
 * Routes focus changes to one of three handlers chosen by switchingKind, and casts switchingTarget
 * to the type that kind expects. Kind 0 syncs a ChannelManagementAudience's focus flag and resets
 * its checked and pending state on blur, kind 1 starts search work when the field gains focus, and
 * every other kind remembers which EditText was focused.
 */
package app.ui

import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import newmessage.SearchInputFocusContinuation
import com.alrilia.feature.newmessage.NewMessageFragment
import com.alrilia.feature.profile.EditUserProfileDialogFragment

public class FieldFocusListener(val switchingKind: Int, val switchingTarget: Any) : OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (switchingKind) {
            0 -> {
                val delegate = switchingTarget as ChannelManagementAudience
                // The focus flag is set before refreshState so the refresh sees the new value; on
                // blur, the checked state and isPending are cleared after the refresh.
                delegate.isFocused = hasFocus
                delegate.refreshState()
                if (!hasFocus) {
                    delegate.setChecked(false)
                    delegate.isPending = false
                }
            }
            1 -> {
                val fragment = switchingTarget as NewMessageFragment

                val viewModel = fragment.viewModel

                if (hasFocus) {
                    // Only gaining focus launches SearchInputFocusContinuation in viewModelScope;
                    // losing focus does nothing.
                    viewModel.viewModelScope.launch { SearchInputFocusContinuation(viewModel)() }
                }
            }
            else -> {
                val fragment = switchingTarget as EditUserProfileDialogFragment

                if (hasFocus) {
                    // v is cast to EditText, so this kind must be attached to EditText views only;
                    // a null v fails the cast. On blur, the last focused field is kept.
                    fragment.focusedField = v as EditText
                }
            }
        }

    }
}
