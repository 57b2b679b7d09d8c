package com.alrilia.feature.notifications

import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A new push token handed to the messaging service is registered for the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class RegisterPushTokenTest {

    @Test
    fun newTokenIsRegisteredWithTheBackend() {
        signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onNewToken("device-token-1")
        // The wait's result is not asserted; it only gives the registration time to arrive, and
        // the assertEquals that follows is the check.
        waitFor { "device-token-1" in backend.pushTokens(ws, alice) }
        assertEquals(listOf("device-token-1"), backend.pushTokens(ws, alice))
    }

    @Test
    fun tokenReceivedBeforeSignInIsRegisteredWhenTheWorkspaceLoads() {
        // No user is signed in yet, so the token has to be kept until Bob's workspace loads.
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        service.onNewToken("early-token")
        signInAndOpenHome(ws, "bob@w.example", "bob-pass")
        waitFor { "early-token" in backend.pushTokens(ws, bob) }
        // Exactly one entry, so registering the same token on both arrival and workspace load
        // would fail.
        assertEquals(listOf("early-token"), backend.pushTokens(ws, bob))
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var alice: String
        private lateinit var bob: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
