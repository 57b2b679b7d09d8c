/*
 * Starts SplashActivity with no one signed in and polls its started activities until one arrives,
 * then expects AuthActivity.
 */
package com.alrilia.feature.initial

import com.alrilia.feature.auth.AuthActivity
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The program starts (AndroidApplication, then SplashActivity) and, signed out, routes to sign-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashRoutesToSignInWhenSignedOut() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next = shadowOf(splash).nextStartedActivity
        // Polls up to 100 times; on each pass the looper runs tasks due within 100 ms, followed by
        // a 20 ms real sleep.
        for (i in 0 until 100) {
            if (next != null) break
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            next = shadowOf(splash).nextStartedActivity
        }
        // The safe calls turn a missing intent into a failed comparison with null rather than a
        // crash.
        assertEquals(AuthActivity::class.java.name, next?.component?.className)
    }

    companion object {
        private val backend = StandInBackend()

        // The application reads the backend's address when Robolectric creates it, before each test.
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
