package com.alrilia.feature.conversation.attach

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.R
import com.alrilia.feature.conversation.AttachItemBottomSheetDialogFragment
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.tap
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** In a channel the user opens the attach sheet, picks a file in the system picker and sends it. */
@RunWith(RobolectricTestRunner::class)
class AttachAndUploadFileTest {

    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun pickedFileIsUploadedAndSentInAMessage() {
        val home = attachPickedFile()
        send(home, "Minutes attached")
        // the message goes out with the uploaded file on it
        assertTrue(waitFor { "Minutes attached: notes.txt=$CONTENT" in steps.backend.messageFiles(steps.workspaceId, steps.channelId) })
        // and the channel's list shows the sent message with its file
        assertTrue(waitFor { rowsOf(home.window.decorView, "Minutes attached").any { "notes.txt" in shownTexts(it) } })
    }

    /** A file attached in one channel stays there: a message sent in another channel goes out without it. */
    @Test
    fun attachedFileStaysWithItsChannel() {
        val home = attachPickedFile()
        home.onSelection(otherChannel, null)
        check(waitFor { steps.rowOf(home, "Random news") != null }) { "other channel not shown" }
        send(home, "Nothing attached")
        assertTrue(waitFor { "Nothing attached" in steps.backend.messageTexts(steps.workspaceId, otherChannel) })
        assertTrue(steps.backend.messageFiles(steps.workspaceId, otherChannel).isEmpty())
    }

    /** Signs in, opens the channel, picks the document in the attach sheet and waits until it is uploaded. */
    private fun attachPickedFile(): HomeActivity {
        Robolectric.setupContentProvider(PickedFiles::class.java, AUTHORITY)
        // the document's bytes, read straight (a provider's file descriptor can't close under this JVM)
        shadowOf(RuntimeEnvironment.getApplication().contentResolver)
            .registerInputStreamSupplier(PICKED) { CONTENT.byteInputStream() }
        val uploadsBefore = completedUploads()
        val home = signInAndOpenHome(steps.workspaceId, "alice@team.example", "secret-1")
        home.onSelection(steps.channelId, null)
        check(waitFor { steps.rowOf(home, "Hello from Bob") != null }) { "channel not shown" }
        steps.awaitListSettled(home, steps.channelId, steps.alice)
        tap(home.window.decorView.findViewById<View>(R.id.ivAttach))
        var sheet: AttachItemBottomSheetDialogFragment? = null
        check(waitFor { findFragment<AttachItemBottomSheetDialogFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null }) { "no attach sheet" }
        tap(sheet!!.requireView().findViewById<View>(R.id.itemUploadFile))
        // the picker the sheet asked for answers with the picked document
        val request = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().setData(PICKED))
        check(waitFor { !sheet!!.isAdded }) { "sheet stayed open" }
        val send = home.window.decorView.findViewById<View>(R.id.ivSend)
        check(waitFor { send.isEnabled && send.visibility == View.VISIBLE }) { "nothing to send" }
        // the picked file's bytes reach the file store (token, multipart upload, completion)
        assertTrue(waitFor { completedUploads() > uploadsBefore })
        return home
    }

    /** The list rows under [view] that show [text] (the text may stand elsewhere too, as in the composer). */
    private fun rowsOf(view: View, text: String): List<View> = when {
        view.parent is RecyclerView -> if (shownTexts(view).any { text in it }) listOf(view) else emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { rowsOf(view.getChildAt(it), text) }
        else -> emptyList()
    }

    private fun completedUploads() = steps.backend.requests().count { it.endsWith("/files/completeUpload") }

    private fun send(home: HomeActivity, text: String) {
        home.window.decorView.findViewById<android.widget.EditText>(R.id.metInputField).setText(text)
        waitFor(300) { false }
        tap(home.window.decorView.findViewById<View>(R.id.ivSend))
    }

    /** The document provider of the picked file (as a system picker hands out): its name and size. */
    class PickedFiles : ContentProvider() {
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
        const val AUTHORITY = "com.alrilia.test.picked"
        const val CONTENT = "minutes of the weekly meeting"
        val PICKED: Uri = Uri.parse("content://$AUTHORITY/notes.txt")
        lateinit var steps: MessageActionsSteps
        lateinit var otherChannel: String

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            steps = MessageActionsSteps().start()
            otherChannel = steps.backend.seedChannel(steps.workspaceId, steps.alice, "random", false, steps.bob)
            steps.backend.seedMessage(steps.workspaceId, steps.bob, otherChannel, "Random news")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
