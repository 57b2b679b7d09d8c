/*
 * Click listener that switches on type between two actions: type 0 shares a link's text through
 * the system chooser and then dismisses the link actions sheet, and any other value hands an
 * unsupported-file preview item to its view holder. Target and data are untyped and cast on click,
 * so each type must be built with the matching pair of objects.
 */
package app.conversation.messages;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alrilia.R;
import com.alrilia.feature.conversation.LinkActionsBottomSheetDialogFragment;
import feature.search.listeners.GenericFileViewHolder;
import files.preview.UnsupportedFilePreviewItem;

public final class LinkShareOrItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object target;

    /**
     * The arguments are target, type and data in that order, so the first Object becomes target
     * and the second becomes data.
     */
    public LinkShareOrItemClickListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.target = obj;
        this.data = obj2;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        Object obj2 = this.data;
        switch (this.type) {
            case 0: {
                LinkActionsBottomSheetDialogFragment fragment = (LinkActionsBottomSheetDialogFragment) obj;
                String text = (String) obj2;
                FragmentActivity activity = fragment.requireActivity();
                // Empty text shows a toast and opens no chooser; either way the sheet is dismissed
                // below.
                if (text.length() == 0) {
                    Toast.makeText(activity, R.string.text_to_share_is_empty, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", text);
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_title), null));
                }
                fragment.dismiss();
                return;
            }
            default: {
                GenericFileViewHolder holder = (GenericFileViewHolder) obj;
                UnsupportedFilePreviewItem item = (UnsupportedFilePreviewItem) obj2;
                holder.listenerDispatchLambda(item);
                return;
            }
        }
    }
}
