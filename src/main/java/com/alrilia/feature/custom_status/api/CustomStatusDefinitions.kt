/*
 * Holds a custom status entry together with a CustomStatusType that is set apart from JSON. JSON
 * covers only code, expiration and status, while parceling also carries the type as its enum name.
 */
package com.alrilia.feature.custom_status.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import app.customstatus2.CustomStatusType

@JsonClass(generateAdapter = true)
data class CustomStatusDefinitions(
    val code: String,
    val expiration: String,
    val status: String,
    @Transient
    val type: CustomStatusType = CustomStatusType.UNDEFINED
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(expiration)
        parcel.writeString(status)
        parcel.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<CustomStatusDefinitions> {

        /**
         * Returns a new instance with the same code, expiration and status but with the given
         * type.
         */
        fun copy(
            status: CustomStatusDefinitions,
            type: CustomStatusType,
        ): CustomStatusDefinitions {
            return status.run {
                CustomStatusDefinitions(
                    code = this.code,
                    expiration = this.expiration,
                    status = this.status,
                    type = type
                )
            }
        }

        /**
         * The read order must match writeToParcel. valueOf throws IllegalArgumentException if the
         * parceled name is not a CustomStatusType constant.
         */
        override fun createFromParcel(parcel: Parcel): CustomStatusDefinitions {
            return CustomStatusDefinitions(
                code = parcel.readString()!!,
                expiration = parcel.readString()!!,
                status = parcel.readString()!!,
                type = CustomStatusType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CustomStatusDefinitions?> {
            return arrayOfNulls(size)
        }
    }
}
