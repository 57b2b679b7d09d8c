/*
 * Supplies cache-backed data source factories and a way to empty the video cache.
 */
package app.common.di

interface DataSourceProvider {
    fun createDataSourceFactory(): androidx.media3.datasource.cache.CacheDataSource.Factory
    fun clearCache()
}
