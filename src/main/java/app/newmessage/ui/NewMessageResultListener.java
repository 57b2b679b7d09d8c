/*
 * On any fragment result, whatever its key and bundle, resubmits the view model's current user
 * selection with both flags true. The fragment's view model must already be set; otherwise the
 * Kotlin uninitialized-property exception is thrown.
 */
package app.newmessage.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.alrilia.feature.newmessage.NewMessageFragment;
import com.alrilia.feature.newmessage.NewMessageViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class NewMessageResultListener implements FragmentResultListener {

    public final NewMessageFragment fragment;

    public NewMessageResultListener(NewMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
        NewMessageFragment fragment = this.fragment;
        NewMessageViewModel viewModel = fragment.getViewModel();
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.submitSelection(viewModel.getSelectedUsers(), true, true, null);
    }
}
