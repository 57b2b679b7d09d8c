/*
 * Marker interface with no members, implemented by ScheduledMessageItem.
 */
package app.scheduling

interface ScheduleItem
