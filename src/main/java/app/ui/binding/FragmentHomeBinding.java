/*
 * Holds typed references to the fragment_home layout's FrameLayout root, its progress bar and its
 * channel list. inflate builds the view tree from that layout and hands it to bind. bind looks up
 * each child by id and either returns a binding holding both views or throws, naming the first id
 * it could not find. The constructor is private, so inflate is the only way to get an instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;

public final class FragmentHomeBinding implements ViewBinding {
  private final @NonNull FrameLayout rootView;

  public final @NonNull ProgressBar progressBar;

  public final @NonNull RecyclerView rvChannels;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvChannels) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvChannels = rvChannels;
  }

  @Override
  public @NonNull FrameLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding root to it. Adding happens below only when asked, and then parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentHomeBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new FragmentHomeBinding((FrameLayout) rootView, progressBar, rvChannels);
    }
    // Reached only through a break, so id still holds the lookup that failed. If progressBar
    // exists but rvChannels does not, the message names rvChannels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
