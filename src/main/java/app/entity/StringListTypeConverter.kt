/*
 * Converts Room columns between JSON text and lists of strings through one Moshi adapter built in
 * the companion and shared by both static converters.
 */
package app.entity

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Stores a list of strings as a JSON array, for example ["a","b"].
 */
class StringListTypeConverter {
    companion object {
        private val adapter: JsonAdapter<List<String>> = Moshi.Builder().build().adapter(
            Types.newParameterizedType(List::class.java, String::class.java)
        )

        /**
         * When the adapter yields null, the result is an empty ArrayList rather than null.
         */
        @TypeConverter
        @JvmStatic
        fun fromString(value: String): ArrayList<String> = ArrayList(adapter.fromJson(value) ?: emptyList())

        @TypeConverter
        @JvmStatic
        fun toString(list: List<String>): String = adapter.toJson(list)
    }
}
