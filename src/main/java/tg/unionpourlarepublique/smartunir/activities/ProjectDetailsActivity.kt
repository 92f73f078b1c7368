/*
 * Shows one project's details, and waits for the current user to load before it binds anything.
 * onCreate reads the project id from the launching intent and observes the current user; the first
 * non-null user is stored, the observer removes itself, and setUpUi runs. setUpUi observes the
 * project and fills the title, status, owner and donation views each time it changes. It also
 * observes the stored donation list, and starts a network fetch of donations that shows the
 * progress bar until success or failure. Views for the owner depend on whether the project's owner
 * id equals the current user's id.
 */
package tg.unionpourlarepublique.smartunir.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.activity_project_details.*

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.adapters.DonationAdapter
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Donation
import tg.unionpourlarepublique.smartunir.room.models.Project
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.ProjectViewModel
import tg.unionpourlarepublique.smartunir.viewmodels.UserViewModel

class ProjectDetailsActivity : AppCompatActivity() {

    companion object {
        /**
         * Callers must put a Long under this key. If the intent has no extras, the !! in onCreate
         * throws; if the extras lack the key, getLong yields 0.
         */
        const val ARG_PROJECT_ID = "PROJECT_ID"
    }

    private var projectId = 0L
    private lateinit var donationsAdapter: DonationAdapter
    private lateinit var projectViewModel: ProjectViewModel
    /**
     * The user observer sets this before setUpUi runs, so setUpUi can treat it as non-null.
     */
    var currentUser: User? = null
    private lateinit var userObserver: Observer<User>
    private lateinit var userViewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_details)
        val toolbar: Toolbar = findViewById(R.id.toolbar)

        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.vegas_blue))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        projectId = intent?.extras?.getLong(ARG_PROJECT_ID)!!
        projectViewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        // Null emissions are ignored, so the activity keeps waiting. Removing the observer after
        // the first user keeps setUpUi to a single call; otherwise each later user change would
        // add more observers and start another fetch.
        userObserver = object : Observer<User> {
            override fun onChanged(currentUser: User?) {
                this@ProjectDetailsActivity.currentUser = currentUser
                if (currentUser != null) {
                    setUpUi()
                    userViewModel.findCurrentUser().removeObserver(userObserver)
                }
            }
        }
        userViewModel.findCurrentUser().observe(this, userObserver)

    }

    private fun setUpUi() {

        // Every project emission rebinds all views, builds a new adapter and adds another
        // donations observer.
        projectViewModel.findOneById(projectId).observe(this, object : Observer<Project>{
            override fun onChanged(project: Project?) {
                project?.run {
                    project_title.text = projectTitle
                    project_description.text = projectDescription
                    project_created_at.text = getProjectCreatedAtForDisplay()
                    project_amount.text = "Coût estimé du projet: $projectAmount F.CFA"

                    // Only owners see a check: green when approved, plain when pending. Values
                    // other than 1 or 0 leave the status and icons unchanged.
                    when(projectIsApproved){
                        1 -> {
                            if(projectUserId==currentUser?.userId){
                                checked_imageView.visibility = View.GONE
                                checked_green_imageView.visibility = View.VISIBLE
                            }else{
                                checked_imageView.visibility = View.GONE
                                checked_green_imageView.visibility = View.GONE
                            }
                            project_status.text = "Projet approué le ${getProjectApprovedAtForDisplay()}"
                        }
                        0 -> {
                            if(projectUserId==currentUser?.userId) {
                                checked_imageView.visibility = View.VISIBLE
                                checked_green_imageView.visibility = View.GONE
                            }else{
                                checked_imageView.visibility = View.GONE
                                checked_green_imageView.visibility = View.GONE
                            }
                            project_status.text = "Projet en attente d'être approuvé"
                        }
                    }

                    // For the owner, name, pseudo and image come from the current user record
                    // instead of the copy stored on the project.
                    if(projectUserId==currentUser?.userId){
                        Glide.with(this@ProjectDetailsActivity).load(currentUser?.userImage).crossFade().into(user_image)
                        user_name.text = "${currentUser?.userFirstName} ${currentUser?.userLastName}" //===== Project User Full name =====
                        user_pseudo.text = currentUser?.userPseudo
                    }else{
                        Glide.with(this@ProjectDetailsActivity).load(projectUserImage).crossFade().into(user_image)
                        user_name.text = projectUserName //===== Project User Full name =====
                        user_pseudo.text = projectUserPseudo
                    }

                    // The donation section and total show only for an amount above zero, so 0
                    // hides both.
                    if(projectDonationsAmount!!>0){
                        donations_constraintLayout.visibility = View.VISIBLE

                        project_donations_status.visibility = View.VISIBLE
                        project_donations_status.text = "Cumule des donations: $projectDonationsAmount FCFA"
                    }else{
                        donations_constraintLayout.visibility = View.GONE

                        project_donations_status.visibility = View.GONE
                    }

                    donationsAdapter = DonationAdapter(applicationContext)
                    donations_recycleView.adapter = donationsAdapter
                    donations_recycleView.layoutManager = LinearLayoutManager(applicationContext)
                    donations_recycleView.setHasFixedSize(true)
                    // This list stays observed for the activity's lifetime, and donations!!
                    // expects a non-null list.
                    projectViewModel.findAllDonationsForProject(this@ProjectDetailsActivity.projectId).observe(this@ProjectDetailsActivity, object : Observer<List<Donation>>{
                        override fun onChanged(donations: List<Donation>?) {
                            donationsAdapter.updateAdapter(donations!!)
                        }

                    })

                }
            }

        })

        // The bar is shown here, and either callback calls the toggle once more to hide it again.
        toggleProgressBar()
        // The !! holds here because setUpUi is only reached after a non-null user has been stored.
        projectViewModel.fetchDonations(currentUser?.userId!!, projectId).observe(object :
            RetrofitListener() {
            override fun onFailure() {
                toggleProgressBar()
            }

            override fun onSuccess() {
                toggleProgressBar()
            }
        })

    }

    /**
     * This flips between GONE and VISIBLE; a bar that is INVISIBLE counts as not GONE and becomes
     * GONE.
     */
    fun toggleProgressBar(){
        progressBar.isIndeterminate = true
        if(progressBar.visibility == View.GONE)
            progressBar.visibility = View.VISIBLE
        else
            progressBar.visibility = View.GONE
    }



}
