/*
 * Declares Room access for users and user groups. The read queries pick rows of the users table by
 * workspace together with an owner, a message or the _id key, and return Flows that re-emit when
 * the table changes. insertAll writes UserGroupEntity rows, replacing any that conflict, and clear
 * deletes a workspace's user_groups rows.
 */
package ui

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.entities.UserGroupEntity
import kotlinx.coroutines.flow.Flow

interface FileRepository {

    fun getFileId(workspaceId: String, messageId: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg groups: UserGroupEntity)

    @Query(""" 
        SELECT u.id FROM users u
        WHERE u.workspaceId = :workspaceId AND u.ownerId = :ownerId
        ORDER BY u.id DESC 
    """)
    fun observeFiles(workspaceId: String, ownerId: String): Flow<List<String>>

    @Query(""" 
        SELECT * FROM users u
        WHERE u.workspaceId = :workspaceId AND u.messageId = :messageId 
        ORDER BY u.id DESC 
    """)
    fun observeByMessage(workspaceId: String, messageId: String): Flow<List<String>>

    /**
     * Runs clear before insertAll inside one transaction, so a failed insert also rolls back the
     * delete and the old groups remain.
     */
    @Transaction
    fun replaceAll(workspaceId: String, vararg groups: UserGroupEntity) {
        clear(workspaceId)
        insertAll(*groups)
    }

    @Query("DELETE FROM user_groups WHERE workspaceId = :workspaceId")
    fun clear(workspaceId: String)

    @Query(""" 
        SELECT u.id FROM users u
        WHERE u._id = :_id
    """)
    fun observeFile(_id: String): Flow<String>
}
