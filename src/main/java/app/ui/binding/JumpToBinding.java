/*
 * Holds the views of a jump-to screen: a search field, a back icon, three RecyclerViews and two
 * labels, under a LinearLayout root. The public constructor only stores the given views, so the
 * caller finds them and decides which list fills which field.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class JumpToBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull EditText etSearch;

  public final @NonNull ImageView ivBack;

  public final @NonNull RecyclerView rvJumpToDestinations;

  public final @NonNull RecyclerView rvRecentChannels;

  public final @NonNull RecyclerView rvUsers;

  public final @NonNull TextView tvNoResults;

  public final @NonNull TextView tvRecentLabel;

  /**
   * The three RecyclerView parameters come in a row and share a type. Passing them in another
   * order compiles and binds each name to the wrong list.
   */
  public JumpToBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull RecyclerView rvJumpToDestinations,
      @NonNull RecyclerView rvRecentChannels, @NonNull RecyclerView rvUsers,
      @NonNull TextView tvNoResults, @NonNull TextView tvRecentLabel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rvJumpToDestinations = rvJumpToDestinations;
    this.rvRecentChannels = rvRecentChannels;
    this.rvUsers = rvUsers;
    this.tvNoResults = tvNoResults;
    this.tvRecentLabel = tvRecentLabel;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
