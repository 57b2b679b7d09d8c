package app.di2

import app.injection.JsonRequestBodyConverterFactory
import app.json.adapters.BlockListAdapterFactory
import com.alrilia.feature.conversation.data.blocks.Block
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ApiClientFactory() {
    val baseUrl = "https://api.chat.example";

    @OptIn(ExperimentalStdlibApi::class)
    fun createRetrofit(interceptor: Interceptor?, disableTimeout: Boolean): mr.d0_2 {
        val platform = mr.z.c
        val converterFactories = ArrayList<Any>()
        val callAdapterFactories = ArrayList<Any>()
        Objects.requireNonNull(baseUrl, "baseUrl == null")

        val url = HttpUrl.get(baseUrl);
        Objects.requireNonNull(url, "baseUrl == null")
        require(
            "" == url.pathSegments()
                .get(url.pathSegments().size - 1)
        ) { "baseUrl must end in /: $url" }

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

        val client = okHttpClient.build()
        Objects.requireNonNull<OkHttpClient>(client, "client == null")

        val backscrollMoshi = mn.f0_2.a_2()
        converterFactories.add(
            JsonRequestBodyConverterFactory(
                mn.f0_2(backscrollMoshi)
            )
        )
        val blockMoshi = mn.f0_2.a_2()
        val blockListAdapter = BlockListAdapterFactory.create()
        // Only this second instance gets the List<Block> adapter. The first converter is built
        // without it.
        blockMoshi.b(typeOf<List<Block>>().javaType, blockListAdapter)
        converterFactories.add(nr.a_2(mn.f0_2(blockMoshi)))

        val callbackExecutor: Executor? =
            platform.a()

        // Default call adapters and converters are appended around the custom ones.
        val callAdapterFactoriesWithDefaults = ArrayList<Any>(callAdapterFactories)
        val defaultCallAdapterFactory = mr.j_2(callbackExecutor)
        callAdapterFactoriesWithDefaults.addAll(
            if (platform.a)
                listOf<Any>(mr.e_2.a, defaultCallAdapterFactory)
                else listOf<Any>(defaultCallAdapterFactory)
        )

        // The capacity is the custom count, plus one leading factory, plus one more when
        // platform.a is set. With two custom factories, that is 3 or 4.
        val adjustedSizeOfConverterFactories = converterFactories.size + 1 + (if (platform.a) 1 else 0)
        val converterFactoriesWithDefaults = ArrayList<Any>(adjustedSizeOfConverterFactories)
        // The order is kept: one built-in factory first, then the custom ones in the order added,
        // then the optional platform factory last.
        converterFactoriesWithDefaults.add(mr.a_2())
        converterFactoriesWithDefaults.addAll(converterFactories)
        converterFactoriesWithDefaults.addAll(if (platform.a) listOf<Any>(mr.v_2.a) else emptyList())

        // Both lists are wrapped as unmodifiable, so adding to them after this point throws.
        return mr.d0_2(
            client,
            url,
            Collections.unmodifiableList(converterFactoriesWithDefaults),
            Collections.unmodifiableList(callAdapterFactoriesWithDefaults))
    }
}
