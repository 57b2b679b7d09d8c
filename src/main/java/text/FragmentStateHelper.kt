package text

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Hands a fragment's result to the listener registered for its key. */
object FragmentStateHelper {
    /** Sets [bundle] as the result of [fragment] under [key] in the fragment's manager. */
    @JvmStatic
    fun saveBundle(bundle: Bundle, fragment: Fragment, key: String) {
        fragment.parentFragmentManager.setFragmentResult(key, bundle)
    }
}
