package conversation.integrations

import com.alrilia.feature.database.model.SlashCommand
import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] that maps a [List] of [SlashCommand]s
 * to a [List] of [SlashCommandItem]s.
 *
 * @property downstream The [FlowCollector] to emit the mapped [List] of
 * [SlashCommandItem]s.
 */
class SlashCommandFlowMapper(
    private val downstream: FlowCollector<Collection<SlashCommandItem>>,
) : FlowCollector<List<SlashCommand>?> {

    /**
     * A null upstream value still emits once, as an empty list, so downstream gets exactly one
     * emission per upstream value, in the same order.
     */
    override suspend fun emit(value: List<SlashCommand>?) {
        downstream.emit(
            // If the list is not null, return the mapped list of SlashCommandItems
            // or empty list if it's null.
            value?.map { command ->
                SlashCommandItem(
                    command = command.command,
                    description = command.description,
                    usageHint = command.usageHint
                )
            } ?: emptyList()
        )
    }
}
