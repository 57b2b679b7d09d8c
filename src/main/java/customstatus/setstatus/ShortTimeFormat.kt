package customstatus.setstatus

import android.content.Context
import app.calls.scope.DateTimeUtils
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The time of day of [millis] in the device's zone, in the short form of the context's locale, as
 * [DateTimeUtils.formatDateOrEmpty] with a context uses the device's zone for the date.
 */
internal fun DateTimeUtils.formatShortTime(millis: Long, context: Context): String =
    DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
        .withLocale(context.resources.configuration.locales[0])
        .format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()))
