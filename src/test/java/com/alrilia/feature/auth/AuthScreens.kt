package com.alrilia.feature.auth

import android.content.Intent
import android.os.Looper
import android.view.View
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.custom_views.EditTextContainerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.alrilia.R
import com.alrilia.feature.auth.login.manual.WorkspaceUrlInputView
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.tap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Drives the sign-in screens as the app joins them: SplashActivity, then the AuthActivity it starts. */
object AuthScreens {

    /** Idles the main looper until [done] holds (at most about [millis] ms, IO work runs meanwhile). */
    fun waitFor(millis: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Starts the app at SplashActivity and follows its Intent into AuthActivity. */
    fun startAuth(): AuthActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(splash).nextStartedActivity; next != null }
        return Robolectric.buildActivity(AuthActivity::class.java, next!!).setup().get()
    }

    fun navHost(activity: AuthActivity): NavHostFragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The screen the nav host shows now. */
    fun current(activity: AuthActivity): Fragment? = navHost(activity).childFragmentManager.primaryNavigationFragment

    /** From onboarding, enters an e-mail on Get started and continues (the app requests a lead). */
    fun getStarted(activity: AuthActivity, email: String) {
        tap(current(activity)!!.requireView().findViewById<View>(R.id.btnGetStarted))
        check(waitFor { current(activity) is GetStartedFragment })
        val view = current(activity)!!.requireView()
        view.findViewById<EditTextContainerView>(R.id.etEmail).text = email
        tap(view.findViewById<ButtonProgressView>(R.id.btnContinue).buttonView)
    }

    /** The shown view of this id on the screen the nav host shows now, once it is there. */
    fun shown(activity: AuthActivity, id: Int): View {
        var view: View? = null
        check(waitFor { view = current(activity)?.view?.findViewById<View>(id)?.takeIf { it.isShown }; view != null }) {
            "no shown view " + activity.resources.getResourceEntryName(id)
        }
        return view!!
    }

    /**
     * From onboarding to the password form of a workspace: get started, its workspace sign-in link, the workspace's
     * name and continue, then the password sign-in link.
     */
    fun openPasswordForm(activity: AuthActivity, workspace: String): View {
        tap(shown(activity, R.id.btnGetStarted))
        tap(shown(activity, R.id.tvLoginWithWorkspace))
        (shown(activity, R.id.etWorkspaceName) as WorkspaceUrlInputView).binding.workspaceUrl.setText(workspace)
        tap(shown(activity, R.id.btnContinue).findViewById(R.id.btn_action))
        tap(shown(activity, R.id.tvLoginWithPassword))
        shown(activity, R.id.btnLogIn)
        return current(activity)!!.requireView()
    }
}
