package commands.model

import android.os.Parcel
import android.os.Parcelable
import mention.MentionData

data class AppCommand(
    val appId: String,
    private val command: String?,
    val commandType: CommandType,
    val displayName: String?,
    val description: String,
    val avatar: String?
): MentionData, Parcelable {

    override fun getCommand(): String = command.orEmpty()

    override fun getDeleteType(): MentionData.DeleteType = MentionData.DeleteType.FULL_DELETE

    override fun getDescription(mode: MentionData.Mode): String = description

    /**
     * Uses the raw field, so a null command shows up as the text "null" here, unlike in
     * getCommand.
     */
    fun commandKeyHash() = "$appId$command".hashCode()

    /**
     * Reads in the same order writeToParcel writes. appId, commandType and description must be
     * non-null, or the !! throws.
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
            // Stored by enum name, so valueOf throws if the constant no longer exists.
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
