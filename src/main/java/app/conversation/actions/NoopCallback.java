package app.conversation.actions;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;

import app.drafts.RecurrenceMessageItem;

/**
 * Callback that only casts its arguments and returns. Kind 0 expects two Strings. Other kinds
 * expect a Long and a RecurrenceMessageItem. A wrong type throws ClassCastException.
 */
public final class NoopCallback implements qo.p_2 {
  public final int kind;

  public NoopCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object p(Object first, Object second) {
    switch (this.kind) {
      case 0: {
        String firstValue = (String) first;
        String secondValue = (String) second;
        int defaultIndex = MessageActionsBottomSheetDialogFragment.DEFAULT_INDEX;
        ro.j_2.f(firstValue, "<unused var>");
        ro.j_2.f(secondValue, "<unused var>");
        return do_.z_2.a;
      }
      default: {
        ((Long) first).longValue();
        RecurrenceMessageItem recurrenceMessageItem = (RecurrenceMessageItem) second;
        int defaultIndex = ScheduleMessagesBottomSheetDialogFragment.DEFAULT_INDEX;
        return do_.z_2.a;
      }
    }
  }
}
