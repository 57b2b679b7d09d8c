package app.richtext

import com.alrilia.feature.conversation.data.blocks.Option
import com.alrilia.feature.conversation.data.blocks.OptionGroup
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal object OptionOrGroupAdapterFactory: JsonAdapter.Factory {

    override fun create(type: Type, annotaions: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only ParcelableMarker is handled here; returning null lets Moshi fall through to its
        // other adapter factories.
        if (type == ParcelableMarker::class.java) {
            return OptionOrGroupJsonAdapter(moshi)
        }
        return null
    }

    class OptionOrGroupJsonAdapter(moshi: Moshi) : JsonAdapter<ParcelableMarker>() {

        private val mapAdapter = moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Object::class.java))
        private val optionAdapter = moshi.adapter(Option::class.java)
        private val optionGroupAdapter = moshi.adapter(OptionGroup::class.java)


        override fun fromJson(reader: JsonReader): ParcelableMarker? {
            var resultObject: ParcelableMarker? = null
            // Any failure while reading yields null rather than an exception, so one bad option
            // does not fail the surrounding document.
            try {
                // an object with a label is a group of options
                val map = mapAdapter.fromJson(reader.peekJson())
                if (map?.get("label") != null) {
                    // peekJson did not consume the object, so nextSource hands the same whole
                    // object to the chosen adapter.
                    resultObject = optionGroupAdapter.fromJson(reader.nextSource())
                } else {
                    resultObject = optionAdapter.fromJson(reader.nextSource())
                }
            } catch (ignored: Exception) {}
            return resultObject
        }

        override fun toJson(writer: JsonWriter, value: ParcelableMarker?) {
            try {
                when (value) {
                    is Option -> optionAdapter.toJson(writer, value)
                    is OptionGroup -> optionGroupAdapter.toJson(writer, value)
                    else -> mapAdapter.toJson(writer, null)
                }
            } catch (ignored: Exception) {}
        }
    }

}
