/*
 * Click handler for the jump-to screen: it takes the fragment's view binding as a JumpToBinding,
 * uses its etSearch field for the keyboard call, and then leaves the screen through the fragment's
 * navigation controller.
 */
package app.jumpto;

import android.view.View;
import android.widget.EditText;

import com.alrilia.core.platform.BaseDialogFragment;
import com.alrilia.feature.home.jumpto.JumpToFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.fragment.NavHostFragment;

import androidx.viewbinding.ViewBinding;

import app.ui.binding.JumpToBinding;

import app.ui.ViewUtilsKt;

public final class JumpToClickListener implements View.OnClickListener {

    public final JumpToFragment fragment;

    public JumpToClickListener(JumpToFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseDialogFragment this$0 = this.fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ViewBinding viewBinding = this$0.getBinding();
        // Kotlin's checkNotNull throws a NullPointerException when the binding is null, so a click
        // that arrives without a view fails here.
        Intrinsics.checkNotNull(viewBinding);
        EditText editText = ((JumpToBinding) viewBinding).etSearch;
        Intrinsics.checkNotNullExpressionValue(editText, "etSearch");
        // Hide the keyboard before leaving the screen
        ViewUtilsKt.hideKeyboard(editText);
        // findNavController finds the controller that hosts this fragment, and popping its back
        // stack returns to the previous destination.
        NavHostFragment.findNavController(this$0).popBackStack();
    }
}
