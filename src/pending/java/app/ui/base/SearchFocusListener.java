/*
 * Forwards each focus change of the editor, together with the stored search input and binding, to
 * a static SearchInputView routine.
 */
package app.ui.base;

import android.view.View;

import app.binding.SplitViewBinding;

import com.alrilia.core.platform.SearchInputView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
  public final SplitViewBinding binding;
  public final SearchInputView searchInput;

  public SearchFocusListener(SearchInputView searchInput, SplitViewBinding binding) {
    this.binding = binding;
    this.searchInput = searchInput;
  }

  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean hasFocus) {
    // The binding is passed first and the search input second, the reverse of the constructor's
    // order.
    SearchInputView.onEditorFocusChanged(this.binding, this.searchInput, hasFocus);
  }
}
