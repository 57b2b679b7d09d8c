package app.notifications

/**
 * Holds only the DAO; it declares no members of its own.
 */
internal class NotificationRepository(val notifDao: NotificationDao)
