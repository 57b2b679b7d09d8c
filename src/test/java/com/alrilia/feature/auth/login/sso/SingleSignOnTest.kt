package com.alrilia.feature.auth.login.sso

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.navigation.args.Workspaces
import com.alrilia.R
import com.alrilia.feature.auth.AuthActivity
import com.alrilia.feature.auth.login.manual.AuthConfigItem
import com.alrilia.feature.auth.login.manual.LogInFragment
import com.alrilia.feature.auth.login.manual.OAuth2ProviderConfigItem
import com.alrilia.feature.auth.login.manual.WorkspaceQueryItem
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
 * J05: the sign-in screen sends the user to the identity provider; the provider's redirect comes back into
 * SplashActivity, the app trades the code for the user's workspaces and offers them.
 */
@RunWith(RobolectricTestRunner::class)
class SingleSignOnTest {

    @Test
    fun providerRedirectSignsInAndOffersTheWorkspaces() {
        val ws = backend.seedWorkspace("Summit")
        backend.seedUser(ws, "Sam Sso", "sam@summit.example", "pw-sam-1")
        val redirect = backend.signInAtProvider(openProviderPage(ws), "sam@summit.example")

        val items = followRedirect(redirect)
        assertEquals(AuthActivity::class.java.name, items?.component?.className)
        @Suppress("DEPRECATION")
        val workspaces = items!!.getParcelableExtra<Workspaces>("EXTRA_ITEMS")!!
        assertEquals("sam@summit.example", workspaces.email)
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
        assertNull(next!!.extras?.get("EXTRA_ITEMS"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.initial_auth_request_failed),
            ShadowToast.getTextOfLatestToast())
    }

    /** Signs-in screen of a workspace with single sign-on: its provider is picked; returns the page the browser opens. */
    private fun openProviderPage(ws: String): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val auth = Robolectric.buildActivity(AuthActivity::class.java, waitForStarted(splash)).setup().get()
        val provider = AuthConfigItem("idp-1", "Stand-in IdP", "OAUTH2", null, null,
            OAuth2ProviderConfigItem(backend.oauthClientId(), backend.oauthAuthorizationEndpoint()))
        val host = auth.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        host.navController.navigate(R.id.logInFragment, Bundle().apply {
            putParcelable("workspaceQueryItem", WorkspaceQueryItem(ws, "Summit", true, listOf(provider)))
        })
        shadowOf(Looper.getMainLooper()).idle()
        (host.childFragmentManager.primaryNavigationFragment as LogInFragment).onOAuth2ConfigItemClicked(provider)
        val browser = waitForStarted(auth)!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        return browser.dataString!!
    }

    /** The browser hands the redirect back to the app, which opens SplashActivity with it. */
    private fun followRedirect(redirect: String): Intent? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        assertEquals(SplashActivity::class.java.name, target?.activityInfo?.name)
        return waitForStarted(Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())
    }

    private fun waitForStarted(activity: AppCompatActivity): Intent? {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(40)
        }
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
