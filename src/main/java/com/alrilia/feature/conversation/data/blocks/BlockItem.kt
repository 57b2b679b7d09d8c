/*
 * Holds one inline item of a rich text section, such as text, a user, group or channel reference,
 * a link or an emoji with its skin tone, plus an optional text style. Moshi builds it from JSON,
 * mapping snake_case keys through @Json, and url passes through the ForceToString adapter, so a
 * non-string value arrives as an empty string. writeToParcel and CREATOR keep one fixed field
 * order, so an item can be passed in a Parcel and read back.
 */
package com.alrilia.feature.conversation.data.blocks

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlockItem(
    val type: String,
    val text: String? = null,
    @Json(name = "user_id") val userId: String? = null,
    @Json(name = "usergroup_id") val userGroupId: String? = null,
    @Json(name = "channel_id") val channelId: String? = null,
    val range: String? = null,
    @ForceToString val url: String? = null,
    val name: String? = null,
    @Json(name = "skin_tone") val skinTone: Int? = null,
    val style: TextStyle? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Strings are written as they are, because Parcel strings may be null. The nullable Int and
     * TextStyle each need a presence flag first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(text)
        dest.writeString(userId)
        dest.writeString(userGroupId)
        dest.writeString(channelId)
        dest.writeString(range)
        dest.writeString(url)
        dest.writeString(name)
        // A 0 marks a missing value, and a 1 is followed by the value. createFromParcel reads the
        // flag before it decides whether to read more, so the two sides must stay in step.
        if (skinTone == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(skinTone)
        }
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BlockItem> = object : Parcelable.Creator<BlockItem> {
            override fun createFromParcel(parcel: Parcel) = BlockItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() != 0) parcelableCreator<TextStyle>().createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int) = arrayOfNulls<BlockItem>(size)
        }
    }
}
