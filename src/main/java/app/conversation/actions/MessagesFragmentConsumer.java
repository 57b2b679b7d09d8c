package app.conversation.actions;

import android.net.Uri;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.remind_me.MessageReminder;

/**
 * Kind 0 takes a Uri and adds it as a one-element attachment list. Any other kind takes a
 * MessageReminder, and the argument must match the kind.
 */
public final class MessagesFragmentConsumer implements qo.l_2 {
  public final int kind;
  public final BaseMessagesFragment fragment;

  public MessagesFragmentConsumer(BaseMessagesFragment baseMessagesFragment, int kind) {
    this.kind = kind;
    this.fragment = baseMessagesFragment;
  }

  @Override
  public final Object b(Object argument) {
    int kind = this.kind;
    BaseMessagesFragment baseMessagesFragment = this.fragment;
    switch (kind) {
      case 0: {
        Uri uri = (Uri) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        ro.j_2.f(uri, "it");
        baseMessagesFragment.addAttachments(a2.b_2.C(uri));
        return do_.z_2.a;
      }
      default: {
        MessageReminder messageReminder = (MessageReminder) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        ro.j_2.f(messageReminder, "it");
        MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
        // Without a message composer the reminder is dropped with no error or feedback.
        if (messagesViewModel != null) {
          messagesViewModel.remindMeAboutThisMessage(messageReminder);
        }
        return do_.z_2.a;
      }
    }
  }
}
