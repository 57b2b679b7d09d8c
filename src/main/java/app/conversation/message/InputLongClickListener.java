package app.conversation.message;

import android.view.View;

import cp.k_2;

public final class InputLongClickListener implements View.OnLongClickListener {

  public final ThreadRepliesViewHolder holder;

  public InputLongClickListener(ThreadRepliesViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    ThreadRepliesViewHolder this$0 = holder;
    k_2.f("this$0", this$0);
    // Uses the text currently displayed and always returns true, so the long press is consumed.
    CharSequence text = this$0.binding.message.getText();
    k_2.e("getText(...)", text);
    this$0.callback.onTextLongClick(text);
    return true;
  }
}
