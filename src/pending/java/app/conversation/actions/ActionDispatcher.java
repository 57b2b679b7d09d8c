/*
 * Acts as a one-argument function, and its kind decides how the three captured objects and the
 * call's argument are used. Kind 0 passes a reaction code, together with the captured message and
 * channel ids, to the dialog's onReactionToggle. Kinds 1 to 3 take a Continuation as the argument
 * and delegate to the default interface implementations on the captured DAO, returning their
 * result: emoji replacement, thread-reply insertion and the workspace user upsert. Any other kind
 * logs a failure, posts it to the view model and calls the result callback with null.
 */
package app.conversation.actions;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.core.exception.Failure;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.data.Message;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import java.util.List;

import app.ui.base.BaseViewModel;
import ui.EmojiDao;
import dao.EmojiDaoImpl;
import ui.MessageDao;
import app.database.dao.MessagesDao;
import dao.UserDao;
import ui.UsersDao;
import app.entities.DndPeriodEntity;
import app.feature.handlers.Either;

public final class ActionDispatcher implements Function1 {
  public final int kind;
  /**
   * The meaning of first, second and third depends on kind, and each case casts them to its own
   * types.
   */
  public final Object first;
  public final Object second;
  public final Object third;

  public ActionDispatcher(int kind, Object first, Object second, Object third) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override
  public final Object invoke(Object argument) {
    int kind = this.kind;
    Object third = this.third;
    Object second = this.second;
    Object first = this.first;
    switch (kind) {
      case 0:
        MessageActionsBottomSheetDialogFragment dialogFragment = (MessageActionsBottomSheetDialogFragment) first;
        String messageId = (String) second;
        String channelId = (String) third;
        String reactionCode = (String) argument;
        int defaultIndex = MessageActionsBottomSheetDialogFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(reactionCode, "it");
        Function3 onReactionToggle = dialogFragment.onReactionToggle;
        // If onReactionToggle has not been set, this throws before any reaction is toggled.
        if (onReactionToggle == null) {
          Intrinsics.throwUninitializedPropertyAccessException("onReactionToggle");
          throw null;
        }
        // The toggle receives the message id, the reaction code and the channel id, in that order.
        onReactionToggle.invoke(messageId, reactionCode, channelId);
        dialogFragment.getHostActivity();
        return Unit.INSTANCE;
      case 1:
        EmojiDaoImpl emojiDaoImpl = (EmojiDaoImpl) first;
        String emojiWorkspaceId = (String) second;
        List emojis = (List) third;
        Continuation emojiContinuation = (Continuation) argument;
        // getClass() throws NullPointerException if the DAO is null, before the call is delegated.
        emojiDaoImpl.getClass();
        // Returns whatever the suspending implementation returns through the continuation, which
        // can be the suspension marker rather than a final value.
        return EmojiDao.DefaultImpls.insertAndDeleteEmojiEntitiesInTransaction(emojiDaoImpl, emojiWorkspaceId, emojis, emojiContinuation);
      case 2:
        MessageDao messageDao = (MessageDao) first;
        String messageWorkspaceId = (String) second;
        Message message = (Message) third;
        Continuation messageContinuation = (Continuation) argument;
        messageDao.getClass();
        return MessagesDao.DefaultImpls.insertThreadReplyMessage(messageDao, messageWorkspaceId, message, messageContinuation);
      case 3:
        UserDao userDao = (UserDao) first;
        String userWorkspaceId = (String) second;
        DndPeriodEntity[] dndPeriodEntities = (DndPeriodEntity[]) third;
        Continuation userContinuation = (Continuation) argument;
        userDao.getClass();
        return UsersDao.DefaultImpls.upsertUsersForWorkspace(userDao, userWorkspaceId, dndPeriodEntities, userContinuation);
      default:
        Either either = (Either) first;
        BaseViewModel viewModel = (NewMessageViewModel) second;
        Function1 onResult = (Function1) third;
        Failure failure = (Failure) argument;
        Intrinsics.checkNotNullParameter(failure, "failure");
        // The log line holds the captured Either, not the failure argument.
        timber.log.Timber.Forest.e("Failure: " + either);
        viewModel.postFailure(failure);
        // After the failure has been posted, the callback is given null as its result.
        onResult.invoke(null);
        return Unit.INSTANCE;
    }
  }
}
