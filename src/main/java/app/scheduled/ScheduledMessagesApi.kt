/*
 * Declares Retrofit suspend endpoints for creating, reading, updating, listing and deleting a
 * workspace user's scheduled messages, plus fetching recurrence suggestions. Every path sits under
 * workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}, so each call must supply both ids.
 * Each method returns a Retrofit Response, so non-2xx statuses come back as a value to check with
 * isSuccessful rather than as an exception.
 */
package app.scheduled

import com.alrilia.feature.conversation.data.Message
import com.alrilia.feature.home.drafts_and_scheduled.recurrence.data.api.model.RecurrenceSuggestions
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessage
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessageTextWithFiles
import com.alrilia.feature.home.drafts_and_scheduled.scheduled.data.ScheduledMessagesResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ScheduledMessagesApi {

    /**
     * The ScheduledMessageTextWithFiles body type is shared with updateScheduledMessage, which
     * sends it with PUT to an existing scheduledMessageId instead.
     */
    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages")
    suspend fun createScheduledMessage(
        @Body body: ScheduledMessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String
    ): Response<ScheduledMessage>

    @POST("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/{scheduledMessageId}")
    suspend fun getScheduledMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("scheduledMessageId") scheduledMessageId: String
    ): Response<Message>

    @PUT("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/{scheduledMessageId}")
    suspend fun updateScheduledMessage(
        @Body body: ScheduledMessageTextWithFiles,
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("scheduledMessageId") scheduledMessageId: String
    ): Response<ScheduledMessage>

    /**
     * Fetches the whole list in one ScheduledMessagesResponse; this method takes no paging or
     * filter parameters.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages")
    suspend fun listScheduledMessages(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String
    ): Response<ScheduledMessagesResponse>

    /**
     * The Long is appended as a query string, e.g. timestamp 1700 becomes ?timestamp=1700 after
     * the path.
     */
    @GET("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/recurrenceSuggestions")
    suspend fun getRecurrenceSuggestions(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Query("timestamp") timestamp: Long
    ): Response<RecurrenceSuggestions>

    /**
     * Retrofit writes deleteFiles into the query string as deleteFiles=true or deleteFiles=false;
     * the body is mapped to Unit, so only the status carries meaning.
     */
    @DELETE("workspaces/{workspaceId}/workspaceUsers/{workspaceUserId}/scheduledMessages/{scheduledMessageId}")
    suspend fun deleteScheduledMessage(
        @Path("workspaceId") workspaceId: String,
        @Path("workspaceUserId") workspaceUserId: String,
        @Path("scheduledMessageId") scheduledMessageId: String,
        @Query("deleteFiles") deleteFiles: Boolean
    ): Response<Unit>

}
