/*
 * Holds the views of an emoji search dialog, a search field, a list and a toolbar, under the
 * LinearLayout root that getRoot() returns.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class EmojiSearchDialogBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull EditText etSearch;

  public final @NonNull RecyclerView rvEmojiList;

  public final @NonNull MaterialToolbar topAppBar;

  /**
   * Only stores the views it is given and looks nothing up, so the caller must pass views already
   * found in the layout.
   */
  public EmojiSearchDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RecyclerView rvEmojiList, @NonNull MaterialToolbar topAppBar) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvEmojiList = rvEmojiList;
    this.topAppBar = topAppBar;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
