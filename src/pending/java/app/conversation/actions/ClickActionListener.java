/*
 * Handles taps for three unrelated screens, chosen by kind. Kind 0 hands a message id and a string
 * to the message actions sheet's callback. Kind 1 reports a tapped emoji to the MentionAdapter's
 * listener. Any other kind copies values from a MaterialTimePicker into a Calendar and stores the
 * resulting time in the scheduling sheet's view model state. The three Object fields change type
 * with kind and are cast on each click, so wrong arguments fail with ClassCastException only when
 * the view is tapped.
 */
package app.conversation.actions;

import kotlinx.coroutines.flow.MutableStateFlow;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.callback.CustomEmojiUi;
import app.callback.MentionableEmoji;
import app.workspace.factories.MentionAdapter;
import app.workspace.factories.MentionAvatarCallback;
import app.schedule.ScheduleMessagesViewModel;
import app.schedule.ScheduleUiState;
import app.calls.scope.DateTimeUtils;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;

import java.util.Calendar;

import kotlin.jvm.functions.Function2;

public final class ClickActionListener implements View.OnClickListener {
   public final int kind;
   /**
    * MessageActionsBottomSheetDialogFragment for kind 0, MentionableEmoji for kind 1 and Calendar
    * for every other kind.
    */
   public final Object fragmentOrCalendar;
   /**
    * EventParser for kind 0, the emoji view holder for kind 1 and MaterialTimePicker otherwise.
    */
   public final Object pickerOrArgs;
   /**
    * String for kind 0, MentionAdapter for kind 1 and the schedule messages sheet otherwise.
    */
   public final Object fragmentOrOwner;

   public ClickActionListener(int kind, Object fragmentOrCalendar, Object pickerOrArgs, Object fragmentOrOwner) {
      this.kind = kind;
      this.fragmentOrCalendar = fragmentOrCalendar;
      this.pickerOrArgs = pickerOrArgs;
      this.fragmentOrOwner = fragmentOrOwner;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            MessageActionsBottomSheetDialogFragment fragment = (MessageActionsBottomSheetDialogFragment)this.fragmentOrCalendar;
            EventParser message = (EventParser)this.pickerOrArgs;
            String value = (String)this.fragmentOrOwner;
            Function2 callback = fragment.actionCallback;
            // Without a callback nothing is reported, but the fragment's U0 call below still runs.
            if (callback != null) {
               callback.invoke(message.messageId, value);
            }

            fragment.U0();
            return;
         }
         case 1: {
            MentionableEmoji mentionableEmoji = (MentionableEmoji)this.fragmentOrCalendar;
            MentionAdapter.EmojiViewHolder holder = (MentionAdapter.EmojiViewHolder)this.pickerOrArgs;
            MentionAdapter adapter = (MentionAdapter)this.fragmentOrOwner;
            int viewType = MentionAdapter.EmojiViewHolder.viewType;
            Drawable drawable;
            // Only custom emoji pass along the drawable shown in the holder's image view; every
            // other emoji is reported with a null drawable.
            if (mentionableEmoji.emoji instanceof CustomEmojiUi) {
               drawable = holder.binding.emojiImage.getDrawable();
            } else {
               drawable = null;
            }

            MentionAvatarCallback listener = adapter.listener;
            if (listener != null) {
               listener.onAvatarLoaded(mentionableEmoji, drawable);
            }

            return;
         }
         default: {
            Calendar calendar = (Calendar)this.fragmentOrCalendar;
            MaterialTimePicker picker = (MaterialTimePicker)this.pickerOrArgs;
            ScheduleMessagesBottomSheetDialogFragment fragment = (ScheduleMessagesBottomSheetDialogFragment)this.fragmentOrOwner;
            int defaultIndex = ScheduleMessagesBottomSheetDialogFragment.DEFAULT_INDEX;
            // The first picker value is taken modulo 24, so a value of 24 is set as 0.
            calendar.set(11, picker.u1.v % 24);
            calendar.set(12, picker.u1.w);
            ScheduleMessagesViewModel viewModel = fragment.getViewModel();
            long timeInMillis = calendar.getTimeInMillis();
            MutableStateFlow uiState = viewModel.uiState;

            // Retries until the picked time is stored atomically in the UI state.
            Object expected;
            ScheduleUiState updated;
            do {
               Object current = uiState.getValue();
               expected = current;
               boolean inFuture;
               // The time must be strictly later than now: with both at 5000 ms, inFuture is
               // false.
               if (DateTimeUtils.currentEpochMillis() < timeInMillis) {
                  inFuture = true;
               } else {
                  inFuture = false;
               }

               // hasRescheduleChanges is evaluated on the already updated state, so it sees the
               // new time. After a false result from l, the state is read again and both copies
               // are rebuilt from it.
               updated = ScheduleUiState.copy$default((ScheduleUiState)current, false, timeInMillis, inFuture, false, null, null, false, null, 2023);
            } while (!uiState.l(expected, ScheduleUiState.copy$default(updated, false, 0L, false, false, null, null, viewModel.hasRescheduleChanges(updated), null, 1791)));

            return;
         }
      }
   }
}
