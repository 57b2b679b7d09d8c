package com.alrilia.feature.home

import com.alrilia.feature.workspace.Workspace
import com.alrilia.stubs.backend.StandInBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After sign-in the home screen loads the active workspace, its users and permissions. */
@RunWith(RobolectricTestRunner::class)
class LoadWorkspaceTest {

    @Test
    fun homeLoadsActiveWorkspace() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        var workspace: Workspace? = null
        assertTrue(waitFor { runBlocking { home.workspaceViewModel.currentWorkspaceFlow.first() }.also { workspace = it } != null })
        assertEquals("Acme", workspace!!.name)
        assertTrue(waitFor { runBlocking { home.workspaceViewModel.userFlow.first() }.toString().contains(alice) })
    }

    @Test
    fun expiredTokenIsRefreshedWhileLoading() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass") { backend.expireAccessTokens() }
        var workspace: Workspace? = null
        assertTrue(waitFor { runBlocking { home.workspaceViewModel.currentWorkspaceFlow.first() }.also { workspace = it } != null })
        assertEquals("Acme", workspace!!.name)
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
            backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
