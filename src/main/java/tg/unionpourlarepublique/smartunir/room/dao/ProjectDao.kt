/*
 * Room DAO for projects: lists the given user's open projects or other users' projects by creator
 * id, reads one by id, clears the table, and inserts with REPLACE.
 */
package tg.unionpourlarepublique.smartunir.room.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import tg.unionpourlarepublique.smartunir.room.models.Project

@Dao
interface ProjectDao {
    /**
     * Only the user's unfinished projects: the end column must be the text '0' or null, so a
     * project with any other end value is left out.
     */
    @Query("SELECT * FROM " + Project.TABLE_NAME + " " +
            "WHERE " + Project.COLUMN_PROJECT_CREATOR_ID + " = :userId " +
            "AND (" + Project.COLUMN_PROJECT_END + " = '0' OR " + Project.COLUMN_PROJECT_END + " IS NULL)")
    fun findCurrentUserProjects(userId: Long): LiveData<List<Project>>

    /**
     * Other users' projects whatever their end value; since != never matches null, projects with a
     * null creator id are in neither list.
     */
    @Query("SELECT * FROM " + Project.TABLE_NAME + " " +
            "WHERE " + Project.COLUMN_PROJECT_CREATOR_ID + " != :userId")
    fun findOthersProjects(userId: Long): LiveData<List<Project>>

    @Query("SELECT * FROM " + Project.TABLE_NAME + " " +
            "WHERE " + Project.COLUMN_PROJECT_ID + " = :projectId")
    /**
     * Holds null while no project with that id is stored.
     */
    fun findOneById(projectId: Long): LiveData<Project>

    @Query("DELETE FROM " + Project.TABLE_NAME)
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(project: Project?): Long?
}
