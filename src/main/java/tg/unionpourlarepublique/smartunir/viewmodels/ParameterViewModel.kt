/*
 * Serves app-wide reference data and startup requests through two repositories.
 * ParameterRepository backs the country, prefecture, recipient-group and app-parameter LiveData,
 * as well as appReset. RequestRepository carries the network calls fetchParameter, fetchParameters
 * and identification. The country, prefecture and recipient-group lists are cached after their
 * first call, while the two AppParameter readers query the repository on every call.
 */
package tg.unionpourlarepublique.smartunir.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Country
import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroupWithRecipients
import tg.unionpourlarepublique.smartunir.room.repositories.ParameterRepository
import tg.unionpourlarepublique.smartunir.room.repositories.RequestRepository

class ParameterViewModel(application: Application) : AndroidViewModel(application) {

    private val parameterRepository: ParameterRepository = ParameterRepository.getInstance(application)!!
    /**
     * Both repositories are resolved with !! at construction, so a null from either getInstance
     * stops the ViewModel from being created.
     */
    private val requestRepository: RequestRepository = RequestRepository.getInstance(application)!!

    //Country
    private var countries: LiveData<List<Country>>? = null
    fun findCountries(): LiveData<List<Country>>{
        if(countries==null){
            countries = parameterRepository.findCountries()
        }
        return countries ?: throw NullPointerException()
    }
    //Prefectures
    private var prefectures: LiveData<List<Prefecture>>? = null
    fun findPrefectures(): LiveData<List<Prefecture>>{
        if(prefectures==null){
            prefectures = parameterRepository.findPrefectures()
        }
        return prefectures ?: throw NullPointerException()
    }

    /**
     * This reads recipientGroupsWithRecipients, which is declared just below. That works because
     * the property is initialised when the object is built, before any method can run.
     */
    fun findAllRecipientGroupWithRecipients(): LiveData<List<RecipientGroupWithRecipients>>{
        if(recipientGroupsWithRecipients==null){
            recipientGroupsWithRecipients = parameterRepository.findAllRecipientGroupWithRecipients()
        }
        return recipientGroupsWithRecipients ?: throw NullPointerException()
    }
    private var recipientGroupsWithRecipients: LiveData<List<RecipientGroupWithRecipients>>? = null

    /**
     * This calls the repository's parameterless fetchParameters overload. fetchParameters below
     * passes the phone number and version names to the other overload.
     */
    fun fetchParameter(): RetrofitObserver{
        return requestRepository.fetchParameters()
    }
    fun fetchParameters(phoneNumber: String, appVersionName: String, androidVersionName: String): RetrofitObserver{
        return requestRepository.fetchParameters(phoneNumber, appVersionName, androidVersionName)
    }
    fun identification(phoneNumber: String, token: String,appVersionName: String, androidVersionName: String): RetrofitObserver{
        return requestRepository.identification(phoneNumber, token, appVersionName, androidVersionName)
    }
    fun findAppVersion(): LiveData<AppParameter>{
        return parameterRepository.findAppVersion()
    }

    fun findCountdownUntil(): LiveData<AppParameter>{
        return parameterRepository.findCountdownUntil()
    }

    /**
     * This returns the repository's Unit result, so the caller gets nothing back.
     */
    fun appReset(){
        return parameterRepository.appReset()
    }
}
