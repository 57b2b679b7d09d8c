/*
 * Function object that returns the fragment's arguments Bundle and throws IllegalStateException
 * naming the fragment when none were set.
 */
package channel.members

import android.os.Bundle

import com.alrilia.feature.channel.members.AddMemberFragment

class FragmentArgumentsProvider(private val fragment: AddMemberFragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val fragment = fragment
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
