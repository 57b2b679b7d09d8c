/*
 * Checks that signing in and opening Home makes the app ask the backend for the workspace's
 * retention policy, recorded as the request "GET /retention/<workspace id>". The backend is
 * started and seeded once per class, and the app is pointed at it through system properties before
 * any test runs.
 */
package com.alrilia.feature.retention

import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Opening the home screen fetches the workspace's data retention policy. */
@RunWith(RobolectricTestRunner::class)
class RetentionPolicyTest {

    @Test
    fun homeFetchesTheRetentionPolicy() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        assertTrue(waitFor { "GET /retention/$ws" in backend.requests() })
        // Home must still be open after the policy request.
        assertTrue(!home.isFinishing)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // The API and file URLs both point to the local backend and are set before any
            // sign-in, so the app's clients use them.
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
