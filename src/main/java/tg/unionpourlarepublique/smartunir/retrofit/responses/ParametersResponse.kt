/*
 * Response body bundling reference lists of countries, prefectures, organizations, recipient
 * groups and app parameters.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Country
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup

class ParametersResponse {
    /**
     * Every list here is nullable and stays null for any key missing from the JSON.
     */
    var countries: List<Country>? = null
    var prefectures: List<Prefecture>? = null
    var organizations: List<Organization>? = null
    var recipientGroups: List<RecipientGroup>? = null
    var appParameters: List<AppParameter>? = null
}
