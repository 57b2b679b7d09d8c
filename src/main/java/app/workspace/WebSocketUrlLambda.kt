package app.workspace

import com.alrilia.feature.workspace.WorkspaceRepository

/**
 * Responsibility: callable WebSocket URL endpoint from the workspace API.
 * */
class WebSocketUrlLambda(
    private val useCase: WorkspaceRepository,
) {
    /**
     * Fetches the API from the repository on every call, so each invocation asks for the URL
     * again.
     */
    suspend operator fun invoke() = useCase.api.getWebSocketUrl()
}
