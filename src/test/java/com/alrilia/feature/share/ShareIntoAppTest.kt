package com.alrilia.feature.share

import com.alrilia.feature.tap
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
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

/** Another app shares a text and a file into the app; the user picks a channel and sends them there. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoAppTest {

    @Test
    fun sharedTextAndFileAreSentToThePickedChannel() {
        Robolectric.setupContentProvider(SharedFiles::class.java, AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStreamSupplier(SHARED) { CONTENT.byteInputStream() }
        // the user has signed in and used the app before: its channels are stored
        signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Agenda for Monday").putExtra(Intent.EXTRA_STREAM, SHARED)
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        assertTrue(waitFor { share.findViewById<EditText>(R.id.metMessage)?.text?.toString() == "Agenda for Monday" })
        // the recipient picker lists the channel; picking it brings the user back to the share screen
        pick(share, R.id.clRecipient, R.id.rvRecipients, "project")
        assertTrue(waitFor { share.findViewById<TextView>(R.id.tvRecipient)?.text?.toString()?.contains("project") == true })
        send(share)
        // the file is uploaded and goes out on the message; the share screen closes
        assertTrue(waitFor { "Agenda for Monday: agenda.txt=$CONTENT" in steps.backend.messageFiles(steps.workspaceId, steps.channelId) })
        assertTrue(waitFor { share.isFinishing })
    }

    /** Shared into a workspace the user is signed in to but not using: the app switches to it and sends there. */
    @Test
    fun sharingIntoAnotherWorkspaceSwitchesToIt() {
        val lab = steps.backend.seedWorkspace("Lab")
        val aliceInLab = steps.backend.seedUser(lab, "Alice", "alice@lab.example", "secret-3")
        val notes = steps.backend.seedChannel(lab, aliceInLab, "lab-notes", false)
        signInAndOpenHome(lab, "alice@lab.example", "secret-3")
        signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Samples are ready")
        val share = Robolectric.buildActivity(ShareActivity::class.java, intent).setup().get()
        pick(share, R.id.clWorkspace, R.id.rvWorkspaces, "Lab")
        assertTrue(waitFor { share.findViewById<TextView>(R.id.tvWorkspace)?.text?.toString() == "Lab" })
        pick(share, R.id.clRecipient, R.id.rvRecipients, "lab-notes")
        send(share)
        assertTrue(waitFor { "Samples are ready" in steps.backend.messageTexts(lab, notes) })
        assertEquals(lab, share.shareViewModelOf().workspaceContext.getActiveWorkspaceId())
    }

    /** Opens the picker behind [field] on the share screen and taps the row of its [list] that shows [text]. */
    private fun pick(share: ShareActivity, field: Int, list: Int, text: String) {
        tap(share.findViewById<View>(field))
        assertTrue(waitFor { share.findViewById<View>(list) != null })
        share.findViewById<EditText>(R.id.etSearch)?.setText(text)
        fun row(): View? = share.findViewById<RecyclerView>(list).let { rows ->
            (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { text in shownTexts(it).joinToString() }
        }
        assertTrue("no row shows $text", waitFor { row() != null })
        // the search filters the list after a pause, which lays out its rows anew: the finger taps the row then shown
        waitFor(1000) { false }
        tap(row()!!)
    }

    private fun send(share: ShareActivity) {
        val send = share.findViewById<View>(R.id.ivSend)
        assertTrue(waitFor { send.isEnabled })
        tap(send)
    }

    private fun ShareActivity.shareViewModelOf() =
        androidx.lifecycle.ViewModelProvider(this, viewModelFactory)[share.flow.ShareViewModel::class.java]

    /** The provider of the shared document (as the sharing app hands out): its name and size. */
    class SharedFiles : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
                .apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, CONTENT.length)) }
        override fun getType(uri: Uri) = "text/plain"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    companion object {
        const val AUTHORITY = "com.alrilia.test.shared"
        const val CONTENT = "1. budget 2. hiring"
        val SHARED: Uri = Uri.parse("content://$AUTHORITY/agenda.txt")
        lateinit var steps: MessageActionsSteps

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps = MessageActionsSteps().start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
