/*
 * Holds a LinearLayout root with an AvatarStatusView and an AppCompatTextView as typed final
 * fields. Nothing here inflates or checks views, so the caller builds it from views it already
 * has, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;

public final class AvatarTextBinding implements ViewBinding {
  public final @NonNull LinearLayout rootView;

  public final @NonNull AvatarStatusView avatar;

  public final @NonNull AppCompatTextView text;

  public AvatarTextBinding(@NonNull LinearLayout rootView, @NonNull AvatarStatusView avatar,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.text = text;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }
}
