package app.expiry

/**
 * A picked custom expiry: [dateTime] is the wall-clock time in epoch milliseconds, before it is
 * moved into the workspace time zone.
 */
class ExpiresAt(val dateTime: Long)
