/*
 * Lets Retrofit send a parameter annotated with ParamName as a JSON object keyed by the
 * annotation's value, serialized with Moshi's map adapter. Parameters without that annotation are
 * left to later converter factories.
 */
package app.injection

import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.Retrofit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class JsonRequestBodyConverterFactory(moshi: Moshi) : Converter.Factory() {

    private val mapAdapter: JsonAdapter<Map<*, *>> = moshi.adapter(Map::class.java)

    override fun requestBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // The first ParamName found decides the root key; returning null tells Retrofit to try the
        // next factory.
        annotations.forEach { annotation ->
            if (annotation is ParamName) {
                return JsonRequestBodyConverter<Any?>(annotation.value)
            }
        }
        return null
    }

    // Wraps the request value in a JSON object under the given root key
    inner class JsonRequestBodyConverter<T>(private val rootKey: String) : Converter<T, RequestBody> {
        override fun convert(value: T): RequestBody {
            // For example, rootKey "user" and value 5 give the body {"user":5}, sent as
            // application/json.
            val body = hashMapOf<String, T>(rootKey to value)
            return mapAdapter.toJson(body).toRequestBody("application/json".toMediaType())
        }
    }
}
