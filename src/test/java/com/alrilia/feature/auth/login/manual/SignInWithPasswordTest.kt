/*
 * Tests signing in with a password against a backend that is started once per class and named by
 * two system properties. Each flow builds SplashActivity, follows its started intent into
 * AuthActivity, taps from onboarding to the workspace name field and submits a name. signIn then
 * opens the password form and submits an e-mail and password. screen reads the last resumed
 * fragment of the nav host, and waitFor retries a lookup while advancing the main looper, so each
 * step waits for its screen to appear. Results are judged from the started activity, toasts, the
 * field's helper text and the credentials read back from the app's database on a worker thread.
 */
package com.alrilia.feature.auth.login.manual

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.di2.AlriliaDatabaseFactory
import com.alrilia.R
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Sign in with the workspace's name, then e-mail and password; home opens with the credentials stored. */
@RunWith(RobolectricTestRunner::class)
class SignInWithPasswordTest {

    @Test
    fun signInOpensHomeAndStoresCredentials() {
        val workspaceId = backend.seedWorkspace("Acme")
        backend.seedUser(workspaceId, "Ann", "ann@acme.example", "secret-pw")
        // The workspace is entered by the identifier the backend reports for it, not by the seeded
        // display name.
        val auth = signIn(backend.workspaceIdentifier(workspaceId), "ann@acme.example", "secret-pw")

        // The first intent the auth activity starts after submitting must be for HomeActivity.
        val home = waitFor { shadowOf(auth).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertTrue(auth.isFinishing)
        val stored = storedCredentials(auth)
        // Exactly one credential is stored, for this workspace, and it holds a non-empty token.
        assertEquals(listOf(workspaceId), stored.map { it.workspaceId })
        assertTrue(stored.single().token.isNotEmpty())
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStoresNothing() {
        val workspaceId = backend.seedWorkspace("Acme")
        backend.seedUser(workspaceId, "Ann", "ann@acme.example", "secret-pw")
        val auth = signIn(backend.workspaceIdentifier(workspaceId), "ann@acme.example", "wrong-pw")

        assertEquals("Wrong e-mail or password", waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(shadowOf(auth).nextStartedActivity)
        assertTrue(storedCredentials(auth).isEmpty())
    }

    @Test
    fun unknownWorkspaceNameShowsErrorOnTheField() {
        val auth = openWorkspaceEntry()
        enterWorkspace(auth, "no-such-team")
        val error = auth.getString(R.string.workspace_name_not_existing)
        // Returns once the helper text equals the error string, and throws after its last round if
        // it never does.
        waitFor { screen(auth).findViewById<View>(R.id.txtHelper).takeIf { (it as TextView).text.toString() == error } }
        // Navigation must still be on the workspace entry screen, so the unknown name did not move
        // the flow on.
        assertEquals(R.id.workspaceEntryFragment, navHost(auth).navController.currentDestination?.id)
    }

    /** Goes from the splash screen to the password screen of the workspace, then submits e-mail and password. */
    private fun signIn(workspace: String, email: String, password: String): Activity {
        val auth = openWorkspaceEntry()
        enterWorkspace(auth, workspace)
        tap(waitFor { screen(auth).findViewById<View>(R.id.tvLoginWithPassword) })
        val form = waitFor { screen(auth).takeIf { it.findViewById<View>(R.id.btnLogIn) != null } }
        form.findViewById<EditTextContainerView>(R.id.etEmail).text = email
        form.findViewById<EditTextContainerView>(R.id.etPassword).text = password
        // The tap goes to btn_action, a descendant of the login button, rather than to the button
        // view itself.
        tap(form.findViewById<View>(R.id.btnLogIn).findViewById(R.id.btn_action))
        return auth
    }

    /** Starts the app signed out and goes from onboarding to the workspace name screen. */
    private fun openWorkspaceEntry(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toAuth = waitFor { shadowOf(splash).nextStartedActivity }
        val auth = Robolectric.buildActivity(AuthActivity::class.java, toAuth).setup().get()
        // Tapped right after setup without waiting, so onboarding must be the first screen
        // AuthActivity shows.
        tap(screen(auth).findViewById(R.id.btnGetStarted))
        tap(waitFor { screen(auth).findViewById<View>(R.id.tvLoginWithWorkspace) })
        return auth
    }

    private fun enterWorkspace(auth: Activity, workspace: String) {
        val entry = waitFor { screen(auth).findViewById<WorkspaceUrlInputView>(R.id.etWorkspaceName) }
        entry.binding.workspaceUrl.setText(workspace)
        tap(screen(auth).findViewById<View>(R.id.btnContinue).findViewById(R.id.btn_action))
    }

    private fun storedCredentials(auth: Activity) = onWorker {
        // A fresh database object is opened, queried and then closed inside also, all on the
        // worker thread.
        AlriliaDatabaseFactory(auth.applicationContext).database.run { credentialsDao().getAllSyncStates().also { close() } }
    }

    private fun navHost(activity: Activity) =
        (activity as AuthActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The view of the fragment the auth navigation shows now. */
    private fun screen(activity: Activity): View {
        // last throws when no fragment is resumed; inside waitFor that counts as not found yet.
        return navHost(activity).childFragmentManager.fragments.last { it.isResumed }.let(Fragment::requireView)
    }

    /**
     * Up to 100 tries, each turning any exception from value into null, advancing the main looper
     * 100 ms and sleeping 20 ms; the final call is not caught, so a lookup that never succeeds
     * fails with its own exception or a NullPointerException.
     */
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
        // Runs work on a new thread and joins it, so result is set before it is read; a null
        // result throws at !!.
        thread { result = work() }.join()
        return result!!
    }

    companion object {
        private val backend = StandInBackend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // Both URLs point at the same backend before any activity is built.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
