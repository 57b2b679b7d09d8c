/*
 * Click handler that starts a search in SearchActivity. It reads the mentions text from the
 * activity's chat input binding and passes its plain-text form to performSearch.
 */
package app.search;

import android.view.View;

import com.alrilia.feature.search.SearchActivity;

import app.ui.binding.ChatInputBinding;

import runtime.Intrinsics;

import mentions.MentionsText;

public final class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int stable = SearchActivity.$stable;
        SearchActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter("this$0", this$0);
        ChatInputBinding chatInputBinding = this$0.binding;
        // The binding is only read when the click happens. If it is still null, no search runs.
        if (chatInputBinding != null) {
            MentionsText mentionsText = chatInputBinding.input.getMentionsText();
            Intrinsics.checkNotNullExpressionValue("getMentionsText(...)", mentionsText);
            this$0.performSearch(SearchActivity.plainText(mentionsText));
            return;
        }
        // This path reports the uninitialized "binding" property, and the throw after it means the
        // method never returns normally.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
