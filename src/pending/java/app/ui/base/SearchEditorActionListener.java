/*
 * Editor-action handler shared by two search fields; kind picks the branch, target holds the
 * owning view or screen, and data holds the related binding or text widget. Kind 0 serves the
 * search input widget. On the search action it stops the pending search job and the live query
 * watcher, drops focus and the keyboard, and reports the typed text. Any other kind serves the
 * search screen's mentions field: it runs a search on the extracted text and hides the mentions
 * list. The two branches report different values as their consumed result.
 */
package app.ui.base;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.auth.ViewExtensionsKt;
import app.binding.MultiSlotBinding;
import app.binding.SplitViewBinding;

import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.alrilia.core.platform.SearchInputView;
import com.alrilia.core.text.EditTextWithImageAndRelativeSpanRemoveInputFilter;
import com.alrilia.feature.search.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Object data;
    public final int kind;
    public final KeyEvent.Callback target;

    public SearchEditorActionListener(KeyEvent.Callback target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int kind = this.kind;
        boolean result = false;
        Object data = this.data;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0:
                SearchInputView searchInputView = (SearchInputView) callback;
                SplitViewBinding splitViewBinding = (SplitViewBinding) data;
                // 3 is EditorInfo.IME_ACTION_SEARCH. Other actions do nothing in this branch but
                // are still reported as handled.
                if (actionId == 3) {
                    Job job = searchInputView.searchJob;
                    if (job != null) {
                        // Any in-flight search job is cancelled before the explicit submit.
                        job.cancel(null);
                    }
                    ((EditTextWithImageAndRelativeSpanRemoveInputFilter) splitViewBinding.bodyView).removeTextChangedListener(searchInputView.queryTextWatcher);
                    EditTextWithImageAndRelativeSpanRemoveInputFilter editTextWithImageAndRelativeSpanRemoveInputFilter = (EditTextWithImageAndRelativeSpanRemoveInputFilter) splitViewBinding.bodyView;
                    editTextWithImageAndRelativeSpanRemoveInputFilter.clearFocus();
                    ViewExtensionsKt.hideKeyboard(editTextWithImageAndRelativeSpanRemoveInputFilter);
                    // Only a non-empty field produces a SearchAction. For example, empty text
                    // still clears focus and hides the keyboard but sends no event.
                    if (editTextWithImageAndRelativeSpanRemoveInputFilter.getText().length() > 0) {
                        result = true;
                    }
                    SearchInputView.SearchViewListener searchViewListener = searchInputView.searchViewListener;
                    if (result && searchViewListener != null) {
                        searchViewListener.onSearchEvent(new SearchInputView.SearchEvent.SearchAction(editTextWithImageAndRelativeSpanRemoveInputFilter.getText().toString()));
                    }
                } else {
                    int defaultStyleRes = SearchInputView.defaultStyleRes;
                }
                // This branch always consumes the action, so the IME skips its default handling.
                return true;
            default:
                SearchActivity searchActivity = (SearchActivity) callback;
                MentionsEditText mentionsEditText = (MentionsEditText) data;
                int zeroValue = SearchActivity.ZERO_VALUE;
                // Only the search action is reported as consumed, but the search and list hiding
                // below run for every action id.
                if (actionId == 3) {
                    result = true;
                }
                MentionsEditable mentionsText = mentionsEditText.getMentionsText();
                Intrinsics.checkNotNullExpressionValue(mentionsText, "getMentionsText(...)");
                searchActivity.getClass();
                // The search receives plain text extracted from the mentions editable, not the
                // editable itself.
                searchActivity.performSearch(SearchActivity.extractPlainText(mentionsText));
                MultiSlotBinding multiSlotBinding = searchActivity.binding;
                if (multiSlotBinding == null) {
                    // binding is a late-initialised property; reaching this point before it is set
                    // throws.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView = (RecyclerView) multiSlotBinding.slotThree;
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerViewMentions");
                // slotThree holds the mentions suggestion list, which is hidden after every editor
                // action.
                ViewExtensionsKt.setGone(recyclerView);
                return result;
        }
    }
}
