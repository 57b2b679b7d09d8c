/*
 * Packs two unrelated Function1 bodies into one class, with the variant fixed by whichever
 * constructor is used. Variant 0 holds a MessageDao, two strings and a parent message id; on
 * invoke it passes the Continuation argument on to
 * MessagesDao.DefaultImpls.updateThreadReplyCount. Variant 1 holds an UploadScope, an
 * AttachmentItem, a user id and a workspace id; on invoke it takes an UploadResult, launches an
 * UploadMessageAction coroutine in the scope's coroutine scope, and returns Unit at once.
 */
package ui;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import app.attachment2.AttachmentItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import upload.UploadMessageAction;
import upload.UploadResult;
import upload.UploadScope;

public final class MessageMutationFunction implements Function1 {

  // Selects which of the two lambda bodies this instance runs
  public final int variant;

  public final Object target;

  public final Object argument;

  public final String firstText;

  public final String secondText;

  public MessageMutationFunction(UploadScope scope, AttachmentItem item, String userId,
      String workspaceId) {
    variant = 1;

    target = scope;
    argument = item;
    firstText = userId;
    secondText = workspaceId;
  }

  @Override
  public final Object invoke(Object p) {
    int i = variant;

    Object argument = this.argument;

    Object target = this.target;

    // Any variant other than 0 falls through to the upload branch; the constructors only ever set
    // 0 or 1.
    switch (i) {
      case 0: {
        MessageDao messageDao = (MessageDao) target;

        String threadRepliesParentMessageId = (String) argument;

        Continuation continuation = (Continuation) p;

        // getClass serves as a null check, so a null dao throws NullPointerException before the
        // call is made.
        messageDao.getClass();

        return MessagesDao.DefaultImpls.updateThreadReplyCount(messageDao, firstText,
            secondText, threadRepliesParentMessageId, continuation);
      }
      default: {
        UploadScope scope = (UploadScope) target;

        AttachmentItem item = (AttachmentItem) argument;

        String userId = firstText;

        String workspaceId = secondText;

        UploadResult result = (UploadResult) p;

        boolean isSuccess = result.uploaded;

        String remoteFileId = result.fileUrl;

        // The launch is not awaited. The uploaded flag, file URL, item and ids are captured in a
        // new UploadMessageAction and started with the default start mode.
        BuildersKt.launch(scope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadMessageAction(
            isSuccess, scope, item, remoteFileId, userId,
            workspaceId, null));

        return Unit.INSTANCE;
      }
    }
  }

  public MessageMutationFunction(MessageDao messageDao, String beforeAt,
      String afterAt, String threadRepliesParentMessageId) {
    variant = 0;

    target = messageDao;
    firstText = beforeAt;
    secondText = afterAt;
    argument = threadRepliesParentMessageId;
  }
}
