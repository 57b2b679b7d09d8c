package app.common.di

import android.content.Context
import j7.p_2
import j7.r_2
import j7.s_2
import j7.u0_2
import p8.o0_2

class ExoPlayerFactory(
    private val appContext: Context,
    val dataSource: DataSourceProvider,
) : PlayerFactory {

    /**
     * Track selector and load control are created once and shared by every player this factory
     * makes.
     */
    private val trackSelector by lazy {
        j9.m_2(appContext).apply {
            val parametersBuilder: j9.m_2.c_2.a_2 =
                j9.m_2.c_2.a_2(appContext)
            g(parametersBuilder.h())
        }
    }

    private val loadControl by lazy(loadControlFactory)

    override fun createPlayer(): u0_2 {
        val builder = p_2.b_2(appContext)
        // each builder setting first checks that the builder was not built yet
        n9.a_2.f(!builder.u)
        builder.f = s_2(loadControl)
        n9.a_2.f(!builder.u)
        builder.e = j7.q_2(trackSelector)
        n9.a_2.f(!builder.u)
        builder.n = 5000L
        n9.a_2.f(!builder.u)
        builder.o = 5000L
        // Each player gets its own data source factory, so the current auth token is read for each
        // new player.
        val mediaSourceFactory = o0_2.b_2(dataSource.createDataSourceFactory(),
            s7.f_2())
        n9.a_2.f(!builder.u)
        builder.d = r_2(mediaSourceFactory)
        n9.a_2.f(!builder.u)
        // Marked built just before construction, so this builder cannot configure a second player.
        builder.u = true
        return u0_2(builder)
            .apply {
                y0(true)
                app.util.collections.F(LoadErrorListener(this@ExoPlayerFactory))
            }
    }
}
