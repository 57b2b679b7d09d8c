/*
 * Builds a deep-link URI to a message from the workspace id in the actions sheet's arguments plus
 * the message, thread and channel ids given on each call. The resulting link text is then appended
 * through the fragment's appendMessageText.
 */
package app.conversation.actions;

import app.provider.DeepLinkUrisKt;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class CopyMessageLinkCallback implements Function3 {
   public final BaseMessagesFragment fragment;
   public final MessageActionsBottomSheetDialogFragment actionsSheet;

   public CopyMessageLinkCallback(BaseMessagesFragment fragment, MessageActionsBottomSheetDialogFragment actionsSheet) {
      this.fragment = fragment;
      this.actionsSheet = actionsSheet;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      String messageId = (String)p1;
      String threadId = (String)p2;
      String channelId = (String)p3;
      int defaultPosition = BaseMessagesFragment.defaultPosition;
      Intrinsics.checkNotNullParameter(messageId, "messageId");
      // Only messageId and channelId are checked. threadId may be null and is passed as is to
      // messageUri.
      Intrinsics.checkNotNullParameter(channelId, "channelId");
      // The workspace id is read from the sheet's args when the callback runs, not captured when
      // it was built.
      String workspaceId = this.actionsSheet.getArgs().getWorkspaceId();
      String link = DeepLinkUrisKt.messageUri(workspaceId, channelId, messageId, threadId).toString();
      Intrinsics.checkNotNullExpressionValue(link, "toString(...)");
      // The link's string form is appended, not the URI object.
      this.fragment.appendMessageText(link);
      return Unit.INSTANCE;
   }
}
