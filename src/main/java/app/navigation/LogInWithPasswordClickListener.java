/*
 * Closes the manual password login screen on click by popping the back stack of the fragment's
 * navigation host, which returns the user to the previous destination.
 */
package app.navigation;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment;

public final class LogInWithPasswordClickListener implements View.OnClickListener {
    public final LogInWithPasswordFragment fragment;

    public LogInWithPasswordClickListener(LogInWithPasswordFragment logInWithPasswordFragment) {
        this.fragment = logInWithPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = LogInWithPasswordFragment.DEFAULT_FLAG;
        LogInWithPasswordFragment logInWithPasswordFragment = this.fragment;
        // Throws if the fragment reference held since construction is null, before any navigation
        // is tried.
        Intrinsics.checkNotNullParameter(logInWithPasswordFragment, "this$0");
        NavHostFragment.findNavController(logInWithPasswordFragment).popBackStack();
    }
}
