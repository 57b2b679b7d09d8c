/*
 * Key listener for NewMessageFragment that starts a RemoveConversationCoroutine for the fragment's
 * view model. This happens only when backspace is pressed down while the input is empty and the
 * chip group holds more than one child.
 */
package newmessage;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.alrilia.databinding.NewMessageBinding;

import com.alrilia.feature.newmessage.NewConversationViewModel;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.RemoveConversationCoroutine;

public final class BackspaceKeyListener implements View.OnKeyListener {
  public final NewMessageFragment target;

  public BackspaceKeyListener(NewMessageFragment newMessageFragment) {
    this.target = newMessageFragment;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // 67 is KeyEvent.KEYCODE_DEL and 0 is KeyEvent.ACTION_DOWN
    if (keyCode == 67 && keyEvent.getAction() == 0) {
      ViewBinding binding = this.target.getBinding();
      CharSequence editableText = ((NewMessageBinding) binding).input.getEditableText();
      // A null editable counts as empty; with text such as "a" nothing happens.
      if (editableText == null || editableText.length() == 0) {
        NewMessageBinding dmRestrictedBinding = (NewMessageBinding) this.target.getBinding();
        // With exactly one chip-group child, i.e. a count of 1, no coroutine starts.
        if (dmRestrictedBinding.chipGroup.getChildCount() > 1) {
          NewConversationViewModel viewModel = this.target.getViewModel();
          ep.k1_2.p(a2.b_2.y(viewModel), null, null, new RemoveConversationCoroutine(viewModel, null), 3);
        }
      }
    }
    // Always returns false, so the key event is never consumed here and normal handling continues.
    return false;
  }
}
