package com.alrilia.feature.workspace

import retrofit2.Retrofit
import app.workspace.WorkspaceApi

/**
 * Nothing is created at construction; the API object is obtained only when invoke runs.
 */
internal class LazyNetworkApiProvider(
    private val messageRepository: Retrofit
) : Function0<WorkspaceApi> {
    // Creates the implementation of the API interface.
    override fun invoke(): WorkspaceApi = messageRepository.create(WorkspaceApi::class.java)
}
