/*
 * The kind is fixed when the callback is built and picks the branch on every call; the callback
 * holds no other state and changes nothing.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.ScheduleMessagesBottomSheetDialogFragment;

import app.drafts.RecurrenceMessageItem;

/**
 * Callback that only casts its arguments and returns. Kind 0 expects two Strings. Other kinds
 * expect a Long and a RecurrenceMessageItem. A wrong type throws ClassCastException.
 */
public final class NoopCallback implements Function2 {
  /**
   * 0 selects the String pair, and any other value, negatives included, selects the Long and
   * RecurrenceMessageItem pair.
   */
  public final int kind;

  public NoopCallback(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object first, Object second) {
    switch (this.kind) {
      case 0: {
        String firstValue = (String) first;
        String secondValue = (String) second;
        int defaultIndex = MessageActionsBottomSheetDialogFragment.DEFAULT_INDEX;
        // A null String fails here, even though neither value is used.
        Intrinsics.checkNotNullParameter(firstValue, "<unused var>");
        Intrinsics.checkNotNullParameter(secondValue, "<unused var>");
        return Unit.INSTANCE;
      }
      default: {
        ((Long) first).longValue();
        RecurrenceMessageItem recurrenceMessageItem = (RecurrenceMessageItem) second;
        int defaultIndex = ScheduleMessagesBottomSheetDialogFragment.DEFAULT_INDEX;
        return Unit.INSTANCE;
      }
    }
  }
}
