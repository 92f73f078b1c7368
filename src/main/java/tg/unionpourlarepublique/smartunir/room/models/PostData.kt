/*
 * Groups a post with its organization, media and link, each nullable.
 */
package tg.unionpourlarepublique.smartunir.room.models

class PostData {
    var post: Post? = null
    var organization: Organization? = null
    var postMedia: PostMedia? = null
    var postLink : PostLink? = null
}
