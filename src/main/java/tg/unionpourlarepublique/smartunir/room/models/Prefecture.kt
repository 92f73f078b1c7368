/*
 * Pairs a prefecture id with its name for Gson parsing, both nullable, and supplies the table and
 * id column names as constants.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

class Prefecture {
    @SerializedName("prefecture_id")
    var prefectureId: Long? = null
    @SerializedName("prefecture_name")
    var prefectureName: String? = null

    override fun toString(): String {
        return "Prefecture(prefectureId=$prefectureId, prefectureName=$prefectureName)"
    }

    companion object {
        const val TABLE_NAME = "prefectures"
        const val COLUMN_PREFECTURE_ID = "prefecture_id"
    }
}
