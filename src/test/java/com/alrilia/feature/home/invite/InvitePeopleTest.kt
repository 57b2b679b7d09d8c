package com.alrilia.feature.home.invite

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.workspace.NavigationDrawerWorkspaceUI
import com.alrilia.feature.database.model.WorkspaceReadStatus
import com.alrilia.R
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.invite.contacts.SelectContactsFragment
import com.alrilia.feature.home.navigation.HorizontalNavigationFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.splashNext
import com.alrilia.feature.home.waitFor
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Invite people by e-mail from the workspace's actions sheet. */
@RunWith(RobolectricTestRunner::class)
class InvitePeopleTest {

    /**
     * A typed address is first added to the list with the add icon, and only then can it be sent.
     */
    @Test
    fun inviteAnEmailFromTheWorkspaceActions() {
        val invite = openInviteScreen(openHome())
        val screen = findFragment<InvitePeopleFragment>(invite.supportFragmentManager)!!.requireView()
        val send = screen.findViewById<View>(R.id.btnSend)
        val add = screen.findViewById<View>(R.id.ivAddEmail)
        screen.findViewById<EditText>(R.id.etEmail).setText("dave@w.example")
        assertEquals(View.VISIBLE, add.visibility)
        click(add)
        val added = screen.findViewById<RecyclerView>(R.id.rvAddedEmails)
        assertTrue(shownTexts(added).toString(), waitFor { "dave@w.example" in shownTexts(added) })
        assertTrue(waitFor { send.isEnabled })

        click(send)
        // Sending marks the address as invited on the backend, closes the invite screen and shows
        // the sent toast.
        assertTrue(waitFor { backend.userStatusByEmail(ws, "dave@w.example") == "INVITED" })
        assertTrue(waitFor { invite.isFinishing })
        assertEquals(invite.getString(R.string.invite_invitation_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMemberEmailIsRefused() {
        val invite = openInviteScreen(openHome())
        val fragment = findFragment<InvitePeopleFragment>(invite.supportFragmentManager)!!
        val screen = fragment.requireView()
        // The screen checks typed addresses against the workspace's stored users.
        assertTrue(waitFor { "bob@w.example" in fragment.viewModel.workspaceEmails.value })
        // Typed with a capital B while stored in lower case, the address is still refused, so the
        // match ignores case.
        screen.findViewById<EditText>(R.id.etEmail).setText("Bob@w.example")
        click(screen.findViewById(R.id.ivAddEmail))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tvEmailError).visibility)
        // A refused address is not added, and with nothing added, send stays disabled.
        assertEquals(0, screen.findViewById<RecyclerView>(R.id.rvAddedEmails).adapter!!.itemCount)
        assertTrue(!screen.findViewById<View>(R.id.btnSend).isEnabled)
    }

    @Test
    fun contactsPickedBeforeLeavingTheAppAreAdded() {
        // Registers the provider below under the contacts authority, and grants the read
        // permission so the picker can query it.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val invite = openInviteScreen(openHome())
        click(findFragment<InvitePeopleFragment>(invite.supportFragmentManager)!!.requireView().findViewById(R.id.llContactsHeader))
        var row: View? = null
        assertTrue(waitFor {
            val list = findFragment<SelectContactsFragment>(invite.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.rvContacts)
            // The first bound row of the contacts list is Carol's, the provider's only contact.
            row = list?.takeIf { it.childCount > 0 }?.getChildAt(0)
            row != null
        })
        click(row!!)
        // The user leaves the app and comes back before tapping Add: the screen pauses and resumes.
        val picker = findFragment<SelectContactsFragment>(invite.supportFragmentManager)!!
        // Lowering the picker to STARTED and raising it back to RESUMED pauses and resumes it at
        // once, since commitNow runs each step immediately.
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED))
            picker.parentFragmentManager.beginTransaction().setMaxLifecycle(picker, state).commitNow()
        // The pick made before the pause has to survive it and reach the invite list.
        click(picker.requireView().findViewById(R.id.btnAdd))
        assertTrue(waitFor {
            findFragment<InvitePeopleFragment>(invite.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.rvAddedEmails)
                ?.let { "carol@home.example" in shownTexts(it) } == true
        })
    }

    /** The phone's contacts: one with an e-mail address. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers every query with one row whose six values fill the columns the caller asks for,
         * in that order; MatrixCursor rejects a row whose length differs from the projection.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(p!!).apply { addRow(arrayOf<Any?>(1, "Carol", null, "carol@home.example", 1, null)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /** Signs in; the first sync stores the workspace's users, and the next start makes the signed-in user the active one. */
    private fun openHome(): HomeActivity {
        // Signing in starts the first sync, which fills the user flow that the wait reads.
        val first = signInAndOpenHome(ws, "alice@w.example", "alice-pass")
        assertTrue(waitFor(10_000) { runBlocking { first.workspaceViewModel.userFlow.first() } != null })
        // The second value from splashNext is the intent that opens Home again.
        val (_, again) = splashNext()
        return Robolectric.buildActivity(HomeActivity::class.java, again).setup().get()
    }

    /** Opens the actions sheet of the active workspace and taps its invite entry. */
    private fun openInviteScreen(home: HomeActivity): InvitePeopleActivity {
        var navigation: HorizontalNavigationFragment? = null
        // The navigation fragment must be resumed before it can show the actions sheet.
        assertTrue(waitFor { navigation = findFragment<HorizontalNavigationFragment>(home.supportFragmentManager)?.takeIf { it.isResumed }; navigation != null })
        // Builds the entry for the seeded workspace, so the sheet acts on that workspace.
        navigation!!.showWorkspaceActions(NavigationDrawerWorkspaceUI(ws, "Acme", null, "acme", 0, true, WorkspaceReadStatus.Read, false))
        // Runs the main looper so the sheet has been added before it is looked up by tag.
        ShadowLooper.idleMainLooper()
        val sheet = navigation!!.childFragmentManager.findFragmentByTag("WorkspaceActionsBottomSheetDialog")!!
        val item = sheet.requireView().findViewById<View>(R.id.itemInviteMembers)
        assertEquals(View.VISIBLE, item.visibility)
        click(item)
        // Takes the activities Home started, in order, until the invite screen's; the sequence
        // ends at the first null.
        val next = generateSequence { shadowOf(home).nextStartedActivity }
            .firstOrNull { it.component?.className == InvitePeopleActivity::class.java.name }
        // Builds the invite activity from that intent, as the system would start it.
        val invite = Robolectric.buildActivity(InvitePeopleActivity::class.java, next).setup().get()
        assertTrue(waitFor { findFragment<InvitePeopleFragment>(invite.supportFragmentManager)?.isResumed == true })
        return invite
    }

    private fun click(view: View) {
        // Scrolls the view into sight first, since the invite screen may scroll.
        scrollTo(view)
        tap(view)
    }

    companion object {
        /**
         * One backend for the class; Alice signs in, and Bob's address is the member the refusal
         * test types.
         */
        private val backend = StandInBackend()
        private lateinit var ws: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            System.setProperty("alrilia.api.url", backend.url())
            System.setProperty("alrilia.files.url", backend.url())
            ws = backend.seedWorkspace("Acme")
            backend.seedUser(ws, "Alice", "alice@w.example", "alice-pass")
            backend.seedUser(ws, "Bob", "bob@w.example", "bob-pass")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.close()
    }
}
