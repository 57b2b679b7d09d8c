/*
 * Builds the app's Room database handle from the given context, stored in a file named alrilia_db,
 * and registers the chain of schema upgrade steps. When an older file is opened, Room picks the
 * migrations whose start and end versions join up from the stored version to the current one, and
 * runs each migrate in order. A downgrade wipes and recreates the database instead of failing.
 */
package app.di2

import android.content.Context
import androidx.room.Room
import com.alrilia.feature.database.AlriliaDatabase

/**
 * Each instance builds its own Room database object for the same file, so callers should share one
 * instance rather than construct several.
 */
class AlriliaDatabaseFactory(appContext: Context) {
    @JvmField val database: AlriliaDatabase = Room
        .databaseBuilder(appContext, AlriliaDatabase::class.java, "alrilia_db")
        .addMigrations(
            Migration13To14(),
            Migration14To15(),
            Migration15To16(),
            Migration16To17(),
            Migration17To18(),
            Migration18To19(),
            Migration19To20(),
            Migration20To28(),
            Migration28To29(),
            Migration29To30(),
            Migration30To31(),
            Migration31To32(),
            Migration32To33(),
            Migration33To34(),
            Migration34To35(),
            Migration35To36(),
            Migration36To37(),
            Migration37To38(),
            Migration38To39(),
            Migration39To40(),
            Migration40To41(),
            Migration41To42(),
            Migration42To43(),
            Migration43To44(),
            Migration44To45(),
            Migration45To46(),
            Migration46To47(),
            Migration47To48(),
            Migration48To49(),
            Migration49To50(),
            Migration50To51(),
            Migration51To52(),
            Migration52To53(),
            Migration53To54(),
            Migration54To55(),
            Migration55To56(),
            Migration56To57(),
            Migration57To58(),
            Migration58To59(),
            Migration59To60(),
            Migration60To61(),
            Migration61To62(),
            Migration62To63(),
            Migration63To64(),
            Migration64To65(),
            Migration65To66(),
            Migration66To67(),
            Migration67To68(),
            Migration68To69(),
            Migration69To70(),
            Migration70To71(),
            Migration71To72(),
            Migration72To73(),
            Migration73To74(),
            Migration74To75(),
            Migration75To76(),
            Migration76To77(),
            Migration77To78(),
            Migration78To79(),
            Migration79To80(),
            Migration80To81(),
            Migration81To82(),
            Migration82To83(),
            Migration83To84(),
            Migration84To85(),
            Migration85To86(),
            Migration86To87(),
            Migration87To88(),
            Migration88To89(),
            Migration89To90(),
            Migration90To91(),
            Migration91To92(),
            Migration92To93(),
        )
        .fallbackToDestructiveMigrationOnDowngrade()
        .build()
}
