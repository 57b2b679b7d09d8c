/*
 * Describes a slash command with optional command, url and description and a required usageHint;
 * SlashCommandJsonAdapter handles its JSON, and equality and hashing cover all four fields.
 */
package com.alrilia.feature.database.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SlashCommand(
	val command: String?,
	val url: String?,
	val description: String?,
	val usageHint: String
) {
	override fun equals(other: Any?): Boolean {
		return if (other !is SlashCommand) false else
			command == other.command &&
			url == other.url &&
			description == other.description &&
			usageHint == other.usageHint
	}

	override fun hashCode(): Int {
		// Null fields contribute 0 through Kotlin's nullable hashCode.
		var result = command.hashCode()
		result = 31 * result + url.hashCode()
		result = 31 * result + description.hashCode()
		result = 31 * result + usageHint.hashCode()
		return result
	}

	override fun toString(): String {
		return "SlashCommand(command=$command, url=$url, description=$description, usageHint=$usageHint)"
	}
}
