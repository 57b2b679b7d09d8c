/*
 * Builds the Media3 data sources used for playback and prefetching. Each factory reads from the
 * shared SimpleCache, writes through cacheConfig, and fetches misses over Cronet, falling back to
 * OkHttp when Cronet cannot be set up. Request headers carry the files token for the current
 * workspace and are captured when a factory is built. cacheItem uses such a factory to write the
 * first 256 KB of a file in the background.
 */
package app.audio3

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import audio.AudioFile
import app.auth4.TokenRefreshInterceptor
import java.util.Collections
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider
import app.workspace.WorkspacePreferences

class AudioDataSource(
    private val context: Context,
    private val authInterceptor: TokenRefreshInterceptor,
    private val audioCache: AudioCache,
    private val appScope: CoroutineScope,
    private val workspaceContext: WorkspacePreferences
) : AudioDataProvider {

    /**
     * Shared by every factory; cached data is written in fragments of 2 MiB (2097152 bytes).
     */
    private val cacheConfig = CacheDataSink.Factory().apply {
        setCache(audioCache.getDataSourceFactory())
        setFragmentSize(2L * 1024 * 1024)
    }

    /**
     * Built on the first successful Cronet setup and reused by every later factory.
     */
    private var cronetEngine: CronetEngine? = null

    private val cronetExecutor by lazy { Executors.newSingleThreadExecutor() }

    override fun clearCache() {
        audioCache.clear()
    }

    override fun createDataSourceFactory(): CacheDataSource.Factory {
        return buildDataSourceFactory()
    }

    override fun cacheItem(audioFile: AudioFile) {
        appScope.launch {
            try {
                // Only the first 256 KB of the file are written to the cache
                val cacheSize = audioCache.getDataSourceFactory().getCachedBytes(audioFile.sourceUrl, 0L, 256L * 1024)
                // Any bytes already cached in that range count as cached, so the download is
                // skipped.
                if (cacheSize != 0L) return@launch
                val headers = Collections.emptyMap<String, String>()
                val uri = Uri.parse(audioFile.sourceUrl)
                val key = audioFile.sourceUrl
                // The key is the source URL, and the range covers bytes 0 to 262143 (256 × 1024).
                val dataSpec = DataSpec.Builder().setUri(uri).setHttpRequestHeaders(headers).setPosition(0L).setLength(256L * 1024).setKey(key).setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION).build()
                val cacheWriter = CacheWriter(buildDataSourceFactory().createDataSource(), dataSpec, null, null)
                // Blocks until the range is written; any failure is only printed.
                cacheWriter.cache()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Headers are read when a factory is built, so a new token reaches only the factories built
     * afterwards.
     */
    private fun buildRequestHeaders(): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["AppVersion"] = "android/2.3.8"
        headers["App-Name"] = "mobile-android"
            // Credentials are looked up by workspace id; when there are none, AuthToken is sent
            // empty.
            val credentials = authInterceptor.credentials[workspaceContext.getWorkspaceId()]
            val token = credentials?.filesToken ?: ""
            headers["AuthToken"] = token
        return headers
    }

    /**
     * A fresh factory is built on every call: once per createPlayer and once per cacheItem. With
     * Cronet, one engine and executor are shared by all of them.
     */
    @Synchronized
    private fun buildDataSourceFactory(): CacheDataSource.Factory {
        val factory = CacheDataSource.Factory()
        factory.setCache(audioCache.getDataSourceFactory())
        factory.setCacheWriteDataSinkFactory(cacheConfig)
        var cronetDataSourceFactory: HttpDataSource.Factory? = null
        try {
            CronetProvider.getAllProviders(context)
            val engineBuilder = CronetEngine.Builder(context).apply {
                enableQuic(true)
                enableHttp2(true)
            }
            // The method is synchronized on this instance, so concurrent callers cannot build two
            // engines.
            val engine = cronetEngine ?: engineBuilder.build().also { cronetEngine = it }
            if (engine != null) {
                val cronetFactory = CronetDataSource.Factory(engine, cronetExecutor)
                val headers = buildRequestHeaders()
                // Headers are replaced wholesale, so earlier values never linger.
                cronetFactory.setDefaultRequestProperties(headers)
                cronetFactory.setConnectionTimeoutMs(10_000)
                cronetFactory.setReadTimeoutMs(10_000)
                cronetDataSourceFactory = cronetFactory
            }
        } catch (e: Exception) {
            // Cronet is unavailable; OkHttp is used below instead
        }
        // Reached when Cronet setup threw; the OkHttp client adds auth through authInterceptor
        // instead of through fixed headers.
        if (cronetDataSourceFactory == null) {
            val httpClient: OkHttpClient = OkHttpClient.Builder()
                .addNetworkInterceptor(authInterceptor)
                .build()
            cronetDataSourceFactory = OkHttpDataSource.Factory(httpClient)
        }
        factory.setUpstreamDataSourceFactory(cronetDataSourceFactory)
        // Cached data is read from local files; with FLAG_IGNORE_CACHE_ON_ERROR, a cache error
        // makes the source bypass the cache and use the network.
        factory.setCacheReadDataSourceFactory(FileDataSource.Factory())
        factory.setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        // Upstream loads are registered at playback priority.
        factory.setUpstreamPriority(C.PRIORITY_PLAYBACK)
        return factory
    }
}
