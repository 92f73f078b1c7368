/*
 * Forwards verification-code, QR-code, web logout and membership requests to RequestRepository,
 * and each returns the repository's RetrofitObserver.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.repositories.RequestRepository

class RequestViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Unlike most of the other ViewModels, this is kept nullable. A null from getInstance does not
     * stop construction, but each method's !! then throws a NullPointerException on first use.
     */
    private val requestRepository: RequestRepository? = RequestRepository.getInstance(application)

    fun sendVerificationCode(phoneNumber: String, verificationCode: String): RetrofitObserver{
        return requestRepository!!.sendVerificationCode(phoneNumber, verificationCode)
    }

    fun sendCodeQR(token: String, codeQR: String): RetrofitObserver{
        return requestRepository!!.sendCodeQR(token, codeQR)
    }

    fun webLogOut(token: String): RetrofitObserver{
        return requestRepository!!.webLogOut(token)
    }

    /**
     * prefectureId may be null and is passed on as it is. The other fields are forwarded without
     * checks.
     */
    fun becomeMember(phoneNumber: String, firstName: String, lastName: String, bornAt: String, prefectureId: Long?, mail: String): RetrofitObserver{
        return requestRepository!!.becomeMember(phoneNumber, firstName, lastName, bornAt, prefectureId, mail)
    }
}
