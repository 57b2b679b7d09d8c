package com.alrilia.feature.conversation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.FileUtils

class FragmentExtrasAccessor(private val d: Lazy<*>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val owner = FileUtils.getViewModel(d)
        // Falls back to CreationExtras.Empty when the owner provides no default extras.
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
