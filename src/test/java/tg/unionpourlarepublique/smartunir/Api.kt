/*
 * Gives tests one API server and ready users. stub starts the server on first read and points
 * smartunir.api.url at it, while offline and failing replace it for one block. signIn and member
 * create a stored user through RequestRepository.
 */
package tg.unionpourlarepublique.smartunir

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.RuntimeEnvironment
import server.ApiStub
import tg.unionpourlarepublique.smartunir.activities.AppVersionObserver
import tg.unionpourlarepublique.smartunir.retrofit.observers.RetrofitListener
import tg.unionpourlarepublique.smartunir.room.AppDatabase
import tg.unionpourlarepublique.smartunir.room.models.User
import tg.unionpourlarepublique.smartunir.room.repositories.RequestRepository

/** The API stand-in, started once in this process; the app's base URL setting points at it. */
object Api {
    private var running: ApiStub? = null
    val stub: ApiStub
        get() = running ?: ApiStub.start(0).also { running = it; System.setProperty("smartunir.api.url", it.baseUrl()) }

    /** Stops the stand-in, so that requests fail as with no network, until [block] returns. */
    fun offline(block: () -> Unit) {
        // The port is kept so the restarted server listens where smartunir.api.url, and any
        // Retrofit built from it, still point.
        val port = stub.port()
        stub.stop()
        try {
            block()
        } finally {
            running = ApiStub.start(port)
        }
    }

    /** Answers every request with HTTP 500 and no body, in place of the stand-in, until [block] returns. */
    fun failing(block: () -> Unit) {
        val port = stub.port()
        // Nested in offline, the port is free for this HttpServer. A length of -1 sends the 500
        // with no body.
        offline {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
            server.start()
            try {
                block()
            } finally {
                server.stop(0)
            }
        }
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Registers and confirms the phone through the app's own repository; returns the stored user. */
    fun signIn(phone: String): User {
        stub
        val repository = RequestRepository.getInstance(app)
        var identified = false
        // Only onSuccess is overridden; it sets the flag awaited below, so the code is sent only
        // after identification succeeded.
        repository.identification(phone, "token", AppVersionObserver.APP_VERSION, "15").observe(object : RetrofitListener() {
            override fun onSuccess(responseStatus: Int, message: String) { identified = true }
        })
        waitUntil { identified }
        repository.sendVerificationCode(phone, stub.lastCode(phone))
        return AppDatabase.getDatabase(app)!!.userDao().findCurrentUser().await { it.userPhoneNumber == phone }
    }

    /** A signed-in user made a member through the app's repository. */
    fun member(phone: String, firstName: String, lastName: String): User {
        signIn(phone)
        RequestRepository.getInstance(app).becomeMember(phone, firstName, lastName, "01-01-1990", 1, "")
        return AppDatabase.getDatabase(app)!!.userDao().findCurrentUser().await { it.userProfile == User.PROFILE_MEMBER }
    }
}
