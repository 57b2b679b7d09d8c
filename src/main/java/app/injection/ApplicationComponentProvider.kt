/*
 * Supplies the app's AppComponent on demand, or null when the application context is not an
 * AndroidApplication.
 */
package app.injection

import android.content.Context
import app.di2.AppComponent
import com.alrilia.feature.initial.AndroidApplication

class ApplicationComponentProvider(
    private val context: Context
) : () -> AppComponent? {
    override fun invoke(): AppComponent? {
        return (context.applicationContext as? AndroidApplication)?.appComponent
    }
}
