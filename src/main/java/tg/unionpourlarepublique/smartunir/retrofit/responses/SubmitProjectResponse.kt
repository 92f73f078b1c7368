/*
 * Reply to submitProject, adding the project, null when absent.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Project

class SubmitProjectResponse : Response() {
    var project: Project? = null
}
