package app.dispatch3

import com.alrilia.core.platform.BaseBottomSheetDialogFragment
import com.alrilia.core.platform.BaseFragment

/**
 * The dependency component of the screen, the one its base class reads lazily from the
 * application.
 */
internal val BaseFragment<*>.appComponent get() = component

internal val BaseBottomSheetDialogFragment<*>.appComponent get() = component
