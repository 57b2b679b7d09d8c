/*
 * One click listener class shared by two adapters, with kind choosing how callback and holder are
 * cast. Kind 0 sends the image holder's file item to FileActionListener.onImageClicked. Any other
 * kind sends the workspace holder's Workspace to WorkspaceSelectionCallback.onWorkspaceSelected.
 * The kind, callback type and holder type must match, or the casts fail when the view is clicked.
 */
package app.conversation.files2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.conversation.files.TempFileItem;

import app.workspaces.WorkspaceSelectionCallback;
import app.workspaces.WorkspaceViewHolder;

import com.alrilia.feature.workspace.Workspace;

/* Shared click listener: kind 0 is an image attachment, any other kind a workspace row. */
public final class KindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object callback;
    public final RecyclerView.ViewHolder holder;

    public KindClickListener(Object obj, RecyclerView.ViewHolder viewHolder, int i) {
        this.kind = i;
        this.callback = obj;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                FileActionListener listener = (FileActionListener) this.callback;
                AttachmentsAdapter.ImageViewHolder imageHolder = (AttachmentsAdapter.ImageViewHolder) this.holder;
                // A null FileActionListener makes image clicks do nothing, while the workspace
                // branch calls its callback without a check.
                if (listener != null) {
                    TempFileItem data = imageHolder.data;
                    listener.onImageClicked(data);
                }
                return;
            }
            default: {
                WorkspaceSelectionCallback workspaceCallback = (WorkspaceSelectionCallback) this.callback;
                WorkspaceViewHolder workspaceHolder = (WorkspaceViewHolder) this.holder;
                // The data is read from the holder at click time, so a rebound holder reports its
                // current workspace.
                Workspace data = workspaceHolder.data;
                workspaceCallback.onWorkspaceSelected(data);
                return;
            }
        }
    }
}
