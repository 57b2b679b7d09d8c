/*
 * Tests the get-started step of sign-up against a local backend configured through system
 * properties once per class. With a valid e-mail the Continue button is enabled, and tapping it
 * opens the code-verification screen while the backend records an activation-code mail for the
 * address. With an invalid e-mail the button stays disabled, the screen stays, and no mail is
 * recorded. Screen lookups and waits go through AuthScreens helpers.
 */
package com.alrilia.feature.auth.signup

import android.view.View
import android.widget.Button
import com.alrilia.R
import com.alrilia.core.platform.ButtonProgressView
import com.alrilia.feature.auth.AuthScreens
import com.alrilia.feature.auth.signup.lead.VerifyLeadFragment
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.feature.initial.OnBoardingFragment
import com.alrilia.feature.tap
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Onboarding, get started with an e-mail, the app requests a lead and asks for the mailed code. */
@RunWith(RobolectricTestRunner::class)
class GetStartedTest {

    @Test
    fun emailOnGetStartedRequestsLeadAndOpensVerify() {
        val activity = AuthScreens.startAuth()
        val onBoarding = AuthScreens.current(activity)
        // The message shows which fragment was current if onboarding was not.
        assertTrue("onboarding shown: $onBoarding", onBoarding is OnBoardingFragment)
        tap(onBoarding!!.requireView().findViewById<View>(R.id.btnGetStarted))
        assertTrue(AuthScreens.waitFor { AuthScreens.current(activity) is GetStartedFragment })

        val view = AuthScreens.current(activity)!!.requireView()
        // The auth options: the list and the workspace sign-in link are shown.
        assertTrue(view.findViewById<View>(R.id.rvAuthConfig) != null)
        assertTrue(view.findViewById<View>(R.id.tvLoginWithWorkspace).visibility == View.VISIBLE)
        view.findViewById<EditTextContainerView>(R.id.etEmail).text = "new.user@example.org"
        val button = view.findViewById<ButtonProgressView>(R.id.btnContinue)
        // The valid address must enable the button before it is tapped.
        assertTrue(button.isButtonEnabled)
        tap(button.buttonView)

        assertTrue(AuthScreens.waitFor { AuthScreens.current(activity) is VerifyLeadFragment })
        // A recorded activation-code mail shows the lead request reached the backend.
        assertNotNull(backend.lastMail("new.user@example.org", "activation-code"))
    }

    @Test
    fun invalidEmailRequestsNoLead() {
        val activity = AuthScreens.startAuth()
        AuthScreens.getStarted(activity, "not-an-email")
        val button = AuthScreens.current(activity)!!.requireView().findViewById<ButtonProgressView>(R.id.btnContinue)
        // The condition never holds, so this call serves only as a pause before the checks, giving
        // a wrongly sent request time to show up.
        AuthScreens.waitFor(500) { false }
        assertFalse(button.isButtonEnabled)
        assertTrue(AuthScreens.current(activity) is GetStartedFragment)
        // No mail for the address means no lead was requested.
        assertNull(backend.lastMail("not-an-email", "activation-code"))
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
