package app.common.di

import android.content.Context
import app.auth.TokenRefreshInterceptor
import java.util.concurrent.Executors
import l9.d0_2
import l9.y
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider

class HttpDataSourceProvider(
    private val appContext: Context,
    private val videoCache: VideoCache,
    private val authInterceptor: TokenRefreshInterceptor
) : DataSourceProvider {

    private val cacheConfig = m9.b_2.b_3().apply {
        this.a = videoCache.getCache()
        // 5L * 1024 * 1024 is 5242880 bytes, or 5 MiB.
        this.b = 5L * 1024 * 1024
    }

    override fun clearCache() {
        videoCache.clearCache()
    }

    override fun createDataSourceFactory(): m9.c_2.a_2 {
        val provider = m9.c_2.a_2().apply {
            this.a = videoCache.getCache()
            this.d = null == cacheConfig
            this.c = cacheConfig

        }
        // Any exception while building the Cronet engine yields null, which switches to the OkHttp
        // fallback below.
        val httpDataSourceFactory = try {
            CronetProvider.getAllProviders(appContext)
            CronetEngine.Builder(appContext)
                .enableQuic(true)
                .enableHttp2(true)
                .build()
                ?.let {
                    q7.c_2.a_2(it, Executors.newSingleThreadExecutor()).apply {
                        val headers = mapOf(
                            "AppVersion" to "android/2.0.7",
                            "App-Name" to "mobile-android",
                            "AuthToken" to authInterceptor.getFilesToken2(),
                        )
                        // replace the default request headers
                        val requestProperties: d0_2 = this.c
                        // The headers are replaced under the properties' own lock, so only these
                        // three remain.
                        synchronized(requestProperties) {
                            requestProperties.b = null
                            requestProperties.a.clear()
                            requestProperties.a.putAll(headers)
                        }
                        this.f = 10 * 1000
                        this.e = 10 * 1000
                    }
                }
        } catch (e: Exception) {
            null
        }
        // The OkHttp path sends no fixed headers; it relies on authInterceptor as a network
        // interceptor instead.
        val upstreamFactory: l9.l_2.a_2 = if (httpDataSourceFactory == null) {
            r7.b_2.a_2(
                OkHttpClient.Builder()
                    .addNetworkInterceptor(authInterceptor)
                    .build()
            )
        }
        else httpDataSourceFactory
        provider.e = upstreamFactory
        provider.b = y.b_2()
        provider.g = 2
        provider.f = 0
        return provider
    }
}
