/*
 * Response body carrying a list of projects.
 */
package tg.unionpourlarepublique.smartunir.retrofit.responses

import tg.unionpourlarepublique.smartunir.room.models.Project

class ProjectsResponse {
    lateinit var projects: List<Project>
}
