/*
 * Builds CacheDataSource factories that read cached video from disk and fetch misses over HTTP.
 * Cronet with QUIC and HTTP/2 is preferred, with OkHttp and the token refresh interceptor as the
 * fallback. Every factory shares the SimpleCache from videoCache and one cache sink that writes
 * fixed-size fragments. Cronet requests carry fixed app headers and the active workspace's files
 * token, which is read when the factory is built. release only delegates to videoCache.
 */
package app.video.player

import android.content.Context
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import app.auth4.TokenRefreshInterceptor
import app.workspace.WorkspacePreferences
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import java.util.concurrent.Executors

@UnstableApi
internal class CronetOkHttpProvider(
  private val appContext: Context,
  private val videoCache: VideoCache,
  private val authInterceptor: TokenRefreshInterceptor,
  private val workspaceContext: WorkspacePreferences,
) : HttpDataSourceProvider {

  /**
   * Fragment size is 5 * 1024 * 1024 = 5_242_880 bytes, so cached data is split into files of at
   * most this size.
   */
  private val cacheSinkFactory = CacheDataSink.Factory()
    .setCache(videoCache.createCache())
    .setFragmentSize(CACHE_FRAGMENT_SIZE_BYTES)

  /**
   * One executor serves every Cronet factory this provider builds. release() only clears the
   * cache and runs on any load error while players still use their factories, so it is not shut
   * down there.
   */
  private val cronetExecutor by lazy { Executors.newSingleThreadExecutor() }

  override fun release() {
    videoCache.release()
  }

  /**
   * Attempts to use Cronet for HTTP requests when available, else instantiates
   * default [OkHttpClient]
   */
  override fun createDataSourceFactory(): CacheDataSource.Factory {
    return CacheDataSource.Factory().apply {
      setCache(videoCache.createCache())
      setCacheWriteDataSinkFactory(cacheSinkFactory)
      val upstreamFactory: HttpDataSource.Factory? = try {
        // Any exception while querying providers or building the engine is caught and yields null,
        // which selects OkHttp below.
        CronetProvider.getAllProviders(appContext)
        val engine = CronetEngine.Builder(appContext)
          .enableQuic(true)
          .enableHttp2(true)
          .build()

        if (engine != null) {
          CronetDataSource.Factory(engine, cronetExecutor)
            .apply {
              // Headers are computed once here, so requests use the token current when this
              // factory was built, not a per-request value.
              setDefaultRequestProperties(buildRequestHeaders())
              setConnectTimeoutMs(HTTP_TIMEOUT_MS)
              setReadTimeoutMs(HTTP_TIMEOUT_MS)
            }
        } else null
      } catch (e: Exception) {
        null
      }

      // The OkHttp path gets no default headers; its auth comes only from the interceptor added at
      // the network level.
      val httpFactory = upstreamFactory ?: run {
        OkHttpDataSource.Factory(
          OkHttpClient.Builder()
            .addNetworkInterceptor(authInterceptor)
            .build()
        )
      }
      setUpstreamDataSourceFactory(httpFactory)
      setCacheReadDataSourceFactory(FileDataSource.Factory())
      // After a cache read or write error, the rest of the request bypasses the cache instead of
      // failing.
      setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
      setUpstreamPriority(UPSTREAM_PRIORITY)
    }
  }

  private fun buildRequestHeaders(): Map<String, String> = buildMap {
    put(HEADER_APP_VERSION, APP_VERSION)
    put(HEADER_APP_NAME, APP_NAME)
    // A workspace with no stored credential still sends the AuthToken header, with an empty value.
    val credential = authInterceptor.credentials2[workspaceContext.activeWorkspaceId]
    put(HEADER_AUTH_TOKEN, credential?.filesToken.orEmpty())
  }

  private companion object {
    private const val APP_VERSION = "android/2.3.8"
    private const val APP_NAME = "mobile-android"
    /**
     * Used for both the connect timeout and the read timeout of Cronet requests, which is 10
     * seconds each.
     */
    private const val HTTP_TIMEOUT_MS = 10_000
    private const val HEADER_APP_VERSION = "AppVersion"
    private const val HEADER_APP_NAME = "App-Name"
    private const val HEADER_AUTH_TOKEN = "AuthToken"
    private const val CACHE_FRAGMENT_SIZE_BYTES = 5 * 1024 * 1024L
    private const val UPSTREAM_PRIORITY = -1000
  }
}
