/*
 * Starts the content of a GetStartedFragment's view binding when run.
 */
package onboarding;

import com.alrilia.databinding.GetStartedBinding;

import com.alrilia.core.platform.BaseFragment;
import com.alrilia.feature.auth.signup.GetStartedFragment;

@SuppressWarnings("unused")
public final class StartupRunnable implements Runnable {
    public final GetStartedFragment fragment;
    public StartupRunnable(GetStartedFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        BaseFragment baseFragment = fragment;
        // The binding is read from the base class field at run time and cast to GetStartedBinding,
        // so it must be set and of that type when this runs.
        k4.a_2 viewBinding = baseFragment.binding;
        ((GetStartedBinding) viewBinding).content.start();
    }
}
