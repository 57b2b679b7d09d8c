/*
 * Adapts shared app helpers for dialogs, toasts, text links, animation and channel items to the
 * names and parameter lists the channel details screens call. Each wrapper only forwards, filling
 * in fixed values such as a short toast length or the platform's fade-out animation.
 */
package com.alrilia.feature.channel.details

import android.text.Spannable
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.auth.setLinkText
import app.auth.showToastMessage
import app.text.MessageTextFormatter
import app.text.links.ClickableMovementMethod
import app.ui.fadeOut
import app.ui.showConfirmDialog
import app.entities.WorkspaceMemberRole
import app.entity.MemberRole
import app.listeners.ChannelItem
import app.util.getPresenceIconRes
import app.workspace.WorkspacePreferences

/** Owners count as administrators here. */
internal val WorkspacePreferences.isAdmin: Boolean
    get() = isOwnerOrAdministrator()

internal fun Fragment.showConfirmDialog(
    title: String,
    message: String,
    positiveText: String,
    positiveCallback: () -> Unit,
) {
    // The named arguments match the imported app.ui helper, not this wrapper's own parameters, so
    // the call goes there; the positive callback becomes its onConfirm.
    showConfirmDialog(onConfirm = positiveCallback, title = title, message = message, positiveButtonText = positiveText)
}

internal fun Fragment.showToastMessage(message: String) {
    // The two-argument call resolves to the imported helper, and the toast always uses the short
    // duration.
    showToastMessage(Toast.LENGTH_SHORT, message)
}

internal fun TextView.setLinkText(resId: Int, url: String, linkTextColorId: Int, linkFontId: Int) {
    setLinkText(resId, link = url, colorResId = linkTextColorId, fontResId = linkFontId)
}

internal fun View.fadeOut(duration: Long) {
    // Passes the platform's stock fade-out animation along with the given duration.
    fadeOut(duration = duration, animResId = android.R.anim.fade_out)
}

/**
 * Hands back the companion's instance property instead of building a new movement method.
 */
internal fun ClickableMovementMethod.Companion.getInstance(): ClickableMovementMethod = instance

/** Styles the items of the text as links; a tap hands the item's url or id to [onClick]. */
internal fun MessageTextFormatter.styleHyperlinks(spannableText: Spannable, onClick: (String) -> Unit) {
    styleInteractiveItems(spannableText) { onClick(it.value) }
}

internal val ChannelItem.channelId: String
    get() = id

internal val ChannelItem.channelName: String
    get() = name

/** The same icon for a member role of the user tables. */
internal fun getPresenceIconRes(
    userRole: MemberRole?,
    isPresent: Boolean,
    isInDnd: Boolean,
    isAlriliaBot: Boolean,
    isAddonBot: Boolean,
): Int = getPresenceIconRes(
    userRole?.let { WorkspaceMemberRole.valueOf(it.name) },
    isPresent,
    isInDnd,
    isAlriliaBot,
    isAddonBot,
)
