/*
 * Drives the file preview under Robolectric against one MessageActionsSteps backend, which the
 * companion starts before the first test and closes after the last. Each test seeds its own
 * message, either through openFilePreview (which yields the file id and the preview fragment) or
 * through the backend's seed calls. It then acts through tap, scrollTo and the popup and dialog
 * shadows. Results appear asynchronously, so every check polls with waitFor, which idles the main
 * looper. Most tests check both the screen and what the backend recorded. startProcess and
 * stopProcess bracket each test so that only the current application observes the process
 * lifecycle.
 */
package com.alrilia.feature.fenvaro.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alrilia.R
import com.alrilia.feature.conversation.MessageActionsSteps
import com.alrilia.feature.home.startProcessLifecycle
import com.alrilia.feature.home.stopProcessLifecycle
import com.alrilia.feature.home.waitFor
import com.alrilia.feature.scrollTo
import com.alrilia.feature.tap
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** A file posted in a channel opens in the file preview from its message; delete, share and bookmark it there. */
@RunWith(RobolectricTestRunner::class)
class FilePreviewTest {

    /**
     * Swaps in a fresh lifecycle registry on the JVM-wide process owner and attaches this test's
     * application to it, so applications from earlier tests stop receiving its events.
     */
    @Before
    fun startProcess() = startProcessLifecycle(RuntimeEnvironment.getApplication())

    /**
     * Zeroes the owner's counters and drops a started lifecycle back to CREATED, so the next test
     * begins from a backgrounded process.
     */
    @After
    fun stopProcess() = stopProcessLifecycle()

    @Test
    fun ownerDeletesFileFromPreview() {
        val (fileId, fragment) = openFilePreview(steps, "Report attached", "report.pdf", "%PDF-1.4 quarterly".toByteArray())
        // The file must be in the adapter's snapshot before deleting, so the final none-check
        // proves a removal and not a file that never loaded.
        assertTrue(fragment.filePreviewAdapter.snapshot().any { it?.id == fileId })
        tap(fragment.requireView().findViewById<View>(R.id.image_view_more))
        // The popup is built on the main looper after the tap, so the delete item's visibility is
        // polled.
        assertTrue(waitFor { ShadowPopupMenu.getLatestPopupMenu()?.menu?.findItem(R.id.delete)?.isVisible == true })
        tapMenuItem(fragment.getString(R.string.delete))
        var confirm: AlertDialog? = null
        // The polling lambda stores the dialog in confirm as a side effect; takeIf isShowing skips
        // a dialog left over from earlier that is no longer on screen.
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }.also { confirm = it } != null })
        tap(confirm!!.getButton(DialogInterface.BUTTON_POSITIVE))
        // Deletion is checked on the backend first, then in the adapter's list.
        assertTrue(waitFor { !steps.backend.fileExists(fileId) })
        assertTrue(waitFor { fragment.filePreviewAdapter.snapshot().none { it?.id == fileId } })
    }

    @Test
    fun shareToOtherAppSendsTheDownloadedFile() {
        val data = "%PDF-1.4 numbers".toByteArray()
        val (fileId, fragment) = openFilePreview(steps, "Numbers attached", "numbers.pdf", data)
        tap(fragment.requireView().findViewById<View>(R.id.image_view_share))
        var chooser: Intent? = null
        // nextStartedActivity removes each intent it returns, so any intents started before the
        // chooser are discarded while polling.
        assertTrue(waitFor { shadowOf(fragment.requireActivity()).nextStartedActivity.also { chooser = it }?.action == Intent.ACTION_CHOOSER })
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/pdf", send.type)
        // Sharing must download the file: the backend's request log needs a GET under this file's
        // path.
        assertTrue(steps.backend.requests().any { it.startsWith("GET /files/$fileId/") })
        // the shared link names the app's own copy of the fetched bytes
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream must come from the app's own content provider, not from a raw file path.
        assertEquals("com.alrilia.provider", uri.authority)
        // Looks for a file under filesDir whose name equals the URI's last segment; single fails
        // if there are none or several.
        val copy = fragment.requireContext().filesDir.walk().single { it.isFile && it.name == uri.lastPathSegment }
        // Byte equality with the seeded data shows that the shared copy holds the downloaded
        // content.
        assertArrayEquals(data, copy.readBytes())
    }

    @Test
    fun bookmarkSavesTheFile() {
        val (fileId, fragment) = openFilePreview(steps, "Minutes attached", "minutes.pdf", "%PDF-1.4 minutes".toByteArray())
        // the header names the shown file and its author
        val header = fragment.requireView().findViewById<FilePreviewUserInfoView>(R.id.header_user_info).binding
        // The header fills asynchronously, so only the file name is awaited; the author and time
        // are read directly after it.
        assertTrue(waitFor { header.fileNameView.text.toString() == "minutes.pdf" })
        assertEquals("Alice", header.authorNameView.text.toString())
        // The time text depends on when the file was seeded, so only its presence is checked.
        assertTrue(header.uploadedAtView.text.isNotEmpty())
        tap(fragment.requireView().findViewById<View>(R.id.image_view_bookmark))
        // The bookmark must reach the backend as a saved file for this workspace and user.
        assertTrue(waitFor { fileId in steps.backend.savedFileIds(steps.workspaceId, steps.alice) })
    }

    @Test
    fun inlineImageOpensTheMessagesFilePreview() {
        val fileId = steps.backend.seedFileMessage(steps.workspaceId, steps.alice, steps.channelId, "Photo attached",
            "photo.png", "image/png", byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()))
        val home = steps.openChannel("Photo attached")
        // inlineImage returns the clickable ancestor of the shown image; the !! fails the test if
        // the channel shows none.
        val image = inlineImage(home.window.decorView)!!
        scrollTo(image)
        tap(image)
        var next: Intent? = null
        assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null })
        val args = next!!.getParcelableExtra<FilePreviewIntentData>("file_preview_args")
        // The cast fails the test if the intent carries any preview variant other than the gallery
        // one.
        assertEquals(fileId, (args as FilePreviewIntentData.GalleryFilePreview).fileId)
    }

    @Test
    fun attachmentImageOpensInThePreviewByItsUrl() {
        steps.backend.seedImageAttachmentMessage(steps.workspaceId, steps.alice, steps.channelId, "Chart posted",
            "https://charts.example/q3.png")
        val home = steps.openChannel("Chart posted")
        var image: View? = null
        // The attachment's image appears only after the list binds, so findShown is polled.
        assertTrue(waitFor { findShown(home.window.decorView, R.id.ivImageBottom).also { image = it } != null })
        scrollTo(image!!)
        tap(image!!)
        var next: Intent? = null
        assertTrue(waitFor { shadowOf(home).nextStartedActivity.also { next = it } != null })
        val args = next!!.getParcelableExtra<FilePreviewIntentData>("file_preview_args") as FilePreviewIntentData.ImageUrlPreview
        // Only the end of the url is checked, against the encoded source address; whatever comes
        // before it may vary. The url is the failure message.
        assertTrue(args.url, args.url.endsWith(Uri.encode("https://charts.example/q3.png")))
    }

    /**
     * Depth-first search in child order that returns the first view with the id whose isShown
     * holds, meaning it and all its ancestors are visible.
     */
    private fun findShown(v: View, id: Int): View? = when {
        v.id == id && v.isShown -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findShown(v.getChildAt(it), id) }
        else -> null
    }

    /** The shown image of a message's files, or the clickable card around it. */
    private fun inlineImage(v: View): View? = when {
        // Walks up the parents from the image to the first clickable view. The sequence ends at a
        // non-View parent, and first throws if nothing up to the root is clickable.
        v.id == R.id.imageView && v.isShown -> generateSequence(v) { it.parent as? View }.first { it.isClickable }
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { inlineImage(v.getChildAt(it)) }
        else -> null
    }

    companion object {
        /**
         * One steps instance serves the whole class, so data seeded by a test stays in place for
         * later tests.
         */
        val steps = MessageActionsSteps()

        @BeforeClass
        @JvmStatic
        fun startBackend() { steps.start() }

        @AfterClass
        @JvmStatic
        fun stopBackend() = steps.backend.close()
    }
}
