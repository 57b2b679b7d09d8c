/*
 * Wraps the section header layout, whose root is itself the title text view, so getRoot and
 * tvTitle return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class CallMemberSectionBinding implements ViewBinding {
  private final @NonNull TextView rootView;

  public final @NonNull TextView tvTitle;

  private CallMemberSectionBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  public @NonNull TextView getRoot() {
    return rootView;
  }

  public static @NonNull CallMemberSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_call_member_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookups are needed because the root is the only view; if the layout's root is not a
   * TextView, the cast throws ClassCastException instead of returning a binding.
   */
  private static @NonNull CallMemberSectionBinding bind(@NonNull View rootView) {
    TextView tvTitle = (TextView) rootView;
    return new CallMemberSectionBinding((TextView) rootView, tvTitle);
  }
}
