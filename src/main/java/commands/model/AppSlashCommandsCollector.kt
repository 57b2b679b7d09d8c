/*
 * Forwards each emitted app's slash commands to the wrapped collector, or null when the app is
 * null.
 */
package commands.model

import app.entity.AppEntity
import com.alrilia.feature.database.model.SlashCommand
import kotlinx.coroutines.flow.FlowCollector

class AppSlashCommandsCollector<T>(
    val collector: FlowCollector<List<SlashCommand>?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val app = value as AppEntity?
        collector.emit(app?.slashCommands)
    }
}
