/*
 * Carries the views of the message actions sheet as a ViewBinding: a LinearLayout root, an inner
 * buttons container, two RecyclerViews and fourteen ItemBottomSheetView actions. The public
 * constructor stores its eighteen arguments in the fields of the same names, without annotations
 * or null checks, so a null passed in stays null in the field. Unlike the other bindings here,
 * rootView is public and getRoot is typed as View, so callers that need the LinearLayout read the
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alrilia.feature.custom_views.ItemBottomSheetView;

/**
 * Views of the message actions sheet, in the order the sheet looks them up.
 */
public final class MessageActionsViewHolder implements ViewBinding {

    public final LinearLayout rootView;

    public final LinearLayout buttonsContainer;

    public final ItemBottomSheetView copyLinkToMessage;

    public final ItemBottomSheetView copyText;

    public final ItemBottomSheetView deleteLabel;

    public final ItemBottomSheetView editLabel;

    public final ItemBottomSheetView followMessage;

    public final ItemBottomSheetView markUnread;

    public final ItemBottomSheetView pinUnpinLabel;

    public final RecyclerView recentReactionsList;

    public final ItemBottomSheetView remindMeLabel;

    public final ItemBottomSheetView removeReply;

    public final ItemBottomSheetView replyInThread;

    public final ItemBottomSheetView reportToAlrilia;

    public final RecyclerView rvMessageShortcut;

    public final ItemBottomSheetView saveLabel;

    public final ItemBottomSheetView shareMessageLabel;

    public final ItemBottomSheetView shortcuts;

    /**
     * Fourteen parameters share the ItemBottomSheetView type, so the compiler cannot catch two
     * swapped actions. Each argument's position must match the field it fills; for example, the
     * third argument always becomes copyLinkToMessage.
     */
    public MessageActionsViewHolder(
            LinearLayout rootView,
            LinearLayout buttonsContainer,
            ItemBottomSheetView copyLinkToMessage,
            ItemBottomSheetView copyText,
            ItemBottomSheetView deleteLabel,
            ItemBottomSheetView editLabel,
            ItemBottomSheetView followMessage,
            ItemBottomSheetView markUnread,
            ItemBottomSheetView pinUnpinLabel,
            RecyclerView recentReactionsList,
            ItemBottomSheetView remindMeLabel,
            ItemBottomSheetView removeReply,
            ItemBottomSheetView replyInThread,
            ItemBottomSheetView reportToAlrilia,
            RecyclerView rvMessageShortcut,
            ItemBottomSheetView saveLabel,
            ItemBottomSheetView shareMessageLabel,
            ItemBottomSheetView shortcuts) {
        this.rootView = rootView;
        this.buttonsContainer = buttonsContainer;
        this.copyLinkToMessage = copyLinkToMessage;
        this.copyText = copyText;
        this.deleteLabel = deleteLabel;
        this.editLabel = editLabel;
        this.followMessage = followMessage;
        this.markUnread = markUnread;
        this.pinUnpinLabel = pinUnpinLabel;
        this.recentReactionsList = recentReactionsList;
        this.remindMeLabel = remindMeLabel;
        this.removeReply = removeReply;
        this.replyInThread = replyInThread;
        this.reportToAlrilia = reportToAlrilia;
        this.rvMessageShortcut = rvMessageShortcut;
        this.saveLabel = saveLabel;
        this.shareMessageLabel = shareMessageLabel;
        this.shortcuts = shortcuts;
    }

    /**
     * Returns the same object as the public rootView field, widened to View.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
