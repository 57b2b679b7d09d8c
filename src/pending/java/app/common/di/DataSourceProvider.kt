package app.common.di

/**
 * HttpDataSourceProvider builds a new factory on each call and reads the auth token each time.
 */
interface DataSourceProvider {
    fun createDataSourceFactory(): m9.c_2.a_2
    fun clearCache()
}
