/*
 * Holds a reaction code with a frequency number, usable both as a Moshi JSON model and as an
 * Android Parcelable. Equality and hashing cover both fields. The parcel form writes frequency and
 * then code, the same order in which createFromParcel reads them.
 */
package com.alrilia.feature.workspace

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FrequentReaction(val frequency: Double, val code: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrequentReaction) return false

        // Double.compareTo is used instead of ==, so two NaN frequencies count as equal and 0.0
        // differs from -0.0, which matches the Double hashCode used below.
        if (frequency.compareTo(other.frequency) != 0) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = frequency.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "FrequentReaction(frequency=$frequency, code=$code)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(frequency)
        parcel.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<FrequentReaction> {
        override fun createFromParcel(parcel: Parcel): FrequentReaction =
            FrequentReaction(frequency = parcel.readDouble(), code = parcel.readString()!!)

        override fun newArray(size: Int): Array<FrequentReaction?> = arrayOfNulls(size)
    }
}
