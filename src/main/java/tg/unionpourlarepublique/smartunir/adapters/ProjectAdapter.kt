/*
 * Shows a list of projects in a RecyclerView, with each row inflated from item_project and held in
 * a ProjectViewHolder. The list starts empty, and updateAdapter replaces it as a whole. Binding
 * compares each project's owner id with the current user's id. Rows for other users' projects show
 * the owner's name and hide the approval views, while the user's own rows show their name and
 * approval state. Tapping a row opens ProjectDetailsActivity with the project id under
 * "PROJECT_ID".
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.activities.ProjectDetailsActivity
import tg.unionpourlarepublique.smartunir.room.models.Project
import tg.unionpourlarepublique.smartunir.room.models.User

class ProjectAdapter(private val currentUser: User) : RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until updateAdapter supplies data.
     */
    private var projects: List<Project> = listOf()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_project, parent, false)
        return ProjectViewHolder(view)
    }

    override fun getItemCount(): Int {
        return projects.size
    }

    /**
     * Stores the caller's list and calls notifyDataSetChanged, which rebinds every visible row
     * because no per-item diff is computed.
     */
    fun updateAdapter(projects: List<Project>) {
        this.projects = projects
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val project = projects[position]
        println(project)

        // Holders are recycled, so each branch sets the visibility of the views it controls;
        // otherwise a row would keep the icons of the project it showed before.
        if (project.projectUserId != currentUser.userId) { // Vue des projets des autres users
            holder.userName.text = project.projectUserName
            holder.userPseudo.text = project.projectUserPseudo
            holder.checkedImageView.visibility = View.GONE
            holder.checkedGreenImageView.visibility = View.GONE
            holder.projectStatus.visibility = View.GONE

        }else {  // vue de ses projets
            // With userFirstName null the phone number is shown; with first name "Ama" and last
            // name "K" the text is "Ama K".
            holder.userName.text = if (currentUser.userFirstName == null) "${currentUser.userPhoneNumber}"
            else "${currentUser.userFirstName} ${currentUser.userLastName}"
            holder.userPseudo.text = currentUser.userPseudo
            holder.projectStatus.visibility = View.VISIBLE

            // A value of 1 shows the green check, and 0 shows the plain check with the pending
            // text.
            if (project.projectIsApproved == 1){
                holder.checkedImageView.visibility = View.GONE
                holder.checkedGreenImageView.visibility = View.VISIBLE
                holder.projectStatus.text = "Projet appouvé"

            }else if(project.projectIsApproved == 0){
                holder.checkedImageView.visibility = View.VISIBLE
                holder.checkedGreenImageView.visibility = View.GONE
                holder.projectStatus.text = "Projet en attente d'être approuvé"
            }

        }


        holder.projectTitle.text = project.projectTitle
        holder.projectCreatedAt.text = project.getProjectCreatedAtForDisplay()

        // The listener is set again on every bind so that a recycled view opens the project it now
        // shows, not an earlier one.
        holder.itemView.setOnClickListener {
            val context = it.context
            val intent = Intent(context, ProjectDetailsActivity::class.java)
            intent.putExtra("PROJECT_ID", project.projectId)
            it.context.startActivity(intent)
        }
    }

    /**
     * Each child view is looked up once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ProjectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var userPseudo: TextView = itemView.findViewById(R.id.user_pseudo)
        var checkedImageView: ImageView = itemView.findViewById(R.id.checked_imageView)
        var  checkedGreenImageView: ImageView = itemView.findViewById(R.id.checked_green_imageView)
        var projectTitle: TextView = itemView.findViewById(R.id.project_title)
        var projectCreatedAt: TextView = itemView.findViewById(R.id.project_created_at)
        var projectStatus: TextView = itemView.findViewById(R.id.project_status)

    }
}
