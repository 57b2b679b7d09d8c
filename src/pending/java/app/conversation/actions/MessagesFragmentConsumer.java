/*
 * A one-argument callback on the messages fragment: kind 0 takes a Uri and adds it as an
 * attachment, and any other kind takes a MessageReminder and passes it to the composer view
 * model's remind-me call. Both return Unit.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.remind_me.MessageReminder;

public final class MessagesFragmentConsumer implements Function1 {
  public final int kind;
  public final BaseMessagesFragment fragment;

  public MessagesFragmentConsumer(BaseMessagesFragment baseMessagesFragment, int kind) {
    this.kind = kind;
    this.fragment = baseMessagesFragment;
  }

  @Override
  public final Object invoke(Object argument) {
    int kind = this.kind;
    BaseMessagesFragment baseMessagesFragment = this.fragment;
    switch (kind) {
      case 0: {
        Uri uri = (Uri) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(uri, "it");
        // The Uri goes through a2.b_2.C before being handed to addAttachments; a null Uri is
        // rejected first by the check above.
        baseMessagesFragment.addAttachments(a2.b_2.C(uri));
        return Unit.INSTANCE;
      }
      default: {
        MessageReminder messageReminder = (MessageReminder) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(messageReminder, "it");
        MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
        // Without a composer view model the reminder is dropped without error.
        if (messagesViewModel != null) {
          messagesViewModel.remindMeAboutThisMessage(messageReminder);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
