/*
 * On any touch, tells the search input's listener that search opened and then moves focus to the
 * binding's body text field.
 */
package app.ui.base;

import android.view.MotionEvent;
import android.view.View;

import app.binding.SplitViewBinding;

import com.alrilia.core.platform.SearchInputView;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;

public final class SearchTouchListener implements View.OnTouchListener {
  public final SplitViewBinding binding;
  public final SearchInputView searchInput;

  public SearchTouchListener(SearchInputView searchInput, SplitViewBinding binding) {
    this.searchInput = searchInput;
    this.binding = binding;
  }

  @Override // android.view.View.OnTouchListener
  public final boolean onTouch(View view, MotionEvent motionEvent) {
    SearchInputView.SearchViewListener searchViewListener = this.searchInput.searchViewListener;
    // The listener is optional; without one, only the focus request happens.
    if (searchViewListener != null) {
      searchViewListener.onSearchEvent(SearchInputView.SearchEvent.SearchOpen.INSTANCE);
    }
    ((EditTextWithImageAndRelativeSpanRemoveInputFilter) this.binding.bodyView).requestFocus();
    // Returning false leaves the touch unconsumed, so the view still handles it as usual.
    return false;
  }
}
