/*
 * Editor-action handler for the search field. When the keyboard action fires, it turns the field's
 * mentions text into plain text with SearchActivity.plainText and passes it to performSearch.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.alrilia.feature.search.SearchActivity;

import runtime.Intrinsics;

import mentions.MentionsText;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;
    public final MentionsEditText editText;

    public SearchEditorActionListener(SearchActivity searchActivity, MentionsEditText mentionsEditText) {
        this.activity = searchActivity;
        this.editText = mentionsEditText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int stable = SearchActivity.$stable;
        SearchActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        // The text comes from the field captured at construction, not from the textView argument
        // the framework passes in.
        MentionsEditText this_apply = this.editText;
        Intrinsics.checkNotNullParameter("$this_apply", this_apply);
        // 3 is the search IME action
        boolean handled = actionId == 3;
        MentionsText mentionsText = this_apply.getMentionsText();
        Intrinsics.checkNotNullExpressionValue("getMentionsText(...)", mentionsText);
        // The search runs before the method returns, using whatever text is in the field at that
        // moment.
        this$0.performSearch(SearchActivity.plainText(mentionsText));
        // Returning true tells the TextView that the action was consumed. When it returns false,
        // the framework's default handling for that action also runs.
        return handled;
    }
}
