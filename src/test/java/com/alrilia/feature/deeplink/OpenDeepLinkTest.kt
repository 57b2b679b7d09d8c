/*
 * Checks how the home screen and the splash handle VIEW intents whose URI carries a workspace
 * path. A link to a channel of the signed-in workspace must show that channel's seeded message and
 * make the app fetch its messages. A link reaching a fresh splash must be passed on to home with
 * the same data. A link to another workspace is handed on as a new activity start. A link outside
 * the workspace path must be started as a browsable VIEW intent. link builds each URI from the
 * workspace and channel ids the companion seeds once per class.
 */
package com.alrilia.feature.deeplink

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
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

/** A link to a channel of the workspace opens that channel with the messages the backend holds. */
@RunWith(RobolectricTestRunner::class)
class OpenDeepLinkTest {

    /**
     * Example: with ws w1 and path c1 the URI's path is /workspace/w1/c1 on the fixed host.
     */
    private fun link(path: String) = Uri.parse("https://app.example/workspace/$ws/$path")

    @Test
    fun channelLinkOpensTheChannel() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // callActivityOnNewIntent delivers the intent to the already running home activity instead
        // of creating a new one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(Intent.ACTION_VIEW, link(channel)))
        assertTrue(waitFor { "Hello from Bob" in shownTexts(home.window.decorView) })
        // The backend's request log must also hold a GET whose line names the channel and
        // /messages.
        assertTrue(backend.requests().any { it.startsWith("GET ") && channel in it && "/messages" in it })
    }

    @Test
    fun linkThatStartsTheAppOpensTheChannel() {
        // The returned home is not used; only the sign-in it performs matters for the splash built
        // next.
        signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val start = Intent(Intent.ACTION_VIEW, link(channel)).putExtra("EXTRA_WORKSPACE_ID", ws)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, start).setup().get()
        // The splash switches to the link's workspace, then opens home with the link.
        var next: Intent? = null
        // takeIf drops started activities without data, so the wait ends only at the start that
        // carries a URI.
        assertTrue(waitFor { shadowOf(splash).nextStartedActivity?.takeIf { it.data != null }.also { next = it } != null })
        assertEquals(link(channel), next!!.data)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertTrue(waitFor { "Hello from Bob" in shownTexts(home.window.decorView) })
    }

    @Test
    fun linkForAnotherWorkspaceReachesTheSplash() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val other = Uri.parse("https://app.example/workspace/other-ws/$channel")
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(Intent.ACTION_VIEW, other))
        // Only the data of the next started activity is checked; which activity it targets is not
        // asserted.
        assertEquals(other, shadowOf(home).nextStartedActivity?.data)
    }

    @Test
    fun linkTheAppDoesNotHandleOpensInTheBrowser() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val pricing = Uri.parse("https://app.example/pricing")
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(Intent.ACTION_VIEW, pricing))
        val browser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser?.action)
        assertEquals(pricing, browser?.data)
        // Besides action and URI the start must carry CATEGORY_BROWSABLE; its target component is
        // not checked.
        assertTrue(browser!!.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var channel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            // The channel is created by the first user with the second user passed too, and the
            // message is seeded as the second user's.
            channel = backend.seedChannel(ws, alice, "project", false, bob)
            backend.seedMessage(ws, bob, channel, "Hello from Bob")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
