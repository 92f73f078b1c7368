/*
 * Builds the shared Retrofit once, on first access, with a Gson converter. The result, null or
 * not, then stays fixed for the process.
 */
package tg.unionpourlarepublique.smartunir.retrofit

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The web API's base URL is a setting, the system property "smartunir.api.url"; with none set
 * there is no client.
 */
object Client {
    val client: Retrofit? by lazy {
        System.getProperty("smartunir.api.url")?.let {
            Retrofit.Builder().baseUrl(it).addConverterFactory(GsonConverterFactory.create()).build()
        }
    }
}
