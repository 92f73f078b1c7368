/*
 * Declares the Room database that owns seventeen entity tables and gives out one DAO for each, and
 * keeps a single process-wide instance of it. Callers get the instance through getDatabase and
 * then call one of the DAO accessors. The task classes in the asynctasks package take either a DAO
 * or the whole database, and they run their DAO calls off the main thread. Room generates the
 * concrete subclass and every DAO implementation at build time from these abstract declarations.
 */
package tg.unionpourlarepublique.smartunir.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tg.unionpourlarepublique.smartunir.room.dao.AppParameterDao
import tg.unionpourlarepublique.smartunir.room.dao.CountryDao
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionDao
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionMessageDao
import tg.unionpourlarepublique.smartunir.room.dao.DonationDao
import tg.unionpourlarepublique.smartunir.room.dao.ForumDao
import tg.unionpourlarepublique.smartunir.room.dao.ForumMessageDao
import tg.unionpourlarepublique.smartunir.room.dao.OrganizationDao
import tg.unionpourlarepublique.smartunir.room.dao.PostCommentDao
import tg.unionpourlarepublique.smartunir.room.dao.PostDao
import tg.unionpourlarepublique.smartunir.room.dao.PostLinkDao
import tg.unionpourlarepublique.smartunir.room.dao.PostMediaDao
import tg.unionpourlarepublique.smartunir.room.dao.PrefectureDao
import tg.unionpourlarepublique.smartunir.room.dao.ProjectDao
import tg.unionpourlarepublique.smartunir.room.dao.RecipientDao
import tg.unionpourlarepublique.smartunir.room.dao.RecipientGroupDao
import tg.unionpourlarepublique.smartunir.room.dao.UserDao
import tg.unionpourlarepublique.smartunir.room.models.AppParameter
import tg.unionpourlarepublique.smartunir.room.models.Country
import tg.unionpourlarepublique.smartunir.room.models.Discussion
import tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage
import tg.unionpourlarepublique.smartunir.room.models.Donation
import tg.unionpourlarepublique.smartunir.room.models.Forum
import tg.unionpourlarepublique.smartunir.room.models.ForumMessage
import tg.unionpourlarepublique.smartunir.room.models.Organization
import tg.unionpourlarepublique.smartunir.room.models.Post
import tg.unionpourlarepublique.smartunir.room.models.PostComment
import tg.unionpourlarepublique.smartunir.room.models.PostLink
import tg.unionpourlarepublique.smartunir.room.models.PostMedia
import tg.unionpourlarepublique.smartunir.room.models.Prefecture
import tg.unionpourlarepublique.smartunir.room.models.Project
import tg.unionpourlarepublique.smartunir.room.models.Recipient
import tg.unionpourlarepublique.smartunir.room.models.RecipientGroup
import tg.unionpourlarepublique.smartunir.room.models.User

/**
 * Each listed class becomes a table. Room compares version 42 with the version stored on the
 * device. Because exportSchema is false, Room writes no schema JSON file at build time, so no
 * schema history is kept to check migrations against.
 */
@Database(
    entities = [Country::class, User::class, Organization::class, Prefecture::class, Donation::class, Post::class,
        PostComment::class, Recipient::class, RecipientGroup::class, PostMedia::class, Discussion::class, DiscussionMessage::class,
        AppParameter::class, Project::class, Forum::class, ForumMessage::class, PostLink::class], version = 42, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun countryDao(): CountryDao
    abstract fun userDao(): UserDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun prefectureDao(): PrefectureDao
    abstract fun donationDao(): DonationDao
    abstract fun postDao(): PostDao
    abstract fun postMediaDao(): PostMediaDao
    /**
     * Returns the DAO for the PostComment table, even though its name does not follow the entity
     * name the way the other accessors do.
     */
    abstract fun commentDao(): PostCommentDao
    abstract fun recipientDao(): RecipientDao
    abstract fun recipientGroupDao(): RecipientGroupDao
    abstract fun discussionDao(): DiscussionDao
    abstract fun discussionMessageDao(): DiscussionMessageDao
    abstract fun appParameterDao(): AppParameterDao
    abstract fun projectDao(): ProjectDao
    abstract fun forumDao(): ForumDao
    abstract fun forumMessageDao(): ForumMessageDao
    abstract fun postLinkDao(): PostLinkDao

    companion object {
        /**
         * Volatile makes an instance assigned by one thread visible to other threads, even when
         * they read it without entering the synchronized block.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * Creates the database lazily with a double check: the first call builds it, and later
         * calls return the same object without taking the lock. The result is declared nullable,
         * but a normal return always carries the instance built here or earlier.
         */
        fun getDatabase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(AppDatabase::class.java) {
                    // The null check is repeated under the lock because two threads can both pass
                    // the outer check. Without it, the second thread would build a second database
                    // object.
                    if (INSTANCE == null) {
                        // The application context is used so the singleton never holds on to an
                        // Activity. fallbackToDestructiveMigration makes Room drop and recreate
                        // all tables when the stored version differs and no migration is supplied,
                        // so local rows are lost on such an upgrade.
                        INSTANCE =
                            Room.databaseBuilder(
                                context.applicationContext,
                                AppDatabase::class.java, "vegas_database"
                            )
                                .fallbackToDestructiveMigration()
                                .build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
