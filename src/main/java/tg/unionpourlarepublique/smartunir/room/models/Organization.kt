/*
 * Holds one organization as parsed by Gson, with each field bound to a snake_case JSON key through
 * @SerializedName. Nullable fields stay null when their key is absent. The creation time is stored
 * as epoch milliseconds and is turned into text only on request, while the companion supplies
 * table and column names as constants.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Organization {

    @SerializedName("organization_id")
    var organizationId: Long? = null

    @SerializedName("organization_name")
    var organizationName: String? = null

    @SerializedName("organization_description")
    var organizationDescription: String? = null

    @SerializedName("organization_pseudo")
    var organizationPseudo: String? = null

    @SerializedName("organization_image")
    var organizationImage: String? = null

    @SerializedName("organization_followers_count")
    var organizationFollowingsCount: Int? = null

    /**
     * Epoch milliseconds; stays 0 when the JSON key is missing, which displays as the epoch
     * itself.
     */
    @SerializedName("organization_created_at")
    var organizationCreatedAt: Long = 0

   /**
    * Formats the creation millis with the pattern "HH:mm . dd MMM yy ." in the French locale, so
    * month abbreviations come out in French and the JVM default time zone applies.
    */
   fun getOrganizationCreatedAtForDisplay() : String{
        val outputDateStr = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)
           val timeStamp = Timestamp(organizationCreatedAt)
           return outputDateStr.format(Date(timeStamp.time))
    }

    override fun toString(): String {
        return "Organization(organizationId=$organizationId, organizationName=$organizationName, organizationDescription=$organizationDescription, organizationPseudo=$organizationPseudo, organizationImage=$organizationImage, organizationFollowingsCount=$organizationFollowingsCount, organizationCreatedAt=$organizationCreatedAt)"
    }

    companion object {
        const val TABLE_NAME = "organizations"
        const val COLUMN_ORGANIZATION_ID = "organization_id"
        const val COLUMN_ORGANIZATION_PREFECTURE_ID = "organization_prefecture_id"
    }
}
