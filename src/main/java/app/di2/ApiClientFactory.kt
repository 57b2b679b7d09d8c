package app.di2

import app.injection.JsonRequestBodyConverterFactory
import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.blocks.Block
import com.squareup.moshi.Moshi
import com.alrilia.feature.parser.RawJson
import com.alrilia.feature.parser.RawJsonAdapter
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ApiClientFactory() {
    val baseUrl = System.getProperty("alrilia.api.url", "https://api.chat.example");

    @OptIn(ExperimentalStdlibApi::class)
    fun createRetrofit(interceptor: Interceptor?, disableTimeout: Boolean): Retrofit {
        var okHttpClient = OkHttpClient.Builder()
        // This sets 120-second write, read and connect limits. When the flag is false, OkHttp's
        // 10-second defaults apply.
        if(disableTimeout) {
            okHttpClient.writeTimeout(120, TimeUnit.SECONDS)
            okHttpClient.readTimeout(120, TimeUnit.SECONDS)
            okHttpClient.connectTimeout(120, TimeUnit.SECONDS)
        }
        interceptor?.let {
            okHttpClient.addInterceptor(interceptor)
        }
        // With alrilia.files.url set, calls to the files hosts (uploads) go to that server instead.
        System.getProperty("alrilia.files.url")?.toHttpUrl()?.let { files ->
            okHttpClient.addInterceptor { chain ->
                val url = chain.request().url
                chain.proceed(if (!url.host.startsWith("files.")) chain.request() else chain.request().newBuilder()
                    .url(url.newBuilder().scheme(files.scheme).host(files.host).port(files.port).build()).build())
            }
        }

        val client = okHttpClient.build()

        val blockListAdapter = BlockListAdapterFactory.createBlockAdapter()
        // Only the second Moshi gets the List<Block> adapter and the one for @RawJson text (kept as
        // its JSON). The first converter is built without them. Retrofit adds its built-in converters and call adapters around these.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(JsonRequestBodyConverterFactory(Moshi.Builder().build()))
            .addConverterFactory(
                MoshiConverterFactory.create(
                    Moshi.Builder().add(typeOf<List<Block>>().javaType, blockListAdapter)
                        .add(String::class.java, RawJson::class.java, RawJsonAdapter()).build()
                )
            )
            .build()
    }
}
