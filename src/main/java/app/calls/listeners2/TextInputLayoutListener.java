package app.calls.listeners2;

import android.view.ViewTreeObserver;

import com.alrilia.feature.calls.custom.text_input.TextInputView;

/**
 * Registered on a view tree, this forwards every global layout pass to the view's updateSendButton.
 */
public final class TextInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final TextInputView view;

  public TextInputLayoutListener(TextInputView textInputView) {
    this.view = textInputView;
  }

  @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
  public final void onGlobalLayout() {
    this.view.updateSendButton();
  }
}
