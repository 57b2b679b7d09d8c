package app.calls.notify

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.ui.loadBitmap as loadBitmapFromPath

/** The call notices' helpers, called on the service that shows them. */
fun Context.createColoredText(@StringRes resId: Int, @ColorRes resColorId: Int) =
    CallNotifications.createColoredText(this, resId, resColorId)

fun Context.getNotificationManager() = CallNotifications.getNotificationManager(this)

fun Context.loadBitmap(path: String) = loadBitmapFromPath(this, path)
