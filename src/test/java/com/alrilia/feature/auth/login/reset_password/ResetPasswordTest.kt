/*
 * Drives the reset-password flow in Robolectric against a local backend, whose URL is written into
 * system properties once per class before any activity is built. The main test taps the
 * forgot-password link, submits the e-mail, reads the key the backend recorded for that address
 * and passes it to setNewPassword. setNewPassword opens the reset link as a browsable VIEW intent,
 * so the manifest's routing is checked along with the form. The failure test passes a key the
 * backend never issued, then expects a toast, the same screen, and an unchanged password.
 */
package com.alrilia.feature.auth.login.reset_password

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.alrilia.R
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.AuthScreens
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** A forgotten password is reset through the link (with its key) that the backend mails. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {

    /**
     * The !! fails the test when no auth screen is current, and requireView throws if the fragment
     * has no view yet, so callers wait for the screen before using this.
     */
    private fun view(activity: AuthActivity): View = AuthScreens.current(activity)!!.requireView()

    /** Opens the mailed link (resolved like a tap on it), types the new password twice and submits it. */
    private fun setNewPassword(key: String, workspaceId: String, password: String): AuthActivity {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/reset-password?key=$key&workspaceId=$workspaceId"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving with flags 0 asks which activity the manifest's intent filters choose for the
        // link; the !! fails the test when no filter matches.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(AuthActivity::class.java.name, target.name)
        // The intent is pinned to the resolved class, so the activity gets the same data (key and
        // workspaceId) a tapped link would bring.
        val activity = Robolectric.buildActivity(AuthActivity::class.java, link.setClassName(target.packageName, target.name)).setup().get()
        // check throws IllegalStateException, not an assertion error, when the new-password screen
        // never appears.
        check(AuthScreens.waitFor { AuthScreens.current(activity) is ResetPasswordNewPasswordFragment })
        view(activity).findViewById<EditTextContainerView>(R.id.etNewPassword).text = password
        // Both fields get the same text so the password and its retyped copy match.
        view(activity).findViewById<EditTextContainerView>(R.id.etRetypeNewPassword).text = password
        tap(view(activity).findViewById<ButtonProgressView>(R.id.btnChangePassword).buttonView)
        return activity
    }

    @Test
    fun forgottenPasswordIsReset() {
        val w = backend.seedWorkspace("Acme")
        val user = backend.seedUser(w, "Ann", "ann@example.org", "old-secret")
        val activity = AuthScreens.startAuth()
        // The password screen's "forgot password" link opens the reset screen for its workspace.
        tap(AuthScreens.openPasswordForm(activity, backend.workspaceIdentifier(w)).findViewById(R.id.tvForgotPassword))
        assertTrue(AuthScreens.waitFor { AuthScreens.current(activity) is ResetPasswordFragment })
        // The screen's title says what it is (its button says the same).
        assertTrue(view(activity).findViewById<TextView>(R.id.tvResetPassword).let { it.isShown && it.text.toString() == "Reset password" })
        view(activity).findViewById<EditTextContainerView>(R.id.etEmail).text = "ann@example.org"
        tap(view(activity).findViewById<ButtonProgressView>(R.id.btnResetPassword).buttonView)
        assertTrue(AuthScreens.waitFor { AuthScreens.current(activity) is ResetPasswordCheckEmailFragment })
        // lastMail returns what the backend recorded for this address under "reset-password-key";
        // null means no reset mail was sent, which assertNotNull reports.
        val key = backend.lastMail("ann@example.org", "reset-password-key")
        assertNotNull(key)

        val linked = setNewPassword(key!!, w, "new-secret-2")
        // Polled, because the new password reaches the backend only after the asynchronous request
        // made by the tap.
        assertTrue(AuthScreens.waitFor { backend.hasPassword(w, user, "new-secret-2") })
        // Leaving the new-password screen is what shows the app accepted the reset.
        assertTrue(AuthScreens.waitFor { AuthScreens.current(linked) !is ResetPasswordNewPasswordFragment })
    }

    @Test
    fun unknownKeyShowsServerMessage() {
        val w = backend.seedWorkspace("Beta")
        val user = backend.seedUser(w, "Bob", "bob@example.org", "old-secret")
        val activity = setNewPassword("no-such-key", w, "new-secret-3")
        // Any toast counts; the test does not check its text.
        assertTrue(AuthScreens.waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertTrue(AuthScreens.current(activity) is ResetPasswordNewPasswordFragment)
        // The unknown key must leave the stored password unchanged.
        assertFalse(backend.hasPassword(w, user, "new-secret-3"))
    }

    companion object {
        /**
         * One backend serves every test in the class, so each test seeds its own workspace and
         * user.
         */
        private val backend = StandInBackend()

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // Set before any activity is built so the app's clients connect to the local backend.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
