/*
 * Builds Retrofit clients against a base URL that a system property can override. Each call
 * registers converters in a fixed order: an optional built-in factory, a JSON body factory, then
 * Moshi with raw-JSON and block-list adapters. It also builds an OkHttp client that can take
 * 120-second timeouts and one interceptor. Nothing is cached, so every call creates new Moshi,
 * OkHttp and Retrofit objects.
 */
package app.db.migrations

import app.annotations2.JsonBodyConverterFactory
import app.network.BuiltInConverterFactory
import app.richtext.BlockBase
import com.alrilia.feature.conversation.data.blocks.BlockAdapter
import com.alrilia.feature.parser.RawJsonAdapter
import com.squareup.moshi.Moshi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class RetrofitProvider {
    /**
     * The property is read once, when the provider is constructed, so later changes to it are not
     * seen.
     */
    val baseUrl: String = System.getProperty("alrilia.api.url", "https://api-ga.chat.example")

    /**
     * The opt-in is required for the typeOf(...).javaType call that keys the block adapter to
     * List<BlockBase>.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun createRetrofit(
        interceptor: Interceptor? = null,
        withTimeouts: Boolean = false,
        addBuiltInConverter: Boolean = false
    ): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .apply {
                // Retrofit tries converter factories in the order they were registered, so this
                // one gets the first chance to claim a type.
                if (addBuiltInConverter) {
                    addConverterFactory(BuiltInConverterFactory())
                }
            }
            .addConverterFactory(
                JsonBodyConverterFactory(
                    moshi = Moshi.Builder().build()
            ))
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder()
                        .add(RawJsonAdapter())
                        .add(typeOf<List<BlockBase>>().javaType, BlockAdapter.instance)
                        .build()
                )
            )
            .client(
                OkHttpClient.Builder()
                    .apply {
                        // When this is false, the client keeps OkHttp's default timeouts.
                        if (withTimeouts) {
                            writeTimeout(120, TimeUnit.SECONDS)
                            readTimeout(120, TimeUnit.SECONDS)
                            connectTimeout(120, TimeUnit.SECONDS)
                        }
                        if (interceptor != null) {
                            addInterceptor(interceptor)
                        }
                    }
                    .build()
            ).build()
}
