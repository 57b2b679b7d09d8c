/*
 * A two-argument callback that does one of four unrelated jobs, chosen by the kind fixed at
 * construction; owner is cast to the class that job expects. Kind 0 launches an EditMessageTask on
 * the fragment's view model. Kind 1 passes the current search keywords and two emoji names to
 * SharedHelpers.f. Kind 2 passes a loaded emoji drawable to fragment.h0 and then calls U0. Any
 * other kind shows a logout confirmation dialog for a workspace. A kind paired with an owner of
 * the wrong class fails with ClassCastException at the first cast.
 */
package app.conversation.actions;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.fragment.app.Fragment;

import android.graphics.drawable.Drawable;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.auth.DialogActionListener;
import app.callback.EmojiDrawableListener;
import app.callback.EmojiItem;
import app.callback.MentionableEmoji;
import app.callbacks.DialogButtonListener;
import app.text2.TaggedString;

import com.google.android.gms.internal.measurement.SharedHelpers;
import com.alrilia.R;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.EditMessageTask;
import com.alrilia.feature.conversation.MessagesViewModel;
import com.alrilia.feature.conversation.data.MessageText;
import com.alrilia.feature.emoji_and_gifs.emoji.EmojiSearchDialogFragment;
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ConversationActionCallback implements Function2 {
   /**
    * Selects the branch in invoke. It is fixed per instance, and it must agree with owner's class.
    */
   public final int kind;
   public final Object owner;

   public ConversationActionCallback(int kind, Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Object owner = this.owner;
      switch (this.kind) {
         case 0: {
            BaseMessagesFragment fragment = (BaseMessagesFragment)owner;
            String messageId = (String)p1;
            MessageText text = (MessageText)p2;
            int defaultPosition = BaseMessagesFragment.defaultPosition;
            Intrinsics.checkNotNullParameter(messageId, "messageId");
            Intrinsics.checkNotNullParameter(text, "text");
            MessagesViewModel viewModel = fragment.messageComposer;
            if (viewModel != null) {
               // Nothing happens when messageComposer is null. Otherwise the task is launched in
               // the view model's scope, so it runs after this callback returns and is cancelled
               // together with that scope.
               BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EditMessageTask(viewModel, text, messageId, null));
            }
            return Unit.INSTANCE;
         }
         case 1: {
            EmojiSearchSorter sorter = (EmojiSearchSorter)owner;
            MentionableEmoji first = (MentionableEmoji)p1;
            MentionableEmoji second = (MentionableEmoji)p2;
            // The keywords are read from keywordSource on every call, so each comparison uses the
            // latest query.
            String keywords = ((TaggedString)sorter.keywordSource.getValue()).getKeywords();
            Intrinsics.checkNotNullExpressionValue(keywords, "getKeywords(...)");
            // Locale.ROOT makes lower-casing independent of the device locale, so the same
            // keywords give the same text on every device.
            String lowerKeywords = keywords.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerKeywords, "toLowerCase(...)");
            // Whatever SharedHelpers.f returns is handed straight back to the caller.
            return SharedHelpers.f(lowerKeywords, first.emoji.getName(), second.emoji.getName());
         }
         case 2: {
            EmojiSearchDialogFragment fragment = (EmojiSearchDialogFragment)owner;
            EmojiItem emojiItem = (EmojiItem)p1;
            Drawable drawable = (Drawable)p2;
            int startPosition = EmojiSearchDialogFragment.START_POSITION;
            Intrinsics.checkNotNullParameter(emojiItem, "emojiInterface");
            Fragment target = fragment.h0;
            // When h0 is null or is not an EmojiDrawableListener, the drawable is dropped, but U0
            // is still called below.
            if (target != null && target instanceof EmojiDrawableListener) {
               ((EmojiDrawableListener)target).onDrawableLoaded(emojiItem, drawable);
            }

            fragment.U0();
            return Unit.INSTANCE;
         }
         default: {
            // Every kind other than 0, 1 and 2 lands here.
            Fragment fragment = (HorizontalNavigationFragment)owner;
            String workspaceId = (String)p1;
            String workspaceName = (String)p2;
            int startPageIndex = HorizontalNavigationFragment.startPageIndex;
            Intrinsics.checkNotNullParameter(workspaceId, "workspaceId");
            Intrinsics.checkNotNullParameter(workspaceName, "workspaceName");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.DialogOverlayTheme).setTitle(fragment.getResources().getString(R.string.logout_confirm_title));
            // The message is the confirm text, a space, then the workspace name. For example,
            // confirm text T and workspace name Team give "T Team".
            String message = fragment.getResources().getString(R.string.logout_confirm_message) + " " + workspaceName;
            builder.setMessage(message);
            String cancelText = fragment.getResources().getString(R.string.cancel);
            // The negative button gets a DialogButtonListener built with 2. Only the positive
            // button's DialogActionListener receives the fragment and the workspace id.
            DialogButtonListener cancelListener = new DialogButtonListener(2);
            builder.setNegativeButton(cancelText, cancelListener);
            builder.setPositiveButton(fragment.getResources().getString(R.string.logout_confirm), new DialogActionListener(fragment, 1, workspaceId));
            // show both builds and displays the dialog. The callback returns without waiting for
            // the user's choice.
            builder.show();
            return Unit.INSTANCE;
         }
      }
   }
}
