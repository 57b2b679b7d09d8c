/*
 * Handles two callbacks from the message share screen, chosen by mode. Mode 0 turns a picked
 * channel into the share destination: it adds a chip to the activity, points the new-message view
 * model at the channel id in place of any selected users, asks the conversation view model to load
 * the channel and moves focus to the editor. Any other mode receives a Failure and shows it as a
 * short toast.
 */
package app.conversation.share;

import android.widget.Toast;

import app.binding.ComposerBinding;
import app.conversation.actions.ConversationViewModel;

import com.alrilia.R;
import com.alrilia.core.exception.Failure;
import com.alrilia.feature.conversation.share.MessageShareActivity;
import com.alrilia.feature.newmessage.NewMessageViewModel;
import com.alrilia.feature.newmessage.SearchResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelSelectHandler implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    int i = MessageShareActivity.DEFAULT_FLAG;
    Unit unit = Unit.INSTANCE;
    MessageShareActivity messageShareActivity = this.activity;
    switch (mode) {
      case 0: {
        SearchResult.Channel channel2 = (SearchResult.Channel) obj;
        Intrinsics.checkNotNullParameter(channel2, "channel");
        // Public channels get the public-channel icon and all others get the private one.
        int iIsPublic = channel2.isPublic ? R.drawable.ic_public_channel : R.drawable.ic_private_channel;
        messageShareActivity.getClass();
        MessageShareActivity.addDestinationChip(messageShareActivity, channel2.getDisplayName(), iIsPublic, null, channel2.channelId, null, 20);
        NewMessageViewModel newMessageViewModel = messageShareActivity.newMessageViewModel;
        // The view models and the binding are late-initialised properties of the activity, so
        // reading one before it is set throws instead of returning null.
        if (newMessageViewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("newMessageViewModel");
          throw null;
        }
        String str2 = channel2.channelId;
        Intrinsics.checkNotNullParameter(str2, "channelId");
        // Setting the channel id and clearing selectedUsers leaves the channel as the only chosen
        // destination.
        newMessageViewModel.selectedUserId = str2;
        newMessageViewModel.selectedUsers.clear();
        ConversationViewModel conversationViewModel = messageShareActivity.conversationViewModel;
        if (conversationViewModel == null) {
          Intrinsics.throwUninitializedPropertyAccessException("conversationViewModel");
          throw null;
        }
        conversationViewModel.fetchChannel(str2);
        ComposerBinding composerBinding = messageShareActivity.binding;
        if (composerBinding != null) {
          composerBinding.editor.requestFocus();
          return unit;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      default: {
        Failure failure = (Failure) obj;
        // A StatusCodeFailure carries a string resource id that is resolved directly, and every
        // other failure falls back to the generic error text. Duration 0 is Toast.LENGTH_SHORT.
        String string = failure instanceof Failure.StatusCodeFailure ? messageShareActivity.getString(((Failure.StatusCodeFailure) failure).statusCode) : messageShareActivity.getString(R.string.error_message_generic);
        Intrinsics.checkNotNull(string);
        Toast.makeText(messageShareActivity, string, 0).show();
        return unit;
      }
    }
  }

  public ChannelSelectHandler(
    MessageShareActivity messageShareActivity, 
    int i) {
      this.mode = i;
      this.activity = messageShareActivity;
  }

  public final MessageShareActivity activity;

  public final int mode;
}
