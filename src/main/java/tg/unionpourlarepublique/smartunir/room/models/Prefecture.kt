package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped. Both fields stay null when their keys are missing.
 */
class Prefecture {
    @SerializedName("prefecture_id")
    var prefectureId: Long? = null
    @SerializedName("prefecture_name")
    var prefectureName: String? = null

    override fun toString(): String {
        return "Prefecture(prefectureId=$prefectureId, prefectureName=$prefectureName)"
    }
}
