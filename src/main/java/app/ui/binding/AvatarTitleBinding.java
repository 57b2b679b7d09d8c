/*
 * Holds a ConstraintLayout root with an AvatarStatusView and a TextView title as typed final
 * fields. Nothing here inflates or checks views, so the constructor's caller supplies each one,
 * and getRoot hands back the ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class AvatarTitleBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootView;

  public final @NonNull AvatarStatusView avatar;

  public final @NonNull TextView title;

  public AvatarTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarStatusView avatar, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
