/*
 * Response body pairing a project with a list of donations.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Donation
import tg.unionpourlarepublique.smartunir.room.models.Project

class DonationsResponse {
    lateinit var project: Project
    lateinit var donations: List<Donation>
}
