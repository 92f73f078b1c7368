/*
 * Shows a list of organizations, where each row has a logo loaded with Glide, a name, a pseudo, a
 * creation date, a follower count and a check mark when the current user follows it. The caller
 * hands in rows through updateAdapter, and binding works out the follow state from the user's
 * stored id list. Tapping a row opens a description dialog with a single follow or unfollow
 * button. That button runs followOrganization or unfollowOrganization, which show a blocking
 * progress dialog kept in pDialog, call the view model and swap the progress dialog for a success
 * or error dialog.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.viewmodels.OrganizationViewModel

/**
 * Follow state is always read from currentUser, which is fixed when the adapter is built, so a
 * successful follow changes the check mark only if the caller builds the adapter again with an
 * updated user.
 */
class OrganizationAdapter(
    private var organizationViewModel: OrganizationViewModel,
    val currentUser: User
) : RecyclerView.Adapter<OrganizationAdapter.OrganizationViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until updateAdapter is called.
     */
    private var organizations: List<Organization> = ArrayList()
    /**
     * Shared by both request methods, and each call replaces it. Callbacks read the field only
     * when they run, so they dismiss whichever progress dialog was created most recently.
     */
    private var pDialog : SweetAlertDialog? = null

    /**
     * Keeps the given list reference as is, and notifyDataSetChanged makes every visible row bind
     * again.
     */
    fun updateAdapter(organizations: List<Organization>) {
        this.organizations = organizations
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return organizations.size
    }

    /**
     * Looks up each view of item_organization once per holder, so binding does not search the view
     * tree again.
     */
    class OrganizationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var organizationName: TextView = itemView.findViewById(R.id.organization_name)
        var organizationLogo: ImageView = itemView.findViewById(R.id.organization_logo)
        var organizationPseudo: TextView = itemView.findViewById(R.id.organization_pseudo)
        var checkedImageView: ImageView = itemView.findViewById(R.id.checked_imageView)
        var organizationCreatedAt: TextView = itemView.findViewById(R.id.organization_created_at)
        var organizationFollowersCount: TextView = itemView.findViewById(R.id.organization_followers_count)

    }

    /**
     * attachToRoot is false because RecyclerView attaches the returned view itself.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): OrganizationViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val v = inflater.inflate(R.layout.item_organization, viewGroup, false)
        return OrganizationViewHolder(v)
    }

    override fun onBindViewHolder(holder: OrganizationViewHolder, i: Int) {
        val currentOrganization = organizations[i]
        Glide.with(holder.itemView.context).load(currentOrganization.organizationImage).into(holder.organizationLogo)
        holder.organizationName.text = currentOrganization.organizationName
        holder.organizationPseudo.text = currentOrganization.organizationPseudo
        holder.organizationCreatedAt.text = currentOrganization.getOrganizationCreatedAtForDisplay()

        // The click listener below captures this flag, so the dialog offers the action that
        // matches the state seen at bind time.
        var isFollowingCurrentOrganization = false

        // Reset before the loop because holders are recycled, and a check mark left from an
        // earlier row would otherwise stay visible.
        holder.checkedImageView.visibility = View.GONE
        // The user's followed organizations are stored as a JSON array of ids
        val organizationsIds : ArrayList<Int> = Gson()
            .fromJson(currentUser.userFollowingOrganizations, object : TypeToken<ArrayList<Int>>() {}.type)
        // Each stored Int id is compared with the organization's Long id converted to Int, and a
        // null id never matches. A duplicate id in the list just sets the same state again.
        for (organizationId : Int in organizationsIds)
            if (organizationId==currentOrganization.organizationId?.toInt()){
                isFollowingCurrentOrganization = true
                holder.checkedImageView.visibility = View.VISIBLE
            }


        // A null count throws here. A count of zero hides the line, which a recycled holder shows
        // again. When the user follows, they are one of the followers, so the text counts the
        // rest: 3 followers shows "vous et 2 autre personne(s)".
        holder.organizationFollowersCount.visibility = View.VISIBLE
        if (currentOrganization.organizationFollowingsCount!!>0)
            if (isFollowingCurrentOrganization)
                holder.organizationFollowersCount.text = "suivi par vous et ${currentOrganization.organizationFollowingsCount?.minus(1)} autre personne(s)"
            else
                holder.organizationFollowersCount.text = "suivi par ${currentOrganization.organizationFollowingsCount} personne(s)"
        else
            holder.organizationFollowersCount.visibility = View.INVISIBLE


        // Set again on every bind, which replaces the listener left from the holder's earlier row.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val mAlertDialog = AlertDialog.Builder(holder.itemView.context)
                mAlertDialog.setTitle(currentOrganization.organizationName)
                mAlertDialog.setMessage(currentOrganization.organizationDescription)

                // Only one button is added: "Ne plus suivre" as the negative button when
                // following, otherwise "Suivre" as the positive button.
                if (isFollowingCurrentOrganization)
                    mAlertDialog.setNegativeButton("Ne plus suivre", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            // Both ids are asserted non-null, so a null user or organization id
                            // throws only when the button is tapped, not while binding.
                            unfollowOrganization(holder.itemView.context,
                                currentUser.userId!!,
                                currentOrganization.organizationId!!
                            )
                            // Closes the description dialog as soon as the request starts, and the
                            // outcome is shown by the SweetAlert dialogs instead.
                            dialog.cancel()
                        }
                    })
                else
                    mAlertDialog.setPositiveButton("Suivre", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            followOrganization(holder.itemView.context,
                                currentUser.userId!!,
                                currentOrganization.organizationId!!
                            )
                            dialog.cancel()
                        }
                    })
                mAlertDialog.create().show()
            }
        })
    }

    /**
     * Shows a progress dialog, asks the view model to follow and observes the result. Success
     * shows the returned message, and failure offers a retry with the same ids.
     */
    fun followOrganization(context: Context, userId: Long, organizationId : Long){
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.titleText = context.getString(R.string.wait)
        // Not cancelable, so the progress dialog stays until a callback dismisses it.
        pDialog!!.setCancelable(false)
        pDialog!!.show()
        organizationViewModel.followOrganization(userId, organizationId)
            .observe(object : RetrofitListener(){
                // The message comes from the request result and is shown as is in the success
                // dialog.
                override fun onSuccess(message: String) {
                    pDialog!!.dismissWithAnimation()
                    SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.app_name))
                        .setContentText(message)
                        .setConfirmText("ok")
                        .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog : SweetAlertDialog?) {
                                sDialog!!.dismissWithAnimation()
                            }
                        })
                        .show()
                }

                // Every failure shows the same connection message, whatever the cause.
                override fun onFailure() {
                    pDialog!!.dismissWithAnimation()
                    SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(context.getString(R.string.error))
                        .setContentText(context.getString(R.string.internet_not_available))
                        .setConfirmText(context.getString(R.string.retry))
                        .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog : SweetAlertDialog?) {
                                // Retrying calls this method again, which creates a new progress
                                // dialog and sends a new request before the error dialog closes.
                                followOrganization(context, userId, organizationId)
                                sDialog!!.dismissWithAnimation()
                            }
                        })
                        .setCancelText(context.getString(R.string.cancel_button))
                        .setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog : SweetAlertDialog?) {
                                sDialog!!.dismissWithAnimation()
                            }
                        })
                        .show()
                }
            })
    }

    /**
     * Mirrors followOrganization and differs only in the view model call and the method that retry
     * calls again.
     */
    fun unfollowOrganization(context: Context, userId: Long, organizationId : Long){
        pDialog = SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
        pDialog!!.progressHelper.barColor = Color.parseColor("#434449")
        pDialog!!.titleText = context.getString(R.string.wait)
        // Keeps the user on the progress dialog until the observer dismisses it.
        pDialog!!.setCancelable(false)
        pDialog!!.show()
        organizationViewModel.unfollowOrganization(userId, organizationId)
            .observe(object : RetrofitListener(){
                override fun onSuccess(message: String) {
                    pDialog!!.dismissWithAnimation()
                    SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(context.getString(R.string.app_name))
                        .setContentText(message)
                        .setConfirmText("ok")
                        .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog : SweetAlertDialog?) {
                                sDialog!!.dismissWithAnimation()
                            }
                        })
                        .show()
                }

                override fun onFailure() {
                    pDialog!!.dismissWithAnimation()
                    SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(context.getString(R.string.error))
                        .setContentText(context.getString(R.string.internet_not_available))
                        .setConfirmText(context.getString(R.string.retry))
                        .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog : SweetAlertDialog?) {
                                // Sends the unfollow request again with the same ids, and a new
                                // progress dialog replaces the one stored in pDialog.
                                unfollowOrganization(context, userId, organizationId)
                                sDialog!!.dismissWithAnimation()
                            }
                        })
                        .setCancelText(context.getString(R.string.cancel_button))
                        .setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(sDialog : SweetAlertDialog?) {
                                sDialog!!.dismissWithAnimation()
                            }
                        })
                        .show()
                }
            })
    }
}
