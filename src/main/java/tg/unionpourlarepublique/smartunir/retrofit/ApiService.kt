/*
 * Declares the web API's endpoints for Retrofit; each method returns a Call that runs only when it
 * is executed or enqueued. GET methods send their arguments as query parameters and
 * @FormUrlEncoded POSTs send them as form fields. @Path values fill the braces of the relative
 * path, which resolves against the Retrofit's base URL.
 */
package tg.unionpourlarepublique.smartunir.retrofit

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import tg.unionpourlarepublique.smartunir.retrofit.responses.CommentResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.CommentsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.DiscussionMessagesResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.DonationsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.FollowUnfollowOrganizationResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ForumMessageResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ForumMessagesResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ForumsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ParametersResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.PostResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.PostsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.ProjectsResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.Response
import tg.unionpourlarepublique.smartunir.retrofit.responses.SendMessageResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.StartDiscussionResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.SubmitForumResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.SubmitProjectResponse
import tg.unionpourlarepublique.smartunir.retrofit.responses.UserResponse

interface ApiService {
    /**
     * Uses the same path as the overload below, but this one sends no query string.
     */
    @GET("parameters")
    fun fetchParameters(): Call<ParametersResponse>

    @GET("parameters")
    fun fetchParameters(@Query("phone_number") phoneNumber: String, @Query("android_version") androidVersionName: String,
                        @Query("app_version") appVersionName: String): Call<ParametersResponse>

    /**
     * Here app_version comes before android_version, the reverse of the second fetchParameters.
     * All four are Strings, so swapped arguments still compile.
     */
    @FormUrlEncoded
    @POST("identification")
    fun identification(@Field("phone_number") phoneNumber: String, @Field("token") token: String,
                       @Field("app_version") appVersionName: String, @Field("android_version") androidVersionName: String): Call<Response>

    /**
     * Answers with a UserResponse, whose user stays null when the body has none.
     */
    @FormUrlEncoded
    @POST("verification")
    fun verification(@Field("phone_number") phoneNumber: String, @Field("verification_code") verificationCode: String): Call<UserResponse>

    /**
     * Sends a scanned code with the user's token; the reply is the plain Response type.
     */
    @FormUrlEncoded
    @POST("code-qr")
    fun codeQR(@Field("user_token") token: String, @Field("code_qr") codeQR: String): Call<Response>

    @FormUrlEncoded
    @POST("logout")
    fun logOut(@Field("user_token") token: String): Call<Response>

    @FormUrlEncoded
    @POST("become-member")
    fun becomeMember(@Field("phone_number") phoneNumber: String, @Field("user_first_name") firstName: String,
                     @Field("user_last_name") lastName: String, @Field("user_born_at") bornAt: String,
                     @Field("user_prefecture_id") prefectureId: Long?, @Field("user_email") mail: String): Call<UserResponse>

    @GET("posts")
    fun fetchPosts(@Query("user_id") userId: Long, @Query("post_id") postId: Long?,
                   @Query("post_published_at") postPublishedAt: Long?, @Query("pagination_for") paginationFor: String?): Call<PostsResponse>

    /**
     * GETs under users/{user_id} carry the user in the path, while the POSTs send it as a user_id
     * form field beside the path id.
     */
    @GET("users/{user_id}/posts/{post_id}")
    fun fetchPost(@Path("user_id") userId: Long, @Path("post_id") postId: Long): Call<PostResponse>

    /**
     * No like flag is sent, only user and post; the updated post comes back in a PostResponse.
     */
    @FormUrlEncoded
    @POST("posts/{post_id}/like")
    fun likeUnlikePost(@Field("user_id") userId: Long, @Path("post_id") postId: Long): Call<PostResponse>

    @FormUrlEncoded
    @POST("posts/{post_id}/share")
    fun sharePost(@Field("user_id") userId: Long, @Path("post_id") postId: Long): Call<PostResponse>

    @GET("users/{user_id}/posts/{post_id}/comments")
    fun fetchComments(@Path("user_id") userId: Long, @Path("post_id") postId: Long): Call<CommentsResponse>

    /**
     * The post id goes in the URL, while user_id and content go in the form body.
     */
    @FormUrlEncoded
    @POST("posts/{post_id}/comments")
    fun submitComment(@Field("user_id") userId: Long, @Path("post_id") postId: Long, @Field("content") content: String): Call<CommentResponse>

    /**
     * Follow and unfollow take the same fields on separate paths, and both answer with the user
     * and the organization.
     */
    @FormUrlEncoded
    @POST("organizations/{organization_id}/follow")
    fun followOrganization(@Field("user_id") userId: Long, @Path("organization_id") organizationId: Long): Call<FollowUnfollowOrganizationResponse>

    @FormUrlEncoded
    @POST("organizations/{organization_id}/unfollow")
    fun unfollowOrganization(@Field("user_id") userId: Long, @Path("organization_id") organizationId: Long): Call<FollowUnfollowOrganizationResponse>

    @GET("forums")
    fun fetchForums(@Query("user_id") userId: Long): Call<ForumsResponse>

    @GET("users/{user_id}/forums/{forum_id}/messages")
    fun fetchForumMessages(@Path("user_id") userId: Long, @Path("forum_id") forumId: Long): Call<ForumMessagesResponse>

    @FormUrlEncoded
    @POST("forums/{forum_id}/messages")
    fun sendForumMessage(@Field("user_id") userId: Long, @Path("forum_id") forumId: Long, @Field("content") content: String): Call<ForumMessageResponse>

    @FormUrlEncoded
    @POST("forums")
    fun submitForum(@Field("user_id") userId: Long, @Field("forum_title") title: String, @Field("forum_type") type: String,
                    @Field("forum_description") description: String): Call<SubmitForumResponse>

    /**
     * Opens a discussion with its subject and first message in one request; further messages use
     * sendMessage with the discussion id in the path.
     */
    @FormUrlEncoded
    @POST("discussions")
    fun startDiscussion(@Field("user_id") userId: Long, @Field("recipient_id") recipientId: Long, @Field("subject") subject: String,
                        @Field("message") message: String): Call<StartDiscussionResponse>

    @FormUrlEncoded
    @POST("discussions/{discussion_id}/messages")
    fun sendMessage(@Field("user_id") userId: Long, @Path("discussion_id") discussionId: Long, @Field("message") message: String): Call<SendMessageResponse>

    @GET("users/{user_id}/discussions/{discussion_id}/messages")
    fun fetchDiscussionMessages(@Path("user_id") userId: Long, @Path("discussion_id") discussionId: Long): Call<DiscussionMessagesResponse>

    @GET("projects")
    fun fetchProjects(@Query("user_id") userId: Long): Call<ProjectsResponse>

    @GET("users/{user_id}/projects/{project_id}/donations")
    fun fetchDonations(@Path("user_id") userId: Long, @Path("project_id") projectId: Long): Call<DonationsResponse>

    /**
     * amount is an Int sent as its decimal text, so 50000 goes as "50000".
     */
    @FormUrlEncoded
    @POST("projects")
    fun submitProject(@Field("user_id") userId: Long, @Field("project_title") title: String, @Field("project_amount") amount: Int,
                      @Field("project_description") description: String): Call<SubmitProjectResponse>
}
