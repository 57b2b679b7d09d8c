/*
 * Holds the details of a pressed block button and, when invoked with no arguments, sends them as a
 * block interaction through the fragment's blockActionHandler. The constructor only stores the
 * five values. invoke reads the handler from the fragment at call time, so whatever handler is set
 * then is the one used.
 */
package app.conversation.actions;

import conversation.integrations.IntegrationsViewModel;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.data.SourceType;
import com.alrilia.feature.conversation.data.blocks.BlockButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonActionCallback implements Function0 {
   public final BaseMessagesFragment fragment;
   public final String channelId;
   public final String messageId;
   public final BlockButton button;
   public final SourceType sourceType;

   public ButtonActionCallback(BaseMessagesFragment fragment, String channelId, String messageId, BlockButton button, SourceType sourceType) {
      this.fragment = fragment;
      this.channelId = channelId;
      this.messageId = messageId;
      this.button = button;
      this.sourceType = sourceType;
   }

   @Override
   public final Object invoke() {
      String channelId = this.channelId;
      String messageId = this.messageId;
      BlockButton button = this.button;
      SourceType sourceType = this.sourceType;
      BaseMessagesFragment fragment = this.fragment;
      // When there is no handler, nothing is sent, but Unit is still returned, so the caller sees
      // a normal completion.
      IntegrationsViewModel handler = fragment.blockActionHandler;
      if (handler != null) {
         String fragmentChannelId = fragment.getChannelId();
         // Passes both the channel id captured at construction and the fragment's channel id read
         // now, with the captured one first.
         handler.sendBlockInteractions(channelId, fragmentChannelId, messageId, button, null, sourceType);
      }

      return Unit.INSTANCE;
   }
}
