/*
 * Models an app's command as both a mention suggestion and a parcelable value. The command text
 * serves as the label, the primary text and the display text, with a null command shown as empty.
 * The suggestion id is a hash of the app id and the command together.
 */
package commands.model

import android.os.Parcel
import android.os.Parcelable
import app.state.LabeledParcelable
import com.linkedin.android.spyglass.mentions.Mentionable

data class AppCommand(
    val appId: String,
    internal val command: String?,
    val commandType: CommandType,
    val displayName: String?,
    val description: String,
    val avatar: String?
): Mentionable, LabeledParcelable {
    /** The label of the command suggestion: the command. */
    override fun getLabel(): String = command.orEmpty()


    override fun getSuggestiblePrimaryText(): String = command.orEmpty()

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = command.orEmpty()

    /**
     * The parts are joined without a separator, so appId "ab" with command "c" hashes the same as
     * "a" with "bc". A null command contributes the text "null".
     */
    fun commandKeyHash() = "$appId$command".hashCode()

    override fun getSuggestibleId(): Int = commandKeyHash()

    /**
     * Reads the fields in writeToParcel's order. appId, the commandType name and description must
     * be non-null, or the !! throws.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        CommandType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(appId)
            writeString(command)
            writeString(commandType.name)
            writeString(displayName)
            writeString(description)
            writeString(avatar)
        }
    }

    companion object CREATOR : Parcelable.Creator<AppCommand> {
        override fun createFromParcel(parcel: Parcel): AppCommand = AppCommand(parcel)
        override fun newArray(size: Int): Array<AppCommand?> = arrayOfNulls(size)
    }

}
