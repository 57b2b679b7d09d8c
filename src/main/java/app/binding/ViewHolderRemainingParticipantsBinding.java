/*
 * Binds a layout whose FrameLayout root holds a content FrameLayout and a message TextView.
 * inflate takes only the inflater and inflates with no parent, then bind finds both children by id
 * or throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class ViewHolderRemainingParticipantsBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull FrameLayout contentView;

  public final @NonNull TextView messageView;

  private ViewHolderRemainingParticipantsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.messageView = messageView;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null root, the layout attributes on the layout's root element are not turned into
   * layout params, so whoever adds this view to a container must supply them.
   */
  public static @NonNull ViewHolderRemainingParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.view_holder_remaining_participants, null, false));
  }

  /**
   * contentView is looked up before messageView, so when both are absent the exception names
   * contentView.
   */
  private static @NonNull ViewHolderRemainingParticipantsBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // A root of a type other than FrameLayout throws ClassCastException at this cast.
      return new ViewHolderRemainingParticipantsBinding((FrameLayout) rootView, contentView,
          messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
