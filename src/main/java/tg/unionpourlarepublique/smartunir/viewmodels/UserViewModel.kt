/*
 * Exposes the current user, alone or with its prefecture, as LiveData read from UserRepository on
 * each call, with nothing cached.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.room.models.UserWithPrefecture
import tg.unionpourlarepublique.smartunir.room.repositories.UserRepository

class UserViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Because this field is nullable, a null repository fails only when a method's !! runs, not
     * when the ViewModel is built.
     */
    private val userRepository: UserRepository? = UserRepository.getInstance(application)

    fun findCurrentUser(): LiveData<User>{
        return userRepository!!.findCurrentUser()
    }

    fun findCurrentUserWithPrefecture(): LiveData<UserWithPrefecture>{
        return userRepository!!.findCurrentUserWithPrefecture()
    }
}
