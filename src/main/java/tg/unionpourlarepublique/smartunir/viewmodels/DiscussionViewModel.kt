/*
 * Exposes discussion data to the UI by passing every call to one DiscussionRepository. The find
 * methods return LiveData, and startDiscussion, sendMessage and fetchDiscussionMessages return the
 * repository's RetrofitObserver. Only the discussion list is cached, so observers that come back
 * after a configuration change get the same LiveData instance.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage
import tg.unionpourlarepublique.smartunir.room.models.DiscussionWithRecipient
import tg.unionpourlarepublique.smartunir.room.repositories.DiscussionRepository

class DiscussionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The !! makes construction throw a NullPointerException if getInstance returns null, so the
     * methods below use the repository without checks.
     */
    private val discussionRepository: DiscussionRepository = DiscussionRepository.getInstance(application)!!

    //Discussions
    private var discussionWithRecipient: LiveData<List<DiscussionWithRecipient>>? = null
    fun findAllDiscussionWithRecipient(): LiveData<List<DiscussionWithRecipient>>{
        // The LiveData is built on the first call and reused for the ViewModel's lifetime. The
        // elvis throw only gives a non-null return type, since a mutable property cannot be
        // smart-cast.
        if(discussionWithRecipient==null){
            discussionWithRecipient = discussionRepository.findAllWithRecipient()
        }
        return discussionWithRecipient ?: throw NullPointerException()
    }

    fun findMessagesForDiscussion(discussionId: Long): LiveData<List<DiscussionMessage>>{
        return discussionRepository.findMessagesForDiscussion(discussionId)
    }

    fun startDiscussion(userId: Long, recipientId: Long, subject: String, message: String): RetrofitObserver{
        return discussionRepository.startDiscussion(userId, recipientId, subject, message)
    }

    fun sendMessage(userId: Long, discussionId: Long, message: String): RetrofitObserver{
        return discussionRepository.sendMessage(userId, discussionId, message)
    }

    fun fetchDiscussionMessages(userId: Long, discussionId: Long): RetrofitObserver{
        return discussionRepository.fetchDiscussionMessages(userId, discussionId)
    }
}
