/*
 * Tests the workspace-select screen reached after e-mail verification: opening a workspace the
 * user belongs to, joining an invitation, and declining one. verifyEmail walks from SplashActivity
 * through get-started and PIN entry, row finds a list row by its shown name, and the generic
 * waitFor retries a lookup that may throw or return null while advancing the main looper. Results
 * are checked on the backend's user status, on the activity started next, and on the credentials
 * the app stored in its database, which are read on a worker thread.
 */
package com.alrilia.feature.auth.signup.select

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.di2.AlriliaDatabaseFactory
import com.alrilia.R
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.shownTexts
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** After the e-mail code, the user picks a workspace, or accepts or declines an invitation. */
@RunWith(RobolectricTestRunner::class)
class WorkspaceSelectTest {

    @Test
    fun openingAWorkspaceSignsInAndOpensHome() {
        val email = "cid@select.example"
        val acme = backend.seedWorkspace("Acme")
        backend.seedUser(acme, "Cid", email, "secret-pw")
        // A second membership makes the app show the list instead of signing in to a single
        // workspace.
        backend.seedUser(backend.seedWorkspace("Beta"), "Cid", email, "secret-pw")
        val auth = verifyEmail(email)

        // Rows appear only after the list is fetched, so the lookup is retried until the Acme row
        // exists.
        val acmeRow = waitFor { row(auth, "Acme") }
        // The screen's title greets the user who signs in again.
        assertTrue("Welcome back" in shownTexts(screen(auth)))
        tap(acmeRow.findViewById(R.id.btnOpen))

        assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(auth).nextStartedActivity }.component?.className)
        // Only Acme's credentials are stored, though the user also belongs to Beta.
        assertEquals(listOf(acme), storedCredentials(auth).map { it.workspaceId })
    }

    @Test
    fun acceptingAnInvitationJoinsThatWorkspace() {
        val (beta, invited) = seedInvitation("dee@select.example")
        val auth = verifyEmail("dee@select.example")

        tap(waitFor { row(auth, "Gamma") }.findViewById(R.id.btnJoin))

        assertEquals(HomeActivity::class.java.name, waitFor { shadowOf(auth).nextStartedActivity }.component?.className)
        // Joining turns the invited user ACTIVATED on the backend.
        assertEquals("ACTIVATED", backend.userStatus(beta, invited))
        assertEquals(listOf(beta), storedCredentials(auth).map { it.workspaceId })
    }

    @Test
    fun decliningAnInvitationRemovesIt() {
        val (beta, invited) = seedInvitation("eve@select.example")
        val auth = verifyEmail("eve@select.example")

        tap(waitFor { row(auth, "Gamma") }.findViewById(R.id.btnDecline))
        // Declining asks for confirmation in an AlertDialog, and its positive button confirms.
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        // Unit.takeIf is non-null only once Gamma's row is gone and Delta's is shown, which turns
        // the condition into a value waitFor can wait for; requiring Delta keeps an empty list
        // from passing.
        waitFor { Unit.takeIf { row(auth, "Gamma") == null && row(auth, "Delta") != null } }
        assertEquals("DEACTIVATED", backend.userStatus(beta, invited))
        // Declining must not start any activity.
        assertNull(shadowOf(auth).nextStartedActivity)
    }

    /** The e-mail is active in Delta and invited to Gamma; returns Gamma's id and the invited user's id. */
    private fun seedInvitation(email: String): Pair<String, String> {
        backend.seedUser(backend.seedWorkspace("Delta"), "Member", email, "secret-pw")
        val gamma = backend.seedWorkspace("Gamma")
        // The owner's address gets a prefix so it differs from the invited e-mail.
        val owner = backend.seedUser(gamma, "Owner", "owner." + email, "secret-pw")
        // The pair holds Gamma's id and the id seedInvitation returns for the invited user.
        return gamma to backend.seedInvitation(gamma, owner, email)
    }

    /** Starts the app signed out, asks for a code for the e-mail and types the code the stand-in mailed. */
    private fun verifyEmail(email: String): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, waitFor { shadowOf(splash).nextStartedActivity }).setup().get()
        tap(screen(auth).findViewById(R.id.btnGetStarted))
        waitFor { screen(auth).findViewById<EditTextContainerView>(R.id.etEmail) }.text = email
        // The tap goes to the inner btn_action of the Continue button view.
        tap(screen(auth).findViewById<View>(R.id.btnContinue).findViewById(R.id.btn_action))
        val pin = waitFor { screen(auth).findViewById<EditText>(R.id.etPin) }
        pin.setText(waitFor { backend.lastMail(email, "activation-code") })
        // One idle lets the screen act on the typed PIN before the caller looks for rows.
        ShadowLooper.idleMainLooper()
        return auth
    }

    /** The workspace row of the select screen that shows this name. */
    private fun row(auth: Activity, name: String): View? {
        val list = screen(auth).findViewById<RecyclerView>(R.id.rvWorkspaces) ?: return null
        // Only the RecyclerView's attached children are searched, so a row not laid out is not
        // found.
        return (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
    }

    private fun storedCredentials(auth: Activity) = onWorker {
        // The database is opened, read and closed on each call, and reading on another thread
        // keeps the query off the main thread.
        AlriliaDatabaseFactory(auth.applicationContext).database.run { credentialsDao().getAllSyncStates().also { close() } }
    }

    private fun screen(activity: Activity): View {
        val host = (activity as AuthActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // last throws NoSuchElementException when no fragment is resumed, and waitFor's
        // runCatching treats that as not ready yet.
        return host.childFragmentManager.fragments.last { it.isResumed }.requireView()
    }

    private fun <T> waitFor(value: () -> T?): T {
        repeat(100) {
            // An exception from the lookup counts the same as null.
            val v = runCatching(value).getOrNull()
            if (v != null) return v
            // Up to 100 rounds, each idling the main looper for up to 100 ms and then sleeping 20
            // ms.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // The last attempt runs without runCatching, so a failure shows the real exception or a
        // NullPointerException.
        return value()!!
    }

    private fun <T> onWorker(work: () -> T): T {
        var result: T? = null
        // join waits for the thread, so result is set before it is read; the !! fails if the work
        // returned null.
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
