/*
 * Handles clicks for three list adapters: kind chooses the branch, and owner and payload hold the
 * objects cast for that branch. Kind 0 debounces taps on a workspace row and routes them to the
 * adapter's listener. Kind 1 passes an attachment's image URL to the preview callback. Any other
 * kind passes the channel destination to the search adapter's callback.
 */
package workspace;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.compose.ui.platform.j0_2;

import attachments.adapter.AttachmentAdapter;
import attachments.adapter.SecondaryAttachmentItem;

import com.alrilia.feature.newmessage.Destination;
import com.alrilia.feature.newmessage.NewMessageSearchAdapter;


public final class ItemClickListener implements View.OnClickListener {
    /**
     * 0 selects workspace rows and 1 selects attachments; every other value uses the channel
     * search branch.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * The argument order is owner, kind, payload, which differs from the field order.
     */
    public ItemClickListener(Object owner, int kind, Object payload) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                WorkspaceSelectAdapter adapter = (WorkspaceSelectAdapter) owner;
                WorkspaceItemWithUser item = (WorkspaceItemWithUser) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // A tap counts only when it is more than clickDebounceMillis away from the
                // previous tap. The timestamp is stored even for ignored taps, so a burst of quick
                // taps stays ignored. Example: previous 1000, now 1200, debounce 500; 200 is not
                // above 500, so nothing is called and 1200 becomes the new reference.
                long lastClick = adapter.lastClickTimestamp;
                long currentTime = j0_2.j();
                adapter.lastClickTimestamp = currentTime;
                if (Math.abs(currentTime - lastClick) > adapter.clickDebounceMillis) {
                    // A pending workspace goes to onWorkspaceLongClick even on a plain tap, while
                    // other workspaces go to onWorkspaceClick. A null listener drops the tap.
                    if (item.isPendingWorkspace) {
                        WorkspaceSelectListener listener = adapter.listener;
                        if (listener != null)
                            listener.onWorkspaceLongClick(item);
                    } else {
                        WorkspaceSelectListener listener = adapter.listener;
                        if (listener != null)
                            listener.onWorkspaceClick(item);
                    }
                }
                break;
            case 1:
                AttachmentAdapter.AttachmentViewHolder holder = (AttachmentAdapter.AttachmentViewHolder) owner;
                AttachmentAdapter attachmentAdapter = (AttachmentAdapter) payload;
                int viewType = AttachmentAdapter.AttachmentViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(attachmentAdapter, "this$1");
                SecondaryAttachmentItem attachmentItem = holder.item;
                // A holder whose item was never set throws UninitializedPropertyAccessException
                // naming data.
                if (attachmentItem == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("data");
                    throw null;
                }
                String imageUrl = attachmentItem.imageUrl;
                // Attachments without an image URL ignore the click.
                if (imageUrl != null)
                    attachmentAdapter.onImagePreviewClick.c(imageUrl);
                break;


            // Any kind other than 0 or 1 lands here and forwards the channel destination unchanged
            // to onChannelClick.
            default:
                NewMessageSearchAdapter searchAdapter = (NewMessageSearchAdapter) owner;
                Destination.ChannelDestination channel = (Destination.ChannelDestination) payload;
                int channelViewType = NewMessageSearchAdapter.ChannelViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(channel, "$item");
                searchAdapter.onChannelClick.c(channel);
                break;
        }
    }
}
