/*
 * A one-argument callback whose job is fixed by kind. Kind 0 appends the given text to the
 * fragment's message text. Any other kind runs the view model's messageActionUseCase for a message
 * id. Both branches check their argument for null first and return Unit.
 */
package app.conversation.actions;

import app.callbacks.ResultCallback;
import app.messages.MessageActionUseCase;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MessageActionCallback implements Function1 {
   public final int kind;
   public final BaseMessagesFragment fragment;

   /**
    * The constructor takes the fragment first and the kind second, the reverse of the field order.
    */
   public MessageActionCallback(BaseMessagesFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object p1) {
      BaseMessagesFragment fragment = this.fragment;
      switch (this.kind) {
         case 0: {
            CharSequence content = (CharSequence)p1;
            int defaultPosition = BaseMessagesFragment.defaultPosition;
            Intrinsics.checkNotNullParameter(content, "content");
            fragment.appendMessageText(content);
            return Unit.INSTANCE;
         }
         // Every kind other than 0 lands here.
         default: {
            String messageId = (String)p1;
            int defaultPosition = BaseMessagesFragment.defaultPosition;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            MessagesViewModel viewModel = fragment.messageComposer;
            // Skipped silently when messageComposer is null. Otherwise the use case runs with
            // params holding only the message id, plus a ResultCallback built with 7 and the view
            // model.
            if (viewModel != null) {
               MessageActionUseCase.Params params = new MessageActionUseCase.Params(messageId);
               ResultCallback callback = new ResultCallback(7, viewModel);
               viewModel.messageActionUseCase.execute(params, callback);
            }
            return Unit.INSTANCE;
         }
      }
   }
}
