/*
 * Lists donations as rows from item_donation with the donor's image, name, pseudo, date and amount
 * in FCFA. The image loads through Glide using the Context passed at construction, and
 * updateAdapter replaces the list and redraws every row.
 */
package tg.unionpourlarepublique.smartunir.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import tg.unionpourlarepublique.smartunir.R
import tg.unionpourlarepublique.smartunir.room.models.Donation

class DonationAdapter( private val contex: Context) : RecyclerView.Adapter<DonationAdapter.DonationViewHolder>() {
    /**
     * Public, so it can also be assigned directly, but only updateAdapter also tells the
     * RecyclerView to redraw.
     */
    var donations: List<Donation> = emptyList()

    /**
     * The five child views are found once per holder and reused on each bind.
     */
    class DonationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userImage = itemView.findViewById<ImageView>(R.id.user_image)
        var userName = itemView.findViewById<TextView>(R.id.user_name)
        var userPseudo = itemView.findViewById<TextView>(R.id.user_pseudo)
        var donationCreatedAt = itemView.findViewById<TextView>(R.id.donation_created_at)
        var donationAmount = itemView.findViewById<TextView>(R.id.donation_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DonationViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_donation, parent, false)
        return DonationViewHolder(view)
    }

    fun updateAdapter(donations: List<Donation>) {
        this.donations = donations
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = donations.size


    override fun onBindViewHolder(holder: DonationViewHolder, position: Int) {
        val donation = donations[position]

        Glide.with(contex).load(donation.donationUserImage)
            .crossFade().into(holder.userImage)
        holder.userName.text = donation.donationUserName
        holder.userPseudo.text = donation.donationUserPseudo
        holder.donationCreatedAt.text = donation.donationCreatedAtForDisplay
        // The amount's string form gets an FCFA suffix; an amount printing as 5000 appears as
        // "5000 FCFA", with no grouping or currency formatting.
        holder.donationAmount.text = "${donation.donationAmount} FCFA"
    }
}
