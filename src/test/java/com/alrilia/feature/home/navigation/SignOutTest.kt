package com.alrilia.feature.home.navigation

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di2.AlriliaDatabaseFactory
import com.alrilia.R
import com.alrilia.feature.tap
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.login.manual.WorkspaceUrlInputView
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.notifications.MessagingService
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Sign out of the workspace from its actions sheet; the credentials go and the app returns to sign-in. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    @Test
    fun signOutEndsTheSessionClearsCredentialsAndReturnsToSignIn() {
        val (home, session) = signedInHome("ann@acme.example")
        // The push service hands the device a token, which the app registers; sign-out sends it along.
        Robolectric.buildService(MessagingService::class.java).create().get().onNewToken("device-push-token")
        waitFor { Unit.takeIf { backend.pushTokens(session.first, session.second).isNotEmpty() } }

        val toSplash = signOut(home)

        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        assertTrue(home.isFinishing)
        assertTrue(storedCredentials(home).isEmpty())
        assertEquals(0, backend.sessionCount(session.first, session.second))
        assertTrue(backend.pushTokens(session.first, session.second).isEmpty())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        assertEquals(AuthActivity::class.java.name, waitFor { shadowOf(splash).nextStartedActivity }.component?.className)
    }

    @Test
    fun withoutAPushTokenSignOutStillClearsLocalData() {
        val (home, session) = signedInHome("bea@acme.example")

        assertEquals(SplashActivity::class.java.name, signOut(home).component?.className)
        assertTrue(storedCredentials(home).isEmpty())
        // No logout request is sent without a push token, so the server session stays.
        assertEquals(1, backend.sessionCount(session.first, session.second))
    }

    /** Signs in with the password sign-in screens and opens home; returns it with the workspace and user ids. */
    private fun signedInHome(email: String): Pair<Activity, Pair<String, String>> {
        val workspaceId = backend.seedWorkspace("Acme")
        val userId = backend.seedUser(workspaceId, "Ann", email, "secret-pw")
        val auth = signIn(backend.workspaceIdentifier(workspaceId), email, "secret-pw")
        val home = Robolectric.buildActivity(HomeActivity::class.java, waitFor { shadowOf(auth).nextStartedActivity }).setup().get()
        assertEquals(1, backend.sessionCount(workspaceId, userId))
        return home to (workspaceId to userId)
    }

    /** Opens the workspace drawer, taps the active workspace's more button, signs out and confirms; returns the next activity's intent. */
    private fun signOut(home: Activity): Intent {
        val navigation = waitFor {
            (home as HomeActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<HorizontalNavigationFragment>().firstOrNull { it.isResumed }
        }
        // the drawer opens as a swipe from the start edge does
        (navigation.requireView() as DrawerLayout).openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        val rows = navigation.requireView().findViewById<RecyclerView>(R.id.rvWorkspaces)
        click(waitFor { rows.getChildAt(0)?.findViewById<View>(R.id.ivMoreOptions) })
        val sheet = waitFor { navigation.childFragmentManager.findFragmentByTag("WorkspaceActionsBottomSheetDialog")?.view }
        click(sheet.findViewById(R.id.itemSignout))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // Home may also have asked for permissions; the next activity is the one looked for.
        return waitFor { shadowOf(home).nextStartedActivity?.takeIf { it.component != null } }
    }

    /** Goes from the splash screen to the password screen of the workspace, then submits e-mail and password. */
    private fun signIn(workspace: String, email: String, password: String): Activity {
        val auth = openWorkspaceEntry()
        enterWorkspace(auth, workspace)
        click(waitFor { screen(auth).findViewById<View>(R.id.tvLoginWithPassword) })
        val form = waitFor { screen(auth).takeIf { it.findViewById<View>(R.id.btnLogIn) != null } }
        form.findViewById<EditTextContainerView>(R.id.etEmail).text = email
        form.findViewById<EditTextContainerView>(R.id.etPassword).text = password
        click(form.findViewById<View>(R.id.btnLogIn).findViewById(R.id.btn_action))
        return auth
    }

    /** Starts the app signed out and goes from onboarding to the workspace name screen. */
    private fun openWorkspaceEntry(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toAuth = waitFor { shadowOf(splash).nextStartedActivity }
        val auth = Robolectric.buildActivity(AuthActivity::class.java, toAuth).setup().get()
        click(screen(auth).findViewById(R.id.btnGetStarted))
        click(waitFor { screen(auth).findViewById<View>(R.id.tvLoginWithWorkspace) })
        return auth
    }

    private fun enterWorkspace(auth: Activity, workspace: String) {
        val entry = waitFor { screen(auth).findViewById<WorkspaceUrlInputView>(R.id.etWorkspaceName) }
        entry.binding.workspaceUrl.setText(workspace)
        click(screen(auth).findViewById<View>(R.id.btnContinue).findViewById(R.id.btn_action))
    }

    private fun storedCredentials(auth: Activity) = onWorker {
        AlriliaDatabaseFactory(auth.applicationContext).database.run { credentialsDao().getAllSyncStates().also { close() } }
    }

    private fun navHost(activity: Activity) =
        (activity as AuthActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The view of the fragment the auth navigation shows now. */
    private fun screen(activity: Activity): View {
        return navHost(activity).childFragmentManager.fragments.last { it.isResumed }.let(Fragment::requireView)
    }

    private fun click(view: View) {
        tap(view)
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            val v = runCatching(value).getOrNull()
            if (v != null) return v
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return value()!!
    }

    private fun <T> onWorker(work: () -> T): T {
        var result: T? = null
        thread { result = work() }.join()
        return result!!
    }

    companion object {
        private val backend = StandInBackend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
