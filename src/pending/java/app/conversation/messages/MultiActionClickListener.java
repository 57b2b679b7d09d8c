/*
 * Dispatches taps for four screens from one listener class, keyed by type. Type 0 opens the
 * conversation from message details, and type 1 opens an attachment URL with an ACTION_VIEW
 * intent. Type 2 performs a back press on the drafts and scheduled screen, and any other type
 * selects an option on the add workspace screen. The target is cast on every click to the class
 * that the type expects.
 */
package app.conversation.messages;

import app.conversation.actions.ConversationViewModel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;

import attachments.adapter.AttachmentAdapter;
import attachments.adapter.SecondaryAttachmentItem;
import com.alrilia.feature.conversation.BaseMessagesFragment;
import com.alrilia.feature.conversation.MessageDetailsFragment;
import com.alrilia.feature.home.drafts_and_scheduled.DraftsAndScheduledFragment;
import com.alrilia.feature.workspace.add.AddWorkspaceFragment;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public MultiActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0: {
                // The cast is to MessageDetailsFragment, so any other BaseMessagesFragment fails
                // here. A null view model makes the tap do nothing.
                BaseMessagesFragment fragment = (MessageDetailsFragment) obj;
                ConversationViewModel viewModel = fragment.conversationViewModel;
                if (viewModel != null) {
                    viewModel.navigate(fragment.getConversationId(), MessageDetailsFragment.OpenMode.DEFAULT);
                }
                return;
            }
            case 1: {
                AttachmentAdapter.AttachmentViewHolder holder = (AttachmentAdapter.AttachmentViewHolder) obj;
                SecondaryAttachmentItem data = holder.data;
                String url = data.url;
                // Null URLs and URLs rejected by URLUtil.isValidUrl are ignored.
                if (url != null && URLUtil.isValidUrl(url)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    Context context = holder.itemView.getContext();
                    if (context != null) {
                        // If no activity handles the intent, startActivity throws
                        // ActivityNotFoundException, which is not caught here.
                        context.startActivity(intent);
                    }
                }
                return;
            }
            case 2: {
                Fragment fragment = (DraftsAndScheduledFragment) obj;
                ComponentActivity activity = fragment.getActivity();
                if (activity != null) {
                    OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        // Going through the dispatcher lets registered back callbacks handle the
                        // press before the activity's default back behaviour.
                        dispatcher.onBackPressed();
                    }
                }
                return;
            }
            default: {
                AddWorkspaceFragment fragment = (AddWorkspaceFragment) obj;
                // Type 3 and above, and negative types, all land here.
                fragment.onOptionClick(false);
                return;
            }
        }
    }
}
