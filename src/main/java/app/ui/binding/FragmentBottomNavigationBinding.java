/*
 * Holds the views of a screen with a bottom navigation bar, a floating action button, a search
 * view, a toolbar, a title, two avatar views and a profile area with status text. Everything comes
 * through the public constructor. It stores each argument and then stores the title view a second
 * time under tvTitle. getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alrilia.core.platform.SearchInputView;
import com.alrilia.core.platform.avatar.avatar_status.AvatarStatusView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentBottomNavigationBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull BottomNavigationView bottomNavigation;

  public final @NonNull FloatingActionButton fabNewMessage;

  public final @NonNull SearchInputView jumpToView;

  public final @NonNull MaterialToolbar toolbar;

  public final @NonNull TextView tvScreenTitle;

  /**
   * userAvatar and vAvatar are separate constructor arguments, so updating one avatar does not
   * change the other.
   */
  public final @NonNull AvatarStatusView userAvatar;

  public final @NonNull LinearLayout userProfile;

  public final @NonNull TextView userStatus;

  public final @NonNull AvatarStatusView vAvatar;

  /**
   * Typed as plain View, so only generic View calls are available without a cast.
   */
  public final @NonNull View clHeader;

  /** The same view under the name the destination listener reads. */
  public final @NonNull TextView tvTitle;

  public FragmentBottomNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FloatingActionButton fabNewMessage,
      @NonNull SearchInputView jumpToView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvScreenTitle, @NonNull AvatarStatusView userAvatar,
      @NonNull LinearLayout userProfile, @NonNull TextView userStatus,
      @NonNull AvatarStatusView vAvatar, @NonNull View clHeader) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fabNewMessage = fabNewMessage;
    this.jumpToView = jumpToView;
    this.toolbar = toolbar;
    this.tvScreenTitle = tvScreenTitle;
    this.userAvatar = userAvatar;
    this.userProfile = userProfile;
    this.userStatus = userStatus;
    this.vAvatar = vAvatar;
    this.clHeader = clHeader;
    // Because both names share one TextView, text set through either one replaces text set through
    // the other.
    this.tvTitle = tvScreenTitle;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }
}
