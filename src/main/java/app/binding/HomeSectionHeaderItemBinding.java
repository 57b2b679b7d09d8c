/*
 * Gives typed access to a section header row rooted in a ConstraintLayout that has three
 * ImageViews and two TextViews. The row offers an add icon, an expand/collapse icon, an emoji
 * shown as either an image or text, and a headline. inflate builds the row and bind resolves all
 * five children. A missing child stops construction with a NullPointerException, so a returned
 * binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class HomeSectionHeaderItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout.
   */
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull ImageView ivAdd;

  public final @NonNull ImageView ivEmojiValue;

  public final @NonNull ImageView ivExpandCollapse;

  public final @NonNull TextView tvEmojiValue;

  public final @NonNull TextView tvSectionHeadline;

  private HomeSectionHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivEmojiValue, @NonNull ImageView ivExpandCollapse,
      @NonNull TextView tvEmojiValue, @NonNull TextView tvSectionHeadline) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivEmojiValue = ivEmojiValue;
    this.ivExpandCollapse = ivExpandCollapse;
    this.tvEmojiValue = tvEmojiValue;
    this.tvSectionHeadline = tvSectionHeadline;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull HomeSectionHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, parent may be null and is only a hint for layout params; when
    // it is true, parent is required because addView is called on it.
    View root = inflater.inflate(R.layout.home_section_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull HomeSectionHeaderItemBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // The five lookups share one id variable. Whichever check breaks last wrote its id, so for
    // example an absent ivExpandCollapse is reported even if tvEmojiValue is absent too.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivEmojiValue;
      ImageView ivEmojiValue = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiValue == null) {
        break missingId;
      }

      id = R.id.ivExpandCollapse;
      ImageView ivExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandCollapse == null) {
        break missingId;
      }

      id = R.id.tvEmojiValue;
      TextView tvEmojiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiValue == null) {
        break missingId;
      }

      id = R.id.tvSectionHeadline;
      TextView tvSectionHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionHeadline == null) {
        break missingId;
      }

      // The cast requires the layout to start with a ConstraintLayout; otherwise a
      // ClassCastException is thrown instead of a missing-view error.
      return new HomeSectionHeaderItemBinding((ConstraintLayout) rootView, ivAdd, ivEmojiValue,
          ivExpandCollapse, tvEmojiValue, tvSectionHeadline);
    }
    // The readable resource name, for example package:id/ivAdd, is added to the message so the
    // missing view can be found in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
