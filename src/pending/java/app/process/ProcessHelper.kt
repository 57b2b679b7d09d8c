/*
 * Builds ProcessInfo records for this app's running processes and supplies a value through
 * ValueSupplier. createProcessInfo fills a record from its arguments, with pid and importance 0 by
 * default and isOwnApp always false. getOwnAppProcesses keeps only running processes whose uid
 * equals the app's uid. get touches FlagCache.items before fetching its value.
 */
package app.process

import android.app.ActivityManager
import android.content.Context

import com.google.android.gms.internal.measurement.wa_2
import com.google.android.gms.internal.measurement.xa_2

import app.measurement.FlagCache
import app.measurement.ValueSupplier

import app.processinfo.ProcessInfo

internal object ProcessHelper : ValueSupplier<Any> {
    fun createProcessInfo(processName: String, pid: Int = 0, importance: Int = 0): ProcessInfo {
        val builder = ProcessInfo.Builder()
        builder.processName = processName
        builder.pid = pid
        builder.importance = importance
        builder.isOwnApp = false
        return builder.build()
    }

    fun getOwnAppProcesses(context: Context): ArrayList<ProcessInfo> {
        val applicationInfo = context.applicationInfo
        val appUid = applicationInfo.uid
        val appProcessName = context.applicationInfo.processName

        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result.
        val appProcesses = activityManager?.runningAppProcesses ?: emptyList()

        val filtered = ArrayList(appProcesses).filter { it.uid == appUid }

        val processList = filtered.map { process ->
            ProcessInfo.Builder().apply {
                // One process with a null name throws and aborts the whole list.
                processName = process.processName ?: throw NullPointerException("Null processName")
                pid = process.pid
                importance = process.importance
                // Other processes with the same uid get false; only the one whose name equals the
                // application's process name gets true.
                isOwnApp = process.processName == appProcessName
            }.build()
        }

        return ArrayList(processList)
    }

    override fun get(): Any {
        // Reading the list makes sure its holder is initialised before the value is fetched.
        FlagCache.items
        return (xa_2.e.get() as wa_2).R()
    }
}
