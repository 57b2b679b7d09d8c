/*
 * Room type converter that decodes a stored JSON array of numbers into a List<Int>.
 */
package app.converters

import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IntegersConverter {
    private val moshi = Moshi.Builder().build()
    /**
     * javaObjectType gives the boxed Integer class, since a generic List type argument cannot be
     * the primitive int.
     */
    private val adapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType
        )
    )

    @TypeConverter
    fun fromJson(value: String): List<Int> {
        return adapter.fromJson(value) ?: emptyList()
    }
}
