/*
 * Base body with an optional message and a status code that stays zero when absent.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import com.google.gson.annotations.SerializedName

open class Response {
    var message: String? = null

    @SerializedName("response_status")
    var responseStatus = 0
}
