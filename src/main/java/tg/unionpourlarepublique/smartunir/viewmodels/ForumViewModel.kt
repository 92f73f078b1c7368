/*
 * Gives forum screens their data by delegating to one ForumRepository. LiveData readers cover a
 * single forum, a forum's messages, and the user's own forums versus other forums. The remaining
 * calls fetch forums and messages or submit a forum or a message, and return the repository's
 * RetrofitObserver. Three of the readers store their first LiveData in a field, while findOneById
 * asks the repository again on every call.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.models.Forum
import tg.unionpourlarepublique.smartunir.room.models.ForumMessage
import tg.unionpourlarepublique.smartunir.room.repositories.ForumRepository

class ForumViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Construction throws a NullPointerException if getInstance yields null.
     */
    private val forumRepository: ForumRepository = ForumRepository.getInstance(application)!!

    fun findOneById(forumId: Long): LiveData<Forum>{
        return forumRepository.findOneById(forumId)
    }

    //Current forum messages
    private var forumMessages: LiveData<List<ForumMessage>>? = null
    /**
     * The LiveData obtained on the first call is stored and returned by every later call. The
     * elvis throw only narrows the mutable field to a non-null type.
     */
    fun findForumMessagesForForum(forumId: Long): LiveData<List<ForumMessage>>{
        if(forumMessages==null){
            forumMessages = forumRepository.findForumMessagesForForum(forumId)
        }
        return forumMessages ?: throw NullPointerException()
    }

    //Forum
    private var currentUserForums: LiveData<List<Forum>>? = null
    /**
     * This is kept apart from currentUserForums, so each list is filled by its own repository
     * query on first use and cached independently.
     */
    private var otherForums: LiveData<List<Forum>>? = null

    fun findCurrentUserForums(userId: Long): LiveData<List<Forum>>{
        if(currentUserForums==null){
            currentUserForums = forumRepository.findCurrentUserForums(userId)
        }
        return currentUserForums ?: throw NullPointerException()
    }

    fun findOtherForums(userId: Long): LiveData<List<Forum>>{
        if(otherForums==null){
            otherForums = forumRepository.findOtherForums(userId)
        }
        return otherForums ?: throw NullPointerException()
    }

    /**
     * This is not cached: each call asks the repository for a new request and returns its
     * RetrofitObserver.
     */
    fun fetchForums(userId: Long): RetrofitObserver{
        return forumRepository.fetchForums(userId)
    }

    fun fetchForumMessages(userId: Long, forumId: Long): RetrofitObserver{
        return forumRepository.fetchForumMessages(userId, forumId)
    }

    /**
     * forumContent is forwarded exactly as given, with no trimming or empty check here.
     */
    fun sendForumMessage(userId: Long, forumId: Long, forumContent: String): RetrofitObserver{
        return forumRepository.sendForumMessage(userId, forumId, forumContent)
    }

    fun submitForum(userId: Long, forumTitle: String, forumType: String, forumDescription: String): RetrofitObserver{
        return forumRepository.submitForum(userId, forumTitle, forumType, forumDescription)
    }
}
