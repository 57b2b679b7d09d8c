/*
 * After a successful delete, publishes the deleted status's definitions to deletedStatusEvents.
 */
package app.customstatus

import com.alrilia.feature.custom_status.api.CustomStatusDefinitions

internal class OnDeleteSuccess(
    private val viewModel: CustomStatusViewModel,
    private val definitions: CustomStatusDefinitions
) : (Unit) -> Unit {
        override fun invoke(p1: Unit) {
            viewModel.deletedStatusEvents.value = definitions
        }

    }
