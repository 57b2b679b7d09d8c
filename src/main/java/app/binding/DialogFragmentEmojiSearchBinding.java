/*
 * Inflates the emoji search dialog layout and collects its search field, result list, empty-state
 * view and top toolbar for the dialog code. inflate creates the tree and passes it to bind. bind
 * finds the four children by id in order and throws naming the first one that is absent. A binding
 * that is returned therefore has all four set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrilia.R;
import com.alrilia.core.platform.EmptyListStateView;
import com.google.android.material.appbar.MaterialToolbar;

public final class DialogFragmentEmojiSearchBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull EmptyListStateView emptyListView;

  public final @NonNull EditText etSearch;

  public final @NonNull RecyclerView rvEmojiList;

  public final @NonNull MaterialToolbar topAppBar;

  private DialogFragmentEmojiSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyListStateView emptyListView, @NonNull EditText etSearch,
      @NonNull RecyclerView rvEmojiList, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.emptyListView = emptyListView;
    this.etSearch = etSearch;
    this.rvEmojiList = rvEmojiList;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params even when the root is not attached; pass attachToParent true
   * only with a non-null parent, since the root is then added to it directly.
   */
  public static @NonNull DialogFragmentEmojiSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_emoji_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is emptyListView, etSearch, rvEmojiList, topAppBar; if both etSearch and
   * topAppBar were absent, the error would name etSearch, because the first failure ends the
   * search.
   */
  private static @NonNull DialogFragmentEmojiSearchBinding bind(@NonNull View rootView) {
    // Every view must be present; id names the one looked up when one is missing.
    int id;
    missingId: {
      id = R.id.emptyListView;
      EmptyListStateView emptyListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyListView == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvEmojiList;
      RecyclerView rvEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmojiList == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top element throws ClassCastException here,
      // after all four children were found.
      return new DialogFragmentEmojiSearchBinding((LinearLayout) rootView, emptyListView, etSearch,
          rvEmojiList, topAppBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
