/*
 * Checks what HomeActivity's workspace view model loads after sign-in, against a backend seeded
 * once per class with one workspace and two users. Each test reads the view model's flows with
 * runBlocking inside waitFor, so the main looper keeps idling between reads. One test expires the
 * access tokens between sign-in and home start. Another reaches the repository by reflection,
 * makes the backend refuse requests by version, and checks that stored users survive a failed
 * presence fetch.
 */
package com.alrilia.feature.home

import app.feature.handlers.Either
import com.alrilia.feature.workspace.Workspace
import com.alrilia.feature.workspace.WorkspaceRepository
import com.alrilia.stubs.backend.StandInBackend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** After sign-in the home screen loads the active workspace, its users and permissions. */
@RunWith(RobolectricTestRunner::class)
class LoadWorkspaceTest {

    @Test
    fun homeLoadsActiveWorkspace() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        var workspace: Workspace? = null
        // first() returns the flow's current value, which is null until loading finishes, so the
        // read is repeated until it is non-null.
        assertTrue(waitFor { runBlocking { home.workspaceViewModel.currentWorkspaceFlow.first() }.also { workspace = it } != null })
        assertEquals("Acme", workspace!!.name)
        // A loose check: the user data's string form must contain the signed-in user's id.
        assertTrue(waitFor { runBlocking { home.workspaceViewModel.userFlow.first() }.toString().contains(alice) })
    }

    @Test
    fun expiredTokenIsRefreshedWhileLoading() {
        // Runs after sign-in and before home starts, so home begins loading with an expired access
        // token.
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass") { backend.expireAccessTokens() }
        var workspace: Workspace? = null
        assertTrue(waitFor { runBlocking { home.workspaceViewModel.currentWorkspaceFlow.first() }.also { workspace = it } != null })
        assertEquals("Acme", workspace!!.name)
    }

    @Test
    fun failedPresenceQueryKeepsStoredUsers() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        // Reads the view model's private repository field by reflection.
        val repository = ReflectionHelpers.getField<WorkspaceRepository>(home.workspaceViewModel, "workspaceRepository")
        // Waits until statuses are stored, so there is something for the failed fetch to keep.
        assertTrue(waitFor { runBlocking { repository.usersDao.getDndStatuses(ws) }.isNotEmpty() })
        // Makes the backend refuse requests by version, so the presence fetch fails; finally
        // clears the requirement for later tests.
        backend.requireAppVersion("99.0")
        val presence = try {
            // The fetch runs on IO, while waitFor keeps the main looper idling until the job
            // completes.
            CoroutineScope(Dispatchers.IO).async { repository.fetchAllUsersPresence(ws) }.also { job -> waitFor { job.isCompleted } }
        } finally {
            backend.requireAppVersion(null)
        }
        // The fetch must report failure rather than throw.
        assertTrue(runBlocking { presence.await() } is Either.Failure)
        // The statuses stored before the failed fetch must still be there.
        assertTrue(runBlocking { repository.usersDao.getDndStatuses(ws) }.isNotEmpty())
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
            // A second user in the workspace, with no channels or messages seeded.
            backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
