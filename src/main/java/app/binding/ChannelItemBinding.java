/*
 * Holds the views of several channel-row layouts in one type, with variant set by whichever
 * constructor built it, from 0 to 3, each for a different mix of widget types in the same slots.
 * The two-argument inflate creates the search-direct-channel row detached, looks up six required
 * children in a fixed order and builds a variant 1 binding; the first missing child stops the
 * lookup and raises an exception naming its ID. The three-argument inflate wraps it and can add
 * the row to the parent afterward.
 */
package app.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.R;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.alrilia.feature.custom_views.ItemBottomSheetView;

public final class ChannelItemBinding implements ViewBinding {
    // Which of the layouts sharing this class the binding was created for.
    public final int variant;
    public final ConstraintLayout rootView;
    /**
     * Typed View so each variant can store its own widget here; only tvAppLabel has one fixed type
     * across all four constructors.
     */
    public final View ivAvatarStatus;
    public final View cbChannel;
    public final View tvChannelName;
    public final View tvDescription;
    public final View llChannelData;
    public final TextView tvAppLabel;

    /**
     * Variant 3: cbChannel and tvDescription hold images and llChannelData a progress bar, unlike
     * the inflated variant 1.
     */
    public ChannelItemBinding(final ConstraintLayout rootView,
                              final ImageView cbChannel,
                              final TextView tvAppLabel,
                              final TextView tvChannelName,
                              final ImageView ivAvatarStatus,
                              final ImageView tvDescription,
                              final ProgressBar llChannelData) {
        this.variant = 3;
        this.rootView = rootView;
        this.cbChannel = cbChannel;
        this.tvAppLabel = tvAppLabel;
        this.tvChannelName = tvChannelName;
        this.ivAvatarStatus = ivAvatarStatus;
        this.tvDescription = tvDescription;
        this.llChannelData = llChannelData;
    }

    /** The three-argument form adapters use; attachToParent adds the row to parent. */
    public static ChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached first, so the binding's root is the row itself rather than the parent,
        // which LayoutInflater returns when asked to attach.
        ChannelItemBinding binding = inflate(inflater, parent);
        // Adding happens only on request; parent must then be non-null, since addView is called on
        // it.
        if (attachToParent) {
            parent.addView(binding.getRoot());
        }
        return binding;
    }

    public static ChannelItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters here and may be null.
        View rootView = inflater.inflate(R.layout.item_search_direct_channel, parent, false);
        int i;
        // Each failed lookup stores its ID in i and breaks to the throw; the order cbChannel,
        // ivAvatarStatus, llChannelData, tvAppLabel, tvChannelName, tvDescription decides which ID
        // is reported when several are absent.
        missingId: {
            CheckBox cbChannel = (CheckBox) ViewBindings.findChildViewById(rootView, R.id.cbChannel);
            if (cbChannel == null) {
                i = R.id.cbChannel;
                break missingId;
            }
            AvatarStatusView ivAvatarStatus = (AvatarStatusView) ViewBindings.findChildViewById(rootView, R.id.ivAvatarStatus);
            if (ivAvatarStatus == null) {
                i = R.id.ivAvatarStatus;
                break missingId;
            }
            ConstraintLayout llChannelData = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.llChannelData);
            if (llChannelData == null) {
                i = R.id.llChannelData;
                break missingId;
            }
            TextView tvAppLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAppLabel);
            if (tvAppLabel == null) {
                i = R.id.tvAppLabel;
                break missingId;
            }
            TextView tvChannelName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvChannelName);
            if (tvChannelName == null) {
                i = R.id.tvChannelName;
                break missingId;
            }
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDescription);
            // The final lookup is inverted: success returns the binding, and failure falls through
            // to name tvDescription.
            if (tvDescription != null) {
                // Arguments follow the variant 1 constructor's parameter order and types, so the
                // returned binding has variant 1.
                return new ChannelItemBinding((ConstraintLayout) rootView, cbChannel, ivAvatarStatus, llChannelData, tvAppLabel, tvChannelName, tvDescription);
            }
            i = R.id.tvDescription;
        }
        // For example, a layout without tvChannelName gives a message ending in its full resource
        // name, of the form <package>:id/tvChannelName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
    return rootView;
    }

    /**
     * Variant 2: cbChannel holds a RecyclerView, and tvChannelName, tvDescription and
     * llChannelData hold ItemBottomSheetView rows.
     */
    public ChannelItemBinding(final ConstraintLayout rootView,
                              final View ivAvatarStatus,
                              final RecyclerView cbChannel,
                              final ItemBottomSheetView tvChannelName,
                              final ItemBottomSheetView tvDescription,
                              final ItemBottomSheetView llChannelData,
                              final TextView tvAppLabel) {
        this.variant = 2;
        this.rootView = rootView;
        this.ivAvatarStatus = ivAvatarStatus;
        this.cbChannel = cbChannel;
        this.tvChannelName = tvChannelName;
        this.tvDescription = tvDescription;
        this.llChannelData = llChannelData;
        this.tvAppLabel = tvAppLabel;
    }

    /**
     * Variant 1, the form inflate builds: a check box, an avatar-status view and a
     * ConstraintLayout for llChannelData.
     */
    public ChannelItemBinding(final ConstraintLayout rootView,
                              final CheckBox cbChannel,
                              final AvatarStatusView ivAvatarStatus,
                              final ConstraintLayout llChannelData,
                              final TextView tvAppLabel,
                              final TextView tvChannelName,
                              final TextView tvDescription) {
        this.variant = 1;
        this.rootView = rootView;
        this.cbChannel = cbChannel;
        this.ivAvatarStatus = ivAvatarStatus;
        this.llChannelData = llChannelData;
        this.tvAppLabel = tvAppLabel;
        this.tvChannelName = tvChannelName;
        this.tvDescription = tvDescription;
    }

    /**
     * Variant 0: ivAvatarStatus keeps its avatar-status type, but cbChannel holds an image and
     * llChannelData a text view.
     */
    public ChannelItemBinding(final ConstraintLayout rootView,
                              final AvatarStatusView ivAvatarStatus,
                              final ImageView cbChannel,
                              final TextView tvAppLabel,
                              final TextView tvChannelName,
                              final TextView tvDescription,
                              final TextView llChannelData) {
        this.variant = 0;
        this.rootView = rootView;
        this.ivAvatarStatus = ivAvatarStatus;
        this.cbChannel = cbChannel;
        this.tvAppLabel = tvAppLabel;
        this.tvChannelName = tvChannelName;
        this.tvDescription = tvDescription;
        this.llChannelData = llChannelData;
    }
}
