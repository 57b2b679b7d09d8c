/*
 * Serves two unrelated click sites, chosen by kind. Kind 0 treats target as a thread reply message
 * and extra as its view holder, and reports an avatar click for messages that are not deleted.
 * Every other kind treats target as a ScheduledMessagesAdapter and extra as the clicked scheduled
 * item.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.conversation.actions.UiMessageItem;

import app.schedule.ScheduledMessagesAdapter;

import app.schedule.ScheduledMessageItem;


public final class MessageOrMenuClickListener implements View.OnClickListener {
  public final Object extra;
  /**
   * Decides how target and extra are cast; a pair that does not match the kind fails with
   * ClassCastException on the first click, not at construction.
   */
  public final int kind;
  public final Object target;

  public MessageOrMenuClickListener(Object target, int kind, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public void onClick(View v) {
    switch (this.kind) {
      case 0:
        UiMessageItem uiMessageItem = (UiMessageItem) this.target;
        ThreadRepliesViewHolder holder = (ThreadRepliesViewHolder) this.extra;
        Intrinsics.checkNotNullParameter(uiMessageItem, "$message");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        if (!uiMessageItem.getDeleted()) {
          holder.getCallback().onAvatarClick(uiMessageItem.getAuthorId());
          return;
        }
        return;
      default:
        ScheduledMessagesAdapter this$0 = (ScheduledMessagesAdapter) this.target;
        ScheduledMessageItem item = (ScheduledMessageItem) this.extra;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Every click on a scheduled item reaches onItemLongClicked (the options menu), whatever the item's state.
        this$0.getCallback().onItemLongClicked(item);
        return;
    }
  }
}
