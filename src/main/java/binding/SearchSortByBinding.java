package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchSortByBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull View radioGroupSortBy;

  public final @NonNull View radioMostRecent;

  public final @NonNull View radioNewest;

  public final @NonNull View radioOldest;

  public SearchSortByBinding(@NonNull LinearLayout rootView, @NonNull View radioGroupSortBy,
      @NonNull View radioMostRecent, @NonNull View radioNewest, @NonNull View radioOldest) {
    this.rootView = rootView;
    this.radioGroupSortBy = radioGroupSortBy;
    this.radioMostRecent = radioMostRecent;
    this.radioNewest = radioNewest;
    this.radioOldest = radioOldest;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }
}
