/*
 * Wraps one AndroidApplication instance in a read-only property.
 */
package app.db.migrations

import com.alrilia.feature.initial.AndroidApplication

class ApplicationHolder(val application: AndroidApplication)
