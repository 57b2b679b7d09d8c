package app.audio3

/**
 * AudioCacheImpl returns one lazily built instance from every getDataSourceFactory() call.
 */
interface AudioCache {
    fun getDataSourceFactory(): j2.s_2
    fun clear()
}
