/*
 * Tests the code-verification step of sign-in. The activation code the backend recorded for the
 * e-mail is typed into the PIN field; with one workspace membership the app starts HomeActivity at
 * once and the backend counts one session for the user. An altered code must make the error view
 * visible and keep the verify screen.
 */
package com.alrilia.feature.auth.signup.lead

import android.view.View
import android.widget.TextView
import com.alrilia.R
import com.alrilia.feature.auth.AuthScreens
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The e-mailed code activates the lead; the user, member of one workspace, is signed in to it. */
@RunWith(RobolectricTestRunner::class)
class SignInWithCodeTest {

    @Test
    fun mailedCodeSignsIn() {
        val w = backend.seedWorkspace("Acme")
        val user = backend.seedUser(w, "Ann", "ann@example.org", "secret-1")
        val activity = AuthScreens.startAuth()
        AuthScreens.getStarted(activity, "ann@example.org")
        assertTrue(AuthScreens.waitFor { AuthScreens.current(activity) is VerifyLeadFragment })

        val code = backend.lastMail("ann@example.org", "activation-code")
        // No button is tapped; setting the PIN text is all the test does to submit the code.
        AuthScreens.current(activity)!!.requireView().findViewById<TextView>(R.id.etPin).text = code
        // One workspace: the app signs in to it without asking.
        assertTrue(AuthScreens.waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        // Only the simple class name after the last dot is compared.
        assertEquals("HomeActivity", shadowOf(activity).nextStartedActivity.component?.shortClassName?.substringAfterLast('.'))
        // Exactly one session means the sign-in happened once.
        assertEquals(1, backend.sessionCount(w, user))
    }

    @Test
    fun wrongCodeShowsError() {
        val activity = AuthScreens.startAuth()
        AuthScreens.getStarted(activity, "bob@example.org")
        assertTrue(AuthScreens.waitFor { AuthScreens.current(activity) is VerifyLeadFragment })
        val code = backend.lastMail("bob@example.org", "activation-code")!!
        // Every character is changed: '9' becomes '0' and any other is raised by one, so 4709
        // becomes 5810 and can never equal the mailed code.
        val wrong = code.map { if (it == '9') '0' else it + 1 }.joinToString("")
        val view = AuthScreens.current(activity)!!.requireView()
        view.findViewById<TextView>(R.id.etPin).text = wrong
        // The error view must become visible while the verify screen stays.
        assertTrue(AuthScreens.waitFor { view.findViewById<View>(R.id.tvError).visibility == View.VISIBLE })
        assertTrue(AuthScreens.current(activity) is VerifyLeadFragment)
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
