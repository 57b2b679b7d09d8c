/*
 * A no-argument callback bound to a message details fragment: kind 0 builds a new thread header
 * adapter from the fragment's dependencies on every call, and any other kind refreshes the
 * scroll-to-bottom state and returns Unit.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import com.alrilia.feature.conversation.MessageDetailsFragment;

import app.audio3.AudioPlayer;
import app.channel.members2.MessageCallbacks;
import app.conversation.header.ThreadHeaderLoadStateAdapter;
import app.text.MessageTextFormatter;
import app.workspace.ActiveWorkspaceStore;

public final class MessageDetailsAction implements Function0 {
  public final int kind;
  public final MessageDetailsFragment fragment;

  public MessageDetailsAction(MessageDetailsFragment messageDetailsFragment, int kind) {
    this.kind = kind;
    this.fragment = messageDetailsFragment;
  }

  @Override
  public final Object invoke() {
    int kind = this.kind;
    MessageDetailsFragment messageDetailsFragment = this.fragment;
    switch (kind) {
      case 0: {
        int defaultIndex = MessageDetailsFragment.DEFAULT_INDEX;
        AudioPlayer audioPlayer = messageDetailsFragment.getAudioPlayer();
        MessageTextFormatter textFormatter = messageDetailsFragment.getTextFormatter();
        ActiveWorkspaceStore workspaceTimezone = messageDetailsFragment.getWorkspaceTimezone();
        MessageCallbacks messageCallbacks = messageDetailsFragment.messageCallbacks;
        // The constructor takes the callbacks before the workspace store, unlike the order in
        // which the values are fetched above; keep that order when changing either side.
        return new ThreadHeaderLoadStateAdapter(audioPlayer, textFormatter, messageCallbacks, workspaceTimezone);
      }
      default: {
        int defaultIndex = MessageDetailsFragment.DEFAULT_INDEX;
        messageDetailsFragment.updateScrollBottomState();
        return Unit.INSTANCE;
      }
    }
  }
}
