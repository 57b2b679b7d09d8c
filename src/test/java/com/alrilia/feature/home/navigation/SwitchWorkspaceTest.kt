/*
 * Checks switching workspaces from Home's drawer against a StandInBackend seeded with Acme and
 * Beta, each holding a user named Ann, and with Cid's message in Acme's lunch channel. The first
 * test signs in to Acme and then to Beta, which leaves two rows in the drawer. It checks Acme's
 * unread badge, the selection ring on Beta, and that tapping Acme finishes Home and goes through
 * SplashActivity, carrying EXTRA_WORKSPACE_ID, to a new HomeActivity whose current workspace is
 * Acme. The second test taps the only row, the active workspace, and expects no restart.
 * drawerRows finds the resumed HorizontalNavigationFragment and opens its DrawerLayout without
 * animation.
 */
package com.alrilia.feature.home.navigation

import com.alrilia.feature.tap
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.allFragments
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.initial.SplashActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** With two signed-in workspaces, picking the other one in the drawer restarts Home in it. */
@RunWith(RobolectricTestRunner::class)
class SwitchWorkspaceTest {

    @Test
    fun pickingAnotherWorkspaceInTheDrawerOpensHomeInIt() {
        // Signed in to Acme first, then to Beta, which is the active workspace now.
        val acmeFirst = signInAndOpenHome(acme, "ann@acme.example", "acme-pw")
        // first() suspends until userFlow emits, and the check passes once that value's text
        // contains Acme Ann's id.
        assertTrue(waitFor { runBlocking { acmeFirst.workspaceViewModel.userFlow.first() }.toString().contains(ann) })
        acmeFirst.finish()
        val home = signInAndOpenHome(beta, "ann@beta.example", "beta-pw")
        val drawer = drawerRows(home)
        // Two items are expected here, one for each workspace signed in so far.
        assertTrue(waitFor { drawer.adapter?.itemCount == 2 })
        // Acme's unread message (fetched from the backend for the workspace not on screen) shows as its badge
        assertTrue(waitFor { (0 until drawer.childCount).map(drawer::getChildAt).any {
            it.findViewById<TextView>(R.id.tvWorkspaceTitle).text == "Acme" && it.findViewById<View>(R.id.vBadgeUnread).visibility == View.VISIBLE } })
        // This shows that Acme's unread data came from the secondaryWorkspaces endpoint for Ann,
        // not from a request for the active workspace.
        assertTrue(backend.requests().any { it.startsWith("GET /secondaryWorkspaces/$acme/workspaceUsers/$ann/") })
        // Idles the main looper so the rows are bound before they are read.
        ShadowLooper.idleMainLooper()
        val rows = (0 until drawer.childCount).map(drawer::getChildAt)
        // single fails if there is no Acme row or more than one.
        val acmeRow = rows.single { it.findViewById<TextView>(R.id.tvWorkspaceTitle).text == "Acme" }
        val betaRow = rows.single { it.findViewById<TextView>(R.id.tvWorkspaceTitle).text == "Beta" }
        // The active workspace carries the selection ring.
        assertEquals(View.VISIBLE, betaRow.findViewById<View>(R.id.selectedRing).visibility)
        // The inactive row's ring is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, acmeRow.findViewById<View>(R.id.selectedRing).visibility)
        // The request count is saved so that the last assertion looks only at requests made after
        // the tap.
        val requestsBefore = backend.requests().size

        tap(acmeRow.findViewById<View>(R.id.drawerWorkspaceItemContainer))
        ShadowLooper.idleMainLooper()

        // nextStartedActivity removes and returns the newest pending intent.
        val toSplash = shadowOf(home).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        assertEquals(acme, toSplash.getStringExtra("EXTRA_WORKSPACE_ID"))
        assertTrue(home.isFinishing)
        // The splash is built from the switch intent, so it receives the workspace id extra.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        var toHome: android.content.Intent? = null
        // The waitFor result is ignored here; if no intent arrives, toHome stays null and the next
        // assertion fails.
        waitFor { shadowOf(splash).nextStartedActivity?.also { toHome = it } != null }
        assertEquals(HomeActivity::class.java.name, toHome?.component?.className)
        val acmeHome = Robolectric.buildActivity(HomeActivity::class.java, toHome).setup().get()
        var workspace: Workspace? = null
        // The current workspace can be null until it has loaded, so polling goes on until first()
        // returns one.
        assertTrue(waitFor { runBlocking { acmeHome.workspaceViewModel.currentWorkspaceFlow.first() }.also { workspace = it } != null })
        assertEquals("Acme", workspace!!.name)
        // drop skips the earlier requests, so only a fetch of Acme made by the new Home can match.
        assertTrue(waitFor { backend.requests().drop(requestsBefore).any { it.startsWith("GET /workspaces/$acme/") } })
    }

    @Test
    fun pickingTheActiveWorkspaceStaysInIt() {
        val home = signInAndOpenHome(acme, "ann@acme.example", "acme-pw")
        val drawer = drawerRows(home)
        // Exactly one row is expected, because this test signs in to Acme alone.
        assertTrue(waitFor { drawer.childCount == 1 })
        // The RecyclerView's grandparent is the drawer's DrawerLayout.
        val layout = drawer.parent.parent as DrawerLayout
        assertTrue(layout.isDrawerOpen(GravityCompat.START))

        tap(drawer.getChildAt(0).findViewById<View>(R.id.drawerWorkspaceItemContainer))
        ShadowLooper.idleMainLooper()

        assertTrue(!home.isFinishing)
        // generateSequence drains the started-activity queue until it returns null; any intent to
        // SplashActivity in it would mean Home restarted.
        assertEquals(null, generateSequence { shadowOf(home).nextStartedActivity }.firstOrNull { it.component?.className == SplashActivity::class.java.name })
    }

    /** Opens Home's workspace drawer (a swipe from the start edge) and returns its list. */
    private fun drawerRows(home: HomeActivity): RecyclerView {
        // Set inside waitFor through also, once a resumed fragment is found.
        lateinit var navigation: HorizontalNavigationFragment
        assertTrue(waitFor {
            allFragments(home.supportFragmentManager).filterIsInstance<HorizontalNavigationFragment>()
                .firstOrNull { it.isResumed }?.also { navigation = it } != null
        })
        (navigation.requireView() as DrawerLayout).openDrawer(GravityCompat.START, false)
        // Lets the drawer opening finish before its list is read.
        ShadowLooper.idleMainLooper()
        return navigation.requireView().findViewById(R.id.rvWorkspaces)
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var acme: String
        private lateinit var beta: String
        private lateinit var ann: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            acme = backend.seedWorkspace("Acme")
            ann = backend.seedUser(acme, "Ann", "ann@acme.example", "acme-pw")
            val cid = backend.seedUser(acme, "Cid", "cid@acme.example", "cid-pw")
            // Cid's message in lunch, seeded with Ann's id, gives the Acme unread badge the first
            // test expects.
            backend.seedMessage(acme, cid, backend.seedChannel(acme, cid, "lunch", false, ann), "Lunch at noon?")
            beta = backend.seedWorkspace("Beta")
            // Beta's Ann has her own e-mail and password but the same display name.
            backend.seedUser(beta, "Ann", "ann@beta.example", "beta-pw")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
