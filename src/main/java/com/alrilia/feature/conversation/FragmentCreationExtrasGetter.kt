package com.alrilia.feature.conversation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.FileUtils

class FragmentCreationExtrasGetter(private val d: Lazy<*>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = FileUtils.getViewModel(d)
        // Owners without a default factory get CreationExtras.Empty, so no default arguments reach
        // the factory.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
