/*
 * Exposes the shared Media3 SimpleCache and a way to empty it.
 */
package app.audio3

interface AudioCache {
    fun getDataSourceFactory(): androidx.media3.datasource.cache.SimpleCache
    fun clear()
}
