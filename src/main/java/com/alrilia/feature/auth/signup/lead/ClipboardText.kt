package com.alrilia.feature.auth.signup.lead

import android.content.ClipboardManager
import android.content.Context
import app.richtext2.ClipboardHelper

/**
 * Plain text of the first item of the primary clip; an empty string when the clipboard holds
 * nothing or cannot be read.
 */
fun ClipboardHelper.getPlainTextFromClipSafely(context: Context): String =
    try {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context)?.toString() ?: ""
    } catch (e: Exception) {
        ""
    }
