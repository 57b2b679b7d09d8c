/*
 * Tests the forced-update flow under Robolectric against a StandInBackend that starts once per
 * class and whose URL reaches the app through system properties. signInRefusedAsTooOld seeds a new
 * workspace and user and follows splash, then auth. It fills in the password form and makes the
 * backend demand a newer version only around the log-in press. It returns the ForceUpdateActivity
 * the app then starts. Both tests press that screen's update button and read the intent it starts,
 * once with default resolution and once with only a web handler resolvable. press, view and screen
 * locate views in the resumed navigation destination.
 */
package com.alrilia.feature.forceupdate

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.login.manual.WorkspaceUrlInputView
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.initial.SplashActivity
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

/** The server refuses a too-old app version; the app opens the forced-update screen and its store link. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    @Test
    fun tooOldVersionAtSignInOpensForceUpdateAndStoreLink() {
        val update = signInRefusedAsTooOld()
        press(update.findViewById<View>(R.id.btnUpdateNow))
        // Without checkActivities the intent is recorded even though nothing resolves it, so the
        // store link is read as sent.
        val store = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=com.alrilia"), store.data)
    }

    @Test
    fun withoutStoreAppTheButtonOpensTheWebStorePage() {
        val update = signInRefusedAsTooOld()
        // Only a browser resolves: the market link throws ActivityNotFoundException, as on a device without the store.
        val web = Uri.parse("https://play.google.com/store/apps/details?id=com.alrilia")
        // Registers a handler for the web page intent only.
        shadowOf(update.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, web), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // With checking on, startActivity throws for intents nothing resolves, so the store intent
        // fails and the button must fall back to the web intent.
        shadowOf(update.application).checkActivities(true)
        press(update.findViewById<View>(R.id.btnUpdateNow))
        assertEquals(web, shadowOf(update).nextStartedActivity.data)
    }

    /** Signs in with e-mail and password while the server requires a newer app; returns the screen the app opens. */
    private fun signInRefusedAsTooOld(): Activity {
        val workspaceId = backend.seedWorkspace("Acme")
        val ann = backend.seedUser(workspaceId, "Ann", "ann@acme.example", "secret-pw")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // check throws if the splash starts nothing; the intent it starts becomes AuthActivity's
        // starting intent.
        check(waitFor { shadowOf(splash).nextStartedActivity.also { next = it } != null })
        val auth = Robolectric.buildActivity(AuthActivity::class.java, next).setup().get()
        press(screen(auth).findViewById<View>(R.id.btnGetStarted))
        press(view<View>(auth, R.id.tvLoginWithWorkspace))
        view<WorkspaceUrlInputView>(auth, R.id.etWorkspaceName).binding.workspaceUrl.setText(backend.workspaceIdentifier(workspaceId))
        // The tappable view is the btn_action inside the continue button.
        press(screen(auth).findViewById<View>(R.id.btnContinue).findViewById<View>(R.id.btn_action))
        press(view<View>(auth, R.id.tvLoginWithPassword))
        view<EditTextContainerView>(auth, R.id.etPassword).text = "secret-pw"
        screen(auth).findViewById<EditTextContainerView>(R.id.etEmail).text = "ann@acme.example"

        // The backend demands a newer version only from here, so all earlier steps pass; finally
        // clears the requirement even when the wait fails, because the backend is shared with the
        // next test.
        backend.requireAppVersion("99.0")
        try {
            press(screen(auth).findViewById<View>(R.id.btnLogIn).findViewById<View>(R.id.btn_action))
            // peekNextStartedActivity leaves the intent in place, so nextStartedActivity below
            // still returns it.
            check(waitFor { shadowOf(auth).peekNextStartedActivity() != null })
        } finally {
            backend.requireAppVersion(null)
        }
        val started = shadowOf(auth).nextStartedActivity
        assertEquals(ForceUpdateActivity::class.java.name, started.component?.className)
        assertTrue(auth.isFinishing)
        // No session may exist for the refused user.
        assertEquals(0, backend.sessionCount(workspaceId, ann))
        // Builds the update screen from the intent that auth sent.
        return Robolectric.buildActivity(ForceUpdateActivity::class.java, started).setup().get()
    }

    private fun press(view: View) {
        // Scrolls first so the view is within its scroll container's visible area before it is
        // tapped.
        scrollTo(view)
        tap(view)
    }

    private fun <T : View> view(auth: AuthActivity, id: Int): T {
        var v: T? = null
        // runCatching absorbs the exceptions screen() throws while no destination is resumed yet;
        // the lambda keeps the found view, and a timeout fails with "no view" and the id.
        check(waitFor { runCatching { screen(auth).findViewById<T>(id) }.getOrNull().also { v = it } != null }) { "no view $id" }
        return v!!
    }

    /**
     * The last resumed child of the NavHostFragment is taken as the current destination; last
     * throws if none is resumed.
     */
    private fun screen(auth: AuthActivity): View =
        (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last { it.isResumed }.let(Fragment::requireView)

    companion object {
        private val backend = StandInBackend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // The URLs are known only after start and are set before any activity reads them.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
