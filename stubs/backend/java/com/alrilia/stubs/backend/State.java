// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The in-memory state of the stand-in backend: workspaces, users and their credentials and
 * tokens, channels, messages, files and the rest. Every read and change goes through one lock
 * (this object); the REST routes, the WebSocket and the test seed helpers all use the same
 * operations, so a change made one way is seen the other ways.
 */
final class State {

    static final String SECTION_CHANNELS = "CHANNELS_DEFAULT";
    static final String SECTION_DMS = "DMS_DEFAULT";
    static final String SECTION_UNREAD = "UNREAD_DEFAULT";

    static final String PUBLIC = "PUBLIC";
    static final String PRIVATE = "PRIVATE";
    static final String DIRECT = "DIRECT";
    static final String SELF = "SELF";
    static final String GROUP = "GROUP";

    /** Access tokens live this long; the app refreshes them on a 401. */
    static final long TOKEN_LIFETIME_MILLIS = 60L * 60L * 1000L;

    static final class Workspace {
        String id;
        String name;
        String uniqueIdentifier;
        long createdAt;
        String avatarFileId;
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, Channel> channels = new LinkedHashMap<>();
        final List<Map<String, Object>> sections = new ArrayList<>();
        final Map<String, Map<String, Object>> userGroups = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> webhooks = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> customEmojis = new LinkedHashMap<>();
        final List<Map<String, Object>> customStatusDefinitions = new ArrayList<>();
        final Set<String> features = new LinkedHashSet<>();
        final List<Map<String, Object>> apps = new ArrayList<>();
        final Map<String, Draft> drafts = new LinkedHashMap<>();
        final Map<String, Scheduled> scheduled = new LinkedHashMap<>();
        final Map<String, Reminder> reminders = new LinkedHashMap<>();
        final List<Map<String, Object>> invitations = new ArrayList<>();
        Map<String, Object> permissions;
        Map<String, Object> retention;
        String groupJoinCode;
        /** The single-sign-on providers offered on the workspace's sign-in screen. */
        final List<Map<String, Object>> authConfigs = new ArrayList<>();
    }

    static final class User {
        String id;
        String workspaceId;
        String name;
        String email;
        String password;
        String role = "USER";
        String status = "ACTIVATED";
        String invitedBy;
        String title = "";
        String phone = "";
        String timeZoneId = "UTC";
        boolean automaticallyTimeZone = true;
        String avatarFileId;
        boolean bot;
        Map<String, Object> customStatus;
        final List<Map<String, Object>> recentStatuses = new ArrayList<>();
        long snoozeUntil;
        Map<String, Object> notificationSettings;
        Map<String, Object> preferences;
        String broadcastWarningShownTs;
        long lastActiveAt;
        final Set<String> fcmTokens = new LinkedHashSet<>();
        final Map<String, Integer> reactionCounts = new LinkedHashMap<>();
        final Map<String, Membership> memberships = new HashMap<>();
        final Map<String, Long> savedMessages = new LinkedHashMap<>();
        final Map<String, Long> savedFiles = new LinkedHashMap<>();
        final Map<String, Long> threadMarks = new HashMap<>();
    }

    /** One user's own settings for one channel. */
    static final class Membership {
        long lastMark;
        boolean muted;
        boolean hidden;
        String sectionId;
        String mobile;
        String desktop;
        boolean notifyReplies = true;
    }

    static final class Channel {
        String id;
        String workspaceId;
        String type;
        String name;
        String description = "";
        String creatorId;
        long createdAt;
        boolean main;
        boolean archived;
        boolean allowThreads = true;
        boolean allowMentions = true;
        String postingGroup = "EVERYONE";
        final List<String> postingUserIds = new ArrayList<>();
        final Set<String> members = new LinkedHashSet<>();
        final List<Message> messages = new ArrayList<>();
        final Map<String, String> pins = new LinkedHashMap<>();
    }

    static final class Message {
        /** The link previews the server made for the links of the text (maps as the app reads them). */
        final List<Object> linkPreviews = new ArrayList<>();
        /** The message's attachments (image_url and title, as the app reads them). */
        final List<Object> attachments = new ArrayList<>();
        String id;
        String workspaceId;
        String channelId;
        String author;
        String text;
        Object blocks;
        long ts;
        String subtype = "text";
        boolean edited;
        boolean deleted;
        String threadRootId = "";
        boolean replySentToChannel;
        String localId;
        final List<String> fileIds = new ArrayList<>();
        final List<String[]> reactions = new ArrayList<>();
        final Set<String> followers = new LinkedHashSet<>();
        String sharedMessageId;
        String callId;
    }

    static final class Share {
        String messageId;
        String channelId;
        String by;
        long at;
    }

    static final class FileRec {
        String id;
        String workspaceId;
        String owner;
        String name;
        String mimeType;
        byte[] data;
        long uploadedAt;
        boolean audioRecording;
        boolean deleted;
        final List<Share> shares = new ArrayList<>();
    }

    static final class Draft {
        String id;
        String workspaceId;
        String author;
        String text;
        Object blocks;
        final List<String> fileIds = new ArrayList<>();
        long lastUpdate;
        String channelId;
        final List<String> users = new ArrayList<>();
        String threadRootId;
        boolean alsoSendToChannel;
    }

    static final class Scheduled {
        String id;
        String workspaceId;
        String author;
        String text;
        Object blocks;
        final List<String> fileIds = new ArrayList<>();
        String channelId;
        long sendAt;
        String requestId;
    }

    static final class Reminder {
        String id;
        String workspaceId;
        String userId;
        String channelId;
        String messageId;
        String reminderType;
        Long reminderAt;
    }

    static final class Session {
        String workspaceId;
        String userId;
        String token;
        String refreshToken;
        String filesToken;
        String exchangeToken;
        long expiresAt;
        boolean revoked;
        /** Set for a call guest's session: only that call's routes accept it. */
        String externalParticipantId;
    }

    static final class Lead {
        String id;
        String email;
        String code;
        boolean activated;
    }

    static final class Participant {
        String userId;
        String type = "USER";
        String status;
        Object sdp;
        final List<Object> candidates = new ArrayList<>();
        Object transceivers;
        Long lastPingAt;
        Long connectedAt;
    }

    static final class ExternalParticipant {
        String id;
        String code;
        String callId;
        String username;
        String userId;
        String answer;
    }

    static final class Call {
        String id;
        String workspaceId;
        String type;
        String status;
        String name;
        String channelId;
        String creatorId;
        String permanentCode;
        long startedAt;
        Long endedAt;
        String messageId;
        final Map<String, Participant> participants = new LinkedHashMap<>();
        final Map<String, ExternalParticipant> externals = new LinkedHashMap<>();
    }

    final Map<String, Workspace> workspaces = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Lead> leads = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> invitationsByCode = new HashMap<>();
    final Map<String, String> passwordResets = new HashMap<>();
    final Map<String, FileRec> files = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> uploadTokens = new HashMap<>();
    final Map<String, Map<String, Object>> uploads = new HashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();
    final Map<String, String[]> socketTickets = new HashMap<>();
    final Map<String, String> cakeTokens = new HashMap<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    /** The e-mails the stand-in would send (codes, reset keys), newest last, for tests to read. */
    final List<Map<String, Object>> outbox = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private final byte[] signingKey = new byte[32];
    private long lastMillis;
    /** The clock; tests may move it forward with {@link #advanceClock}. */
    private long clockOffset;
    Events events = (workspaceId, userIds, event) -> { };

    /** Where state changes are announced: the WebSocket hub. */
    interface Events {
        void publish(String workspaceId, Set<String> userIds, Map<String, Object> event);
    }

    State() {
        random.nextBytes(signingKey);
    }

    // ---------------------------------------------------------------- time, ids, tokens

    long wallClock() {
        return System.currentTimeMillis() + clockOffset;
    }

    void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** A strictly increasing millisecond clock, so every message gets its own timestamp. */
    long now() {
        long t = wallClock();
        lastMillis = Math.max(t, lastMillis + 1);
        return lastMillis;
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    String newId() {
        return UUID.randomUUID().toString();
    }

    String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** A signed JWT; the app reads its "workspace" claim (and "exp" for the account token). */
    String jwt(Map<String, Object> claims) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String header = enc.encodeToString(Json.write(Json.obj("alg", "HS256", "typ", "JWT")).getBytes(StandardCharsets.UTF_8));
        String payload = enc.encodeToString(Json.write(claims).getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
            byte[] sig = mac.doFinal((header + "." + payload).getBytes(StandardCharsets.US_ASCII));
            return header + "." + payload + "." + enc.encodeToString(sig);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a session for a user: a fresh access, refresh, files and exchange token. */
    Session openSession(User user) {
        Session s = new Session();
        s.workspaceId = user.workspaceId;
        s.userId = user.id;
        long now = wallClock();
        s.expiresAt = now + TOKEN_LIFETIME_MILLIS;
        s.token = jwt(Json.obj("workspace", user.workspaceId, "workspaceUser", user.id, "iat", now / 1000,
                "exp", s.expiresAt / 1000, "jti", secret(8)));
        s.refreshToken = secret(32);
        s.filesToken = jwt(Json.obj("workspace", user.workspaceId, "workspaceUser", user.id, "scope", "files",
                "jti", secret(8)));
        s.exchangeToken = secret(24);
        sessions.put(s.token, s);
        user.lastActiveAt = now;
        return s;
    }

    /** The session an AuthToken header names, or null when unknown, revoked or expired. */
    Session sessionForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session s = sessions.get(token);
        if (s != null && !s.revoked && s.expiresAt > wallClock()) {
            return s;
        }
        for (Session other : sessions.values()) {
            if (!other.revoked && token.equals(other.filesToken)) {
                return other;
            }
        }
        return null;
    }

    /** Expires every access token now, so the next call gets a 401 and the app refreshes. */
    void expireAccessTokens() {
        for (Session s : sessions.values()) {
            s.expiresAt = Math.min(s.expiresAt, wallClock() - 1);
        }
    }

    Session refresh(String workspaceId, String refreshToken) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.revoked || !s.workspaceId.equals(workspaceId)) {
                continue;
            }
            if (refreshToken != null && refreshToken.equals(s.refreshToken)) {
                s.revoked = true;
                User user = user(s.workspaceId, s.userId);
                return user == null ? null : openSession(user);
            }
        }
        return null;
    }

    /** An exchange token trades once for a session of its user. */
    Session exchange(String workspaceId, String exchangeToken) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (exchangeToken != null && exchangeToken.equals(s.exchangeToken)
                    && (workspaceId == null || s.workspaceId.equals(workspaceId))) {
                s.exchangeToken = null;
                User user = user(s.workspaceId, s.userId);
                return user == null ? null : openSession(user);
            }
        }
        return null;
    }

    void revokeSessions(String workspaceId, String userId, String refreshToken) {
        for (Session s : sessions.values()) {
            if (s.workspaceId.equals(workspaceId) && s.userId.equals(userId)
                    && (refreshToken == null || refreshToken.isEmpty() || refreshToken.equals(s.refreshToken))) {
                s.revoked = true;
            }
        }
    }

    // ---------------------------------------------------------------- look-ups

    Workspace workspace(String id) {
        return workspaces.get(id);
    }

    Workspace workspaceOrThrow(String id) {
        Workspace w = workspaces.get(id);
        if (w == null) {
            throw ApiError.notFound("Workspace");
        }
        return w;
    }

    Workspace workspaceByIdentifier(String identifier) {
        if (identifier == null) {
            return null;
        }
        String key = identifier.trim().toLowerCase(Locale.ROOT);
        for (Workspace w : workspaces.values()) {
            if (w.uniqueIdentifier.equalsIgnoreCase(key) || w.id.equals(identifier) || w.name.equalsIgnoreCase(key)) {
                return w;
            }
        }
        return null;
    }

    User user(String workspaceId, String userId) {
        Workspace w = workspaces.get(workspaceId);
        return w == null || userId == null ? null : w.users.get(userId);
    }

    User userOrThrow(String workspaceId, String userId) {
        User u = user(workspaceId, userId);
        if (u == null) {
            throw ApiError.notFound("Workspace user");
        }
        return u;
    }

    User userByEmail(Workspace w, String email) {
        if (email == null) {
            return null;
        }
        for (User u : w.users.values()) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    Channel channelOrThrow(String workspaceId, String channelId) {
        Channel c = workspaceOrThrow(workspaceId).channels.get(channelId);
        if (c == null) {
            throw ApiError.notFound("Channel");
        }
        return c;
    }

    Message message(Channel c, String messageId) {
        for (Message m : c.messages) {
            if (m.id.equals(messageId)) {
                return m;
            }
        }
        return null;
    }

    Message messageOrThrow(Channel c, String messageId) {
        Message m = message(c, messageId);
        if (m == null || m.deleted) {
            throw ApiError.messageNotFound();
        }
        return m;
    }

    /** Finds a message anywhere in a workspace. */
    Message findMessage(String workspaceId, String messageId) {
        for (Channel c : workspaceOrThrow(workspaceId).channels.values()) {
            Message m = message(c, messageId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    Message findMessageOrThrow(String workspaceId, String messageId) {
        Message m = findMessage(workspaceId, messageId);
        if (m == null || m.deleted) {
            throw ApiError.notFound("Message");
        }
        return m;
    }

    FileRec fileOrThrow(String workspaceId, String fileId) {
        FileRec f = files.get(fileId);
        if (f == null || f.deleted || !f.workspaceId.equals(workspaceId)) {
            throw ApiError.notFound("File");
        }
        return f;
    }

    Membership membership(User u, String channelId) {
        return u.memberships.computeIfAbsent(channelId, k -> new Membership());
    }

    /** Whether a user may read a channel: members, and anyone in the workspace for public ones. */
    boolean canRead(User u, Channel c) {
        return c.members.contains(u.id) || PUBLIC.equals(c.type);
    }

    void requireRead(User u, Channel c) {
        if (!canRead(u, c)) {
            throw ApiError.forbidden("Not a member of this channel");
        }
    }

    void requireMember(User u, Channel c) {
        if (!c.members.contains(u.id)) {
            throw ApiError.forbidden("Not a member of this channel");
        }
    }

    List<Message> replies(Channel c, String rootId) {
        List<Message> out = new ArrayList<>();
        for (Message m : c.messages) {
            if (!m.deleted && rootId.equals(m.threadRootId)) {
                out.add(m);
            }
        }
        return out;
    }

    /** The messages a channel's history shows: roots, and replies also sent to the channel. */
    List<Message> channelHistory(Channel c) {
        List<Message> out = new ArrayList<>();
        for (Message m : c.messages) {
            if (!m.deleted && (m.threadRootId.isEmpty() || m.replySentToChannel)) {
                out.add(m);
            }
        }
        return out;
    }

    Set<String> workspaceUserIds(String workspaceId) {
        Workspace w = workspace(workspaceId);
        return w == null ? new LinkedHashSet<>() : new LinkedHashSet<>(w.users.keySet());
    }

    /** Who hears about a channel: its members, or everyone for a public channel. */
    Set<String> audience(Channel c) {
        return PUBLIC.equals(c.type) ? workspaceUserIds(c.workspaceId) : new LinkedHashSet<>(c.members);
    }

    void publish(String workspaceId, Set<String> userIds, Map<String, Object> event) {
        events.publish(workspaceId, userIds, event);
    }

    void publishTo(String workspaceId, String userId, Map<String, Object> event) {
        Set<String> one = new LinkedHashSet<>();
        one.add(userId);
        events.publish(workspaceId, one, event);
    }

    /** An event with its label, workspace and the request id of the request that caused it. */
    static Map<String, Object> event(String label, String workspaceId, String requestId, Object... keysAndValues) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("ty", label);
        e.putAll(Json.obj(keysAndValues));
        e.put("wId", workspaceId);
        e.put("rid", requestId == null ? "" : requestId);
        return e;
    }

    // ---------------------------------------------------------------- creation

    Workspace createWorkspace(String name, String uniqueIdentifier) {
        Workspace w = new Workspace();
        w.id = newId();
        w.name = name;
        String slug = uniqueIdentifier != null ? uniqueIdentifier
                : name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
        if (slug.isEmpty() || workspaceByIdentifier(slug) != null) {
            slug = slug + "-" + digits(4);
        }
        w.uniqueIdentifier = slug;
        w.createdAt = now();
        // The app adds the unread section (UNREAD_DEFAULT) itself; the server sends the others.
        w.sections.add(Json.obj("id", SECTION_CHANNELS, "type", SECTION_CHANNELS, "label", "Channels", "icon", "", "order", 1));
        w.sections.add(Json.obj("id", SECTION_DMS, "type", SECTION_DMS, "label", "Direct messages", "icon", "", "order", 2));
        w.customStatusDefinitions.add(Json.obj("code", ":calendar:", "expiration", "HOUR_1", "status", "In a meeting"));
        w.customStatusDefinitions.add(Json.obj("code", ":bus:", "expiration", "MINUTES_30", "status", "Commuting"));
        w.customStatusDefinitions.add(Json.obj("code", ":palm_tree:", "expiration", "DONT_CLEAR", "status", "On holiday"));
        w.permissions = Json.obj(
                "messagePermissions", Json.obj("useChannelAndHereInChannels", "EVERYONE", "showWarningWhenUsingTags", "NEVER"),
                "invitationPermissions", Json.obj("canInvite", "EVERYONE_EXCEPT_GUESTS"),
                "channelManagement", Json.obj(
                        "canCreatePrivateChannels", "EVERYONE_EXCEPT_MULTI_CHANNEL_GUESTS",
                        "canCreatePublicChannels", "EVERYONE_EXCEPT_GUESTS",
                        "canArchiveChannel", "EVERYONE_EXCEPT_GUESTS",
                        "canRemoveMembersFromPrivateChannel", "EVERYONE_EXCEPT_GUESTS",
                        "canRemoveMembersFromPublicChannel", "OWNERS_AND_ADMINS",
                        "canManagePostingPermissions", "OWNERS_AND_ADMINS"),
                "userGroupsManagement", Json.obj("canCreateAndDisableUserGroups", "OWNERS_AND_ADMINS",
                        "canModifyUserGroup", "EVERYONE_EXCEPT_GUESTS", "createAdminsUserGroup", false,
                        "createOwnersUserGroup", false),
                "messageEditingPermissions", Json.obj("canEditMessage", "ANY_TIME", "canDeleteMessage", "EVERYONE"));
        Map<String, Object> keep = Json.obj("deleteInDays", null, "policy", "KEEP");
        w.retention = Json.obj("allowOverride", false, "channelOverrides", new LinkedHashMap<>(),
                "dmsPolicy", keep, "filesPolicy", keep, "privateChannelsPolicy", keep, "publicChannelsPolicy", keep);
        w.groupJoinCode = secret(12);
        workspaces.put(w.id, w);
        Channel general = new Channel();
        general.id = newId();
        general.workspaceId = w.id;
        general.type = PUBLIC;
        general.name = "general";
        general.createdAt = now();
        general.main = true;
        w.channels.put(general.id, general);
        return w;
    }

    static Map<String, Object> defaultNotificationSettings() {
        Map<String, Object> slot = Json.obj("before", "08:00", "after", "22:00");
        return Json.obj("mobile", "EVERYTHING", "desktop", "EVERYTHING",
                "schedule", Json.obj("dndDays", "EVERY_DAY", "global", slot, "dndMonday", slot, "dndTuesday", slot,
                        "dndWednesday", slot, "dndThursday", slot, "dndFriday", slot, "dndSaturday", slot,
                        "dndSunday", slot),
                "notifyAboutRepliesInFollowingThreads", true, "sendNotificationsToMobile", "WHEN_INACTIVE");
    }

    /** Adds a user to a workspace; an active user joins the main channel and gets a self channel. */
    User addUser(Workspace w, String name, String email, String password, String role, String requestId) {
        if (userByEmail(w, email) != null) {
            throw new ApiError(409, "A user with this e-mail already exists");
        }
        User u = new User();
        u.id = newId();
        u.workspaceId = w.id;
        u.name = name;
        u.email = email == null ? null : email.trim().toLowerCase(Locale.ROOT);
        u.password = password;
        u.role = role == null ? (w.users.isEmpty() ? "OWNER" : "USER") : role;
        u.notificationSettings = defaultNotificationSettings();
        u.preferences = Json.obj("defaultReminderTime", Json.obj("hours", 9, "minutes", 0),
                "sidebarVisibleChannels", "ALL", "mentionsAndReactionsFilter", new ArrayList<>());
        w.users.put(u.id, u);
        activateUser(u, requestId);
        return u;
    }

    /** Makes an (invited) user active: a self channel, the main channel, and the joined event. */
    void activateUser(User u, String requestId) {
        Workspace w = workspaceOrThrow(u.workspaceId);
        u.status = "ACTIVATED";
        Channel self = new Channel();
        self.id = newId();
        self.workspaceId = w.id;
        self.type = SELF;
        self.name = u.name;
        self.creatorId = u.id;
        self.createdAt = now();
        self.members.add(u.id);
        w.channels.put(self.id, self);
        membership(u, self.id).sectionId = SECTION_DMS;
        publish(w.id, workspaceUserIds(w.id), userEvent(EventLabels.WORKSPACE_USER_JOINED, u, requestId));
        for (Channel c : w.channels.values()) {
            if (c.main) {
                addMembers(c, List.of(u.id), requestId);
            }
        }
    }

    Channel createChannel(User creator, String name, String type, String sectionId, String requestId) {
        Workspace w = workspaceOrThrow(creator.workspaceId);
        for (Channel other : w.channels.values()) {
            if ((PUBLIC.equals(other.type) || PRIVATE.equals(other.type)) && other.name.equalsIgnoreCase(name)) {
                throw new ApiError(409, "A channel with this name already exists");
            }
        }
        Channel c = new Channel();
        c.id = newId();
        c.workspaceId = w.id;
        c.type = PRIVATE.equalsIgnoreCase(type) ? PRIVATE : PUBLIC;
        c.name = name;
        c.creatorId = creator.id;
        c.createdAt = now();
        c.members.add(creator.id);
        w.channels.put(c.id, c);
        if (sectionId != null) {
            membership(creator, c.id).sectionId = sectionId;
        }
        publish(w.id, audience(c), channelCreatedEvent(c, requestId));
        return c;
    }

    /** The direct channel of exactly these people (the caller included), made on first use. */
    Channel directChannel(User caller, List<String> participantIds, String requestId) {
        Workspace w = workspaceOrThrow(caller.workspaceId);
        Set<String> people = new LinkedHashSet<>();
        people.add(caller.id);
        for (String id : participantIds) {
            userOrThrow(w.id, id);
            people.add(id);
        }
        String type = people.size() == 1 ? SELF : people.size() == 2 ? DIRECT : GROUP;
        for (Channel c : w.channels.values()) {
            if (type.equals(c.type) && c.members.equals(people)) {
                if (membership(caller, c.id).hidden) {
                    membership(caller, c.id).hidden = false;
                }
                return c;
            }
        }
        Channel c = new Channel();
        c.id = newId();
        c.workspaceId = w.id;
        c.type = type;
        List<String> names = new ArrayList<>();
        for (String id : people) {
            names.add(w.users.get(id).name);
        }
        c.name = String.join(", ", names);
        c.creatorId = caller.id;
        c.createdAt = now();
        c.members.addAll(people);
        w.channels.put(c.id, c);
        for (String id : people) {
            membership(w.users.get(id), c.id).sectionId = SECTION_DMS;
        }
        publish(w.id, new LinkedHashSet<>(people), channelCreatedEvent(c, requestId));
        return c;
    }

    Map<String, Object> channelCreatedEvent(Channel c, String requestId) {
        return event(EventLabels.CHANNEL_CREATED, c.workspaceId, requestId, "cId", c.id, "cN", c.name, "cT", c.type,
                "hU", new ArrayList<String>(), "cU", new ArrayList<>(c.members), "aBot", false);
    }

    void addMembers(Channel c, List<String> userIds, String requestId) {
        List<String> added = new ArrayList<>();
        for (String id : userIds) {
            userOrThrow(c.workspaceId, id);
            if (c.members.add(id)) {
                added.add(id);
            }
        }
        if (!added.isEmpty()) {
            Set<String> to = audience(c);
            to.addAll(added);
            publish(c.workspaceId, to, event(EventLabels.CHANNEL_JOINED, c.workspaceId, requestId, "uIds", added, "cId", c.id));
        }
    }

    void removeMember(Channel c, String userId, String requestId) {
        if (c.members.remove(userId)) {
            Set<String> to = audience(c);
            to.add(userId);
            publish(c.workspaceId, to, event(EventLabels.CHANNEL_LEFT, c.workspaceId, requestId,
                    "uIds", List.of(userId), "cId", c.id));
        }
    }

    /** Posts a message (or a thread reply) and tells the channel's audience. */
    Message postMessage(User author, Channel c, String text, Object blocks, List<String> fileIds, String threadRootId,
                        boolean alsoToChannel, String localId, String requestId) {
        return postMessage(author, c, text, blocks, fileIds, threadRootId, alsoToChannel, localId, null, requestId);
    }

    /** Posts a message that forwards another one. */
    Message postMessageShared(User author, Channel c, String text, Object blocks, Message original, String requestId) {
        return postMessage(author, c, text, blocks, null, null, false, null, original.id, requestId);
    }

    private Message postMessage(User author, Channel c, String text, Object blocks, List<String> fileIds,
                                String threadRootId, boolean alsoToChannel, String localId, String sharedMessageId,
                                String requestId) {
        if (c.archived) {
            throw ApiError.forbidden("The channel is archived");
        }
        if (!c.members.contains(author.id)) {
            if (PUBLIC.equals(c.type)) {
                addMembers(c, List.of(author.id), requestId);
            } else {
                throw ApiError.forbidden("Not a member of this channel");
            }
        }
        Message root = null;
        if (threadRootId != null && !threadRootId.isEmpty()) {
            root = messageOrThrow(c, threadRootId);
            if (!root.threadRootId.isEmpty()) {
                throw ApiError.badRequest("Replies can't have replies");
            }
        }
        Message m = new Message();
        m.id = newId();
        m.workspaceId = c.workspaceId;
        m.channelId = c.id;
        m.author = author.id;
        m.text = text == null ? "" : text;
        m.blocks = blocks;
        m.ts = now();
        m.localId = localId;
        m.sharedMessageId = sharedMessageId;
        m.threadRootId = root == null ? "" : root.id;
        m.replySentToChannel = root != null && alsoToChannel;
        if (fileIds != null) {
            for (String fileId : fileIds) {
                FileRec f = fileOrThrow(c.workspaceId, fileId);
                m.fileIds.add(f.id);
                Share s = new Share();
                s.messageId = m.id;
                s.channelId = c.id;
                s.by = author.id;
                s.at = m.ts;
                f.shares.add(s);
            }
        }
        c.messages.add(m);
        if (root != null) {
            root.followers.add(author.id);
            root.followers.add(root.author);
            author.threadMarks.put(root.id, m.ts);
        }
        membership(author, c.id).lastMark = m.ts;
        author.lastActiveAt = wallClock();
        if (DIRECT.equals(c.type) || GROUP.equals(c.type)) {
            // A new direct message brings a closed conversation back for everyone in it.
            for (String member : c.members) {
                User other = user(c.workspaceId, member);
                if (other != null) {
                    membership(other, c.id).hidden = false;
                }
            }
        }
        publish(c.workspaceId, audience(c), newMessageEvent(m, requestId));
        return m;
    }

    Map<String, Object> newMessageEvent(Message m, String requestId) {
        Channel c = workspace(m.workspaceId).channels.get(m.channelId);
        List<Object> files = new ArrayList<>();
        for (String fileId : m.fileIds) {
            FileRec f = files(fileId);
            if (f != null) {
                files.add(newFileJson(f));
            }
        }
        boolean mentionsNotify = DIRECT.equals(c.type) || GROUP.equals(c.type) || m.text.contains("@");
        Map<String, Object> e = event(EventLabels.NEW_MESSAGE, m.workspaceId, requestId,
                "mId", m.id, "cId", m.channelId, "aId", m.author, "tx", m.text, "bl", m.blocks, "ts", iso(m.ts),
                "trId", m.threadRootId, "f", files, "st", m.subtype, "stc", m.replySentToChannel,
                "at", "USER", "eph", false, "mpn", mentionsNotify);
        if (m.sharedMessageId != null) {
            Message shared = findMessage(m.workspaceId, m.sharedMessageId);
            if (shared != null) {
                e.put("sm", Json.obj("aId", shared.author, "cId", shared.channelId, "c", shared.ts, "f", new ArrayList<>(),
                        "fd", false, "omId", shared.id, "tx", shared.text, "bl", shared.blocks,
                        "trId", shared.threadRootId.isEmpty() ? null : shared.threadRootId));
            }
        }
        return e;
    }

    FileRec files(String fileId) {
        return files.get(fileId);
    }

    Map<String, Object> newFileJson(FileRec f) {
        return Json.obj("fId", f.id, "n", f.name, "mt", f.mimeType, "p", fileUrl(f), "ths", new ArrayList<>(),
                "ow", f.owner, "md", f.uploadedAt, "ar", f.audioRecording, "wf", new ArrayList<>());
    }

    /** Set by the server: the base URL files are downloaded from. */
    String baseUrl = "http://localhost/";

    String fileUrl(FileRec f) {
        return baseUrl + "files/" + f.id + "/" + java.net.URLEncoder.encode(f.name, StandardCharsets.UTF_8).replace("+", "%20");
    }

    Map<String, Object> userEvent(String label, User u, String requestId) {
        String avatar = u.avatarFileId != null && files.containsKey(u.avatarFileId) ? fileUrl(files.get(u.avatarFileId)) : "";
        Map<String, Object> cs = u.customStatus == null ? null : Json.obj("co", u.customStatus.get("code"),
                "ea", String.valueOf(u.customStatus.get("expiresAt")), "ex", u.customStatus.get("expiration"),
                "st", u.customStatus.get("status"));
        return event(label, u.workspaceId, requestId, "uN", u.name, "uE", u.email, "uId", u.id, "afp", avatar,
                "asp", avatar, "tz", u.timeZoneId, "atz", u.automaticallyTimeZone, "pt", u.title, "pp", u.phone,
                "cs", cs, "st", u.status, "sts", u.status, "ro", u.role, "ib", u.invitedBy, "au", u.lastActiveAt,
                "puE", u.email, "aBot", u.bot);
    }

    void deleteMessage(User by, Channel c, Message m, String requestId) {
        m.deleted = true;
        c.pins.remove(m.id);
        for (String fileId : m.fileIds) {
            FileRec f = files.get(fileId);
            if (f != null) {
                f.shares.removeIf(s -> s.messageId.equals(m.id));
            }
        }
        publish(c.workspaceId, audience(c), event(EventLabels.DELETED_MESSAGE, c.workspaceId, requestId,
                "cId", c.id, "mId", m.id, "trId", m.threadRootId));
    }

    void updateMessage(Message m, String text, Object blocks, String requestId) {
        m.text = text == null ? m.text : text;
        if (blocks != null) {
            m.blocks = blocks;
        }
        m.edited = true;
        Channel c = workspace(m.workspaceId).channels.get(m.channelId);
        List<Object> files = new ArrayList<>();
        for (String fileId : m.fileIds) {
            FileRec f = this.files.get(fileId);
            if (f != null) {
                files.add(newFileJson(f));
            }
        }
        publish(c.workspaceId, audience(c), event(EventLabels.UPDATED_MESSAGE, c.workspaceId, requestId,
                "cId", c.id, "mId", m.id, "trId", m.threadRootId, "tx", m.text, "bl", m.blocks, "f", files,
                "e", true, "stc", m.replySentToChannel, "trMt", ""));
    }

    void markChannel(User u, Channel c, long lastMark, String requestId) {
        membership(u, c.id).lastMark = lastMark;
        publishTo(c.workspaceId, u.id, event(EventLabels.CHANNEL_MARKED, c.workspaceId, requestId,
                "cId", c.id, "ts", iso(lastMark)));
        publishTo(c.workspaceId, u.id, event(EventLabels.CLEAR_NOTIFICATION, c.workspaceId, requestId,
                "lm", lastMark, "cId", c.id, "trId", ""));
    }

    /** Sends the scheduled messages whose time has come. */
    void sendDueScheduled() {
        long t = wallClock();
        for (Workspace w : workspaces.values()) {
            for (Scheduled s : new ArrayList<>(w.scheduled.values())) {
                if (s.sendAt <= t) {
                    sendScheduled(w, s, s.requestId);
                }
            }
        }
    }

    Message sendScheduled(Workspace w, Scheduled s, String requestId) {
        w.scheduled.remove(s.id);
        User author = w.users.get(s.author);
        Channel c = w.channels.get(s.channelId);
        publishTo(w.id, s.author, event(EventLabels.SCHEDULED_MESSAGE_PROCESSED, w.id, requestId, "smId", s.id));
        if (author == null || c == null) {
            return null;
        }
        return postMessage(author, c, s.text, s.blocks, s.fileIds, null, false, null, requestId);
    }

    /** Mails out a line: kept for tests, printed by the stand-in's main(). */
    void mail(String to, String subject, String value) {
        Map<String, Object> mail = Json.obj("to", to, "subject", subject, "value", value, "at", wallClock());
        outbox.add(mail);
        mailListener.accept(mail);
    }

    java.util.function.Consumer<Map<String, Object>> mailListener = mail -> { };
}
