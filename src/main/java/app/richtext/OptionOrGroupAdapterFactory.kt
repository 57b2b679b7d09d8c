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
            val json = reader.nextSource().use { it.readUtf8() }
            // Any failure while mapping the value yields null rather than an exception, so one bad
            // option does not fail the surrounding document.
            try {
                // an object with a label is a group of options
                val map = mapAdapter.fromJson(json)
                if (map?.get("label") != null) {
                    // the whole value was already consumed from the reader, so the chosen
                    // adapter reads the same whole object from the copied text.
                    resultObject = optionGroupAdapter.fromJson(json)
                } else {
                    resultObject = optionAdapter.fromJson(json)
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
