/*
 * Sets up the app's local SQLite store through Room. It supplies the open helper that creates,
 * drops and checks seventeen tables, an invalidation tracker over those same tables, a method that
 * empties them all, and seventeen lazily built DAOs. Room calls createOpenHelper when it builds
 * the database, and the nested delegate then receives create, open, migration and validation
 * events from RoomOpenHelper. The table names are repeated in four lists (create, drop, tracker
 * and delete) and again in the validation block, so adding or changing a table or column means
 * updating every one of them together. Each DAO is cached in a volatile field and is built at most
 * once per database object, under the instance lock.
 */
package tg.unionpourlarepublique.smartunir.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import tg.unionpourlarepublique.smartunir.room.dao.AppParameterDao;
import tg.unionpourlarepublique.smartunir.room.dao.AppParameterDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.CountryDao;
import tg.unionpourlarepublique.smartunir.room.dao.CountryDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionDao;
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionMessageDao;
import tg.unionpourlarepublique.smartunir.room.dao.DiscussionMessageDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.DonationDao;
import tg.unionpourlarepublique.smartunir.room.dao.DonationDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.ForumDao;
import tg.unionpourlarepublique.smartunir.room.dao.ForumDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.ForumMessageDao;
import tg.unionpourlarepublique.smartunir.room.dao.ForumMessageDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.OrganizationDao;
import tg.unionpourlarepublique.smartunir.room.dao.OrganizationDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.PostCommentDao;
import tg.unionpourlarepublique.smartunir.room.dao.PostCommentDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.PostDao;
import tg.unionpourlarepublique.smartunir.room.dao.PostDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.PostLinkDao;
import tg.unionpourlarepublique.smartunir.room.dao.PostLinkDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.PostMediaDao;
import tg.unionpourlarepublique.smartunir.room.dao.PostMediaDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.PrefectureDao;
import tg.unionpourlarepublique.smartunir.room.dao.PrefectureDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.ProjectDao;
import tg.unionpourlarepublique.smartunir.room.dao.ProjectDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.RecipientDao;
import tg.unionpourlarepublique.smartunir.room.dao.RecipientDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.RecipientGroupDao;
import tg.unionpourlarepublique.smartunir.room.dao.RecipientGroupDao_Impl;
import tg.unionpourlarepublique.smartunir.room.dao.UserDao;
import tg.unionpourlarepublique.smartunir.room.dao.UserDao_Impl;

/**
 * Concrete Room database for the abstract AppDatabase. It owns the schema definition, schema
 * validation and the DAO cache. The unchecked and deprecation warnings are silenced for the whole
 * class, because the Room APIs it calls raise them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cache for the posts DAO. It stays null until postDao() first runs. It is volatile so a thread
  // taking the unlocked fast path sees a fully built instance once another thread has published
  // it. The sixteen fields below follow the same rule for their own accessors.
  private volatile PostDao _postDao;

  private volatile PostMediaDao _postMediaDao;

  private volatile PostLinkDao _postLinkDao;

  private volatile OrganizationDao _organizationDao;

  private volatile CountryDao _countryDao;

  private volatile PrefectureDao _prefectureDao;

  private volatile ForumDao _forumDao;

  private volatile ForumMessageDao _forumMessageDao;

  private volatile RecipientGroupDao _recipientGroupDao;

  private volatile RecipientDao _recipientDao;

  private volatile ProjectDao _projectDao;

  private volatile DonationDao _donationDao;

  private volatile UserDao _userDao;

  private volatile PostCommentDao _postCommentDao;

  private volatile DiscussionDao _discussionDao;

  private volatile DiscussionMessageDao _discussionMessageDao;

  private volatile AppParameterDao _appParameterDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to the Delegate is the schema version that RoomOpenHelper compares with
    // the version stored in the file to decide whether to migrate. The two strings after the
    // delegate are the identity hashes it checks against room_master_table. The first one matches
    // the value written there by createAllTables, so the two must change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs on a fresh database file and after destructive migrations. CREATE TABLE IF NOT EXISTS
      // makes it harmless if a table already exists. No foreign keys or indices are declared, so
      // the order in which the tables are created does not matter.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // post_id is a nullable INTEGER primary key, which SQLite treats as the rowid alias.
        // Inserting null therefore gets an automatic id. The three counters, the organization id
        // and the publish time are NOT NULL, so the entity must always supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`post_id` INTEGER, `post_title` TEXT, `post_type` TEXT, `post_preview` TEXT, `post_description` TEXT, `post_likes_count` INTEGER NOT NULL, `post_comments_count` INTEGER NOT NULL, `post_shares_count` INTEGER NOT NULL, `post_organization_id` INTEGER NOT NULL, `post_is_liked` INTEGER, `post_published_at` INTEGER NOT NULL, PRIMARY KEY(`post_id`))");
        // organization_followers_count has no NOT NULL, unlike the post counters, so a follower
        // count can be stored as null. Only organization_created_at must be present.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `organizations` (`organization_id` INTEGER, `organization_name` TEXT, `organization_description` TEXT, `organization_pseudo` TEXT, `organization_image` TEXT, `organization_followers_count` INTEGER, `organization_created_at` INTEGER NOT NULL, PRIMARY KEY(`organization_id`))");
        // post_media_post_id is a plain INTEGER with no foreign-key clause. Deleting a post does
        // not remove its media rows at the database level.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_media` (`post_media_id` INTEGER, `post_media_type` TEXT, `post_media_source` TEXT, `post_media_post_id` INTEGER, PRIMARY KEY(`post_media_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`country_id` INTEGER, `country_name` TEXT, `country_code` TEXT, PRIMARY KEY(`country_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prefectures` (`prefecture_id` INTEGER, `prefecture_name` TEXT, PRIMARY KEY(`prefecture_id`))");
        // forum_is_approved and forum_approved_at are both nullable, so a forum row can exist
        // before approval. The creation time and the owning user id are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forums` (`forum_id` INTEGER, `forum_type` TEXT, `forum_title` TEXT, `forum_description` TEXT, `forum_comments_count` INTEGER, `forum_image` TEXT, `forum_created_at` INTEGER NOT NULL, `forum_user_id` INTEGER NOT NULL, `forum_user_name` TEXT, `forum_user_pseudo` TEXT, `forum_is_approved` INTEGER, `forum_approved_at` INTEGER, PRIMARY KEY(`forum_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`project_id` INTEGER, `project_title` TEXT, `project_description` TEXT, `project_amount` INTEGER, `project_user_id` INTEGER NOT NULL, `project_user_name` TEXT, `project_user_pseudo` TEXT, `project_user_image` TEXT, `project_created_at` INTEGER NOT NULL, `project_donations_amount` INTEGER, `project_is_approved` INTEGER, `project_approved_at` INTEGER, PRIMARY KEY(`project_id`))");
        // This is the only table whose key uses AUTOINCREMENT. SQLite then keeps the highest id
        // used in sqlite_sequence and never reuses a deleted donation's id. On the other tables
        // the plain INTEGER PRIMARY KEY may reuse the largest id after it is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `donations` (`donation_id` INTEGER PRIMARY KEY AUTOINCREMENT, `donation_amount` INTEGER, `donation_project_id` INTEGER, `donation_user_name` TEXT, `donation_user_pseudo` TEXT, `donation_user_image` TEXT, `donation_created_at` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipient_groups` (`recipient_group_id` INTEGER, `recipient_group_name` TEXT, PRIMARY KEY(`recipient_group_id`))");
        // recipient_recipient_group_id links a recipient to its group only by value. There is no
        // constraint, so orphaned ids are accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recipients` (`recipient_id` INTEGER, `recipient_name` TEXT, `recipient_recipient_group_id` INTEGER, PRIMARY KEY(`recipient_id`))");
        // In users, the five counter columns from user_point onward are NOT NULL. Every other
        // column, including user_following_organizations stored as TEXT, may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER, `user_first_name` TEXT, `user_last_name` TEXT, `user_phone_number` TEXT, `user_pseudo` TEXT, `user_email` TEXT, `user_born_at` INTEGER, `user_prefecture_id` INTEGER, `user_profile` TEXT, `user_token` TEXT, `user_image` TEXT, `user_following_organizations` TEXT, `user_point` INTEGER NOT NULL, `user_likes_count` INTEGER NOT NULL, `user_comments_count` INTEGER NOT NULL, `user_shares_count` INTEGER NOT NULL, `user_followings_count` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_comments` (`post_comment_id` INTEGER, `post_comment_content` TEXT, `post_comment_post_id` INTEGER, `post_comment_created_at` INTEGER NOT NULL, `post_comment_user_name` TEXT, `post_comment_user_pseudo` TEXT, `post_comment_user_image` TEXT, `post_comment_likes_count` INTEGER, PRIMARY KEY(`post_comment_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discussions` (`discussion_id` INTEGER, `discussion_subject` TEXT, `discussion_recipient_id` INTEGER, `discussion_updated_at` INTEGER NOT NULL, PRIMARY KEY(`discussion_id`))");
        // discussion_message_from_recipient is stored as INTEGER and may be null. Only the
        // creation time is required in this table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `discussion_messages` (`discussion_message_id` INTEGER, `discussion_message_content` TEXT, `discussion_message_from_recipient` INTEGER, `discussion_message_discussion_id` INTEGER, `discussion_message_created_at` INTEGER NOT NULL, PRIMARY KEY(`discussion_message_id`))");
        // Every numeric column in forum_messages except the id is NOT NULL, so the entity's sender
        // flag, forum id and sender id must always be set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `forum_messages` (`forum_message_id` INTEGER, `forum_message_content` TEXT, `forum_message_created_at` INTEGER NOT NULL, `forum_message_from_organization` INTEGER NOT NULL, `forum_message_forum_id` INTEGER NOT NULL, `forum_message_from_id` INTEGER NOT NULL, `forum_message_user_name` TEXT, `forum_message_user_pseudo` TEXT, `forum_message_user_image` TEXT, PRIMARY KEY(`forum_message_id`))");
        // This is the only table where the primary key and a text column are declared NOT NULL.
        // Inserting a parameter without an id or label fails instead of getting a rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_parameters` (`app_parameter_id` INTEGER NOT NULL, `app_parameter_label` TEXT NOT NULL, `app_parameter_value` TEXT, PRIMARY KEY(`app_parameter_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_links` (`post_link_id` INTEGER, `post_link_title` TEXT, `post_link_host` TEXT, `post_link_image` TEXT, `post_link_post_id` INTEGER, PRIMARY KEY(`post_link_id`))");
        // This bookkeeping table holds the identity hash that RoomOpenHelper compares on each open
        // to detect a schema that no longer matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed primary key keeps exactly one row. Re-running creation
        // overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a36c83c75329d081d55536f45684f5f5')");
      }

      // Called when Room falls back to destructive migration. It drops every table that
      // createAllTables made, then notifies the registered callbacks. Row data is lost, and the
      // tables are recreated afterwards by the helper.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `posts`");
        _db.execSQL("DROP TABLE IF EXISTS `organizations`");
        _db.execSQL("DROP TABLE IF EXISTS `post_media`");
        _db.execSQL("DROP TABLE IF EXISTS `countries`");
        _db.execSQL("DROP TABLE IF EXISTS `prefectures`");
        _db.execSQL("DROP TABLE IF EXISTS `forums`");
        _db.execSQL("DROP TABLE IF EXISTS `projects`");
        _db.execSQL("DROP TABLE IF EXISTS `donations`");
        _db.execSQL("DROP TABLE IF EXISTS `recipient_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `recipients`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
        _db.execSQL("DROP TABLE IF EXISTS `post_comments`");
        _db.execSQL("DROP TABLE IF EXISTS `discussions`");
        _db.execSQL("DROP TABLE IF EXISTS `discussion_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `forum_messages`");
        _db.execSQL("DROP TABLE IF EXISTS `app_parameters`");
        _db.execSQL("DROP TABLE IF EXISTS `post_links`");
        // mCallbacks is null when no callbacks were registered with the builder, so the loop is
        // skipped. An indexed loop over a cached size walks the list once without creating an
        // iterator.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks are told only after all the drops have finished, so any SQL they run sees
            // the database with no app tables left.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after the tables exist on a newly created file. It only forwards the event to each
      // registered callback, in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the connection opens, after creation or migration and validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored first, so Room's transaction and query helpers have a
        // connection by the time callbacks run.
        mDatabase = _db;
        // The tracker is prepared before the callbacks are notified, so writes a callback makes on
        // open are already observed by the tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration steps. It removes the triggers Room uses to keep FTS content
      // tables in sync, so the migrations can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the live schema with the expected one, table by table, in a fixed order. It
      // returns a failed result at the first mismatch, with the expected and found descriptions in
      // the message. Only when all seventeen tables match does it return success, and
      // RoomOpenHelper then lets the open continue.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. For posts, the eleven put calls below match
        // the eleven columns in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsPosts = new HashMap<String, TableInfo.Column>(11);
        // The arguments are the name, the declared type, notNull, the primary-key position (1 for
        // the single key column, 0 otherwise), the default value (null, as none is declared) and
        // the origin flag. post_id has notNull false because the CREATE statement has no NOT NULL
        // on it.
        _columnsPosts.put("post_id", new TableInfo.Column("post_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_title", new TableInfo.Column("post_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_type", new TableInfo.Column("post_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_preview", new TableInfo.Column("post_preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_description", new TableInfo.Column("post_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is true here because post_likes_count is declared NOT NULL. If an existing file
        // held this column as nullable, the equals check below would fail and the open would
        // report a mismatch for posts.
        _columnsPosts.put("post_likes_count", new TableInfo.Column("post_likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_comments_count", new TableInfo.Column("post_comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_shares_count", new TableInfo.Column("post_shares_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_organization_id", new TableInfo.Column("post_organization_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_is_liked", new TableInfo.Column("post_is_liked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPosts.put("post_published_at", new TableInfo.Column("post_published_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        // The live table read below is compared against these expected sets as well as the
        // columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
        // Reads the actual table description from the open database so it can be compared with the
        // expected description built above.
        final TableInfo _existingPosts = TableInfo.read(_db, "posts");
        if (! _infoPosts.equals(_existingPosts)) {
          // The message names the table and its entity class, then prints both descriptions. A
          // maintainer can diff the Expected and Found parts to see which column's type,
          // nullability or key position differs.
          return new RoomOpenHelper.ValidationResult(false, "posts(tg.unionpourlarepublique.smartunir.room.models.Post).\n"
                  + " Expected:\n" + _infoPosts + "\n"
                  + " Found:\n" + _existingPosts);
        }
        // For organizations, seven entries match the seven columns. Only organization_created_at
        // has notNull true, in line with its NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsOrganizations = new HashMap<String, TableInfo.Column>(7);
        _columnsOrganizations.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("organization_name", new TableInfo.Column("organization_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("organization_description", new TableInfo.Column("organization_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("organization_pseudo", new TableInfo.Column("organization_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("organization_image", new TableInfo.Column("organization_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("organization_followers_count", new TableInfo.Column("organization_followers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganizations.put("organization_created_at", new TableInfo.Column("organization_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganizations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrganizations = new TableInfo("organizations", _columnsOrganizations, _foreignKeysOrganizations, _indicesOrganizations);
        final TableInfo _existingOrganizations = TableInfo.read(_db, "organizations");
        if (! _infoOrganizations.equals(_existingOrganizations)) {
          return new RoomOpenHelper.ValidationResult(false, "organizations(tg.unionpourlarepublique.smartunir.room.models.Organization).\n"
                  + " Expected:\n" + _infoOrganizations + "\n"
                  + " Found:\n" + _existingOrganizations);
        }
        // For post_media, four columns are listed, all nullable, with post_media_id in primary-key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsPostMedia = new HashMap<String, TableInfo.Column>(4);
        _columnsPostMedia.put("post_media_id", new TableInfo.Column("post_media_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostMedia.put("post_media_type", new TableInfo.Column("post_media_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostMedia.put("post_media_source", new TableInfo.Column("post_media_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostMedia.put("post_media_post_id", new TableInfo.Column("post_media_post_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostMedia = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostMedia = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostMedia = new TableInfo("post_media", _columnsPostMedia, _foreignKeysPostMedia, _indicesPostMedia);
        final TableInfo _existingPostMedia = TableInfo.read(_db, "post_media");
        if (! _infoPostMedia.equals(_existingPostMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "post_media(tg.unionpourlarepublique.smartunir.room.models.PostMedia).\n"
                  + " Expected:\n" + _infoPostMedia + "\n"
                  + " Found:\n" + _existingPostMedia);
        }
        // The countries table is checked the same way, with three nullable columns and country_id
        // as the key.
        final HashMap<String, TableInfo.Column> _columnsCountries = new HashMap<String, TableInfo.Column>(3);
        _columnsCountries.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountries.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountries = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountries = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountries = new TableInfo("countries", _columnsCountries, _foreignKeysCountries, _indicesCountries);
        final TableInfo _existingCountries = TableInfo.read(_db, "countries");
        if (! _infoCountries.equals(_existingCountries)) {
          return new RoomOpenHelper.ValidationResult(false, "countries(tg.unionpourlarepublique.smartunir.room.models.Country).\n"
                  + " Expected:\n" + _infoCountries + "\n"
                  + " Found:\n" + _existingCountries);
        }
        // For prefectures, two columns, the id and the name, are expected, with no constraints
        // beyond the key.
        final HashMap<String, TableInfo.Column> _columnsPrefectures = new HashMap<String, TableInfo.Column>(2);
        _columnsPrefectures.put("prefecture_id", new TableInfo.Column("prefecture_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPrefectures.put("prefecture_name", new TableInfo.Column("prefecture_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrefectures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrefectures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrefectures = new TableInfo("prefectures", _columnsPrefectures, _foreignKeysPrefectures, _indicesPrefectures);
        final TableInfo _existingPrefectures = TableInfo.read(_db, "prefectures");
        if (! _infoPrefectures.equals(_existingPrefectures)) {
          return new RoomOpenHelper.ValidationResult(false, "prefectures(tg.unionpourlarepublique.smartunir.room.models.Prefecture).\n"
                  + " Expected:\n" + _infoPrefectures + "\n"
                  + " Found:\n" + _existingPrefectures);
        }
        // For forums, twelve columns are listed. forum_created_at and forum_user_id are the two
        // with notNull true, matching the two NOT NULL clauses in the forums CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsForums = new HashMap<String, TableInfo.Column>(12);
        _columnsForums.put("forum_id", new TableInfo.Column("forum_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_type", new TableInfo.Column("forum_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_title", new TableInfo.Column("forum_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_description", new TableInfo.Column("forum_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_comments_count", new TableInfo.Column("forum_comments_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_image", new TableInfo.Column("forum_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_created_at", new TableInfo.Column("forum_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_user_id", new TableInfo.Column("forum_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_user_name", new TableInfo.Column("forum_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_user_pseudo", new TableInfo.Column("forum_user_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_is_approved", new TableInfo.Column("forum_is_approved", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForums.put("forum_approved_at", new TableInfo.Column("forum_approved_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForums = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForums = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForums = new TableInfo("forums", _columnsForums, _foreignKeysForums, _indicesForums);
        final TableInfo _existingForums = TableInfo.read(_db, "forums");
        if (! _infoForums.equals(_existingForums)) {
          return new RoomOpenHelper.ValidationResult(false, "forums(tg.unionpourlarepublique.smartunir.room.models.Forum).\n"
                  + " Expected:\n" + _infoForums + "\n"
                  + " Found:\n" + _existingForums);
        }
        // For projects, twelve columns are listed. The required pair is project_user_id and
        // project_created_at. Amounts and approval fields are nullable.
        final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(12);
        _columnsProjects.put("project_id", new TableInfo.Column("project_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_title", new TableInfo.Column("project_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_description", new TableInfo.Column("project_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_amount", new TableInfo.Column("project_amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_user_id", new TableInfo.Column("project_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_user_name", new TableInfo.Column("project_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_user_pseudo", new TableInfo.Column("project_user_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_user_image", new TableInfo.Column("project_user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_created_at", new TableInfo.Column("project_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_donations_amount", new TableInfo.Column("project_donations_amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_is_approved", new TableInfo.Column("project_is_approved", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProjects.put("project_approved_at", new TableInfo.Column("project_approved_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjects = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects);
        final TableInfo _existingProjects = TableInfo.read(_db, "projects");
        if (! _infoProjects.equals(_existingProjects)) {
          return new RoomOpenHelper.ValidationResult(false, "projects(tg.unionpourlarepublique.smartunir.room.models.Project).\n"
                  + " Expected:\n" + _infoProjects + "\n"
                  + " Found:\n" + _existingProjects);
        }
        final HashMap<String, TableInfo.Column> _columnsDonations = new HashMap<String, TableInfo.Column>(7);
        // donation_id is expected with notNull false and key position 1, which matches INTEGER
        // PRIMARY KEY AUTOINCREMENT as written without NOT NULL. The AUTOINCREMENT keyword itself
        // is not part of this column comparison.
        _columnsDonations.put("donation_id", new TableInfo.Column("donation_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDonations.put("donation_amount", new TableInfo.Column("donation_amount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDonations.put("donation_project_id", new TableInfo.Column("donation_project_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDonations.put("donation_user_name", new TableInfo.Column("donation_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDonations.put("donation_user_pseudo", new TableInfo.Column("donation_user_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDonations.put("donation_user_image", new TableInfo.Column("donation_user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDonations.put("donation_created_at", new TableInfo.Column("donation_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDonations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDonations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDonations = new TableInfo("donations", _columnsDonations, _foreignKeysDonations, _indicesDonations);
        final TableInfo _existingDonations = TableInfo.read(_db, "donations");
        if (! _infoDonations.equals(_existingDonations)) {
          return new RoomOpenHelper.ValidationResult(false, "donations(tg.unionpourlarepublique.smartunir.room.models.Donation).\n"
                  + " Expected:\n" + _infoDonations + "\n"
                  + " Found:\n" + _existingDonations);
        }
        // For recipient_groups, two columns are expected, with recipient_group_id as the key.
        final HashMap<String, TableInfo.Column> _columnsRecipientGroups = new HashMap<String, TableInfo.Column>(2);
        _columnsRecipientGroups.put("recipient_group_id", new TableInfo.Column("recipient_group_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipientGroups.put("recipient_group_name", new TableInfo.Column("recipient_group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipientGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipientGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipientGroups = new TableInfo("recipient_groups", _columnsRecipientGroups, _foreignKeysRecipientGroups, _indicesRecipientGroups);
        final TableInfo _existingRecipientGroups = TableInfo.read(_db, "recipient_groups");
        if (! _infoRecipientGroups.equals(_existingRecipientGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "recipient_groups(tg.unionpourlarepublique.smartunir.room.models.RecipientGroup).\n"
                  + " Expected:\n" + _infoRecipientGroups + "\n"
                  + " Found:\n" + _existingRecipientGroups);
        }
        // For recipients, three columns are expected. The group reference is a nullable INTEGER
        // with no foreign key in the expected set.
        final HashMap<String, TableInfo.Column> _columnsRecipients = new HashMap<String, TableInfo.Column>(3);
        _columnsRecipients.put("recipient_id", new TableInfo.Column("recipient_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipients.put("recipient_name", new TableInfo.Column("recipient_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecipients.put("recipient_recipient_group_id", new TableInfo.Column("recipient_recipient_group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecipients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecipients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecipients = new TableInfo("recipients", _columnsRecipients, _foreignKeysRecipients, _indicesRecipients);
        final TableInfo _existingRecipients = TableInfo.read(_db, "recipients");
        if (! _infoRecipients.equals(_existingRecipients)) {
          return new RoomOpenHelper.ValidationResult(false, "recipients(tg.unionpourlarepublique.smartunir.room.models.Recipient).\n"
                  + " Expected:\n" + _infoRecipients + "\n"
                  + " Found:\n" + _existingRecipients);
        }
        // For users, the capacity is seventeen, one per column. The last five put calls,
        // user_point through user_followings_count, carry notNull true, and every other column is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(17);
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_first_name", new TableInfo.Column("user_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_last_name", new TableInfo.Column("user_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_phone_number", new TableInfo.Column("user_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_pseudo", new TableInfo.Column("user_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_email", new TableInfo.Column("user_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_born_at", new TableInfo.Column("user_born_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_prefecture_id", new TableInfo.Column("user_prefecture_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_profile", new TableInfo.Column("user_profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_token", new TableInfo.Column("user_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_image", new TableInfo.Column("user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_following_organizations", new TableInfo.Column("user_following_organizations", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_point", new TableInfo.Column("user_point", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_likes_count", new TableInfo.Column("user_likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_comments_count", new TableInfo.Column("user_comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_shares_count", new TableInfo.Column("user_shares_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUsers.put("user_followings_count", new TableInfo.Column("user_followings_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          return new RoomOpenHelper.ValidationResult(false, "users(tg.unionpourlarepublique.smartunir.room.models.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // For post_comments, eight columns are expected. post_comment_created_at is the only one
        // with notNull true. The likes count here is nullable, unlike the post counters.
        final HashMap<String, TableInfo.Column> _columnsPostComments = new HashMap<String, TableInfo.Column>(8);
        _columnsPostComments.put("post_comment_id", new TableInfo.Column("post_comment_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_content", new TableInfo.Column("post_comment_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_post_id", new TableInfo.Column("post_comment_post_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_created_at", new TableInfo.Column("post_comment_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_user_name", new TableInfo.Column("post_comment_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_user_pseudo", new TableInfo.Column("post_comment_user_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_user_image", new TableInfo.Column("post_comment_user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostComments.put("post_comment_likes_count", new TableInfo.Column("post_comment_likes_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostComments = new TableInfo("post_comments", _columnsPostComments, _foreignKeysPostComments, _indicesPostComments);
        final TableInfo _existingPostComments = TableInfo.read(_db, "post_comments");
        if (! _infoPostComments.equals(_existingPostComments)) {
          return new RoomOpenHelper.ValidationResult(false, "post_comments(tg.unionpourlarepublique.smartunir.room.models.PostComment).\n"
                  + " Expected:\n" + _infoPostComments + "\n"
                  + " Found:\n" + _existingPostComments);
        }
        // For discussions, four columns are expected. discussion_updated_at is required, and the
        // recipient reference may be null.
        final HashMap<String, TableInfo.Column> _columnsDiscussions = new HashMap<String, TableInfo.Column>(4);
        _columnsDiscussions.put("discussion_id", new TableInfo.Column("discussion_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussions.put("discussion_subject", new TableInfo.Column("discussion_subject", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussions.put("discussion_recipient_id", new TableInfo.Column("discussion_recipient_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussions.put("discussion_updated_at", new TableInfo.Column("discussion_updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscussions = new TableInfo("discussions", _columnsDiscussions, _foreignKeysDiscussions, _indicesDiscussions);
        final TableInfo _existingDiscussions = TableInfo.read(_db, "discussions");
        if (! _infoDiscussions.equals(_existingDiscussions)) {
          return new RoomOpenHelper.ValidationResult(false, "discussions(tg.unionpourlarepublique.smartunir.room.models.Discussion).\n"
                  + " Expected:\n" + _infoDiscussions + "\n"
                  + " Found:\n" + _existingDiscussions);
        }
        // For discussion_messages, five columns are expected. Only the creation time has notNull
        // true.
        final HashMap<String, TableInfo.Column> _columnsDiscussionMessages = new HashMap<String, TableInfo.Column>(5);
        _columnsDiscussionMessages.put("discussion_message_id", new TableInfo.Column("discussion_message_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussionMessages.put("discussion_message_content", new TableInfo.Column("discussion_message_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussionMessages.put("discussion_message_from_recipient", new TableInfo.Column("discussion_message_from_recipient", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussionMessages.put("discussion_message_discussion_id", new TableInfo.Column("discussion_message_discussion_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussionMessages.put("discussion_message_created_at", new TableInfo.Column("discussion_message_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussionMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussionMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscussionMessages = new TableInfo("discussion_messages", _columnsDiscussionMessages, _foreignKeysDiscussionMessages, _indicesDiscussionMessages);
        final TableInfo _existingDiscussionMessages = TableInfo.read(_db, "discussion_messages");
        if (! _infoDiscussionMessages.equals(_existingDiscussionMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "discussion_messages(tg.unionpourlarepublique.smartunir.room.models.DiscussionMessage).\n"
                  + " Expected:\n" + _infoDiscussionMessages + "\n"
                  + " Found:\n" + _existingDiscussionMessages);
        }
        // For forum_messages, nine columns are listed. The four numeric fields, from the creation
        // time through forum_message_from_id, have notNull true, and the three user display fields
        // are nullable.
        final HashMap<String, TableInfo.Column> _columnsForumMessages = new HashMap<String, TableInfo.Column>(9);
        _columnsForumMessages.put("forum_message_id", new TableInfo.Column("forum_message_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_content", new TableInfo.Column("forum_message_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_created_at", new TableInfo.Column("forum_message_created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_from_organization", new TableInfo.Column("forum_message_from_organization", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_forum_id", new TableInfo.Column("forum_message_forum_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_from_id", new TableInfo.Column("forum_message_from_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_user_name", new TableInfo.Column("forum_message_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_user_pseudo", new TableInfo.Column("forum_message_user_pseudo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsForumMessages.put("forum_message_user_image", new TableInfo.Column("forum_message_user_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysForumMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesForumMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoForumMessages = new TableInfo("forum_messages", _columnsForumMessages, _foreignKeysForumMessages, _indicesForumMessages);
        final TableInfo _existingForumMessages = TableInfo.read(_db, "forum_messages");
        if (! _infoForumMessages.equals(_existingForumMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "forum_messages(tg.unionpourlarepublique.smartunir.room.models.ForumMessage).\n"
                  + " Expected:\n" + _infoForumMessages + "\n"
                  + " Found:\n" + _existingForumMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsAppParameters = new HashMap<String, TableInfo.Column>(3);
        // This is the one key column checked with notNull true, because app_parameter_id is
        // declared INTEGER NOT NULL. An older file with a nullable id would fail here.
        _columnsAppParameters.put("app_parameter_id", new TableInfo.Column("app_parameter_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The label is also required, so a live column without NOT NULL would cause a mismatch for
        // app_parameters.
        _columnsAppParameters.put("app_parameter_label", new TableInfo.Column("app_parameter_label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppParameters.put("app_parameter_value", new TableInfo.Column("app_parameter_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppParameters = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppParameters = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppParameters = new TableInfo("app_parameters", _columnsAppParameters, _foreignKeysAppParameters, _indicesAppParameters);
        final TableInfo _existingAppParameters = TableInfo.read(_db, "app_parameters");
        if (! _infoAppParameters.equals(_existingAppParameters)) {
          return new RoomOpenHelper.ValidationResult(false, "app_parameters(tg.unionpourlarepublique.smartunir.room.models.AppParameter).\n"
                  + " Expected:\n" + _infoAppParameters + "\n"
                  + " Found:\n" + _existingAppParameters);
        }
        // For post_links, five nullable columns are expected, with post_link_id as the key. This
        // is the last table checked.
        final HashMap<String, TableInfo.Column> _columnsPostLinks = new HashMap<String, TableInfo.Column>(5);
        _columnsPostLinks.put("post_link_id", new TableInfo.Column("post_link_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostLinks.put("post_link_title", new TableInfo.Column("post_link_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostLinks.put("post_link_host", new TableInfo.Column("post_link_host", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostLinks.put("post_link_image", new TableInfo.Column("post_link_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPostLinks.put("post_link_post_id", new TableInfo.Column("post_link_post_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostLinks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostLinks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostLinks = new TableInfo("post_links", _columnsPostLinks, _foreignKeysPostLinks, _indicesPostLinks);
        final TableInfo _existingPostLinks = TableInfo.read(_db, "post_links");
        if (! _infoPostLinks.equals(_existingPostLinks)) {
          return new RoomOpenHelper.ValidationResult(false, "post_links(tg.unionpourlarepublique.smartunir.room.models.PostLink).\n"
                  + " Expected:\n" + _infoPostLinks + "\n"
                  + " Found:\n" + _existingPostLinks);
        }
        // Reached only when every one of the seventeen comparisons matched. The null message
        // signals no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs restoring after migration here, so the hook is left empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "a36c83c75329d081d55536f45684f5f5", "2f0e2c84c2a7f6cf7a65733d7c4377a5");
    // configuration.name is passed through unchanged. With a null name, the platform's SQLite
    // helper keeps the database in memory. The RoomOpenHelper built above becomes the callback
    // that receives the create, open and upgrade events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the Room builder creates the helper. The file is not opened yet; that
    // happens on the first getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Room uses this to learn which tables can be observed for changes. There are no shadow tables
  // or views, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The seventeen names must match the tables created above. A table left out here would not
    // notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "posts","organizations","post_media","countries","prefectures","forums","projects","donations","recipient_groups","recipients","users","post_comments","discussions","discussion_messages","forum_messages","app_parameters","post_links");
  }

  // Deletes every row from every table while keeping the schema, then compacts the file.
  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seventeen deletes run in one transaction, so a failure partway leaves every table as
      // it was instead of half empty.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `posts`");
      _db.execSQL("DELETE FROM `organizations`");
      _db.execSQL("DELETE FROM `post_media`");
      _db.execSQL("DELETE FROM `countries`");
      _db.execSQL("DELETE FROM `prefectures`");
      _db.execSQL("DELETE FROM `forums`");
      _db.execSQL("DELETE FROM `projects`");
      _db.execSQL("DELETE FROM `donations`");
      _db.execSQL("DELETE FROM `recipient_groups`");
      _db.execSQL("DELETE FROM `recipients`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `post_comments`");
      _db.execSQL("DELETE FROM `discussions`");
      _db.execSQL("DELETE FROM `discussion_messages`");
      _db.execSQL("DELETE FROM `forum_messages`");
      _db.execSQL("DELETE FROM `app_parameters`");
      _db.execSQL("DELETE FROM `post_links`");
      // This marks the transaction for commit. If any DELETE above throws, this is skipped and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is always closed, whether it commits or
      // rolls back.
      super.endTransaction();
      // A full checkpoint writes the write-ahead log back into the main file so the deletes are
      // reflected there. The result cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If the caller already had a transaction open,
      // the deletes above are only part of it and the compaction is skipped.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file to give back the pages freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The volatile read avoids the lock once the DAO exists. For
  // example, if two threads both see null, the first to take the lock builds PostDao_Impl, and the
  // second then sees it set and returns that same instance. The other sixteen accessors repeat
  // this pattern.
  @Override
  public PostDao postDao() {
    if (_postDao != null) {
      return _postDao;
    } else {
      synchronized(this) {
        // The field is checked a second time under the lock, because another thread may have
        // created the DAO between the unlocked check and acquiring the lock.
        if(_postDao == null) {
          // The DAO receives this database, so its queries use this object's open helper and
          // transaction methods.
          _postDao = new PostDao_Impl(this);
        }
        return _postDao;
      }
    }
  }

  // This is the same lazy, once-only construction as postDao, guarded by the same instance lock.
  @Override
  public PostMediaDao postMediaDao() {
    if (_postMediaDao != null) {
      return _postMediaDao;
    } else {
      synchronized(this) {
        if(_postMediaDao == null) {
          _postMediaDao = new PostMediaDao_Impl(this);
        }
        return _postMediaDao;
      }
    }
  }

  @Override
  public PostLinkDao postLinkDao() {
    if (_postLinkDao != null) {
      return _postLinkDao;
    } else {
      synchronized(this) {
        if(_postLinkDao == null) {
          _postLinkDao = new PostLinkDao_Impl(this);
        }
        return _postLinkDao;
      }
    }
  }

  // The organizations DAO is cached with the same double-checked pattern. All accessors lock on
  // this, so first-time creation of different DAOs is serialized.
  @Override
  public OrganizationDao organizationDao() {
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  @Override
  public CountryDao countryDao() {
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDao_Impl(this);
        }
        return _countryDao;
      }
    }
  }

  @Override
  public PrefectureDao prefectureDao() {
    if (_prefectureDao != null) {
      return _prefectureDao;
    } else {
      synchronized(this) {
        if(_prefectureDao == null) {
          _prefectureDao = new PrefectureDao_Impl(this);
        }
        return _prefectureDao;
      }
    }
  }

  // The forums DAO is built on first request and then returned unchanged.
  @Override
  public ForumDao forumDao() {
    if (_forumDao != null) {
      return _forumDao;
    } else {
      synchronized(this) {
        if(_forumDao == null) {
          _forumDao = new ForumDao_Impl(this);
        }
        return _forumDao;
      }
    }
  }

  @Override
  public ForumMessageDao forumMessageDao() {
    if (_forumMessageDao != null) {
      return _forumMessageDao;
    } else {
      synchronized(this) {
        if(_forumMessageDao == null) {
          _forumMessageDao = new ForumMessageDao_Impl(this);
        }
        return _forumMessageDao;
      }
    }
  }

  @Override
  public RecipientGroupDao recipientGroupDao() {
    if (_recipientGroupDao != null) {
      return _recipientGroupDao;
    } else {
      synchronized(this) {
        if(_recipientGroupDao == null) {
          _recipientGroupDao = new RecipientGroupDao_Impl(this);
        }
        return _recipientGroupDao;
      }
    }
  }

  @Override
  public RecipientDao recipientDao() {
    if (_recipientDao != null) {
      return _recipientDao;
    } else {
      synchronized(this) {
        if(_recipientDao == null) {
          _recipientDao = new RecipientDao_Impl(this);
        }
        return _recipientDao;
      }
    }
  }

  @Override
  public ProjectDao projectDao() {
    if (_projectDao != null) {
      return _projectDao;
    } else {
      synchronized(this) {
        if(_projectDao == null) {
          _projectDao = new ProjectDao_Impl(this);
        }
        return _projectDao;
      }
    }
  }

  // The donations DAO follows the same pattern as the other accessors.
  @Override
  public DonationDao donationDao() {
    if (_donationDao != null) {
      return _donationDao;
    } else {
      synchronized(this) {
        if(_donationDao == null) {
          _donationDao = new DonationDao_Impl(this);
        }
        return _donationDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // The accessor is named commentDao, but it caches and returns the PostCommentDao in
  // _postCommentDao, following the same double-checked creation.
  @Override
  public PostCommentDao commentDao() {
    if (_postCommentDao != null) {
      return _postCommentDao;
    } else {
      synchronized(this) {
        if(_postCommentDao == null) {
          _postCommentDao = new PostCommentDao_Impl(this);
        }
        return _postCommentDao;
      }
    }
  }

  @Override
  public DiscussionDao discussionDao() {
    if (_discussionDao != null) {
      return _discussionDao;
    } else {
      synchronized(this) {
        if(_discussionDao == null) {
          _discussionDao = new DiscussionDao_Impl(this);
        }
        return _discussionDao;
      }
    }
  }

  @Override
  public DiscussionMessageDao discussionMessageDao() {
    if (_discussionMessageDao != null) {
      return _discussionMessageDao;
    } else {
      synchronized(this) {
        if(_discussionMessageDao == null) {
          _discussionMessageDao = new DiscussionMessageDao_Impl(this);
        }
        return _discussionMessageDao;
      }
    }
  }

  // The app_parameters DAO is the last of the seventeen cached accessors and is built under the
  // same lock as the others.
  @Override
  public AppParameterDao appParameterDao() {
    if (_appParameterDao != null) {
      return _appParameterDao;
    } else {
      synchronized(this) {
        if(_appParameterDao == null) {
          _appParameterDao = new AppParameterDao_Impl(this);
        }
        return _appParameterDao;
      }
    }
  }
}
