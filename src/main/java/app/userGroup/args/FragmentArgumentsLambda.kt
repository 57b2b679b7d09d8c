/*
 * Supplies a UserGroupDialogFragment's arguments Bundle as a no-argument function, throwing
 * IllegalStateException when the fragment has no arguments set.
 */
package app.userGroup.args

import android.os.Bundle
import com.alrilia.feature.usergroup.UserGroupDialogFragment

internal class FragmentArgumentsLambda(
    private val fragment: UserGroupDialogFragment
) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
