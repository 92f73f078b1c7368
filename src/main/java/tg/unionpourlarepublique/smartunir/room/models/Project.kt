/*
 * Holds one project record that Gson fills from JSON using the keys in its SerializedName
 * annotations, and adds two helpers that turn stored epoch-millisecond times into French-locale
 * display text. Only projectUserId and projectCreatedAt are non-null and default to 0; every other
 * field stays null until set.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Project
{
	@SerializedName("project_id")
	var projectId : Long? = null
	
	@SerializedName("project_title")
	var projectTitle : String? = null
	
	@SerializedName("project_description")
	var projectDescription : String? = null
	
	@SerializedName("project_amount")
	var projectAmount : Int? = null
	
	@SerializedName("project_user_id")
	var projectUserId : Long = 0
	
	@SerializedName("project_user_name")
	var projectUserName : String? = null
	
	@SerializedName("project_user_pseudo")
	var projectUserPseudo : String? = null
	
	@SerializedName("project_user_image")
	var projectUserImage : String? = null
	
	@SerializedName("project_created_at")
	var projectCreatedAt : Long = 0
	
	@SerializedName("project_donations_amount")
	var projectDonationsAmount : Int? = null
	
	@SerializedName("project_is_approved")
	var projectIsApproved : Int? = null
	
	@SerializedName("project_approved_at")
	var projectApprovedAt : Long? = null
	
	// Wraps the millisecond count in a Timestamp and then a Date, which keeps the same instant,
	// and formats it in the JVM default time zone. The default value 0 prints the epoch instant,
	// and a value of 1000 is one second after it.
	fun getProjectCreatedAtForDisplay() : String
	{
		return SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH).format(Date(Timestamp(this.projectCreatedAt).time))
	}
	
	// Uses the same format as the creation time, but forces projectApprovedAt non-null, so a null
	// value throws NullPointerException.
	fun getProjectApprovedAtForDisplay() : String
	{
		return SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH).format(Date(Timestamp(this.projectApprovedAt!!).time))
	}
	
	override fun toString() : String
	{
		return "Project(projectId=$projectId, projectTitle=$projectTitle, projectDescription=$projectDescription, projectAmount=$projectAmount, projectUserId=$projectUserId, projectUserName=$projectUserName, projectUserPseudo=$projectUserPseudo, projectUserImage=$projectUserImage, projectCreatedAt=$projectCreatedAt, projectDonationsAmount=$projectDonationsAmount, projectIsApproved=$projectIsApproved, projectApprovedAt=$projectApprovedAt)"
	}
	

	// String constants for a table and its columns; no code in this class reads them.
	companion object {
		const val TABLE_NAME = "projects"
		const val COLUMN_PROJECT_ID = "project_id"
		const val COLUMN_PROJECT_CREATOR_ID = "project_user_id"
		const val COLUMN_PROJECT_END = "project_end"
	}
}
