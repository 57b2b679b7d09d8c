/*
 * Handles the search button on the new message screen. Any pending query is cleared first. Then
 * the keyboard opens for the search field, unless the recipient limit is already reached, in which
 * case a short toast reports the limit.
 */
package app.newmessage.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.alrilia.R;
import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import app.ui.ViewUtilsKt;
import com.alrilia.databinding.NewMessageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SearchButtonClickListener implements View.OnClickListener {

    public final NewMessageFragment fragment;

    public SearchButtonClickListener(NewMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NewMessageFragment fragment = this.fragment;
        NewMessageViewModel viewModel = fragment.getViewModel();
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // With a query present, the channel selection, the search text and the last chip are all
        // cleared before the limit is checked.
        if (viewModel.hasQuery()) {
            viewModel.setSelectedChannelId(null);
            fragment.clearSearchText();
            fragment.removeLastChip();
        }
        // The limit is inclusive: if getMaxSelectedChips returns 5 and five others are selected,
        // the toast shows and the keyboard stays closed.
        if (viewModel.selectedOthersCount() >= fragment.getMaxSelectedChips()) {
            Toast.makeText(view.getContext(), fragment.getString(R.string.message_new_max_recipients, Integer.valueOf(fragment.getMaxSelectedChips())), Toast.LENGTH_SHORT).show();
        } else {
            ViewBinding binding = fragment.getBinding();
            Intrinsics.checkNotNull(binding);
            AppCompatEditText etSearch = ((NewMessageBinding) binding).etSearch;
            ViewUtilsKt.showKeyboard(etSearch);
        }
    }
}
