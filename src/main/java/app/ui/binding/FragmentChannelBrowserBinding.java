/*
 * Inflates the fragment_channel_browser layout and binds five children: a create-channel text
 * view, a channel list, a search view, a channel-count text view and a toolbar. inflate creates
 * the layout unattached, adds it to parent if asked and hands the root to bind. bind looks the ids
 * up one by one and either returns the full binding or throws a NullPointerException naming the
 * first id not found. The constructor is private, so a binding never exists with a view missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.SearchInputView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentChannelBrowserBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  /**
   * A TextView rather than a Button, so clicks are handled through plain View listeners.
   */
  public final @NonNull TextView btnCreateChannel;

  public final @NonNull RecyclerView rvChannels;

  public final @NonNull SearchInputView searchForChannelsView;

  public final @NonNull TextView textViewChannelCount;

  public final @NonNull MaterialToolbar topAppBar;

  private FragmentChannelBrowserBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreateChannel, @NonNull RecyclerView rvChannels,
      @NonNull SearchInputView searchForChannelsView, @NonNull TextView textViewChannelCount,
      @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.btnCreateChannel = btnCreateChannel;
    this.rvChannels = rvChannels;
    this.searchForChannelsView = searchForChannelsView;
    this.textViewChannelCount = textViewChannelCount;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull FragmentChannelBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the inflater layout params to use, while attachToRoot false keeps the
    // result as the new root instead of parent.
    View root = inflater.inflate(R.layout.fragment_channel_browser, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  private static @NonNull FragmentChannelBrowserBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    // Example: if rvChannels is missing, id is left at R.id.rvChannels and the three later lookups
    // are skipped. The thrown message then reads Missing required view with ID: followed by a name
    // of the form package:id/rvChannels.
    missingId: {
      id = R.id.btnCreateChannel;
      TextView btnCreateChannel = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateChannel == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.searchForChannelsView;
      SearchInputView searchForChannelsView = ViewBindings.findChildViewById(rootView, id);
      if (searchForChannelsView == null) {
        break missingId;
      }

      id = R.id.text_view_channel_count;
      TextView textViewChannelCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewChannelCount == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new FragmentChannelBrowserBinding((ConstraintLayout) rootView, btnCreateChannel,
          rvChannels, searchForChannelsView, textViewChannelCount, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // bind has no other exit on this path: every call ends in either the constructed binding or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
