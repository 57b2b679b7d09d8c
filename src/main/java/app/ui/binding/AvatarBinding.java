/*
 * Wraps a single AvatarView as a view binding, so getRoot hands back the avatar view itself rather
 * than a surrounding layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.avatar.AvatarView;

public final class AvatarBinding implements ViewBinding {
    public final AvatarView rootView;

    public AvatarBinding(AvatarView rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
