/*
 * Holds a user profile as Gson reads it from JSON, including nested lists of discussions, projects
 * and forums, and adds one helper that formats the birth time for display. The counters default to
 * 0 and every other field starts as null. Because the class has a no-argument constructor, a key
 * missing from the JSON leaves a counter at 0 rather than null.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class User
{
	@SerializedName("user_id")
	var userId : Long? = null
	
	@SerializedName("user_first_name")
	var userFirstName : String? = null
	
	@SerializedName("user_last_name")
	var userLastName : String? = null
	
	@SerializedName("user_phone_number")
	var userPhoneNumber : String? = null
	
	@SerializedName("user_pseudo")
	var userPseudo : String? = null
	
	@SerializedName("user_email")
	var userEmail : String? = null
	
	@SerializedName("user_born_at")
	var userBornAt : Long? = null
	
	@SerializedName("user_prefecture_id")
	var userPrefectureId : Long? = null
	
	@SerializedName("user_profile")
	var userProfile : String? = null
	
	@SerializedName("user_token")
	var userToken : String? = null
	
	@SerializedName("user_image")
	var userImage : String? = null
	
	@SerializedName("user_following_organizations")
	var userFollowingOrganizations : String? = null
	
	@SerializedName("user_point")
	var userPoints : Int = 0
	
	@SerializedName("user_likes_count")
	var userLikesCount : Int = 0
	
	@SerializedName("user_comments_count")
	var userCommentsCount : Int = 0
	
	@SerializedName("user_shares_count")
	var userSharesCount : Int = 0
	
	@SerializedName("user_followings_count")
	var userFollowingsCount : Int = 0
	
	@SerializedName("user_discussions")
	var userDiscussions : MutableList<Discussion>? = null
	
	@SerializedName("user_projects")
	var userProjects : MutableList<Project>? = null
	
	@SerializedName("user_forums")
	var userForums : MutableList<Forum>? = null
	
	@SerializedName("user_forums_belongs_to")
	var userForumsBelongsTo : MutableList<Forum>? = null
	
	// Treats userBornAt as epoch milliseconds and formats it with hour and minute in the JVM
	// default time zone; a null value throws NullPointerException, so callers must check it first.
	fun getUserBornAtForDisplay() : String
	{
		return SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)
			.format(Date(Timestamp(this.userBornAt!!).time))
	}
	
	// Plain string constants; no code in this class reads the names or compares userProfile with
	// the two profile values.
	companion object{
		const val TABLE_NAME = "users"
		const val COLUMN_USER_CURRENT_ORGANIZATION_ID = "user_current_organization_id"
		const val COLUMN_USER_SESSION_EXPIRATION = "user_session_expiration"
		const val PROFILE_MEMBER = "MEMBER"
		const val PROFILE_MEMBER_CONFIRMED = "MEMBER_CONFIRMED"
	}
	
	// Nested lists print through each element's toString, so every Project in userProjects appears
	// in full, and userToken is printed as is.
	override fun toString() : String
	{
		return "User(userId=$userId, userFirstName=$userFirstName, userLastName=$userLastName, userPhoneNumber=$userPhoneNumber, userPseudo=$userPseudo, userEmail=$userEmail, userBornAt=$userBornAt, userPrefectureId=$userPrefectureId, userProfile=$userProfile, userToken=$userToken, userImage=$userImage, userFollowingOrganizations=$userFollowingOrganizations, userPoints=$userPoints, userLikesCount=$userLikesCount, userCommentsCount=$userCommentsCount, userSharesCount=$userSharesCount, userFollowingCount=$userFollowingsCount, userDiscussions=$userDiscussions, userProjects=$userProjects, userForums=$userForums, userForumsBelongsTo=$userForumsBelongsTo)"
	}
	
}
