/*
 * Inflates the fragment_dalvo_tix layout and binds its messages list and text input view. inflate
 * creates the layout unattached, adds it to parent when asked and calls bind. bind looks up
 * messages first and textInput second. It returns the binding only when both are found, and
 * otherwise throws with the failing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.feature.calls.custom.text_input.TextInputView;

public final class FragmentDalvoTixBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull RecyclerView messages;

  public final @NonNull TextInputView textInput;

  /**
   * Private, so both fields are non-null in every instance.
   */
  private FragmentDalvoTixBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView messages, @NonNull TextInputView textInput) {
    this.rootView = rootView;
    this.messages = messages;
    this.textInput = textInput;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentDalvoTixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the new root for bind's cast.
    View root = inflater.inflate(R.layout.fragment_dalvo_tix, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentDalvoTixBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // If messages is missing, textInput is never looked up, so a layout missing both reports only
    // messages.
    missingId: {
      id = R.id.messages;
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputView textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, otherwise throws ClassCastException.
      return new FragmentDalvoTixBinding((ConstraintLayout) rootView, messages, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
