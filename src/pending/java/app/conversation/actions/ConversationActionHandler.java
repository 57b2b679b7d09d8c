/*
 * A three-argument callback whose behavior is fixed by the kind given at construction: kind 0 adds
 * a reaction, 1 runs an integration message shortcut, 2 marks a message as the unread point and
 * updates the draft holder, and any other kind toggles a reaction in a threads screen. The
 * fragment is cast to the type each branch expects, so a mismatched kind and fragment fails with
 * ClassCastException on the first invoke. Each branch returns Unit.
 */
package app.conversation.actions;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function3;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.threads.ui.ThreadsFragment;

import app.ui.base.BaseViewModel;
import conversation.integrations.IntegrationsViewModel;
import conversation.integrations.SendMessageShortcutAction;

public final class ConversationActionHandler implements Function3 {
  /**
   * Set once in the constructor and never changed; it decides which switch branch every invoke
   * runs.
   */
  public final int kind;
  public final BaseFragment fragment;

  public ConversationActionHandler(BaseFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public final Object invoke(Object first, Object second, Object third) {
    int kind = this.kind;
    BaseFragment fragment = this.fragment;
    switch (kind) {
      case 0: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        String alias = (String) second;
        String channelId = (String) third;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        // The casts come before these checks, so a wrong argument type fails with
        // ClassCastException, while a null fails here with a message naming the parameter.
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(alias, "alias");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        baseMessagesFragment.addReaction(messageId, alias, channelId);
        return Unit.INSTANCE;
      }
      case 1: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        String shortcut = (String) second;
        String appId = (String) third;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(messageId, "messageId"); Intrinsics.checkNotNullParameter(shortcut, "shortcut"); Intrinsics.checkNotNullParameter(appId, "appId");
        // With no integrations view model the shortcut is silently dropped; otherwise it runs as a
        // coroutine in that view model's scope on the IO dispatcher, so invoke returns before it
        // finishes.
        IntegrationsViewModel integrationsViewModel = baseMessagesFragment.blockActionHandler;
        if (integrationsViewModel != null) {
          BuildersKt.launch(ViewModelKt.getViewModelScope(integrationsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SendMessageShortcutAction(integrationsViewModel, appId, messageId, shortcut, null));
        }
        return Unit.INSTANCE;
      }
      case 2: {
        BaseMessagesFragment baseMessagesFragment = (BaseMessagesFragment) fragment;
        String messageId = (String) first;
        // Both values are unboxed here, so a null second or third argument throws
        // NullPointerException before any state changes.
        long timestamp = (Long) second;
        boolean isChannelMessage = (Boolean) third;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        if (isChannelMessage) {
          // For the self channel this turns autoSaveDraft on, but it never turns an already true
          // value off in this branch.
          baseMessagesFragment.autoSaveDraft = baseMessagesFragment.autoSaveDraft || baseMessagesFragment.isSelfChannel();
          MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
          if (messagesViewModel != null) {
            String channelId = baseMessagesFragment.getChannelId();
            // Channel marking goes through launchInScope, while the thread branch below launches
            // directly on the IO dispatcher.
            BaseViewModel.launchInScope(messagesViewModel, new SetChannelUnreadIndicatorCoroutine(messagesViewModel, channelId, messageId, timestamp, null), null, 5);
          }
          ((TextDraftHolder) baseMessagesFragment.userViewModel.getValue()).text = baseMessagesFragment.getChannelId();
        } else {
          // This branch always clears autoSaveDraft, whatever its earlier value.
          baseMessagesFragment.autoSaveDraft = false;
          MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
          if (messagesViewModel != null) {
            String channelId = baseMessagesFragment.getChannelId();
            BuildersKt.launch(ViewModelKt.getViewModelScope(messagesViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SetThreadUnreadIndicatorCoroutine(messagesViewModel, channelId, messageId, timestamp, null));
          }
          ((TextDraftHolder) baseMessagesFragment.userViewModel.getValue()).messageTextWithFiles = messageId;
        }
        // Runs for both branches, after the draft holder has been updated.
        baseMessagesFragment.onChannelChanged();
        return Unit.INSTANCE;
      }
      // Reached for every kind other than 0, 1 and 2, so the fragment must be a ThreadsFragment
      // here.
      default: {
        ThreadsFragment threadsFragment = (ThreadsFragment) fragment;
        String messageId = (String) first;
        String reactionCode = (String) second;
        String channelId = (String) third;
        int defaultValue = ThreadsFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        Intrinsics.checkNotNullParameter(reactionCode, "reactionCode");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        threadsFragment.getThreadsViewModel().toggleReaction(messageId, reactionCode, channelId);
        return Unit.INSTANCE;
      }
    }
  }
}
