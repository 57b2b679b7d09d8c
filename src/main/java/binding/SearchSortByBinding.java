/*
 * Holds the search sort sheet's views: a RadioGroup and three RadioButtons for most recent, newest
 * and oldest, under a LinearLayout root that getRoot() returns. Every reference is final and set
 * once in the constructor.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchSortByBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull RadioGroup radioGroupSortBy;

  public final @NonNull RadioButton radioMostRecent;

  public final @NonNull RadioButton radioNewest;

  public final @NonNull RadioButton radioOldest;

  public SearchSortByBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroupSortBy,
      @NonNull RadioButton radioMostRecent, @NonNull RadioButton radioNewest,
      @NonNull RadioButton radioOldest) {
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
