/*
 * Lets backspace in the share screen's empty input remove the most recent destination chip.
 */
package app.conversation.share;

import android.view.KeyEvent;
import android.view.View;

import app.binding.ComposerBinding;

import com.alrilia.feature.conversation.share.MessageShareActivity;

public final class SearchBackspaceListener implements View.OnKeyListener {
  public SearchBackspaceListener(
    ComposerBinding composerBinding, 
    MessageShareActivity messageShareActivity) {
      this.binding = composerBinding;
      this.activity = messageShareActivity;
  }

  public final MessageShareActivity activity;

  public final ComposerBinding binding;

  @Override
  public final boolean onKey(
    View view, 
    int i, 
    KeyEvent keyEvent) {
    int flag = MessageShareActivity.DEFAULT_FLAG;
    // 67 is KEYCODE_DEL, action 0 is ACTION_DOWN
    if (i == 67 && keyEvent.getAction() == 0) {
      ComposerBinding composerBinding = this.binding;
      CharSequence editableText = composerBinding.editInput.getEditableText();
      boolean zIsEmpty = editableText == null || editableText.length() == 0;
      MessageShareActivity messageShareActivity = this.activity;
      // This only fires when the input is empty, so backspace deletes typed text first. With one
      // child or fewer in tagsLayout nothing is removed: three children trigger removeLastChip,
      // while one child does not.
      if (zIsEmpty && composerBinding.tagsLayout.getChildCount() > 1) {
        messageShareActivity.removeLastChip();
      }
    }
    // Returning false leaves the key event unconsumed, so the input still gets its normal key
    // handling.
    return false;
  }
}
