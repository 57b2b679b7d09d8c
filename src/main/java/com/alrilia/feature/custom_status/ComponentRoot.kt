package com.alrilia.feature.custom_status

import com.alrilia.core.platform.BaseFragment

/** The application component that injects the custom status screens. */
val BaseFragment<*>.componentRoot
    get() = component
