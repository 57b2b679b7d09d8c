/*
 * Receives a picked schedule time and recurrence option and stores both on the fragment's temp
 * messages view model. It then either sends the message to the current channel or reports the pick
 * through the schedule sheet.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import android.os.Bundle;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;

import app.drafts.RecurrenceMessageItem;
import app.drafts.TempMessagesViewModel;

public final class ScheduleTimePickCallback implements Function2 {
  public final BaseMessagesFragment fragment;
  public final boolean returnResult;
  public final ScheduleMessagesBottomSheetDialogFragment scheduleSheet;

  public ScheduleTimePickCallback(BaseMessagesFragment baseMessagesFragment, boolean returnResult, ScheduleMessagesBottomSheetDialogFragment scheduleSheet) {
    this.fragment = baseMessagesFragment;
    this.returnResult = returnResult;
    this.scheduleSheet = scheduleSheet;
  }

  @Override
  public final Object invoke(Object time, Object option) {
    long scheduledTime = (Long) time;
    RecurrenceMessageItem recurrenceMessageItem = (RecurrenceMessageItem) option;
    int defaultPosition = BaseMessagesFragment.defaultPosition;
    BaseMessagesFragment baseMessagesFragment = this.fragment;
    TempMessagesViewModel messagesViewModel = baseMessagesFragment.getMessagesViewModel();
    // Both values are written before the branch below, so they are already set when
    // sendMessageToChannel is called.
    messagesViewModel.scheduledTime = scheduledTime;
    messagesViewModel.scheduleOption = recurrenceMessageItem;
    // With returnResult false the message goes out now; with true, an empty Bundle and the key
    // SCHEDULE_MESSAGE_TIME_PICK are passed to the sheet's c0().i0 and nothing is sent here.
    if (!this.returnResult) {
      baseMessagesFragment.sendMessageToChannel(baseMessagesFragment.getChannelId());
    } else {
      Bundle bundle = new Bundle(0);
      this.scheduleSheet.c0().i0("SCHEDULE_MESSAGE_TIME_PICK", bundle);
    }
    return Unit.INSTANCE;
  }
}
