/*
 * Wraps the views of one attachment row so a caller reaches each by field instead of looking it
 * up. The static inflate method creates the row from its layout without attaching it and looks up
 * every required child in a fixed order. It builds the binding only when all are present; the
 * first absent one ends the lookup and raises an exception naming its resource ID. Two barriers
 * must exist but are not kept, and getRoot hands back the layout's root ConstraintLayout.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.RecyclerViewOnTouchPropagated;
import com.alrilia.feature.conversation.EmojiImageTextView;

/**
 * Every field is public and final, so a binding's set of views is fixed once it is built.
 */
public final class AttachmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Unlike the other image fields, this one and footerImage hold the inner image_view_avatar
     * child of an avatar container, not the container itself.
     */
    public final ImageView authorImage;
    public final ImageView footerImage;
    public final ImageView bottomImage;
    public final ImageView thumbnail;
    public final RecyclerViewOnTouchPropagated attachmentItems;
    public final RecyclerView fields;
    public final RecyclerView sharedFiles;
    public final TextView authorName;
    public final TextView footer;
    public final TextView pretext;
    public final EmojiImageTextView textValue;
    public final TextView title;
    public final TextView viewFullMessage;
    public final ImageView verticalLine;

    /**
     * Stores each view as given with no null check; only inflate guarantees that every argument is
     * non-null.
     */
    public AttachmentBinding(final ConstraintLayout rootView, final ImageView attachmentAuthorImage, final ImageView attachmentFooterImage, final ImageView attachmentImageBottom, final ImageView attachmentImageThumbnail, final RecyclerViewOnTouchPropagated attachmentItems, final RecyclerView attachmentMessageFields, final RecyclerView attachmentMessageSharedFiles, final TextView attachmentTextAuthorName, final TextView attachmentTextFooter, final TextView attachmentTextPretext, final EmojiImageTextView attachmentTextValue, final TextView attachmentTextViewTitle, final TextView attachmentViewFullMessage, final ImageView vLineVertical) {
        this.rootView = rootView;
        this.authorImage = attachmentAuthorImage;
        this.footerImage = attachmentFooterImage;
        this.bottomImage = attachmentImageBottom;
        this.thumbnail = attachmentImageThumbnail;
        this.attachmentItems = attachmentItems;
        this.fields = attachmentMessageFields;
        this.sharedFiles = attachmentMessageSharedFiles;
        this.authorName = attachmentTextAuthorName;
        this.footer = attachmentTextFooter;
        this.pretext = attachmentTextPretext;
        this.textValue = attachmentTextValue;
        this.title = attachmentTextViewTitle;
        this.viewFullMessage = attachmentViewFullMessage;
        this.verticalLine = vLineVertical;
    }

    public static AttachmentBinding inflate(final LayoutInflater inflater, final RecyclerView parent) {
        // attachToRoot is false, so parent only supplies layout parameters, and the RecyclerView
        // adds the row itself when it lays it out.
        View rootView = inflater.inflate(R.layout.view_holder_attachment, parent, false);
        int id;
        // Each failed lookup records its ID in id and breaks out of this block to the throw below;
        // only a complete set of views reaches the return inside it.
        missingId:
        {
            // The barrier must be present, but its reference is discarded and no field holds it.
            if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.barrierTitleImage) == null) {
                id = R.id.barrierTitleImage;
                break missingId;
            }
            // The author and footer icons are avatar views; the binding holds the image inside each.
            ImageView attachmentAuthorImage = (ImageView) ViewBindings.findChildViewById(rootView.findViewById(R.id.ivAuthor), R.id.image_view_avatar);
            // A missing inner image is reported under the container's ID, ivAuthor, not under
            // image_view_avatar.
            if (attachmentAuthorImage == null) {
                id = R.id.ivAuthor;
                break missingId;
            }
            ImageView attachmentFooterImage = (ImageView) ViewBindings.findChildViewById(rootView.findViewById(R.id.ivFooter), R.id.image_view_avatar);
            if (attachmentFooterImage == null) {
                id = R.id.ivFooter;
                break missingId;
            }
            ImageView attachmentImageBottom = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivImageBottom);
            if (attachmentImageBottom == null) {
                id = R.id.ivImageBottom;
                break missingId;
            }
            ImageView attachmentImageThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivThumbnail);
            if (attachmentImageThumbnail == null) {
                id = R.id.ivThumbnail;
                break missingId;
            }
            // The cast needs the layout's root to be a ConstraintLayout; this is the same object
            // as rootView and becomes the binding's root.
            ConstraintLayout attachmentItemsRoot = (ConstraintLayout) rootView;
            RecyclerViewOnTouchPropagated attachmentItems = (RecyclerViewOnTouchPropagated) ViewBindings.findChildViewById(rootView, R.id.rvBlockItems);
            if (attachmentItems == null) {
                id = R.id.rvBlockItems;
                break missingId;
            }
            RecyclerView attachmentMessageFields = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvFields);
            if (attachmentMessageFields == null) {
                id = R.id.rvFields;
                break missingId;
            }
            RecyclerView attachmentMessageSharedFiles = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvSharedMessageFiles);
            if (attachmentMessageSharedFiles == null) {
                id = R.id.rvSharedMessageFiles;
                break missingId;
            }
            // Like barrierTitleImage, topBarrier is only checked for presence; the order of the
            // checks decides which ID the message names when several views are absent.
            if ((Barrier) ViewBindings.findChildViewById(rootView, R.id.topBarrier) == null) {
                id = R.id.topBarrier;
                break missingId;
            }
            TextView attachmentTextAuthorName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAuthorName);
            if (attachmentTextAuthorName == null) {
                id = R.id.tvAuthorName;
                break missingId;
            }
            TextView attachmentTextFooter = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFooter);
            if (attachmentTextFooter == null) {
                id = R.id.tvFooter;
                break missingId;
            }
            TextView attachmentTextPretext = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPretext);
            if (attachmentTextPretext == null) {
                id = R.id.tvPretext;
                break missingId;
            }
            EmojiImageTextView attachmentTextValue = (EmojiImageTextView) ViewBindings.findChildViewById(rootView, R.id.tvTextValue);
            if (attachmentTextValue == null) {
                id = R.id.tvTextValue;
                break missingId;
            }
            TextView attachmentTextViewTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
            if (attachmentTextViewTitle == null) {
                id = R.id.tvTitle;
                break missingId;
            }
            TextView attachmentViewFullMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewFullMessage);
            if (attachmentViewFullMessage == null) {
                id = R.id.tvViewFullMessage;
                break missingId;
            }
            ImageView vLineVertical = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vLineVertical);
            // The last lookup is inverted: success returns the finished binding, and failure falls
            // through to record vLineVertical.
            if (vLineVertical != null) {
                return new AttachmentBinding(attachmentItemsRoot, attachmentAuthorImage, attachmentFooterImage, attachmentImageBottom, attachmentImageThumbnail, attachmentItems, attachmentMessageFields, attachmentMessageSharedFiles, attachmentTextAuthorName, attachmentTextFooter, attachmentTextPretext, attachmentTextValue, attachmentTextViewTitle, attachmentViewFullMessage, vLineVertical);
            }
            // Every way out of the block assigns id, which Java's definite-assignment rule
            // requires before the throw reads it.
            id = R.id.vLineVertical;
        }
        // For example, a missing tvTitle gives a message ending in its full resource name, of the
        // form <package>:id/tvTitle, and the NullPointerException reaches inflate's caller.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        // Returns the same ConstraintLayout that inflate cast and stored, so getRoot and rootView
        // give one object.
        return this.rootView;
    }
}
