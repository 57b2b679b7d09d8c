/*
 * Describes a shortcut with optional name, display name, url and scope and a required description;
 * Moshi's code generation pairs it with ShortcutJsonAdapter, and equality and hashing compare all
 * five fields.
 */
package com.alrilia.feature.database.model

import com.squareup.moshi.JsonClass
import commands.model.ShortcutScope

@JsonClass(generateAdapter = true)
class Shortcut(
	val name: String?,
	val displayName: String?,
	val url: String?,
	val shortcutType: ShortcutScope?,
	val description: String
) {
	override fun equals(other: Any?): Boolean {
		return if (other !is Shortcut) false else
			name == other.name &&
			displayName == other.displayName &&
			url == other.url &&
			shortcutType == other.shortcutType &&
			description == other.description
	}

	override fun hashCode(): Int {
		// Kotlin's hashCode on a nullable value gives 0 for null, so shortcuts with missing fields
		// still hash.
		var result = name.hashCode()
		result = 31 * result + displayName.hashCode()
		result = 31 * result + url.hashCode()
		result = 31 * result + shortcutType.hashCode()
		result = 31 * result + description.hashCode()
		return result
	}

	override fun toString(): String {
		return "Shortcut(name=$name, displayName=$displayName, url=$url, shortcutType=$shortcutType, " +
		  "description=$description)"
	}
}
