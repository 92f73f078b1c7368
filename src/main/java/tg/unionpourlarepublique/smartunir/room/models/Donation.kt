/*
 * Records one donation to a project, carrying the donor's name, pseudo and image, with JSON keys
 * mapped by SerializedName and a display string for its creation time.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Donation
{
    @SerializedName("donation_id")
    var donationId: Long?=null
    @SerializedName("donation_amount")
    var donationAmount: Int?=null
    @SerializedName("donation_project_id")
    var donationProjectId: Long?=null
    @SerializedName("donation_user_name")
    var donationUserName: String?=null
    @SerializedName("donation_user_pseudo")
    var donationUserPseudo: String?=null
    @SerializedName("donation_user_image")
    var donationUserImage: String?=null
    // Epoch milliseconds; the default 0 is the epoch itself, so an unset time displays as that
    // 1970 instant in the device time zone.
    @SerializedName("donation_created_at")
    var donationCreatedAt: Long=0

    val donationCreatedAtForDisplay: String
        get() {
            val sdf = SimpleDateFormat("HH:mm . dd MMM yy .", Locale.FRENCH)
            // Wrapping in Timestamp and reading time back yields the same millisecond count, so
            // the Date holds exactly donationCreatedAt.
            val netDate = Date(Timestamp(donationCreatedAt).time)
            return sdf.format(netDate)
        }

    override fun toString(): String {
        return "Donation(donationId=$donationId, donationAmount=$donationAmount, donationProjectId=$donationProjectId, donationUserName=$donationUserName, donationUserPseudo=$donationUserPseudo, donationUserImage=$donationUserImage, donationCreatedAt=$donationCreatedAt)"
    }

    companion object {
        const val TABLE_NAME = "donations"
    }
}
