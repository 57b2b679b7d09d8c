/*
 * Declares Retrofit calls for one workspace user's scheduled messages: list, create, edit, send
 * now, delete and repeat suggestions. Each path is rooted at the workspace and workspace user, and
 * the single-message calls add the scheduled message id. Every call returns the raw Response, so
 * callers check the status and, for nullable body types, a missing body. Retrofit rejects a null
 * path value when the call is made.
 */
package scheduledmessages

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessagesResponse
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.RecurrenceSuggestions
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

interface ScheduledMessagesApi {

    /**
     * The body type is nullable, so a success can still carry no ScheduledMessagesResponse.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages")
    suspend fun getScheduledMessages(
        @Path("workspaceId") workspaceId: String?,
        @Path("workspaceUserId") userWorkspaceId: String?,
    ): Response<ScheduledMessagesResponse?>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages")
    suspend fun createScheduledMessage(
        @Body scheduledMessage: ScheduledMessageTextWithFiles,
        @Path("workspaceId") workspaceId: String?,
        @Path("workspaceUserId") userWorkspaceId: String?,
    ): Response<ScheduledMessage?>

    /**
     * PATCH sends the same text-with-files body as create, aimed at one existing scheduled message
     * by id.
     */
    @PATCH("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/{scheduledMessageId}")
    suspend fun updateScheduledMessage(
        @Body scheduledMessage: ScheduledMessageTextWithFiles,
        @Path("workspaceId") workspaceId: String?,
        @Path("workspaceUserId") userWorkspaceId: String?,
        @Path("scheduledMessageId") scheduledMessageId: String?,
    ): Response<ScheduledMessage?>

    /**
     * Uses POST like create, but on the item's path and with no body. The reply is the sent
     * Message rather than a ScheduledMessage.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/{scheduledMessageId}")
    suspend fun sendScheduledMessageNow(
        @Path("workspaceId") workspaceId: String?,
        @Path("workspaceUserId") userWorkspaceId: String?,
        @Path("scheduledMessageId") scheduledMessageId: String?,
    ): Response<Message?>

    /**
     * deleteFiles goes as a query parameter, as in scheduledMessages/{id}?deleteFiles=true, and
     * the reply has no body to read.
     */
    @DELETE("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/{scheduledMessageId}")
    suspend fun deleteScheduledMessage(
        @Path("workspaceId") workspaceId: String?,
        @Path("workspaceUserId") userWorkspaceId: String?,
        @Path("scheduledMessageId") scheduledMessageId: String?,
        @Query("deleteFiles") deleteFiles: Boolean,
    ): Response<Unit>

    /**
     * Repeat options offered for a message sent at [timestamp]; the timestamp is a query parameter.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/recurrenceSuggestions")
    suspend fun getRecurrenceSuggestions(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Query("timestamp") timestamp: Long
    ): Response<RecurrenceSuggestions>
}
