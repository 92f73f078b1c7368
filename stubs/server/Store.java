// Stand-in for the app's web API server, used for runs and tests: the in-memory state and the
// logic behind each endpoint. Seeded from data.json; nothing is persisted.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {
    /** A refusal: answered with response_status 400 and this message. */
    static final class Refusal extends RuntimeException {
        Refusal(String message) { super(message); }
    }

    static final int PAGE_SIZE = 10;
    static final String MEMBER = "MEMBER", MEMBER_CONFIRMED = "MEMBER_CONFIRMED";

    private final SecureRandom random = new SecureRandom();
    private final JsonObject parameters = new JsonObject();
    private final Map<Long, JsonObject> users = new LinkedHashMap<>(), posts = new LinkedHashMap<>(),
            forums = new LinkedHashMap<>(), projects = new LinkedHashMap<>(), discussions = new LinkedHashMap<>(),
            organizations = new HashMap<>(), prefectures = new HashMap<>(), recipients = new HashMap<>();
    private final Map<Long, List<JsonObject>> comments = new HashMap<>(), forumMessages = new HashMap<>(),
            donations = new HashMap<>();
    private final Map<Long, Set<Long>> likes = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), lastCodes = new HashMap<>(),
            webSessions = new HashMap<>();
    private long nextId = 1000;

    Store(Reader data) {
        JsonObject d = new Gson().fromJson(data, JsonObject.class);
        relativeTimes(d, System.currentTimeMillis());
        for (String k : new String[]{"countries", "prefectures", "organizations", "recipientGroups", "appParameters"})
            parameters.add(k, d.getAsJsonArray(k));
        index(d, "organizations", "organization_id", organizations);
        index(d, "prefectures", "prefecture_id", prefectures);
        for (JsonElement g : d.getAsJsonArray("recipientGroups"))
            for (JsonElement r : g.getAsJsonObject().getAsJsonArray("recipient_group_recipients")) {
                r.getAsJsonObject().add("recipient_recipient_group_id", g.getAsJsonObject().get("recipient_group_id"));
                recipients.put(r.getAsJsonObject().get("recipient_id").getAsLong(), r.getAsJsonObject());
            }
        index(d, "users", "user_id", users);
        index(d, "posts", "post_id", posts);
        index(d, "forums", "forum_id", forums);
        index(d, "projects", "project_id", projects);
        group(d, "comments", "post_comment_post_id", comments);
        group(d, "forum_messages", "forum_message_forum_id", forumMessages);
        group(d, "donations", "donation_project_id", donations);
        for (JsonObject u : users.values()) {
            if (!u.has("user_following_organizations")) u.addProperty("user_following_organizations", "[]");
            for (String c : new String[]{"user_point", "user_likes_count", "user_comments_count", "user_shares_count"})
                if (!u.has(c)) u.addProperty(c, 0);
            u.addProperty("user_followings_count", followed(u).size());
        }
        for (JsonObject p : posts.values()) {
            likes.put(id(p, "post_id"), new HashSet<Long>());
            for (String part : new String[]{"post_media", "post_link"}) {
                if (!p.has(part) || !p.get(part).isJsonObject()) continue;
                p.getAsJsonObject(part).add(part + "_id", p.get("post_id"));
                p.getAsJsonObject(part).add(part + "_post_id", p.get("post_id"));
            }
        }
    }

    /** Seed times given as small negative numbers (keys ending in _at) are hours before start-up. */
    private static void relativeTimes(JsonElement e, long now) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) relativeTimes(x, now);
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            JsonElement v = m.getValue();
            if (m.getKey().endsWith("_at") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
                    && v.getAsDouble() < 0 && v.getAsDouble() > -100000)
                m.setValue(new com.google.gson.JsonPrimitive(now + (long) (v.getAsDouble() * 3600000L)));
            else relativeTimes(v, now);
        }
    }

    private static void index(JsonObject d, String list, String key, Map<Long, JsonObject> into) {
        for (JsonElement e : d.getAsJsonArray(list)) into.put(id(e.getAsJsonObject(), key), e.getAsJsonObject());
    }

    private static void group(JsonObject d, String list, String key, Map<Long, List<JsonObject>> into) {
        for (JsonElement e : d.getAsJsonArray(list)) children(into, id(e.getAsJsonObject(), key)).add(e.getAsJsonObject());
    }

    private static List<JsonObject> children(Map<Long, List<JsonObject>> m, long id) {
        List<JsonObject> l = m.get(id);
        if (l == null) m.put(id, l = new ArrayList<>());
        return l;
    }

    private static long id(JsonObject o, String key) { return o.get(key).getAsLong(); }

    private static boolean isNull(JsonObject o, String key) { return !o.has(key) || o.get(key).isJsonNull(); }

    // ---------------------------------------------------------------- responses

    static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        if (message != null) r.addProperty("message", message);
        r.addProperty("response_status", 200);
        return r;
    }

    static JsonObject refusal(String message) {
        JsonObject r = ok(message);
        r.addProperty("response_status", 400);
        return r;
    }

    /** A copy without the internal keys (those starting with '_'). */
    private static JsonObject out(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> m : o.entrySet())
            if (!m.getKey().startsWith("_")) c.add(m.getKey(), m.getValue().deepCopy());
        return c;
    }

    private static JsonArray array(Collection<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject user(long userId) {
        JsonObject u = users.get(userId);
        if (u == null) throw new Refusal("Utilisateur inconnu.");
        return u;
    }

    private static JsonObject found(JsonObject o, String what) {
        if (o == null) throw new Refusal(what + " introuvable.");
        return o;
    }

    static String phoneKey(String phone) {
        String p = phone == null ? "" : phone.trim();
        if (!p.matches("\\+?\\d{8,15}")) throw new Refusal("Numéro de téléphone invalide : 8 à 15 chiffres, précédés éventuellement de +.");
        return p.startsWith("+") ? p.substring(1) : p;
    }

    private JsonObject userByPhone(String key) {
        for (JsonObject u : users.values())
            if (key.equals(phoneKey(u.get("user_phone_number").getAsString()))) return u;
        return null;
    }

    private static String displayName(JsonObject u) {
        return isNull(u, "user_first_name") ? u.get("user_phone_number").getAsString()
                : u.get("user_first_name").getAsString() + " " + u.get("user_last_name").getAsString();
    }

    private static String text(String value, String what) {
        if (value == null || value.trim().isEmpty()) throw new Refusal("Veuillez renseigner " + what + ".");
        return value.trim();
    }

    private static List<Long> followed(JsonObject u) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : new Gson().fromJson(u.get("user_following_organizations").getAsString(), JsonArray.class))
            ids.add(e.getAsLong());
        return ids;
    }

    private static void add(JsonObject o, String key, int delta) { o.addProperty(key, o.get(key).getAsInt() + delta); }

    // ---------------------------------------------------------------- serialized views

    private JsonObject userView(JsonObject u) {
        long uid = id(u, "user_id");
        JsonObject v = out(u);
        List<JsonObject> ds = new ArrayList<>(), ps = new ArrayList<>(), own = new ArrayList<>(), member = new ArrayList<>();
        for (JsonObject d : discussions.values()) if (id(d, "_user_id") == uid) ds.add(out(d));
        for (JsonObject p : projects.values()) if (p.get("project_user_id").getAsLong() == uid) ps.add(projectView(p));
        for (JsonObject f : forums.values())
            if (id(f, "forum_user_id") == uid) own.add(forumView(f));
            else if (members(f).contains(uid)) member.add(forumView(f));
        v.add("user_discussions", array(ds));
        v.add("user_projects", array(ps));
        v.add("user_forums", array(own));
        v.add("user_forums_belongs_to", array(member));
        return v;
    }

    private JsonObject postView(JsonObject p, long userId) {
        JsonObject v = out(p);
        long pid = id(p, "post_id");
        v.addProperty("post_is_liked", likes.get(pid).contains(userId));
        v.addProperty("post_comments_count", children(comments, pid).size());
        return v;
    }

    private JsonObject forumView(JsonObject f) {
        JsonObject v = out(f);
        JsonObject author = users.get(id(f, "forum_user_id"));
        if (author != null) {
            v.addProperty("forum_user_name", displayName(author));
            v.add("forum_user_pseudo", author.get("user_pseudo"));
        }
        v.addProperty("forum_comments_count", children(forumMessages, id(f, "forum_id")).size());
        return v;
    }

    private JsonObject projectView(JsonObject p) {
        JsonObject v = out(p);
        JsonObject author = users.get(p.get("project_user_id").getAsLong());
        if (author != null) {
            v.addProperty("project_user_name", displayName(author));
            v.add("project_user_pseudo", author.get("user_pseudo"));
            v.add("project_user_image", author.get("user_image"));
        }
        int sum = 0;
        for (JsonObject d : children(donations, id(p, "project_id"))) sum += d.get("donation_amount").getAsInt();
        v.addProperty("project_donations_amount", sum);
        return v;
    }

    private static Set<Long> members(JsonObject f) {
        Set<Long> s = new HashSet<>();
        if (f.has("_members")) for (JsonElement e : f.getAsJsonArray("_members")) s.add(e.getAsLong());
        return s;
    }

    private static boolean approved(JsonObject o, String key) { return !isNull(o, key) && o.get(key).getAsInt() == 1; }

    private static List<JsonObject> newestFirst(Collection<JsonObject> items, final String timeKey, final String idKey) {
        List<JsonObject> l = new ArrayList<>(items);
        Collections.sort(l, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(id(b, timeKey), id(a, timeKey));
                return c != 0 ? c : Long.compare(id(b, idKey), id(a, idKey));
            }
        });
        return l;
    }

    // ---------------------------------------------------------------- account endpoints

    JsonObject parameters() {
        JsonObject r = parameters.deepCopy();
        String until = System.getProperty("stub.countdown.until");
        for (JsonElement e : r.getAsJsonArray("appParameters"))
            if (until != null && "COUNTDOWN_UNTIL".equals(e.getAsJsonObject().get("app_parameter_label").getAsString()))
                e.getAsJsonObject().addProperty("app_parameter_value", until.trim());
        r.addProperty("response_status", 200);
        return r;
    }

    JsonObject identification(String phone, String deviceToken) {
        String key = phoneKey(phone);
        JsonObject u = userByPhone(key);
        if (u == null) {
            u = new JsonObject();
            long uid = nextId++;
            u.addProperty("user_id", uid);
            u.addProperty("user_phone_number", phone.trim());
            u.addProperty("user_pseudo", "@membre" + uid);
            for (String k : new String[]{"user_first_name", "user_last_name", "user_email", "user_born_at",
                    "user_prefecture_id", "user_profile", "user_token", "user_image"}) u.add(k, null);
            u.addProperty("user_following_organizations", "[]");
            for (String c : new String[]{"user_point", "user_likes_count", "user_comments_count", "user_shares_count", "user_followings_count"})
                u.addProperty(c, 0);
            users.put(uid, u);
        }
        if (deviceToken != null) u.addProperty("_device_token", deviceToken);
        String code = String.format("%04d", random.nextInt(10000));
        pendingCodes.put(key, code);
        lastCodes.put(key, code);
        System.out.println("SMS to " + phone.trim() + ": code " + code);
        return ok("Un code de vérification a été envoyé par SMS au " + phone.trim() + ".");
    }

    String lastCode(String phone) { return lastCodes.get(phoneKey(phone)); }

    JsonObject verification(String phone, String code) {
        String key = phoneKey(phone);
        JsonObject u = userByPhone(key);
        if (u == null || code == null || !code.trim().equals(pendingCodes.get(key)))
            throw new Refusal("Code de vérification incorrect.");
        pendingCodes.remove(key);
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.addProperty("user_token", token.toString());
        JsonObject r = ok("Bienvenue ! Votre numéro est vérifié.");
        r.add("user", userView(u));
        return r;
    }

    JsonObject becomeMember(String phone, String first, String last, String bornAt, Long prefectureId, String email) {
        JsonObject u = userByPhone(phoneKey(phone));
        if (u == null) throw new Refusal("Aucun compte n'est associé à ce numéro.");
        long born = parseDate(text(bornAt, "votre date de naissance"));
        if (prefectureId != null) found(prefectures.get(prefectureId), "Préfecture");
        u.addProperty("user_first_name", text(first, "votre prénom"));
        u.addProperty("user_last_name", text(last, "votre nom"));
        u.addProperty("user_born_at", born);
        u.addProperty("user_prefecture_id", prefectureId);
        u.addProperty("user_email", email == null || email.trim().isEmpty() ? null : email.trim());
        if (!MEMBER_CONFIRMED.equals(isNull(u, "user_profile") ? null : u.get("user_profile").getAsString()))
            u.addProperty("user_profile", MEMBER);
        JsonObject r = ok("Félicitations, vous êtes désormais membre.");
        r.add("user", userView(u));
        return r;
    }

    private static long parseDate(String s) {
        if (s.matches("-?\\d{9,}")) return Long.parseLong(s);
        for (String f : new String[]{"dd-MM-yyyy", "yyyy-MM-dd", "dd/MM/yyyy"}) {
            SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
            fmt.setLenient(false);
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return fmt.parse(s).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw new Refusal("Date de naissance invalide (jj-mm-aaaa).");
    }

    private JsonObject userByToken(String token) {
        for (JsonObject u : users.values())
            if (token != null && !isNull(u, "user_token") && token.equals(u.get("user_token").getAsString())) return u;
        throw new Refusal("Session inconnue, veuillez vous reconnecter.");
    }

    JsonObject codeQr(String token, String codeQr) {
        userByToken(token);
        webSessions.put(token, text(codeQr, "le code QR"));
        return ok("Vous êtes connecté sur la version web.");
    }

    JsonObject logout(String token) {
        if (token == null || webSessions.remove(token) == null) throw new Refusal("Aucune session web n'est ouverte.");
        return ok("Vous êtes déconnecté de la version web.");
    }

    // ---------------------------------------------------------------- posts

    JsonObject posts(long userId, Long postId, Long publishedAt, String paginationFor) {
        user(userId);
        List<JsonObject> all = newestFirst(posts.values(), "post_published_at", "post_id");
        List<JsonObject> page = new ArrayList<>();
        if (postId == null && publishedAt == null) {
            page.addAll(all.subList(0, Math.min(PAGE_SIZE, all.size())));
        } else {
            long refTime = publishedAt != null ? publishedAt : id(found(posts.get(postId), "Publication"), "post_published_at");
            long refId = postId != null ? postId : Long.MAX_VALUE;
            boolean newer = "NEWER".equalsIgnoreCase(paginationFor);
            for (JsonObject p : all) {
                long t = id(p, "post_published_at"), i = id(p, "post_id");
                int c = t != refTime ? Long.compare(t, refTime) : Long.compare(i, refId);
                if (newer ? c > 0 : c < 0) page.add(p);
            }
            // Older: the first page below the reference; newer: the page just above it.
            page = newer ? page.subList(Math.max(0, page.size() - PAGE_SIZE), page.size())
                    : page.subList(0, Math.min(PAGE_SIZE, page.size()));
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : page) a.add(postView(p, userId));
        JsonObject r = ok(null);
        r.add("posts", a);
        return r;
    }

    private JsonObject postResponse(JsonObject p, long userId, String message) {
        JsonObject r = ok(message);
        r.add("post", postView(p, userId));
        return r;
    }

    JsonObject post(long userId, long postId) {
        user(userId);
        return postResponse(found(posts.get(postId), "Publication"), userId, null);
    }

    JsonObject like(long userId, long postId) {
        JsonObject u = user(userId), p = found(posts.get(postId), "Publication");
        Set<Long> s = likes.get(postId);
        int delta = s.add(userId) ? 1 : -1;
        if (delta < 0) s.remove(userId);
        add(p, "post_likes_count", delta);
        add(u, "user_likes_count", delta);
        add(u, "user_point", delta);
        return postResponse(p, userId, delta > 0 ? "Vous aimez cette publication." : "Vous n'aimez plus cette publication.");
    }

    JsonObject share(long userId, long postId) {
        JsonObject u = user(userId), p = found(posts.get(postId), "Publication");
        add(p, "post_shares_count", 1);
        add(u, "user_shares_count", 1);
        add(u, "user_point", 3);
        return postResponse(p, userId, "Publication partagée.");
    }

    JsonObject comments(long userId, long postId) {
        user(userId);
        found(posts.get(postId), "Publication");
        JsonObject r = ok(null);
        r.add("comments", array(newestFirst(children(comments, postId), "post_comment_created_at", "post_comment_id")));
        return r;
    }

    JsonObject comment(long userId, long postId, String content) {
        JsonObject u = user(userId), p = found(posts.get(postId), "Publication");
        String body = text(content, "votre commentaire");
        JsonObject c = new JsonObject();
        c.addProperty("post_comment_id", nextId++);
        c.addProperty("post_comment_content", body);
        c.addProperty("post_comment_post_id", postId);
        c.addProperty("post_comment_created_at", System.currentTimeMillis());
        c.addProperty("post_comment_user_name", displayName(u));
        c.add("post_comment_user_pseudo", u.get("user_pseudo"));
        c.add("post_comment_user_image", u.get("user_image"));
        c.addProperty("post_comment_likes_count", 0);
        children(comments, postId).add(c);
        add(u, "user_comments_count", 1);
        add(u, "user_point", 1);
        JsonObject r = postResponse(p, userId, "Commentaire publié.");
        r.add("comment", c.deepCopy());
        return r;
    }

    // ---------------------------------------------------------------- organizations

    JsonObject follow(long userId, long organizationId, boolean follow) {
        JsonObject u = user(userId), o = found(organizations.get(organizationId), "Organisation");
        List<Long> ids = followed(u);
        if (ids.contains(organizationId) == follow)
            throw new Refusal(follow ? "Vous suivez déjà cette organisation." : "Vous ne suivez pas cette organisation.");
        if (follow) ids.add(organizationId);
        else ids.remove(organizationId);
        u.addProperty("user_following_organizations", new Gson().toJson(ids));
        u.addProperty("user_followings_count", ids.size());
        add(o, "organization_followers_count", follow ? 1 : -1);
        JsonObject r = ok(follow ? "Vous suivez désormais " + o.get("organization_name").getAsString() + "."
                : "Vous ne suivez plus " + o.get("organization_name").getAsString() + ".");
        r.add("user", userView(u));
        r.add("organization", o.deepCopy());
        return r;
    }

    // ---------------------------------------------------------------- forums

    JsonObject forums(long userId) {
        user(userId);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : newestFirst(forums.values(), "forum_created_at", "forum_id"))
            if (mayRead(userId, f)) l.add(forumView(f));
        JsonObject r = ok(null);
        r.add("forums", array(l));
        return r;
    }

    JsonObject submitForum(long userId, String title, String type, String description) {
        user(userId);
        if (!"public".equals(type) && !"private".equals(type)) throw new Refusal("Type de forum invalide (public ou private).");
        String t = text(title, "le titre du forum"), desc = text(description, "la description du forum");
        JsonObject f = new JsonObject();
        f.addProperty("forum_id", nextId++);
        f.addProperty("forum_type", type);
        f.addProperty("forum_title", t);
        f.addProperty("forum_description", desc);
        f.add("forum_image", null);
        f.addProperty("forum_created_at", System.currentTimeMillis());
        f.addProperty("forum_user_id", userId);
        f.addProperty("forum_is_approved", 0);
        f.add("forum_approved_at", null);
        forums.put(id(f, "forum_id"), f);
        JsonObject r = ok("Votre forum a été soumis ; il sera ouvert après approbation.");
        r.add("forum", forumView(f));
        return r;
    }

    /** Whether this user may read the forum: approved (and, when private, joined) or their own. */
    private boolean mayRead(long userId, JsonObject f) {
        return id(f, "forum_user_id") == userId || approved(f, "forum_is_approved")
                && (!"private".equals(f.get("forum_type").getAsString()) || members(f).contains(userId));
    }

    /** The forum, if this user may read it. */
    private JsonObject readableForum(long userId, long forumId) {
        JsonObject f = found(forums.get(forumId), "Forum");
        if (!mayRead(userId, f)) throw new Refusal(approved(f, "forum_is_approved")
                ? "Ce forum est privé : seuls ses membres y ont accès." : "Forum introuvable.");
        return f;
    }

    JsonObject forumMessages(long userId, long forumId) {
        user(userId);
        readableForum(userId, forumId);
        List<JsonObject> l = newestFirst(children(forumMessages, forumId), "forum_message_created_at", "forum_message_id");
        Collections.reverse(l);
        JsonObject r = ok(null);
        r.add("forum_messages", array(l));
        return r;
    }

    JsonObject sendForumMessage(long userId, long forumId, String content) {
        JsonObject u = user(userId), f = readableForum(userId, forumId);
        if (!approved(f, "forum_is_approved")) throw new Refusal("Ce forum n'est pas encore approuvé.");
        String body = text(content, "votre message");
        JsonObject m = new JsonObject();
        m.addProperty("forum_message_id", nextId++);
        m.addProperty("forum_message_content", body);
        m.addProperty("forum_message_created_at", System.currentTimeMillis());
        m.addProperty("forum_message_from_organization", 0);
        m.addProperty("forum_message_forum_id", forumId);
        m.addProperty("forum_message_from_id", userId);
        m.addProperty("forum_message_user_name", displayName(u));
        m.add("forum_message_user_pseudo", u.get("user_pseudo"));
        m.add("forum_message_user_image", u.get("user_image"));
        children(forumMessages, forumId).add(m);
        if (id(f, "forum_user_id") != userId && !members(f).contains(userId)) {
            if (!f.has("_members")) f.add("_members", new JsonArray());
            f.getAsJsonArray("_members").add(userId);
        }
        JsonObject r = ok("Message envoyé.");
        r.add("forum_message", m.deepCopy());
        return r;
    }

    // ---------------------------------------------------------------- discussions

    private JsonObject discussionMessage(long discussionId, String content) {
        String body = text(content, "votre message");
        JsonObject m = new JsonObject();
        m.addProperty("discussion_message_id", nextId++);
        m.addProperty("discussion_message_content", body);
        m.addProperty("discussion_message_from_recipient", 0);
        m.addProperty("discussion_message_discussion_id", discussionId);
        m.addProperty("discussion_message_created_at", System.currentTimeMillis());
        return m;
    }

    JsonObject startDiscussion(long userId, long recipientId, String subject, String message) {
        user(userId);
        found(recipients.get(recipientId), "Destinataire");
        String title = text(subject, "l'objet");
        text(message, "votre message");
        JsonObject d = new JsonObject();
        long did = nextId++;
        d.addProperty("discussion_id", did);
        d.addProperty("discussion_subject", title);
        d.addProperty("discussion_recipient_id", recipientId);
        d.addProperty("discussion_updated_at", System.currentTimeMillis());
        JsonArray messages = new JsonArray();
        messages.add(discussionMessage(did, message));
        d.add("discussion_messages", messages);
        d.addProperty("_user_id", userId);
        discussions.put(did, d);
        JsonObject r = ok("Votre message a été transmis.");
        r.add("discussion", out(d));
        return r;
    }

    private JsonObject ownDiscussion(long userId, long discussionId) {
        user(userId);
        JsonObject d = discussions.get(discussionId);
        if (d == null || id(d, "_user_id") != userId) throw new Refusal("Discussion introuvable.");
        return d;
    }

    JsonObject sendMessage(long userId, long discussionId, String message) {
        JsonObject d = ownDiscussion(userId, discussionId), m = discussionMessage(discussionId, message);
        d.getAsJsonArray("discussion_messages").add(m);
        d.add("discussion_updated_at", m.get("discussion_message_created_at"));
        JsonObject r = ok("Message envoyé.");
        r.add("discussion_message", m.deepCopy());
        return r;
    }

    JsonObject discussionMessages(long userId, long discussionId) {
        JsonObject r = ok(null);
        r.add("discussion_messages", ownDiscussion(userId, discussionId).getAsJsonArray("discussion_messages").deepCopy());
        return r;
    }

    // ---------------------------------------------------------------- projects

    JsonObject projects(long userId) {
        user(userId);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : newestFirst(projects.values(), "project_created_at", "project_id"))
            if (approved(p, "project_is_approved") || id(p, "project_user_id") == userId) l.add(projectView(p));
        JsonObject r = ok(null);
        r.add("projects", array(l));
        return r;
    }

    JsonObject submitProject(long userId, String title, String amount, String description) {
        user(userId);
        int value;
        try {
            value = Integer.parseInt(amount == null ? "" : amount.trim());
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value < 0) throw new Refusal("Montant du projet invalide.");
        String t = text(title, "le titre du projet"), desc = text(description, "la description du projet");
        JsonObject p = new JsonObject();
        p.addProperty("project_id", nextId++);
        p.addProperty("project_title", t);
        p.addProperty("project_description", desc);
        p.addProperty("project_amount", value);
        p.addProperty("project_user_id", userId);
        p.addProperty("project_created_at", System.currentTimeMillis());
        p.addProperty("project_is_approved", 0);
        p.add("project_approved_at", null);
        projects.put(id(p, "project_id"), p);
        JsonObject r = ok("Votre projet a été soumis ; il sera publié après approbation.");
        r.add("project", projectView(p));
        return r;
    }

    JsonObject donations(long userId, long projectId) {
        user(userId);
        JsonObject p = projects.get(projectId);
        if (p == null || !approved(p, "project_is_approved") && id(p, "project_user_id") != userId)
            throw new Refusal("Projet introuvable.");
        JsonObject r = ok(null);
        r.add("project", projectView(p));
        r.add("donations", array(newestFirst(children(donations, projectId), "donation_created_at", "donation_id")));
        return r;
    }
}
