/*
 * Opens seeded user groups from home and checks the dialog that shows them. For an active group it
 * checks the title, the member list and filtering by a search term; for a deactivated group it
 * checks that only a notice is shown. openGroup first waits for the navigation host. It then sets
 * the group id as the UserGroupViewModel's query and waits until that group is stored locally
 * before asking home to open it. The companion seeds three users, a two-member group and a
 * deactivated group, and points the app at the backend.
 */
package com.alrilia.feature.usergroup

import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import androidx.lifecycle.ViewModelProvider
import app.usergroup.UserGroupViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.custom_views.EditTextContainerView
import com.alrilia.stubs.backend.StandInBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A user group (fetched with the workspace) opens from home, lists its members, and filters them. */
@RunWith(RobolectricTestRunner::class)
class UserGroupTest {

    @Test
    fun groupShowsItsMembersAndFiltersThem() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        openGroup(home, group)
        assertTrue(waitFor { findFragment<UserGroupDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val dialog = findFragment<UserGroupDialogFragment>(home.supportFragmentManager)!!.requireView()
        val members = dialog.findViewById<RecyclerView>(R.id.rvMembers)
        // The toolbar title is the group's seeded handle prefixed with @.
        assertTrue(waitFor { dialog.findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.topAppBar).title == "@sales" })
        // The third seeded user is not a member, so an exact two-name set shows the list holds
        // only members. The message prints every shown text on failure.
        assertTrue(shownTexts(members).toString(), waitFor { names(members) == setOf("Alice", "Bob") })

        // The search goes into the inner EditText of the custom container view; "bo" matches one
        // member and not the other.
        dialog.findViewById<EditTextContainerView>(R.id.etSearch).binding.innerEditText.setText("bo")
        assertTrue(shownTexts(members).toString(), waitFor { names(members) == setOf("Bob") })
    }

    @Test
    fun deactivatedGroupShowsOnlyItsNotice() {
        val home = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        openGroup(home, oldGroup)
        assertTrue(waitFor { findFragment<UserGroupDialogFragment>(home.supportFragmentManager)?.isResumed == true })
        val dialog = findFragment<UserGroupDialogFragment>(home.supportFragmentManager)!!.requireView()
        assertTrue(waitFor { dialog.findViewById<android.view.View>(R.id.rvMembers).visibility == android.view.View.GONE })
        assertEquals(android.view.View.VISIBLE, dialog.findViewById<android.view.View>(R.id.tvDeactivated).visibility)
        assertEquals(android.view.View.GONE, dialog.findViewById<android.view.View>(R.id.etSearch).visibility)
    }

    /**
     * Keeps only the three seeded names out of all shown texts, so other labels in the rows do not
     * affect the comparison.
     */
    private fun names(list: RecyclerView): Set<String> {
        return shownTexts(list).filter { it in setOf("Alice", "Bob", "Carol") }.toSet()
    }

    /** Opens a stored user group from home once its navigation host is up (the app ignores the request before). */
    private fun openGroup(home: HomeActivity, id: String) {
        assertTrue(waitFor { findFragment<HorizontalNavigationFragment>(home.supportFragmentManager)?.isResumed == true })
        // The groups come with the workspace's first sync; a group opens once it is stored.
        val stored = ViewModelProvider(home, home.viewModelFactory)[UserGroupViewModel::class.java].apply { memberQuery.value = id }
        // Each poll reads the flow's first value and checks it for null. The cast to Any? lets
        // that check compile whatever the element type is. The 10,000 ms limit gives the first
        // sync time to store the group.
        assertTrue(waitFor(10_000) { (runBlocking { stored.selectedUserGroup.first() } as Any?) != null })
        // The group is opened through the same entry point as a channel, by passing its id.
        home.onChannelSelected(id)
        // Runs queued main-thread work so the dialog is on its way before the caller starts
        // waiting for it.
        ShadowLooper.idleMainLooper()
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var ws: String
        private lateinit var group: String
        private lateinit var oldGroup: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            val alice = backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            val bob = backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
            backend.seedUser(ws, "Carol", "carol@w.example", "carol-pass")
            group = backend.seedUserGroup(ws, "Sales", "sales", alice, bob)
            oldGroup = backend.seedUserGroup(ws, "Old team", "old-team", alice)
            // Deactivated after seeding, so the group exists but is shown in its deactivated
            // state.
            backend.deactivateUserGroup(ws, oldGroup)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
