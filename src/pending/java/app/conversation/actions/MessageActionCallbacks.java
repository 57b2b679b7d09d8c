/*
 * A two-argument callback from a message actions sheet whose job depends on which constructor made
 * it. The BaseMessagesFragment constructor sets kind 0, which creates a MessageReminder and passes
 * it to the fragment's fragmentRef.remind. The ThreadsFragment constructor sets kind 1, which
 * launches the report activity for the message. fragment is stored as BaseFragment and cast back
 * in each branch, so these constructors keep kind and fragment class matched. Both branches take
 * the message id, then the channel id, and reject nulls.
 */
package app.conversation.actions;

import androidx.activity.result.ActivityResultLauncher;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.remind_me.MessageReminder;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaActivity;
import com.alrilia.feature.report.report_to_alrilia.ReportToAlriliaIntentData;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageActionCallbacks implements Function2 {
   /**
    * Set only by the chosen constructor. 0 means a messages fragment; 1 means a threads fragment.
    */
   public final int kind;
   public final MessageActionsBottomSheetDialogFragment actionsSheet;
   public final BaseFragment fragment;

   public MessageActionCallbacks(BaseMessagesFragment fragment, MessageActionsBottomSheetDialogFragment actionsSheet) {
      this.kind = 0;
      this.actionsSheet = actionsSheet;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      BaseFragment fragment = this.fragment;
      MessageActionsBottomSheetDialogFragment actionsSheet = this.actionsSheet;
      switch (this.kind) {
         case 0: {
            BaseMessagesFragment messagesFragment = (BaseMessagesFragment)fragment;
            String messageId = (String)p1;
            String channelId = (String)p2;
            int defaultPosition = BaseMessagesFragment.defaultPosition;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            String workspaceId = actionsSheet.getArgs().getWorkspaceId();
            int blank;
            // A null, empty or whitespace-only workspace id sets blank to 1, and the reminder is
            // skipped without notice. For example, "  " is blank, while "w1" goes ahead.
            if (workspaceId != null && !StringsKt.isBlank(workspaceId)) {
               blank = 0;
            } else {
               blank = 1;
            }

            if (blank == 0) {
               // The reminder carries the workspace, channel and message ids taken from this call
               // and from the sheet's args.
               MessageReminder reminder = new MessageReminder(null, workspaceId, channelId, messageId, null, null, 49, null);
               MessagesFragmentCallback callback = new MessagesFragmentCallback(messagesFragment, 1);
               // The reminder goes to the fragment's fragmentRef along with a
               // MessagesFragmentCallback built with this fragment and 1.
               messagesFragment.fragmentRef.remind(reminder, callback);
            }

            return Unit.INSTANCE;
         }
         default: {
            // Reached only through the ThreadsFragment constructor, so this cast matches the
            // stored fragment.
            ThreadsFragment threadsFragment = (ThreadsFragment)fragment;
            String messageId = (String)p1;
            String channelId = (String)p2;
            int defaultValue = ThreadsFragment.DEFAULT_VALUE;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            Intrinsics.checkNotNullParameter(channelId, "channelId");
            ActivityResultLauncher launcher = threadsFragment.activityLauncher;
            int flags = ReportToAlriliaActivity.DEFAULT_FLAGS;
            // The intent is built from actionsSheet.L0() and the message and channel ids, then
            // launched through the threads fragment's activityLauncher with null options.
            launcher.launch(ReportToAlriliaActivity.IntentFactory.createIntent(actionsSheet.L0(), new ReportToAlriliaIntentData.MessageData(messageId, channelId)), null);
            return Unit.INSTANCE;
         }
      }
   }

   /**
    * This constructor fixes kind to 1; callers choose the behaviour through the overload, not a
    * parameter.
    */
   public MessageActionCallbacks(ThreadsFragment fragment, MessageActionsBottomSheetDialogFragment actionsSheet) {
      this.kind = 1;
      this.fragment = fragment;
      this.actionsSheet = actionsSheet;
   }
}
