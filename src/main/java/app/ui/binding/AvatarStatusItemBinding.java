/*
 * Wraps a constraint layout and the avatar status view inside it, so callers reach both through
 * public final fields. getRoot returns the layout, not the avatar.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

import androidx.viewbinding.ViewBinding;

public final class AvatarStatusItemBinding implements ViewBinding {

    public final ConstraintLayout result;

    public final AvatarStatusView avatar;

    public AvatarStatusItemBinding(
            ConstraintLayout result, AvatarStatusView avatar) {
        this.result = result;
        this.avatar = avatar;
    }

    @Override
    public final View getRoot() {
        return result;
    }
}
