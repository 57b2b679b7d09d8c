package app.navigation;

import android.view.View;

import com.alrilia.feature.auth.login.manual.LogInWithPasswordFragment;

/**
 * Listener fixed to one LogInWithPasswordFragment. It needs no kind because it has a single
 * action.
 */
public final class LogInWithPasswordClickListener implements View.OnClickListener {
    public final LogInWithPasswordFragment fragment;

    public LogInWithPasswordClickListener(LogInWithPasswordFragment logInWithPasswordFragment) {
        this.fragment = logInWithPasswordFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = LogInWithPasswordFragment.DEFAULT_FLAG;
        LogInWithPasswordFragment logInWithPasswordFragment = this.fragment;
        cp.k_2.f("this$0", logInWithPasswordFragment);
        j0.e_2.d(logInWithPasswordFragment).p();
    }
}
