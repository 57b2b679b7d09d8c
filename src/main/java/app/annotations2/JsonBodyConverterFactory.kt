/*
 * Sends a Retrofit body parameter annotated with NamedArg as a one-entry JSON object keyed by the
 * annotation's value. The factory takes the key from the parameter's annotations, and the inner
 * converter serializes the map with the factory's shared Moshi map adapter.
 */
package app.annotations2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

/**
 * A converter which works on request type which annotated by @NamedArg. The serialized JSON would be as follow:
 * ```
 *        { namedArg : bodyParam }
 * ```
 */
class JsonBodyConverterFactory(moshi: Moshi) : Converter.Factory() {

    private val mapAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)

    companion object {
        private const val JSON_CONTENT_TYPE = "application/json"
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {

        // The first NamedArg found wins. Returning null for any other parameter lets Retrofit try
        // its next converter factory.
        parameterAnnotations.forEach {
            if (it is NamedArg) {
                return JsonRequestBodyConverter<Any>(it.value)
            }
        }

        return null
    }

    inner class JsonRequestBodyConverter<T>(private val rootKey: String) :
        Converter<T, RequestBody> {

        @Throws(IOException::class)
        override fun convert(value: T): RequestBody? {
            val map: MutableMap<String, T?> = HashMap<String, T?>()
            // With key "user" and value 5, the body is {"user":5}, sent with content type
            // application/json.
            map.put(rootKey, value)
            return mapAdapter.toJson(map).toRequestBody(JSON_CONTENT_TYPE.toMediaType())
        }
    }
}
