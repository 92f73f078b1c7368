/*
 * Sends the app's requests through a Retrofit ApiService and, for the parameter, verification and
 * membership calls, rewrites local Room tables from the reply through the imported delete and
 * insert async tasks. Each public request method builds a fresh RetrofitObserver, enqueues its
 * call and returns the observer at once. The reply later reaches whatever retrofitListener has
 * been set on that observer by then, and is silently dropped if none is set. One shared instance,
 * reached through getInstance, holds the database and API service for every request. Listener
 * calls differ by request: fetchParameters passes nothing, becomeMember only a message, the rest a
 * body status and message, and only identification calls onAlways.
 */
package tg.unionpourlarepublique.smartunir.room.repositories

import android.app.Application

import retrofit2.Call
import retrofit2.Callback

import tg.unionpourlarepublique.smartunir.retrofit.ApiService
import tg.unionpourlarepublique.smartunir.retrofit.Client
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitObserver
import tg.unionpourlarepublique.smartunir.retrofit.responses.ParametersResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.Response
import tg.unionpourlarepublique.smartunir.retrofit.responses.UserResponse
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteAppParametersAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteCountriesAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteDiscussionsAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteForumsAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteOrganizationsAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeletePrefecturesAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteProjectsAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteRecipientGroupAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.DeleteUsersAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertAppParameterAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertCountryAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertDiscussionAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertForumAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertOrganizationAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertPrefectureAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertProjectAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertRecipientGroupAsyncTask
import tg.unionpourlarepublique.smartunir.room.asynctasks.InsertUserAsyncTask

/**
 * The private constructor forces creation through getInstance, so db and apiService are built once
 * and then shared.
 */
class RequestRepository private constructor(application: Application) {
    /**
     * The !! turns a null result from getDatabase into a NullPointerException at construction, so
     * a built repository never holds a null db.
     */
    private var db = AppDatabase.getDatabase(application)!!
    /**
     * Client.client must already be non-null when the first instance is built; the ApiService
     * proxy created here serves every request method.
     */
    private var apiService = Client.client!!.create(ApiService::class.java)

    companion object {
        // Volatile makes a write from one thread visible to the unsynchronized null check in other
        // threads, which the double-checked locking in getInstance relies on.
        @Volatile
        private var sharedInstance: RequestRepository? = null

        // Only the first call's application is used to build the instance; later calls return that
        // same instance and ignore their argument.
        fun getInstance(application: Application): RequestRepository {
            if (sharedInstance == null) {
                synchronized(RequestRepository::class.java) {
                    // Checked again under the lock because another thread may have created the
                    // instance between the first check and entering synchronized.
                    if (sharedInstance == null) {
                        sharedInstance = RequestRepository(application)
                    }
                }
            }
            return sharedInstance!!
        }
    }

    /**
     * Requests parameters without identifying data; the reply is handled exactly as in the
     * three-argument form.
     */
    fun fetchParameters(): RetrofitObserver {
        val fetchParameterCall = apiService.fetchParameters()
        return handleFetchParameter(fetchParameterCall)
    }

    /**
     * Sends the phone number and version names with the request; both overloads share
     * handleFetchParameter, so local tables are rewritten the same way.
     */
    fun fetchParameters(phoneNumber: String, appVersionName: String, androidVersionName: String): RetrofitObserver {
        val fetchParameterCall = apiService.fetchParameters(phoneNumber, androidVersionName, appVersionName)
        return handleFetchParameter(fetchParameterCall)
    }

    /**
     * On a usable body, replaces five local tables (organizations, countries, prefectures,
     * recipient groups, app parameters) with the lists from that one body, then calls the
     * no-argument onSuccess.
     */
    private fun handleFetchParameter(fetchParameterCall: Call<ParametersResponse>): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            fetchParameterCall.enqueue(object : Callback<ParametersResponse> {
                override fun onResponse(call: Call<ParametersResponse>, response: retrofit2.Response<ParametersResponse>) {
                    // A non-2xx status or a null body calls onFailure.
                    if (response.isSuccessful && response.body() != null) {
                        // Each table is cleared unconditionally before its list is read, so a null
                        // list leaves that table empty. For example, a body with organizations
                        // null and two countries ends with no organizations and just those two
                        // countries, provided the tasks run in the order they are started.
                        DeleteOrganizationsAsyncTask(db.organizationDao()).execute()
                        // One task is started per row, all against the same DAO; nothing in this
                        // method waits for any of them to finish.
                        response.body()?.let { fetchOrganizationsResponse ->
                            fetchOrganizationsResponse.organizations?.forEach { organization ->
                                InsertOrganizationAsyncTask(db.organizationDao()).execute(organization)
                            }
                        }

                        DeleteCountriesAsyncTask(db.countryDao()).execute()
                        response.body()?.let { fetchCountriesResponse ->
                            fetchCountriesResponse.countries?.forEach { country ->
                                InsertCountryAsyncTask(db.countryDao()).execute(country)
                            }
                        }

                        DeletePrefecturesAsyncTask(db.prefectureDao()).execute()
                        response.body()?.let { fetchPrefecturesResponse ->
                            fetchPrefecturesResponse.prefectures?.forEach { prefecture ->
                                InsertPrefectureAsyncTask(db.prefectureDao()).execute(prefecture)
                            }
                        }

                        // Recipient group tasks take the whole database rather than a single DAO.
                        DeleteRecipientGroupAsyncTask(db).execute()
                        response.body()?.let { fetchRecipientGroupsResponse ->
                            fetchRecipientGroupsResponse.recipientGroups?.forEach { recipientGroup ->
                                InsertRecipientGroupAsyncTask(db).execute(recipientGroup)
                            }
                        }

                        DeleteAppParametersAsyncTask(db.appParameterDao()).execute()
                        response.body()?.let { fetchAppParamsResponse ->
                            fetchAppParamsResponse.appParameters?.forEach { appParameter ->
                                InsertAppParameterAsyncTask(db.appParameterDao()).execute(appParameter)
                            }
                        }

                        // Reached once every delete and insert task has been started; their
                        // completion is not awaited here, and onSuccess carries no data.
                        retrofitObserver.retrofitListener?.onSuccess()
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                // Transport failures such as a timeout arrive here rather than in onResponse; no
                // table is touched on this path.
                override fun onFailure(call: Call<ParametersResponse>, throwable: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()

                    println("Retrofit onFailure: ${throwable.message}")
                }
            })
        } catch (e: Exception) {
            // An exception thrown while enqueuing is only printed; no listener method is called,
            // yet the observer is still returned.
            e.printStackTrace()
        }

        // Returned before the call completes, so the caller has to set retrofitListener on it
        // before the reply arrives to hear the outcome.
        return retrofitObserver
    }

    /**
     * As in the other calls, an HTTP error here reaches onFailure. onAlways follows every
     * outcome.
     */
    fun identification(phoneNumber: String, token: String, appVersionName: String, androidVersionName: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            val identificationCall = apiService.identification(phoneNumber, token, appVersionName, androidVersionName)
            identificationCall.enqueue(object : Callback<Response> {
                override fun onResponse(call: Call<Response>, response: retrofit2.Response<Response>) {
                    // Logs the phone number with the HTTP code; response.message() is the HTTP
                    // status reason phrase, not the body.
                    println("identification phoneNumber: $phoneNumber response code: ${response.code()} response body ${response.message()}")
                    if (response.isSuccessful && response.body() != null) {
                        // Both responseStatus and message must be non-null: a missing one throws
                        // NullPointerException out of the callback, and neither onSuccess nor the
                        // following onAlways runs.
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus ?: throw NullPointerException(), response.body()?.message ?: throw NullPointerException())
                    } else {
                        retrofitObserver.retrofitListener?.onFailure()
                    }
                    retrofitObserver.retrofitListener?.onAlways()
                }

                override fun onFailure(call: Call<Response>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()

                    println("Retrofit onFailure: ${t.message}")
                    retrofitObserver.retrofitListener?.onAlways()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            retrofitObserver.retrofitListener?.onAlways()
        }

        return retrofitObserver
    }

    /**
     * Sends the code entered for phoneNumber; when the body's own status is 200, the signed-in
     * user's local data is replaced from the body's user.
     */
    fun sendVerificationCode(phoneNumber: String, verificationCode: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()
        try {
            val verificationCall = apiService.verification(phoneNumber, verificationCode)
            verificationCall.enqueue(object : Callback<UserResponse> {
                override fun onResponse(call: Call<UserResponse>, response: retrofit2.Response<UserResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        // responseStatus is the status inside the body, separate from the HTTP
                        // code checked above; any other value skips every write below.
                        if (response.body()!!.responseStatus == 200) {
                            val user = response.body()?.user
                            // The users table is cleared before the insert, so it ends up holding
                            // only this user; user may be null and is handed to the insert task as
                            // is.
                            DeleteUsersAsyncTask(db.userDao()).execute()
                            InsertUserAsyncTask(db.userDao()).execute(user)

                            //Insert user Discussions
                            response.body()?.user?.userDiscussions?.let { fetchUserDiscussionsResponse ->
                                DeleteDiscussionsAsyncTask(db).execute()
                                // Unlike handleFetchParameter, discussions are cleared only inside
                                // let, so a null userDiscussions keeps the rows stored before,
                                // while an empty list clears them.
                                fetchUserDiscussionsResponse.forEach { discussion ->
                                     InsertDiscussionAsyncTask(db).execute(discussion)
                                }
                            }

                            //Insert user Projects
                            response.body()?.user?.userProjects?.let { fetchUserProjectsResponse ->
                                DeleteProjectsAsyncTask(db.projectDao()).execute()
                                // Projects follow the same rule: the table is cleared only when
                                // the list is present.
                                fetchUserProjectsResponse.forEach { project ->
                                    InsertProjectAsyncTask(db.projectDao()).execute(project)
                                }
                            }

                            //Insert user Forums
                            response.body()?.user?.userForums?.let { fetchUserForumsResponse ->
                                DeleteForumsAsyncTask(db.forumDao()).execute()

                                // userForums clears the forum table, while userForumsBelongsTo
                                // below adds to it without clearing, so both lists share one
                                // table. If userForums is null, old forum rows stay and the member
                                // forums are inserted alongside them.
                                fetchUserForumsResponse.forEach { forum ->
                                   InsertForumAsyncTask(db.forumDao()).execute(forum)
                                }
                            }

                            //Insert forums which user is member of
                            response.body()?.user?.userForumsBelongsTo?.let { fetchUserIsMemberOfForumsResponse ->
                                fetchUserIsMemberOfForumsResponse.forEach { forum ->
                                    InsertForumAsyncTask(db.forumDao()).execute(forum)
                                }
                            }
                        }

                        // Called for any successful HTTP reply, whatever responseStatus holds: a
                        // body status of 404, for instance, skips all writes above yet still
                        // reaches onSuccess(404, message), so the listener must check the status
                        // itself.
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus?: throw NullPointerException(), response.body()?.message ?: throw NullPointerException())
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<UserResponse>, throwable: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()

                    println("Retrofit onFailure: ${throwable.message}")

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return retrofitObserver
    }

    /**
     * A transport failure, an HTTP error or a null body reaches onFailure.
     */
    fun sendCodeQR(token: String, codeQR: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()

        try {
            // No local table is read or written by this call; only the listener learns the
            // outcome.
            val codeQRCall = apiService.codeQR(token, codeQR)
            codeQRCall.enqueue(object : Callback<Response> {
                override fun onResponse(call: Call<Response>, response: retrofit2.Response<Response>) {
                    if (response.isSuccessful && response.body() != null) {
                        // Forwards the body's responseStatus and message under the same non-null
                        // requirement as identification; no onAlways follows on any path.
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus ?: throw NullPointerException(), response.body()?.message ?: throw NullPointerException())
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<Response>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()

                    println("Retrofit onFailure: ${t.message}")

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return retrofitObserver
    }

    /**
     * Same callback rules as sendCodeQR: an HTTP error or a null body calls onFailure.
     */
    fun webLogOut(token: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()

        try {
            // No Room data is changed here; the token is the only value sent.
            val logOutCall = apiService.logOut(token)
            logOutCall.enqueue(object : Callback<Response> {
                override fun onResponse(call: Call<Response>, response: retrofit2.Response<Response>) {
                    if (response.isSuccessful && response.body() != null) {
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.responseStatus ?: throw NullPointerException(), response.body()?.message ?: throw NullPointerException())
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<Response>, t: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()

                    println("Retrofit onFailure: ${t.message}")

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return retrofitObserver
    }

    /**
     * prefectureId may be null and is passed to apiService unchanged.
     */
    fun becomeMember(phoneNumber: String, firstName: String, lastName: String,
                     bornAt: String, prefectureId: Long?, mail: String): RetrofitObserver {
        val retrofitObserver = RetrofitObserver()

        try {
            val becomeMemberCall = apiService.becomeMember(phoneNumber, firstName, lastName, bornAt, prefectureId, mail)
            becomeMemberCall.enqueue(object : Callback<UserResponse> {
                override fun onResponse(call: Call<UserResponse>, response: retrofit2.Response<UserResponse>) {
                    if (response.isSuccessful && response.body() != null) {
                        // Inserts the returned user without clearing the users table first, unlike
                        // sendVerificationCode, so earlier user rows stay; a null user is handed
                        // to the insert task as is.
                        InsertUserAsyncTask(db.userDao()).execute(response.body()?.user)

                        // Only the message is forwarded and responseStatus is never checked, so
                        // any successful HTTP reply with a message counts as success, while a null
                        // message throws NullPointerException instead.
                        retrofitObserver.retrofitListener?.onSuccess(response.body()?.message ?: throw NullPointerException())
                    } else retrofitObserver.retrofitListener?.onFailure()
                }

                override fun onFailure(call: Call<UserResponse>, throwable: Throwable) {
                    retrofitObserver.retrofitListener?.onFailure()

                    println("Retrofit onFailure: ${throwable.message}")

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return retrofitObserver
    }
}
