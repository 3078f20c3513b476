/*
 * Builds a single Retrofit client that posts the feedback survey as one form request. The lazy
 * companion instance reads the base URL the first time it is accessed, then creates the Api proxy
 * from it once. The resulting Call returns no body to the caller.
 */
package network

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit client for the feedback survey (AppRepository.sendFeedback). The code names no
 * endpoint: it is read from the system property "feedback.url".
 */
class FeedbackService private constructor(baseUrl: String) {

    interface Api {
        @FormUrlEncoded
        @POST("feedback")
        fun submitFeedback(
            @Field("answer1") answer1: String?,
            @Field("answer2") answer2: String?,
            @Field("answer3") answer3: String?,
            @Field("answer4") answer4: String?,
            @Field("answer5") answer5: String?,
            @Field("answer6") answer6: String?,
            @Field("answer7") answer7: String?,
            @Field("answer8") answer8: String?,
            @Field("answer9") answer9: String?,
            @Field("others") others: String?,
            @Field("suggestion") suggestion: String?
        ): Call<Void>
    }

    /**
     * Retrofit requires the base URL to end in "/", or build() throws, so a "feedback.url" value
     * must keep that slash.
     */
    val api: Api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)

    companion object {
        // The property is read once, when the instance is first used, and later changes to it have
        // no effect. When it is unset, a local fallback URL is used.
        val instance: FeedbackService by lazy { FeedbackService(System.getProperty("feedback.url") ?: "http://localhost/") }
    }
}
