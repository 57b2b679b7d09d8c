/*
 * Checks token refresh. After sign-in the backend expires access tokens, and pausing then resuming
 * Home makes the app reload the workspace, hit a 401 and refresh. Stored credentials are read from
 * the app's database before and after: the access and refresh tokens must both change, while the
 * backend still counts one session for Alice. The client headers recorded after the expiry must be
 * exactly the two values shown.
 */
package com.alrilia.feature.session

import androidx.test.platform.app.InstrumentationRegistry
import app.di2.AlriliaDatabaseFactory
import app.entity.CredentialsEntity
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An access token that ends while the app is open is refreshed on the 401, and every call names the app. */
@RunWith(RobolectricTestRunner::class)
class KeepSessionAliveTest {

    @Test
    fun expiredTokenIsRefreshedWhenTheAppComesBack() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val db = AlriliaDatabaseFactory(home.applicationContext).database
        // Each read runs on a new single-thread executor and blocks on get(), which keeps the
        // database query off the test's thread.
        fun stored() = java.util.concurrent.Executors.newSingleThreadExecutor().submit<CredentialsEntity> { db.credentialsDao().findSyncState(ws) }.get()
        val before = stored()
        backend.expireAccessTokens()
        // Headers recorded up to here are dropped later, so only calls made after the expiry are
        // compared.
        val calls = backend.clientHeaders().size
        // The user leaves the app and comes back: the home screen reloads the workspace.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(home); callActivityOnResume(home) }
        assertTrue(waitFor { stored().token != before.token })
        val after = stored()
        // Closed once both reads are done; stored() is not called after this.
        db.close()
        assertNotEquals(before.refreshToken, after.refreshToken)
        // A count of one means the existing session was renewed, not replaced by a fresh sign-in.
        assertEquals(1, backend.sessionCount(ws, alice))
        assertEquals("Acme", runBlocking { home.workspaceViewModel.currentWorkspaceFlow.first() }?.name)
        // The refresh call goes through the sign-in client, which adds only the app version.
        assertEquals(setOf("[android/2.0.7] [mobile-android]", "[android/2.0.7] []"), backend.clientHeaders().drop(calls).toSet())
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
