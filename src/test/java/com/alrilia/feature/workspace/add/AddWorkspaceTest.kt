/*
 * Follows the add-workspace flow from a signed-in home: open the drawer, tap add, then either sign
 * in to a second workspace or start creating one. Each step that starts an activity is followed by
 * reading the Intent Robolectric recorded and building that activity from it. await polls with the
 * main looper running until a screen, view or value is available. The sign-in test checks four
 * things: the new home's current workspace, the drawer's selected row, both workspaces in the
 * local database, and an auth POST naming the second workspace. The create test checks that Get
 * Started hides the workspace sign-in link.
 */
package com.alrilia.feature.workspace.add

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di2.AlriliaDatabaseFactory
import com.alrilia.R
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.login.manual.WorkspaceUrlInputView
import com.alrilia.feature.auth.signup.GetStartedFragment
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Signed in to one workspace, the user adds a second one from the drawer and lands in it. */
@RunWith(RobolectricTestRunner::class)
class AddWorkspaceTest {

    @Test
    fun signingInToASecondWorkspaceFromTheDrawerAddsItAndMakesItActive() {
        val acmeHome = signInAndOpenHome(acme, EMAIL, "acme-pw")
        val addAuth = openAddWorkspace(acmeHome)
        tap(screen(addAuth).findViewById(R.id.btnSignInToWorkspace))
        val toSignIn = started(addAuth, AuthActivity::class.java)
        // The default is true, so this fails both when the extra is true and when it is missing.
        assertFalse(toSignIn.getBooleanExtra("CREATE_NEW_WORKSPACE", true))
        val auth = Robolectric.buildActivity(AuthActivity::class.java, toSignIn).setup().get()

        // The first commit's sign-in screens: workspace name, then e-mail and password.
        tap(await { screen(auth).findViewById<View>(R.id.tvLoginWithWorkspace) })
        // The field takes the backend's identifier for the second workspace, not its display name.
        await { screen(auth).findViewById<WorkspaceUrlInputView>(R.id.etWorkspaceName) }
            .binding.workspaceUrl.setText(backend.workspaceIdentifier(beta))
        // The continue control wraps its own button, so the tap goes to the inner btn_action view;
        // the log-in tap below works the same way.
        tap(screen(auth).findViewById<View>(R.id.btnContinue).findViewById(R.id.btn_action))
        tap(await { screen(auth).findViewById<View>(R.id.tvLoginWithPassword) })
        // Waits for whichever screen holds the log-in button, since the fragment changes after the
        // password option is tapped.
        val form = await { screen(auth).takeIf { it.findViewById<View>(R.id.btnLogIn) != null } }
        form.findViewById<EditTextContainerView>(R.id.etEmail).text = EMAIL
        form.findViewById<EditTextContainerView>(R.id.etPassword).text = "beta-pw"
        tap(form.findViewById<View>(R.id.btnLogIn).findViewById(R.id.btn_action))

        // A successful sign-in starts HomeActivity, which is built here from the recorded Intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java, started(auth, HomeActivity::class.java)).setup().get()
        assertEquals("Beta", await { runBlocking { home.workspaceViewModel.currentWorkspaceFlow.first() } }.name)
        val rows = drawer(home).findViewById<RecyclerView>(R.id.rvWorkspaces)
        // Both workspaces must have drawer rows before the selection is read, or the check below
        // could see a partial list.
        await { rows.takeIf { it.childCount == 2 } }
        // Exactly one row may show the selection ring, and it must be the second workspace's.
        val selected = (0 until rows.childCount).map(rows::getChildAt)
            .filter { it.findViewById<View>(R.id.selectedRing).visibility == View.VISIBLE }
        assertEquals(listOf("Beta"), selected.map { it.findViewById<TextView>(R.id.tvWorkspaceTitle).text.toString() })
        // Opens a separate database handle on a worker thread, reads the first emitted workspace
        // list, collects the ids and closes the handle.
        assertEquals(setOf(acme, beta), onWorker {
            AlriliaDatabaseFactory(home.applicationContext).database.run {
                runBlocking { workspaceDao().observeWorkspaces().first() }.map { it.id }.toSet().also { close() }
            }
        })
        // At least one logged request must be a POST whose line holds both the second workspace's
        // id and an /auth path.
        assertTrue(backend.requests().any { it.startsWith("POST ") && it.contains(beta) && it.contains("/auth") })
    }

    @Test
    fun creatingANewWorkspaceOpensGetStartedOnTheCreateFlow() {
        val addAuth = openAddWorkspace(signInAndOpenHome(acme, EMAIL, "acme-pw"))
        tap(screen(addAuth).findViewById(R.id.btnCreateWorkspace))
        val toCreate = started(addAuth, AuthActivity::class.java)
        val auth = Robolectric.buildActivity(AuthActivity::class.java, toCreate).setup().get()

        val getStarted = await { current(auth) as? GetStartedFragment }
        // On the create flow, the link for signing in with a workspace is hidden.
        assertEquals(View.GONE, getStarted.requireView().findViewById<View>(R.id.tvLoginWithWorkspace).visibility)
    }

    /** Opens Home's drawer, taps its add-workspace entry and follows the Intent to the add screen. */
    private fun openAddWorkspace(home: HomeActivity): Activity {
        tap(drawer(home).findViewById(R.id.btnAddWorkspace))
        val auth = Robolectric.buildActivity(AuthActivity::class.java, started(home, AuthActivity::class.java)).setup().get()
        // Returns only once the add screen is the nav host's primary fragment.
        await { current(auth) as? AddWorkspaceFragment }
        return auth
    }

    private fun drawer(home: HomeActivity): DrawerLayout {
        val navigation = await {
            allFragments(home.supportFragmentManager).filterIsInstance<HorizontalNavigationFragment>().firstOrNull { it.isResumed }
        }
        // The resumed navigation fragment's root view is the drawer itself.
        val layout = navigation.requireView() as DrawerLayout
        // The drawer opens without animation, and the looper is idled so the drawer's views are
        // laid out before callers look them up.
        layout.openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        return layout
    }

    /**
     * Each poll drains every recorded started Intent and keeps the first one aimed at type;
     * Intents for other classes are consumed and lost.
     */
    private fun started(from: Activity, type: Class<*>): Intent =
        await { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name } }

    /**
     * The current screen is the primary navigation fragment of the activity's nav host; the cast
     * throws if the activity is not an AuthActivity.
     */
    private fun current(auth: Activity): Fragment? =
        ((auth as AuthActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun screen(auth: Activity): View = current(auth)!!.requireView()

    /** Polls [value] with the main looper running until it is non-null (about 15 s at most). */
    private fun <T> await(value: () -> T?): T {
        // The deadline is real time. Each pass runs 100 ms of main-looper time and sleeps 20 ms.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            // An exception from value counts as not ready, so lookups on views that do not exist
            // yet are retried.
            runCatching(value).getOrNull()?.let { return it }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // After the deadline, value is called once more outside runCatching, so an exception or a
        // null result fails the test.
        return value()!!
    }

    private fun <T> onWorker(work: () -> T): T {
        var result: T? = null
        // join makes the worker's write visible before the read. If work throws, result stays null
        // and the !! below throws instead.
        thread { result = work() }.join()
        return result!!
    }

    companion object {
        /**
         * The same address is seeded into both workspaces, each with its own password.
         */
        private const val EMAIL = "ann@example.com"
        private val backend = StandInBackend()
        private lateinit var acme: String
        private lateinit var beta: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            acme = backend.seedWorkspace("Acme")
            backend.seedUser(acme, "Ann", EMAIL, "acme-pw")
            beta = backend.seedWorkspace("Beta")
            backend.seedUser(beta, "Ann", EMAIL, "beta-pw")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
