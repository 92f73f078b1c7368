/*
 * Reply body for both follow and unfollow: the base Response plus the updated user and
 * organization, each null when absent.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.User

class FollowUnfollowOrganizationResponse : Response() {
    var user: User? = null
    var organization: Organization? = null
}
