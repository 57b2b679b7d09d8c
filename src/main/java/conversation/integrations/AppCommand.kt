/*
 * Models one app slash command as a mention suggestion that can travel in a Parcel; writeToParcel
 * and ParcelCreator must keep the same field order, and the suggestion id comes from keyHash.
 */
package conversation.integrations

import android.os.Parcel
import android.os.Parcelable
import commands.model.CommandType
import com.linkedin.android.spyglass.mentions.Mentionable

data class AppCommand(
	val appId: String,
	val command: String?,
	val commandType: CommandType,
	val displayName: String?,
	val description: String,
	val usageHint: String,
	val avatar: String?,
) : Mentionable, Parcelable {

	override fun getSuggestiblePrimaryText(): String =
		command ?: ""

	override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = command ?: ""

	override fun getDeleteStyle(): Mentionable.MentionDeleteStyle =
		Mentionable.MentionDeleteStyle.FULL_DELETE

	override fun getSuggestibleId(): Int = keyHash()

	/**
	 * Hashes appId and command joined with no separator, so a null command adds the text null;
	 * appId a with command /x gives the hash of a/x.
	 */
	fun keyHash() = "$appId$command".hashCode()

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(appId)
		dest.writeString(command)
		// The enum is stored by its name, and createFromParcel rebuilds it with valueOf.
		dest.writeString(commandType.name)
		dest.writeString(displayName)
		dest.writeString(description)
		dest.writeString(usageHint)
		dest.writeString(avatar)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AppCommand> = ParcelCreator()
	}

	class ParcelCreator : Parcelable.Creator<AppCommand> {
		/**
		 * Reads fields in the order writeToParcel wrote them; a null appId, description or
		 * usageHint, or an unknown command type name, throws here.
		 */
		override fun createFromParcel(parcel: Parcel): AppCommand = AppCommand(
			parcel.readString()!!,
			parcel.readString(),
			CommandType.valueOf(parcel.readString()!!),
			parcel.readString(),
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString(),
		)

		override fun newArray(size: Int): Array<AppCommand?> = arrayOfNulls(size)
	}
}
