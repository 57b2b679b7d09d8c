/*
 * Builds media data source factories that read cached data from files, write fetched data into the
 * shared SimpleCache through a sink, and fetch misses over the network. The network side prefers
 * Cronet with QUIC and HTTP/2, sending fixed headers plus an auth token. If the Cronet setup
 * throws, it falls back to OkHttp with the token interceptor. The engine, its executor and the
 * sink config are created once and shared by every factory this provider returns.
 */
package app.common.di

import android.content.Context
import app.auth.TokenRefreshInterceptor
import java.util.concurrent.Executors
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider

class HttpDataSourceProvider(
    private val appContext: Context,
    private val videoCache: VideoCache,
    private val authInterceptor: TokenRefreshInterceptor
) : DataSourceProvider {

    /**
     * Cache files hold at most 5 MiB each, so a 12 MiB video is stored as pieces of 5, 5 and 2
     * MiB.
     */
    private val cacheConfig = CacheDataSink.Factory()
        .setCache(videoCache.getCache())
        .setFragmentSize(5L * 1024 * 1024)

    /**
     * Built on first access inside the try below, so a build failure is caught there.
     */
    private val cronetEngine by lazy<CronetEngine?> {
        CronetEngine.Builder(appContext)
            .enableQuic(true)
            .enableHttp2(true)
            .build()
    }

    /**
     * All Cronet factories from this provider share this one callback thread.
     */
    private val cronetExecutor by lazy { Executors.newSingleThreadExecutor() }

    override fun clearCache() {
        videoCache.clearCache()
    }

    override fun createDataSourceFactory(): CacheDataSource.Factory {
        val provider = CacheDataSource.Factory()
            .setCache(videoCache.getCache())
            .setCacheWriteDataSinkFactory(cacheConfig)
        val httpDataSourceFactory = try {
            CronetProvider.getAllProviders(appContext)
            cronetEngine
                ?.let {
                    CronetDataSource.Factory(it, cronetExecutor).apply {
                        // The token is read once, when this factory is built; its requests keep
                        // sending that value.
                        val headers = mapOf(
                            "AppVersion" to "android/2.0.7",
                            "App-Name" to "mobile-android",
                            "AuthToken" to authInterceptor.getFilesToken(),
                        )
                        // replace the default request headers
                        setDefaultRequestProperties(headers)
                        // Connect and read each time out after 10 seconds.
                        setConnectionTimeoutMs(10 * 1000)
                        setReadTimeoutMs(10 * 1000)
                    }
                }
        } catch (e: Exception) {
            // Any exception here sends the upstream to the OkHttp path below.
            null
        }
        val upstreamFactory: DataSource.Factory = if (httpDataSourceFactory == null) {
            OkHttpDataSource.Factory(
                OkHttpClient.Builder()
                    .addNetworkInterceptor(authInterceptor)
                    .build()
            )
        }
        else httpDataSourceFactory
        provider.setUpstreamDataSourceFactory(upstreamFactory)
        provider.setCacheReadDataSourceFactory(FileDataSource.Factory())
        // A cache read error makes the request bypass the cache instead of failing.
        provider.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        provider.setUpstreamPriority(0)
        return provider
    }
}
