/*
 * Reply to verification and becomeMember, adding the user, null when absent.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.User

class UserResponse : Response() {
    var user: User? = null
}
