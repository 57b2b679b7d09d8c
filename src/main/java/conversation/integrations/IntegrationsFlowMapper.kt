/*
 * Casts each emitted value to AppEntity? and forwards its slash commands, or null for a null
 * value.
 */
package conversation.integrations

import app.entities.AppEntity
import com.alrilia.feature.database.model.SlashCommand
import kotlinx.coroutines.flow.FlowCollector

class IntegrationsFlowMapper<T>(
    private val collector: FlowCollector<List<SlashCommand>?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit((value as AppEntity?)?.slashCommands)
    }
}
