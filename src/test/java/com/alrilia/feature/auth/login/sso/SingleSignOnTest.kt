/*
 * Exercises single sign-on from start to redirect. openProviderPage walks the auth screens of a
 * workspace that has an OAuth2 provider and captures the browser intent the app starts.
 * backend.signInAtProvider turns that page into the provider's redirect, and followRedirect feeds
 * the redirect back to SplashActivity as a browsable VIEW intent. What SplashActivity starts next
 * is the result: AuthActivity with an EXTRA_ITEMS Workspaces extra on success, or AuthActivity
 * with no such extra and a failure toast when the state parameter was altered. Each helper pumps
 * the main looper and sleeps between polls, since the network calls finish on other threads.
 */
package com.alrilia.feature.auth.login.sso

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.navigation.args.Workspaces
import com.alrilia.R
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.login.manual.WorkspaceUrlInputView
import com.alrilia.feature.initial.SplashActivity
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The sign-in screen sends the user to the identity provider; the provider's redirect comes back into
 * SplashActivity, the app trades the code for the user's workspaces and offers them.
 */
@RunWith(RobolectricTestRunner::class)
class SingleSignOnTest {

    @Test
    fun providerRedirectSignsInAndOffersTheWorkspaces() {
        val ws = backend.seedWorkspace("Summit")
        backend.seedUser(ws, "Sam Sso", "sam@summit.example", "pw-sam-1")
        // The provider page URL and the e-mail go in, and the redirect URL the provider would send
        // comes back.
        val redirect = backend.signInAtProvider(openProviderPage(ws), "sam@summit.example")

        val items = followRedirect(redirect)
        assertEquals(AuthActivity::class.java.name, items?.component?.className)
        @Suppress("DEPRECATION")
        val workspaces = items!!.getParcelableExtra<Workspaces>("EXTRA_ITEMS")!!
        assertEquals("sam@summit.example", workspaces.email)
        // The list must hold exactly the one seeded workspace, in that order.
        assertEquals(listOf(ws), workspaces.availableWorkspaces.map { it.workspaceItem.workspaceId })
    }

    @Test
    fun redirectWithAnotherStateIsRefused() {
        val ws = backend.seedWorkspace("Ridge")
        backend.seedUser(ws, "Rita Ridge", "rita@ridge.example", "pw-rita-1")
        val page = Uri.parse(openProviderPage(ws))
        // A redirect made for another sign-in request than the one this app started.
        val forged = page.buildUpon().clearQuery().apply {
            for (name in page.queryParameterNames) {
                appendQueryParameter(name, if (name == "state") page.getQueryParameter(name) + "x" else page.getQueryParameter(name))
            }
        }.build().toString()
        val redirect = backend.signInAtProvider(forged, "rita@ridge.example")

        val next = followRedirect(redirect)
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
        // extras?.get yields null both when the intent has no extras and when the key is absent,
        // so both count as no workspaces offered.
        assertNull(next!!.extras?.get("EXTRA_ITEMS"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.initial_auth_request_failed),
            ShadowToast.getTextOfLatestToast())
    }

    /**
     * Signs-in screen of a workspace with single sign-on: the workspace is entered by name and the button of its
     * provider is tapped; returns the page the browser opens.
     */
    private fun openProviderPage(ws: String): String {
        // The provider is seeded before the app starts so the sign-in options the app fetches
        // include its button.
        backend.seedOAuth2Provider(ws, "idp-1", "Stand-in IdP")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, waitForStarted(splash)).setup().get()
        tap(auth, R.id.btnGetStarted)
        tap(auth, R.id.tvLoginWithWorkspace)
        // The cast reaches the inner EditText of the workspace field, and setText types the
        // workspace identifier into it.
        waitForView(auth, R.id.etWorkspaceName).let { it as WorkspaceUrlInputView }.binding.workspaceUrl.setText(backend.workspaceIdentifier(ws))
        tap(auth, R.id.btn_action)
        tap(auth, R.id.btnAuthConfig)
        // Tapping the provider button opens the provider page as the next started activity; the !!
        // fails if nothing was started within the wait.
        val browser = waitForStarted(auth)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        return browser.dataString!!
    }

    /** The shown view of this id on the screen the auth navigation shows now, once there. */
    private fun waitForView(auth: AppCompatActivity, id: Int): View {
        val host = auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Up to 150 rounds of 40 ms, about six seconds, before giving up.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only the last resumed fragment is searched, so views of screens still on the back
            // stack are ignored, and the view must be both shown and enabled so a tap on it would
            // act.
            host.childFragmentManager.fragments.lastOrNull { it.isResumed }?.view?.findViewById<View>(id)
                ?.takeIf { it.isShown && it.isEnabled }?.let { return it }
            Thread.sleep(40)
        }
        // The message names the id's resource entry, so a failure says which view never appeared.
        error("no shown view ${auth.resources.getResourceEntryName(id)}")
    }

    private fun tap(auth: AppCompatActivity, id: Int) = com.alrilia.feature.tap(waitForView(auth, id))

    /** The browser hands the redirect back to the app, which opens SplashActivity with it. */
    private fun followRedirect(redirect: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        // Confirms the manifest routes the provider's redirect to SplashActivity.
        assertEquals(SplashActivity::class.java.name, target?.activityInfo?.name)
        // The activity is built with the resolved intent as it stands, and the result is whatever
        // it starts next, or null.
        return waitForStarted(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())
    }

    private fun waitForStarted(activity: AppCompatActivity): Intent? {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity takes the intent off the shadow's queue, so each started intent
            // is returned only once.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(40)
        }
        // Null after about six seconds with nothing started; callers turn this into an assertion
        // failure.
        return null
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
