package app.injection

import java.lang.reflect.Type
import mn.f0_2
import mn.t_2
import mr.d0_2
import mr.f_2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class JsonRequestBodyConverterFactory(moshi: f0_2) : f_2.a_2() {

    /**
     * Built once and shared by every converter from this factory.
     */
    private val mapAdapter: t_2<Map<*, *>> = moshi.b(Map::class.java)

    override fun a(
        type: Type,
        annotations: Array<Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: d0_2
    ): f_2<*, RequestBody>? {
        // The first ParamName annotation wins.
        annotations.forEach { annotation ->
            if (annotation is ParamName) {
                return JsonRequestBodyConverter<Any?>(annotation.value)
            }
        }
        // Returning null declines this parameter, so other factories can convert it.
        return null
    }

    // Wraps the request value in a JSON object under the given root key
    inner class JsonRequestBodyConverter<T>(private val rootKey: String) : f_2<T, RequestBody> {
        /**
         * For example, root key "user" and value X produce the JSON {"user": X}.
         */
        override fun a(value: T): RequestBody {
            val body = hashMapOf<String, T>(rootKey to value)
            return mapAdapter.e(body).toRequestBody("application/json".toMediaType())
        }
    }
}
