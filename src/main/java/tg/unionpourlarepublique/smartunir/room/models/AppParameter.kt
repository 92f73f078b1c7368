/*
 * Holds one labelled app parameter with an optional string value, mapped to JSON keys by
 * SerializedName; notElapsed treats the value as epoch milliseconds.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName
import java.util.Date

class AppParameter(
    @SerializedName("app_parameter_id")
    var appParameterId: Long,
    @SerializedName("app_parameter_label")
    var appParameterLabel: String,
    @SerializedName("app_parameter_value")
    var appParameterValue: String?
)
{
    companion object
    {
        const val TABLE_NAME = "app_parameters"
        // Matches the SerializedName key of appParameterLabel.
        const val COLUMN_APP_PARAMETER_LABEL = "app_parameter_label"
        const val COUNTDOWN_UNTIL = "COUNTDOWN_UNTIL"
        const val ANDROID_APP_VERSION = "ANDROID_APP_VERSION"
    }

    /**
     * True only while that instant is after now; a null value throws, and text that is not a
     * number fails toLong.
     */
    val notElapsed: Boolean
        get()
        {
            val dateString = appParameterValue!!.toLong()

            return Date(dateString).after(Date())
        }

    override fun toString(): String
    {
        return "AppParameter(appParameterId=$appParameterId, appParameterLabel='$appParameterLabel', appParameterValue=$appParameterValue)"
    }

}
