/*
 * A callback from a message actions sheet that opens the report activity for one message. Given
 * the message id and channel id, both required to be non-null, it builds an intent with
 * ReportToAlriliaActivity.IntentFactory. It then hands that intent to the messages fragment's
 * activityLauncher.
 */
package app.conversation.actions;

import androidx.activity.result.ActivityResultLauncher;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ReportToAlriliaCallback implements Function2 {
   public final BaseMessagesFragment fragment;
   public final MessageActionsBottomSheetDialogFragment actionsSheet;

   public ReportToAlriliaCallback(BaseMessagesFragment fragment, MessageActionsBottomSheetDialogFragment actionsSheet) {
      this.fragment = fragment;
      this.actionsSheet = actionsSheet;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      String messageId = (String)p1;
      String channelId = (String)p2;
      int defaultPosition = BaseMessagesFragment.defaultPosition;
      // Both ids are checked before any intent is built, so a null aborts before anything is
      // launched.
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      Intrinsics.checkNotNullParameter(channelId, "channelId");
      // The launcher is read from the fragment each time the callback runs, not stored in this
      // object.
      ActivityResultLauncher launcher = this.fragment.activityLauncher;
      int flags = ReportToAlriliaActivity.DEFAULT_FLAGS;
      // The intent's first createIntent argument comes from actionsSheet.L0(). The launcher's a
      // method is called with that intent and null.
      launcher.a(ReportToAlriliaActivity.IntentFactory.createIntent(this.actionsSheet.L0(), new ReportToAlriliaIntentData.MessageData(messageId, channelId)), null);
      return Unit.INSTANCE;
   }
}
