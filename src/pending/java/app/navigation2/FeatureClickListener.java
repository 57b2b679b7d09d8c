/*
 * Routes clicks for twelve branches of list rows, dialogs and inputs through one listener class.
 * kind chooses a branch, and first and second are cast to that branch's pair of types. Most
 * branches forward the clicked item to a callback or listener owned by an adapter, view holder or
 * fragment, then return.
 */
package app.navigation2;

import android.view.View;

import app.auth.ViewExtensionsKt;
import com.alrilia.databinding.MessageInputBinding;
import app.call.ui.CallUiItem;
import app.channel.members2.ThreadReplyViewHolder;
import app.chat.attachments.AttachmentAdapter;
import app.chat.attachments.FileEventListener;
import app.conversation.messages.MessageData;
import app.conversation.actions.UiMessageItem;
import app.list.HomeListAdapter;
import app.list.ListActions;
import app.list.UiRegularChannel;
import app.preview.UnsupportedFilePreviewItem;
import app.remind.RemindOptionsAdapter;
import app.schedule.ScheduledMessageAdapter;
import app.scheduling.ScheduledMessageItem;
import app.ui.item.ClickableItemHolder;
import com.alrilia.azteceditor.AztecText;
import com.alrilia.feature.auth.login.manual.AuthConfigAdapter;
import com.alrilia.feature.auth.login.manual.AuthConfigItem;
import com.alrilia.feature.conversation.MessageActionsBottomSheetDialogFragment;
import com.alrilia.feature.conversation.remind_me.MessageReminder;
import com.alrilia.feature.custom_views.MessageInputContainerView;
import com.alrilia.feature.newmessage.SearchResult;
import com.alrilia.feature.newmessage.SearchResultsAdapter;
import fenvaro.adapter.GenericFileViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import search.filters.FilterItem;
import search.filters.SearchFilterAdapter;

// Shared click listener; kind selects which of the screen actions runs.
public final class FeatureClickListener implements View.OnClickListener {
   public final int kind;
   public final Object first;
   public final Object second;

   /**
    * The argument order is (first, kind, second). Passing objects that don't match kind's branch
    * makes onClick throw ClassCastException.
    */
   public FeatureClickListener(Object first, int kind, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
         case 0: {
            AuthConfigItem item = (AuthConfigItem)this.first;
            AuthConfigAdapter adapter = (AuthConfigAdapter)this.second;
            // An item with a config goes to onConfiguredItemClick and one without goes to
            // onItemClick, so exactly one of the two runs.
            if (item.config != null) {
               adapter.listener.onConfiguredItemClick(item);
            } else {
               adapter.listener.onItemClick(item);
            }

            return;
         }
         case 1: {
            ClickableItemHolder holder = (ClickableItemHolder)this.first;
            CallUiItem callItem = (CallUiItem)this.second;
            holder.onItemClick.b(callItem);
            return;
         }
         case 2: {
            MessageActionsBottomSheetDialogFragment fragment = (MessageActionsBottomSheetDialogFragment)this.first;
            MessageData state = (MessageData)this.second;
            Function1 onActionClick = fragment.onActionClick;
            // The action callback is optional, but the sheet is dismissed on every click whether
            // or not a callback is set.
            if (onActionClick != null) {
               onActionClick.invoke(state.action);
            }

            fragment.dismiss();
            return;
         }
         case 3: {
            UiMessageItem message = (UiMessageItem)this.first;
            ThreadReplyViewHolder holder = (ThreadReplyViewHolder)this.second;
            // onAuthorClick is not called for a deleted message, so the click does nothing.
            if (!message.deleted) {
               holder.callback.onAuthorClick(message.authorId);
            }

            return;
         }
         case 4: {
            FileEventListener listener = (FileEventListener)this.first;
            // second must be a MediaViewHolder to pass the cast, though only the base holder's
            // getItem is used. A null listener makes the click a no-op.
            AttachmentAdapter.AttachmentViewHolder holder = (AttachmentAdapter.MediaViewHolder)this.second;
            if (listener != null) {
               listener.onFileRemoved(holder.getItem());
            }

            return;
         }
         case 5: {
            RemindOptionsAdapter adapter = (RemindOptionsAdapter)this.first;
            MessageReminder.ReminderType type = (MessageReminder.ReminderType)this.second;
            adapter.onOptionClick.b(type);
            return;
         }
         case 6: {
            MessageInputBinding binding = (MessageInputBinding)this.first;
            MessageInputContainerView inputView = (MessageInputContainerView)this.second;
            // The keyboard is shown for the input field from binding, but the @ goes into the
            // field from inputView's binding, which then takes focus.
            AztecText inputField = binding.metInputField;
            // Fails with the field name metInputField if the binding holds null there.
            Intrinsics.checkNotNullExpressionValue(inputField, "metInputField");
            ViewExtensionsKt.showKeyboard(inputField);
            // Start a mention at the cursor position.
            AztecText containerField = inputView.getBinding().metInputField;
            containerField.getText().insert(containerField.getSelectionStart(), "@");
            containerField.requestFocus();
            return;
         }
         case 7: {
            GenericFileViewHolder holder = (GenericFileViewHolder)this.first;
            UnsupportedFilePreviewItem item = (UnsupportedFilePreviewItem)this.second;
            holder.listener.onFileClick(item);
            return;
         }
         case 8: {
            ScheduledMessageAdapter adapter = (ScheduledMessageAdapter)this.first;
            ScheduledMessageItem item = (ScheduledMessageItem)this.second;
            adapter.listener.onScheduledMessageClick(item);
            return;
         }
         case 9: {
            HomeListAdapter adapter = (HomeListAdapter)this.first;
            HomeListAdapter.RegularChannelViewHolder holder = (HomeListAdapter.RegularChannelViewHolder)this.second;
            ListActions listener = adapter.listener;
            // A click while holder.data is still null throws rather than calling onChannelClick.
            UiRegularChannel data = holder.data;
            if (data == null) {
               // lateinit property accessed before it was set
               Intrinsics.throwUninitializedPropertyAccessException("data");
               throw null;
            }

            listener.onChannelClick(data);
            return;
         }
         case 10: {
            SearchResultsAdapter adapter = (SearchResultsAdapter)this.first;
            SearchResult.Channel channel = (SearchResult.Channel)this.second;
            adapter.onResultClick.b(channel);
            return;
         }
         // Every kind above 10, and any negative kind, lands here and treats first and second as a
         // search filter adapter and a filter item.
         default: {
            SearchFilterAdapter adapter = (SearchFilterAdapter)this.first;
            FilterItem filter = (FilterItem)this.second;
            adapter.onFilterClick.b(filter);
            return;
         }
      }
   }
}
