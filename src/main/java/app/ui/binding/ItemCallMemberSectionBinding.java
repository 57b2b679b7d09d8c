/*
 * Inflates a section header layout whose root is itself a TextView and exposes that one view
 * twice, as the root and as tvTitle. There are no children to find, so bind only casts and has no
 * missing-view check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;

public final class ItemCallMemberSectionBinding implements ViewBinding {
  private final @NonNull TextView rootView;

  public final @NonNull TextView tvTitle;

  private ItemCallMemberSectionBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  public @NonNull TextView getRoot() {
    return rootView;
  }

  public static @NonNull ItemCallMemberSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_call_member_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull ItemCallMemberSectionBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a TextView. rootView and
    // tvTitle end up as the same object, so text set on tvTitle changes the root.
    TextView tvTitle = (TextView) rootView;
    return new ItemCallMemberSectionBinding((TextView) rootView, tvTitle);
  }
}
