/*
 * Handles a long press on a thread reply row by reading the text currently shown in the holder's
 * tvMessage view and passing it to the callback's onLinkPreviewClick; returning true consumes the
 * press.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;


public final class InputLongClickListener implements View.OnLongClickListener {

  public final ThreadRepliesViewHolder holder;

  public InputLongClickListener(ThreadRepliesViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public boolean onLongClick(View view) {
    ThreadRepliesViewHolder this$0 = holder;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    CharSequence text = this$0.getBinding().tvMessage.getText();
    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
    this$0.getCallback().onLinkPreviewClick(text);
    return true;
  }
}
