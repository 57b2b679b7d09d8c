package com.alrilia.feature.conversation

import com.alrilia.feature.longPress
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.alrilia.feature.custom_views.ItemBottomSheetView
import com.alrilia.feature.home.HomeActivity
import com.alrilia.feature.home.findFragment
import com.alrilia.feature.home.shownTexts
import com.alrilia.feature.home.signInAndOpenHome
import com.alrilia.feature.home.waitFor
import com.alrilia.stubs.backend.StandInBackend

/** Shared steps of the message-action jobs: a channel with a message of Bob and one of Alice. */
class MessageActionsSteps {
    lateinit var backend: StandInBackend
    lateinit var workspaceId: String
    lateinit var alice: String
    lateinit var bob: String
    lateinit var channelId: String
    lateinit var bobMessageId: String
    lateinit var aliceMessageId: String

    fun start(): MessageActionsSteps {
        backend = StandInBackend().start()
        System.setProperty("alrilia.api.url", backend.url())
        System.setProperty("alrilia.files.url", backend.url())
        workspaceId = backend.seedWorkspace("Team")
        alice = backend.seedUser(workspaceId, "Alice", "alice@team.example", "secret-1")
        bob = backend.seedUser(workspaceId, "Bob", "bob@team.example", "secret-2")
        channelId = backend.seedChannel(workspaceId, alice, "project", false, bob)
        bobMessageId = backend.seedMessage(workspaceId, bob, channelId, "Hello from Bob")
        aliceMessageId = backend.seedMessage(workspaceId, alice, channelId, "Meeting at ten")
        return this
    }

    /** Alice signs in, opens the channel from home and sees [text] in its list. */
    fun openChannel(text: String): HomeActivity {
        val home = signInAndOpenHome(workspaceId, "alice@team.example", "secret-1")
        home.onSelection(channelId, null)
        check(waitFor { rowOf(home, text) != null }) { "no row shows \"$text\"" }
        awaitListSettled(home, channelId, alice)
        return home
    }

    /**
     * Waits for [userId]'s socket; the opened socket has the list of [channel] reload its newest page, and a page read
     * before an action and stored after it would bring back what the action changed, so steps act once it has landed.
     */
    fun awaitListSettled(home: HomeActivity, channel: String, userId: String) {
        val pageLoads = { backend.requests().count { it.startsWith("GET ") && "/channels/$channel/messagesV1" in it } }
        val loaded = pageLoads()
        check(waitFor(8000) { backend.isConnected(workspaceId, userId) }) { "socket not connected" }
        waitFor(3000) { pageLoads() > loaded }
        var states: CombinedLoadStates? = null
        findFragment<ChannelMessagesFragment>(home.supportFragmentManager)!!.messagesAdapter.addLoadStateListener { states = it }
        waitFor(10000) { states?.let { it.mediator?.refresh !is LoadState.Loading && it.source.refresh !is LoadState.Loading } == true }
    }

    /** True while an actions sheet is added to the screen. */
    fun openSheetShown(home: HomeActivity): Boolean =
        findFragment<MessageActionsBottomSheetDialogFragment>(home.supportFragmentManager)?.isAdded == true

    /** Long-presses the list row that shows [text] and returns the actions sheet it opens. */
    fun openActions(home: HomeActivity, text: String): MessageActionsBottomSheetDialogFragment {
        longPress(rowOf(home, text)!!)
        var sheet: MessageActionsBottomSheetDialogFragment? = null
        check(waitFor { findFragment<MessageActionsBottomSheetDialogFragment>(home.supportFragmentManager)
            ?.takeIf { it.view != null }.also { sheet = it } != null }) { "no actions sheet" }
        return sheet!!
    }

    /** The row (direct child of the message list) that shows [text], or null. */
    fun rowOf(home: HomeActivity, text: String): View? {
        var v: View? = ReadChannelMessagesTest.findText(home.window.decorView, text) ?: return null
        while (v != null && v.parent !is RecyclerView) v = v.parent as? View
        return v
    }
}

/** The row of the options sheet [sheet] that shows the words of [words], once it shows them: the row a person reads and taps. */
fun rowWithWords(sheet: Fragment, @StringRes words: Int): View {
    val text = sheet.getString(words)
    var row: View? = null
    check(waitFor { sheetRows(sheet.requireView()).firstOrNull { it.isShown && it.height > 0 && text in shownTexts(it) }
        .also { row = it } != null }) { "no row of the sheet shows \"$text\"" }
    return row!!
}

private fun sheetRows(view: View): List<View> = when (view) {
    is ItemBottomSheetView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { sheetRows(view.getChildAt(it)) }
    else -> emptyList()
}
