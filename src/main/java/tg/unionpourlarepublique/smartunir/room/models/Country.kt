/*
 * A Gson-mapped record of a country's id, name and code, all nullable and null until deserialized
 * or set; TABLE_NAME gives its table name.
 */
package tg.unionpourlarepublique.smartunir.room.models

import com.google.gson.annotations.SerializedName

class Country
{
    @SerializedName("country_id")
    var countryId: Long?=null
    @SerializedName("country_name")
    var countryName: String?=null
    @SerializedName("country_code")
    var countryCode: String?=null

    override fun toString(): String {
        return "Country(countryId=$countryId, countryName=$countryName, countryCode=$countryCode)"
    }

    companion object {
        const val TABLE_NAME = "countries"
    }
}
