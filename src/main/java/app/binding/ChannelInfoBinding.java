/*
 * Binds an already inflated channel-info header. bind checks that eight required children exist
 * and wraps them, together with the root, in one binding. The lookups run in a fixed order, and
 * the first miss sets the id whose resource name goes into the thrown NullPointerException. The
 * root LinearLayout is stored twice, as root and as channelInfoLayout, and the add-description and
 * add-people views are each stored twice as well, so code reading either name gets the same view
 * object.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class ChannelInfoBinding implements ViewBinding {
    public final TextView addDescriptionView;
    public final TextView addPeopleView;
    public final TextView appBotView;
    public final ImageView channelIcon;
    public final TextView channelNameView;
    /**
     * Returned by getRoot; bind passes this same object as channelInfoLayout.
     */
    public final LinearLayout root;
    public final TextView detailsView;
    public final TextView helpCenterView;
    public final LinearLayout channelInfoLayout;
    public final AvatarStatusView profileAvatar;

    /** The same views under the names the channel-intro holder reads. */
    public final TextView llAddDescription;
    public final TextView llAddPeople;

    /**
     * llAddDescription and llAddPeople are filled from addDescriptionView and addPeopleView, so
     * those aliases need no arguments of their own.
     */
    public ChannelInfoBinding(
            LinearLayout root,
            TextView channelNameView,
            LinearLayout channelInfoLayout,
            ImageView channelIcon,
            AvatarStatusView profileAvatar,
            TextView addDescriptionView,
            TextView addPeopleView,
            TextView detailsView,
            TextView helpCenterView,
            TextView appBotView) {
        this.root = root;
        this.channelNameView = channelNameView;
        this.channelInfoLayout = channelInfoLayout;
        this.channelIcon = channelIcon;
        this.profileAvatar = profileAvatar;
        this.addDescriptionView = addDescriptionView;
        this.addPeopleView = addPeopleView;
        this.detailsView = detailsView;
        this.helpCenterView = helpCenterView;
        this.appBotView = appBotView;
        this.llAddDescription = addDescriptionView;
        this.llAddPeople = addPeopleView;
    }

    public static ChannelInfoBinding bind(View view) {
        // Holds the id of the first lookup that fails; each success nests one level deeper, and
        // only the innermost level returns.
        int id;
        TextView channelNameView = (TextView) ViewBindings.findChildViewById(view, R.id.channelName);
        if (channelNameView != null) {
            // The cast runs only after channelName is found; a root that is not a LinearLayout
            // then throws ClassCastException instead of the missing-view error.
            LinearLayout root = (LinearLayout) view;
            ImageView channelIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.ivCreatedInfoChannelIcon);
            if (channelIcon != null) {
                // Each lookup is cast to a concrete class, so a view of another class under this
                // id throws ClassCastException rather than NullPointerException.
                AvatarStatusView profileAvatar = (AvatarStatusView) ViewBindings.findChildViewById(view, R.id.ivProfilePhoto);
                if (profileAvatar != null) {
                    TextView addDescription = (TextView) ViewBindings.findChildViewById(view, R.id.llAddDescription);
                    if (addDescription != null) {
                        TextView addPeople = (TextView) ViewBindings.findChildViewById(view, R.id.llAddPeople);
                        if (addPeople != null) {
                            TextView channelDetails = (TextView) ViewBindings.findChildViewById(view, R.id.tvCreatedInfoChannelDetails);
                            if (channelDetails != null) {
                                TextView helpCenter = (TextView) ViewBindings.findChildViewById(view, R.id.tvHelpCenter);
                                if (helpCenter != null) {
                                    TextView appBot = (TextView) ViewBindings.findChildViewById(view, R.id.txtAppBot);
                                    if (appBot != null) {
                                        // The root is passed twice, filling both root and
                                        // channelInfoLayout.
                                        return new ChannelInfoBinding(
                                                root,
                                                channelNameView,
                                                root,
                                                channelIcon,
                                                profileAvatar,
                                                addDescription,
                                                addPeople,
                                                channelDetails,
                                                helpCenter,
                                                appBot);
                                    }
                                    id = R.id.txtAppBot;
                                } else {
                                    id = R.id.tvHelpCenter;
                                }
                            } else {
                                id = R.id.tvCreatedInfoChannelDetails;
                            }
                        } else {
                            id = R.id.llAddPeople;
                        }
                    } else {
                        id = R.id.llAddDescription;
                    }
                } else {
                    id = R.id.ivProfilePhoto;
                }
            } else {
                id = R.id.ivCreatedInfoChannelIcon;
            }
        } else {
            // The outermost miss: a view with no channelName child is rejected before any other
            // child is looked up.
            id = R.id.channelName;
        }
        // getResourceName turns the numeric id back into its package:type/entry name for the
        // message.
        String rName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(rName));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
