/*
 * Serves two click sites chosen by kind. Kind 0 handles a click on a message row: pending messages
 * switch the row to its sending label, ephemeral ones are ignored, and others reach the holder's
 * listener as onMessageLongPress. Every other kind treats target as the notifications schedule
 * fragment and extra as an open dialog, sets the schedule's DndDays to EVERY_DAY and closes the
 * dialog.
 */
package app.conversation.message;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.ui.ViewUtilsKt;

import app.conversation.actions.UiMessageItem;

import com.alrilia.feature.conversation.data.MessageType;
import com.alrilia.feature.settings.NotificationsScheduleFragment;
import com.alrilia.feature.workspace.NotificationSchedule;


public final class MessageOrScheduleClickListener implements View.OnClickListener {
  public final Object extra;
  public final Object target;
  public final int kind;

  public MessageOrScheduleClickListener(Object target, int kind, Object extra) {
    this.kind = kind;
    this.target = target;
    this.extra = extra;
  }

  @Override
  public void onClick(View v) {
    switch (this.kind) {
      case 0:
        UiMessageItem uiMessageItem = (UiMessageItem) this.target;
        MessageViewHolder holder = (MessageViewHolder) this.extra;
        Intrinsics.checkNotNullParameter(uiMessageItem, "$item");
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // Pending is checked first, so a pending message shows the sending label and hides the
        // failed one even if it is also ephemeral.
        if (uiMessageItem.messageType == MessageType.pending) {
          TextView tvSendingLabel = holder.binding.tvSendingLabel;
          Intrinsics.checkNotNullExpressionValue(tvSendingLabel, "tvSendingLabel");
          ViewUtilsKt.show(tvSendingLabel);
          TextView tvFailedLabel = holder.binding.tvFailedLabel;
          Intrinsics.checkNotNullExpressionValue(tvFailedLabel, "tvFailedLabel");
          ViewUtilsKt.hide(tvFailedLabel);
          return;
        }
        if (uiMessageItem.isEphemeralMessage) {
          return;
        }
        // With no listener attached, a click on a normal message does nothing.
        MessageActionListener messageActionListener = holder.listener;
        if (messageActionListener != null) {
          messageActionListener.onMessageLongPress(uiMessageItem);
        }
        return;
      default:
        NotificationsScheduleFragment notificationsScheduleFragment =
            (NotificationsScheduleFragment) this.target;
        Dialog $this$apply = (Dialog) this.extra;
        int arg = NotificationsScheduleFragment.arg;
        Intrinsics.checkNotNullParameter(notificationsScheduleFragment, "this$0");
        Intrinsics.checkNotNullParameter($this$apply, "$this_apply");
        // The schedule is updated before the dialog is dismissed, so the choice is sent even
        // though the dialog closes right after.
        notificationsScheduleFragment
            .getViewModel()
            .updateSchedule(NotificationSchedule.DndDays.EVERY_DAY);
        $this$apply.dismiss();
        return;
    }
  }
}
