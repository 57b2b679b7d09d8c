/*
 * A one-argument callback for the message composer, with the branch fixed by kind: 0 turns a
 * picked GIF into an upload job, 1 removes a reply from the channel, and any other kind appends
 * text to the input. Each branch returns Unit.
 */
package app.conversation.actions;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessagesViewModel;

import java.net.URI;
import java.nio.file.Paths;
import java.util.List;

import app.attachment.TempFile;
import app.drafts.TempMessagesViewModel;
import gif.GifItem;
import lambdas.ResultCallback;
import app.messages2.RemoveReplyFromChannelUseCase;

public final class ConversationInputHandler implements Function1 {
  public final int kind;
  public final BaseMessagesFragment fragment;

  public ConversationInputHandler(BaseMessagesFragment baseMessagesFragment, int kind) {
    this.kind = kind;
    this.fragment = baseMessagesFragment;
  }

  @Override
  public final Object invoke(Object argument) {
    Object parsedWidth;
    Object parsedHeight;
    int kind = this.kind;
    BaseMessagesFragment baseMessagesFragment = this.fragment;
    switch (kind) {
      case 0:
        try {
          GifItem gifItem = (GifItem) argument;
          int defaultPosition = BaseMessagesFragment.defaultPosition;
          Intrinsics.checkNotNullParameter(gifItem, "gifItem");
          List<String> dimensions = gifItem.dimensions;
          // The count is read before checkAttachmentLimit runs, so the gate below uses the earlier
          // value; with 9 temp files the GIF is added, with 10 or more nothing is uploaded.
          int tempFilesCount = baseMessagesFragment.getMessageInputView().getTempFilesCount();
          baseMessagesFragment.checkAttachmentLimit(1);
          if (tempFilesCount < 10) {
            String url = gifItem.url;
            // A missing or non-numeric width, for example dimensions ["abc", "200"], leaves width
            // null instead of failing the whole attach; height is handled the same way.
            try {
              parsedWidth = Integer.valueOf(Integer.parseInt(dimensions.get(0)));
            } catch (Throwable widthError) {
              parsedWidth = null;
            }
            if (parsedWidth == null) {
              parsedWidth = null;
            }
            Integer width = (Integer) parsedWidth;
            try {
              parsedHeight = Integer.valueOf(Integer.parseInt(dimensions.get(1)));
            } catch (Throwable heightError) {
              parsedHeight = null;
            }
            if (parsedHeight == null) {
              parsedHeight = null;
            }
            // The display name is the last path segment of the URL's query, so a query of
            // "files/cat.gif" gives "cat.gif"; the size is narrowed to int.
            List attachments = java.util.Collections.singletonList(new TempFile(Paths.get(new URI(gifItem.url).getQuery()).getFileName().toString(), "gif", url, width, (Integer) parsedHeight, (int) gifItem.size));
            TempMessagesViewModel messagesViewModel = baseMessagesFragment.getMessagesViewModel();
            messagesViewModel.createUploadJob(attachments, false, baseMessagesFragment.getMessageInputView().isSendEnabled());
          }
          return Unit.INSTANCE;
        } catch (Throwable throwable) {
          throw sneakyThrow(throwable);
        }
      case 1: {
        String messageId = (String) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(messageId, "messageId");
        MessagesViewModel messagesViewModel = baseMessagesFragment.messageComposer;
        // Nothing happens without a composer view model or without a current workspace id; both
        // are needed to build the removal params.
        if (messagesViewModel != null) {
          String channelId = baseMessagesFragment.getChannelId();
          String workspaceId = messagesViewModel.workspaceStore.getWorkspaceId();
          if (workspaceId != null) {
            RemoveReplyFromChannelUseCase.Params params = new RemoveReplyFromChannelUseCase.Params(workspaceId, channelId, messageId);
            ResultCallback callback = new ResultCallback(8, messagesViewModel);
            messagesViewModel.removeReplyUseCase.execute(params, callback);
          }
        }
        return Unit.INSTANCE;
      }
      default: {
        CharSequence content = (CharSequence) argument;
        int defaultPosition = BaseMessagesFragment.defaultPosition;
        Intrinsics.checkNotNullParameter(content, "content");
        baseMessagesFragment.appendMessageText(content);
        return Unit.INSTANCE;
      }
    }
  }

  // Rethrows checked exceptions (such as URISyntaxException) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked, so no conversion or wrapping occurs; the RuntimeException return
    // type only lets callers write throw at the call site.
    throw (T) thrown;
  }
}
