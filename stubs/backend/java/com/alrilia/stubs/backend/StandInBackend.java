// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.Message;
import com.alrilia.stubs.backend.State.User;
import com.alrilia.stubs.backend.State.Workspace;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A stand-in for the app's backend: one local server (OkHttp's MockWebServer with a dispatcher
 * over real in-memory state) that answers the REST endpoints the app's Retrofit interfaces declare
 * and serves its WebSocket. Point the app at it with the system property {@code alrilia.api.url}
 * (and {@code alrilia.files.url} for the upload host) set to {@link #url()}.
 *
 * <p>Start it with {@link #main} (prints its URL), or from a test with {@link #start()}. The
 * {@code seed} helpers are for tests: they change the state through the same operations the
 * endpoints use, so the app sees their changes over REST and the WebSocket.
 */
public final class StandInBackend implements Closeable {

    final State state = new State();
    final Views views = new Views(state);
    final SocketHub hub = new SocketHub(state);
    private final Router router = new Router();
    private final AuthRoutes auth;
    private final MockWebServer server = new MockWebServer();
    private ScheduledExecutorService ticker;
    private Thread drain;
    private volatile boolean logRequests;
    private String url;

    public StandInBackend() {
        state.events = hub;
        auth = new AuthRoutes(this);
        auth.register(router);
        new ChannelRoutes(this).register(router);
        new MessageRoutes(this).register(router);
        new MiscRoutes(this, auth).register(router);
        new FileRoutes(this, auth).register(router);
        new CallRoutes(this).register(router);
        new ReadStatusRoutes(this).register(router);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    /** Starts on a free port of localhost. */
    public StandInBackend start() throws IOException {
        return start(0);
    }

    /** Starts on the given port of localhost (0: any free port). */
    public StandInBackend start(int port) throws IOException {
        server.start(InetAddress.getByName("localhost"), port);
        url = "http://localhost:" + server.getPort() + "/";
        synchronized (state) {
            state.baseUrl = url;
        }
        ticker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stand-in-backend-ticker");
            t.setDaemon(true);
            return t;
        });
        ticker.scheduleWithFixedDelay(() -> {
            synchronized (state) {
                state.sendDueScheduled();
            }
        }, 1, 1, TimeUnit.SECONDS);
        // MockWebServer keeps every request for takeRequest(); take them so a long run stays small.
        drain = new Thread(() -> {
            try {
                while (!Thread.currentThread().isInterrupted()) {
                    RecordedRequest r = server.takeRequest();
                    if (logRequests) {
                        System.out.println(r.getMethod() + " " + r.getPath());
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "stand-in-backend-drain");
        drain.setDaemon(true);
        drain.start();
        return this;
    }

    /** The base URL, ending in "/": the value for {@code alrilia.api.url} and {@code alrilia.files.url}. */
    public String url() {
        if (url == null) {
            throw new IllegalStateException("Not started");
        }
        return url;
    }

    @Override
    public void close() throws IOException {
        hub.closeAll();
        if (ticker != null) {
            ticker.shutdownNow();
        }
        if (drain != null) {
            drain.interrupt();
        }
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        HttpUrl requestUrl = request.getRequestUrl();
        String method = request.getMethod();
        if ("GET".equals(method) && requestUrl != null && "/socket".equals(requestUrl.encodedPath())) {
            String[] who;
            synchronized (state) {
                who = state.socketTickets.remove(String.valueOf(requestUrl.queryParameter("ticket")));
            }
            if (who == null) {
                return json(Router.Res.error(401, "Unknown or used socket ticket"));
            }
            return new MockResponse().withWebSocketUpgrade(hub.listener(who[0], who[1]));
        }
        recordClientHeaders(request);
        recordRequest(request);
        Router.Res tooOld = refuseOldApp(request);
        if (tooOld != null) {
            return json(tooOld);
        }
        if (refuseSends && "POST".equals(method) && requestUrl != null
                && requestUrl.encodedPath().matches("/workspaces/[^/]+/channels/[^/]+/workspaceUsers/[^/]+/messages")) {
            return json(Router.Res.error(503, "Sending is unavailable"));
        }
        Router.Req req = new Router.Req(method, requestUrl, request.getHeaders(), request.getBody().readByteArray());
        Router.Res res;
        try {
            synchronized (state) {
                res = router.dispatch(req, state);
            }
        } catch (ApiError e) {
            res = Router.Res.error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Router.Res.error(500, "Stand-in backend error: " + e);
        }
        return json(res);
    }

    private static MockResponse json(Router.Res res) {
        return new MockResponse().setResponseCode(res.code).setHeader("Content-Type", res.contentType)
                .setBody(new Buffer().write(res.body));
    }

    /** How many routes the stand-in answers. */
    public int routeCount() {
        return router.size();
    }

    // ---------------------------------------------------------------- seed helpers (tests only)

    /** Creates a workspace (with its main channel "general"); returns its id. */
    public String seedWorkspace(String name) {
        synchronized (state) {
            return state.createWorkspace(name, null).id;
        }
    }

    /** An e-mail whose activation code was already confirmed (a lead); returns the lead id. */
    public String seedActivatedLead(String email) {
        synchronized (state) {
            State.Lead lead = new State.Lead();
            lead.id = state.newId();
            lead.email = email.trim().toLowerCase(java.util.Locale.ROOT);
            lead.code = state.digits(6);
            lead.activated = true;
            state.leads.put(lead.id, lead);
            return lead.id;
        }
    }

    /** A user invites an e-mail into their workspace (as the invite screen does); returns the mailed code. */
    public String seedInvitationCode(String workspaceId, String inviterId, String email) {
        synchronized (state) {
            return auth.invite(state.workspaceOrThrow(workspaceId), state.userOrThrow(workspaceId, inviterId), email,
                    email, state.workspaceUserIds(workspaceId), "");
        }
    }

    /** The code of the workspace's group join link. */
    public String groupJoinCode(String workspaceId) {
        synchronized (state) {
            return state.workspaceOrThrow(workspaceId).groupJoinCode;
        }
    }

    /** The status of a workspace's user of this e-mail (INVITED, ACTIVATED, ...), or null. */
    public String userStatusByEmail(String workspaceId, String email) {
        synchronized (state) {
            User u = state.userByEmail(state.workspaceOrThrow(workspaceId), email);
            return u == null ? null : u.status;
        }
    }

    /** The client id and sign-in page of the stand-in identity provider (for an OAuth2 provider config). */
    public String oauthClientId() {
        return AuthRoutes.OAUTH_CLIENT_ID;
    }

    public String oauthAuthorizationEndpoint() {
        return AuthRoutes.OAUTH_AUTHORIZE;
    }

    /** The workspace offers the stand-in identity provider (OAuth2) under this name for single sign-on. */
    public void seedOAuth2Provider(String workspaceId, String id, String name) {
        synchronized (state) {
            state.workspaceOrThrow(workspaceId).authConfigs.add(Json.obj("id", id, "name", name, "type", "OAUTH2",
                    "oauth2ProviderConfig", Json.obj("clientId", oauthClientId(), "authorizationEndpoint", oauthAuthorizationEndpoint())));
        }
    }

    /** The browser step: a person signs in at the provider with this e-mail; returns the redirect URL to the app. */
    public String signInAtProvider(String authorizationUrl, String email) {
        synchronized (state) {
            return auth.authorize(authorizationUrl, email);
        }
    }

    /** The ids of the workspaces of this name. */
    public List<String> workspaceIdsNamed(String name) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Workspace w : state.workspaces.values()) {
                if (w.name.equals(name)) {
                    out.add(w.id);
                }
            }
            return out;
        }
    }

    /** The unique identifier a user types to find the workspace at sign-in. */
    public String workspaceIdentifier(String workspaceId) {
        synchronized (state) {
            return state.workspaceOrThrow(workspaceId).uniqueIdentifier;
        }
    }

    /** Adds an active user who signs in with this e-mail and password; returns the user id. */
    public String seedUser(String workspaceId, String name, String email, String password) {
        synchronized (state) {
            return state.addUser(state.workspaceOrThrow(workspaceId), name, email, password, null, "").id;
        }
    }

    /** A member invites an e-mail through the invitation endpoint; returns the invited user's id. */
    public String seedInvitation(String workspaceId, String inviterId, String email) {
        synchronized (state) {
            Workspace w = state.workspaceOrThrow(workspaceId);
            String token = state.openSession(state.userOrThrow(workspaceId, inviterId)).token;
            byte[] body = Json.write(Arrays.asList(Json.obj("email", email))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            router.dispatch(new Router.Req("POST", HttpUrl.get(url() + "workspaces/" + workspaceId + "/invitations/batch"),
                    okhttp3.Headers.of("AuthToken", token), body), state);
            return state.userByEmail(w, email).id;
        }
    }

    /** A user's status in a workspace (ACTIVATED, INVITED, DEACTIVATED...). */
    public String userStatus(String workspaceId, String userId) {
        synchronized (state) {
            return state.userOrThrow(workspaceId, userId).status;
        }
    }

    /** A user's custom status (code, status, expiration, expiresAt), or null when none is set. */
    public Map<String, Object> customStatus(String workspaceId, String userId) {
        synchronized (state) {
            Map<String, Object> cs = state.userOrThrow(workspaceId, userId).customStatus;
            return cs == null ? null : new java.util.HashMap<>(cs);
        }
    }

    /** Gives a user a custom status, as if set from another device. */
    public void seedCustomStatus(String workspaceId, String userId, String code, String status, String expiration, long expiresAt) {
        synchronized (state) {
            state.userOrThrow(workspaceId, userId).customStatus =
                    Json.obj("code", code, "expiration", expiration, "expiresAt", expiresAt, "status", status);
        }
    }

    /** Until when a user's notifications are paused (the stand-in's clock), 0 when they are not. */
    public long snoozeUntil(String workspaceId, String userId) {
        synchronized (state) {
            return state.userOrThrow(workspaceId, userId).snoozeUntil;
        }
    }

    /** The push tokens a user's devices registered. */
    public List<String> pushTokens(String workspaceId, String userId) {
        synchronized (state) {
            return new ArrayList<>(state.userOrThrow(workspaceId, userId).fcmTokens);
        }
    }

    /** A user's time zone id and whether it follows the device, as "id auto"/"id manual". */
    public String timeZone(String workspaceId, String userId) {
        synchronized (state) {
            User u = state.userOrThrow(workspaceId, userId);
            return u.timeZoneId + (u.automaticallyTimeZone ? " auto" : " manual");
        }
    }

    /** A user's profile title. */
    public String profileTitle(String workspaceId, String userId) {
        synchronized (state) {
            return state.userOrThrow(workspaceId, userId).title;
        }
    }

    /** Adds an active user group with these members; returns its id. */
    public String seedUserGroup(String workspaceId, String name, String handle, String... userIds) {
        synchronized (state) {
            Workspace w = state.workspaceOrThrow(workspaceId);
            String id = state.newId();
            w.userGroups.put(id, Json.obj("id", id, "name", name, "handle", handle, "description", "",
                    "workspaceId", w.id, "deactivated", false, "workspaceUserIds", Arrays.asList(userIds),
                    "channelIds", new ArrayList<>()));
            return id;
        }
    }

    /** The id of the direct conversation of exactly these two users, or null when there is none. */
    public String directChannelId(String workspaceId, String userId, String otherId) {
        synchronized (state) {
            for (Channel c : state.workspaceOrThrow(workspaceId).channels.values()) {
                if (State.DIRECT.equals(c.type) && c.members.equals(new java.util.LinkedHashSet<>(Arrays.asList(userId, otherId)))) {
                    return c.id;
                }
            }
            return null;
        }
    }

    /** Sets a user's profile title. */
    public void seedProfileTitle(String workspaceId, String userId, String title) {
        synchronized (state) {
            state.userOrThrow(workspaceId, userId).title = title;
        }
    }

    /** A user's notification setting [key] ("mobile", "sendNotificationsToMobile", ...; "dndDays" of the schedule). */
    public Object notificationSetting(String workspaceId, String userId, String key) {
        synchronized (state) {
            Map<String, Object> n = state.userOrThrow(workspaceId, userId).notificationSettings;
            return "dndDays".equals(key) ? Json.asMap(n.get("schedule")).get(key) : n.get(key);
        }
    }

    /** Deactivates a user group. */
    public void deactivateUserGroup(String workspaceId, String groupId) {
        synchronized (state) {
            state.workspaceOrThrow(workspaceId).userGroups.get(groupId).put("deactivated", true);
        }
    }

    /** Adds an active user with the given role (e.g. GUEST_MULTI_CHANNEL); returns the user id. */
    public String seedUserWithRole(String workspaceId, String name, String email, String password, String role) {
        synchronized (state) {
            return state.addUser(state.workspaceOrThrow(workspaceId), name, email, password, role, "").id;
        }
    }

    /** The id of the workspace's main channel (everyone is in it). */
    public String mainChannelId(String workspaceId) {
        synchronized (state) {
            for (Channel c : state.workspaceOrThrow(workspaceId).channels.values()) {
                if (c.main) {
                    return c.id;
                }
            }
            throw new IllegalStateException("No main channel");
        }
    }

    /** Creates a channel as a user, with the given other members; returns its id. */
    public String seedChannel(String workspaceId, String creatorId, String name, boolean isPrivate, String... memberIds) {
        synchronized (state) {
            User creator = state.userOrThrow(workspaceId, creatorId);
            Channel c = state.createChannel(creator, name, isPrivate ? State.PRIVATE : State.PUBLIC, null, "");
            state.addMembers(c, Arrays.asList(memberIds), "");
            return c.id;
        }
    }

    /** The direct conversation of a user with others (made on first use); returns its id. */
    public String seedDirectChannel(String workspaceId, String userId, String... otherIds) {
        synchronized (state) {
            return state.directChannel(state.userOrThrow(workspaceId, userId), Arrays.asList(otherIds), "").id;
        }
    }

    /** Posts a message as a user, as if sent from that user's own device; returns its id. */
    public String seedMessage(String workspaceId, String userId, String channelId, String text) {
        synchronized (state) {
            User u = state.userOrThrow(workspaceId, userId);
            Channel c = state.channelOrThrow(workspaceId, channelId);
            return state.postMessage(u, c, text, null, null, null, false, null, "").id;
        }
    }

    /** Posts a thread reply as a user; returns its id. */
    public String seedReply(String workspaceId, String userId, String channelId, String rootId, String text) {
        synchronized (state) {
            User u = state.userOrThrow(workspaceId, userId);
            Channel c = state.channelOrThrow(workspaceId, channelId);
            return state.postMessage(u, c, text, null, null, rootId, false, null, "").id;
        }
    }

    /** The texts of a channel's history, oldest first. */
    public List<String> messageTexts(String workspaceId, String channelId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Message m : state.channelHistory(state.channelOrThrow(workspaceId, channelId))) {
                out.add(m.text);
            }
            return out;
        }
    }

    /** The files of a channel's messages, oldest first, each as "message text: name=content". */
    public List<String> messageFiles(String workspaceId, String channelId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Message m : state.channelHistory(state.channelOrThrow(workspaceId, channelId))) {
                for (String id : m.fileIds) {
                    State.FileRec f = state.files.get(id);
                    out.add(m.text + ": " + f.name + "=" + new String(f.data, java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            return out;
        }
    }

    /** The names of the channels a user is a member of. */
    public List<String> channelNames(String workspaceId, String userId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Channel c : state.workspaceOrThrow(workspaceId).channels.values()) {
                if (c.members.contains(userId)) {
                    out.add(c.name);
                }
            }
            return out;
        }
    }

    /** Whether a user has muted a channel. */
    public boolean isMuted(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            return state.membership(state.userOrThrow(workspaceId, userId), channelId).muted;
        }
    }

    /** The last value (activation code, invitation code, reset key) mailed to an address. */
    public String lastMail(String email, String subject) {
        synchronized (state) {
            for (int i = state.outbox.size() - 1; i >= 0; i--) {
                Map<String, Object> mail = state.outbox.get(i);
                if (email.equalsIgnoreCase((String) mail.get("to")) && subject.equals(mail.get("subject"))) {
                    return (String) mail.get("value");
                }
            }
            return null;
        }
    }

    /** How many signed-in sessions (not revoked) a user has. */
    public int sessionCount(String workspaceId, String userId) {
        synchronized (state) {
            int n = 0;
            for (State.Session x : state.sessions.values()) {
                if (!x.revoked && workspaceId.equals(x.workspaceId) && userId.equals(x.userId)) {
                    n++;
                }
            }
            return n;
        }
    }

    /** Whether a user's password is now this one. */
    public boolean hasPassword(String workspaceId, String userId, String password) {
        synchronized (state) {
            return password.equals(state.userOrThrow(workspaceId, userId).password);
        }
    }

    /** Whether a user has an open WebSocket. */
    public boolean isConnected(String workspaceId, String userId) {
        return hub.isConnected(workspaceId, userId);
    }

    /** The frames a user's sockets sent to the server (pings, typing). */
    public List<String> framesFrom(String workspaceId, String userId) {
        List<String> out = new ArrayList<>();
        for (SocketHub.Connection c : hub.connections()) {
            if (c.workspaceId.equals(workspaceId) && c.userId.equals(userId)) {
                out.addAll(c.received);
            }
        }
        return out;
    }

    /** Ends every access token now: the app's next call gets a 401 and refreshes its token. */
    public void expireAccessTokens() {
        synchronized (state) {
            state.expireAccessTokens();
        }
    }

    /** Moves the stand-in's clock forward (scheduled messages, snooze, token lifetimes). */
    public void advanceClock(long millis) {
        synchronized (state) {
            state.advanceClock(millis);
            state.sendDueScheduled();
        }
    }

    // ---------------------------------------------------------------- real-time sync (tests only)

    /** The author changes a message's text, as if from their own device (the audience gets UPDATED_MESSAGE). */
    public void seedRealtimeEdit(String workspaceId, String messageId, String text) {
        synchronized (state) {
            state.updateMessage(state.findMessageOrThrow(workspaceId, messageId), text, null, "");
        }
    }

    /** The author deletes a message, as if from their own device (the audience gets DELETED_MESSAGE). */
    public void seedRealtimeDelete(String workspaceId, String messageId) {
        synchronized (state) {
            Message m = state.findMessageOrThrow(workspaceId, messageId);
            state.deleteMessage(state.userOrThrow(workspaceId, m.author), state.channelOrThrow(workspaceId, m.channelId), m, "");
        }
    }

    // ---------------------------------------------------------------- typing (tests only)

    /** A user types in a channel on their own device: the channel's other members get USER_TYPING, as from a socket. */
    public void seedTyping(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            Channel c = state.channelOrThrow(workspaceId, channelId);
            java.util.Set<String> to = state.audience(c);
            to.remove(userId);
            state.publish(workspaceId, to, State.event(EventLabels.USER_TYPING, workspaceId, "", "uId", userId, "cId", c.id));
        }
    }

    // ---------------------------------------------------------------- client headers

    private final List<String> clientHeaders = new ArrayList<>();

    private void recordClientHeaders(RecordedRequest request) {
        synchronized (clientHeaders) {
            clientHeaders.add(request.getHeaders().values("AppVersion") + " " + request.getHeaders().values("App-Name"));
        }
    }

    /** The AppVersion and App-Name headers of every REST call so far, as "[AppVersion] [App-Name]", in order. */
    public List<String> clientHeaders() {
        synchronized (clientHeaders) {
            return new ArrayList<>(clientHeaders);
        }
    }

    // ---------------------------------------------------------------- minimum app version

    private volatile String minimumAppVersion;

    /** From now on the server refuses REST calls of app versions older than [version] ("2.1.0"), as after a forced upgrade. */
    public void requireAppVersion(String version) {
        minimumAppVersion = version;
    }

    /** The server's answer to an app older than the minimum version (status 719), or null when the version is fine. */
    private Router.Res refuseOldApp(RecordedRequest request) {
        String minimum = minimumAppVersion;
        String header = request.getHeader("AppVersion");
        if (minimum == null || header == null) {
            return null;
        }
        String[] have = header.substring(header.indexOf('/') + 1).split("\\.");
        String[] need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int h = i < have.length ? Integer.parseInt(have[i].trim()) : 0;
            int n = i < need.length ? Integer.parseInt(need[i]) : 0;
            if (h != n) {
                return h < n ? Router.Res.error(719, "This version of the app is no longer supported") : null;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- failed sends

    private volatile boolean refuseSends;

    /** While on, the server refuses every new channel message (status 503), as when sending is down. */
    public void refuseSends(boolean refuse) {
        refuseSends = refuse;
    }

    // ---------------------------------------------------------------- link previews

    /**
     * The server's preview of a link in a message (title and description of the page, as fetched after posting;
     * the stand-in reaches no web pages, so a test gives them); the channel's members get LINK_PREVIEWS_ADDED.
     * Returns the preview id.
     */
    public String seedLinkPreview(String workspaceId, String messageId, String url, String title, String description) {
        synchronized (state) {
            Message m = state.findMessageOrThrow(workspaceId, messageId);
            String id = state.newId();
            m.linkPreviews.add(Json.obj("id", id, "url", url, "title", title, "description", description,
                    "type", "link", "providerName", HttpUrl.get(url).host(), "expandedBy", new ArrayList<>(),
                    "hiddenBy", new ArrayList<>(), "channelId", m.channelId, "messageId", m.id, "timestamp", m.ts,
                    "order", m.linkPreviews.size(), "files", new ArrayList<>()));
            // The message's audience gets the message's previews at once, as after the server's fetch.
            state.publish(workspaceId, state.audience(state.channelOrThrow(workspaceId, m.channelId)),
                    State.event(EventLabels.LINK_PREVIEWS_ADDED, workspaceId, "", "cId", m.channelId, "mId", m.id,
                            "trId", m.threadRootId, "lp", new ArrayList<>(m.linkPreviews)));
            return id;
        }
    }

    // ---------------------------------------------------------------- requests seen

    private final List<String> requests = new ArrayList<>();

    private void recordRequest(RecordedRequest request) {
        synchronized (requests) {
            requests.add(request.getMethod() + " " + request.getPath());
        }
    }

    /** Every REST call so far as "METHOD /path?query", in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---------------------------------------------------------------- push payloads

    /**
     * The data pairs of the push the service would send a signed-out-of-socket device for a message:
     * its NEW_MESSAGE event with the plain (string) fields, as Cloud Messaging carries only strings.
     */
    public Map<String, String> pushData(String workspaceId, String messageId) {
        synchronized (state) {
            Map<String, String> out = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : state.newMessageEvent(state.findMessage(workspaceId, messageId), null).entrySet()) {
                if (e.getValue() instanceof String || "stc".equals(e.getKey())) {
                    out.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return out;
        }
    }

    /**
     * The user reads a channel on another device: its read mark moves to now, and the returned data pairs
     * are the CLEAR_NOTIFICATION push the service sends the user's phone.
     */
    public Map<String, String> readOnOtherDevice(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            long lastMark = state.now();
            state.markChannel(state.userOrThrow(workspaceId, userId), state.channelOrThrow(workspaceId, channelId), lastMark, null);
            Map<String, String> out = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, Object> e : State.event(EventLabels.CLEAR_NOTIFICATION, workspaceId, null,
                    "lm", lastMark, "cId", channelId, "trId", "").entrySet()) {
                out.put(e.getKey(), String.valueOf(e.getValue()));
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- message actions

    /** Posts a thread reply that is also sent to the channel, as a user; returns its id. */
    public String seedReplyAlsoInChannel(String workspaceId, String userId, String channelId, String rootId, String text) {
        synchronized (state) {
            User u = state.userOrThrow(workspaceId, userId);
            Channel c = state.channelOrThrow(workspaceId, channelId);
            return state.postMessage(u, c, text, null, null, rootId, true, null, "").id;
        }
    }

    // ---------------------------------------------------------------- message actions

    /** A message's time (millis), as the app reads it. */
    public long messageTimestamp(String workspaceId, String messageId) {
        synchronized (state) {
            return state.findMessageOrThrow(workspaceId, messageId).ts;
        }
    }

    /** A user's read mark in a channel (millis): messages after it are unread. */
    public long channelLastMark(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            return state.membership(state.userOrThrow(workspaceId, userId), channelId).lastMark;
        }
    }

    /** The reactions on a message, each as "userId:code", in the order they were added. */
    public List<String> reactions(String workspaceId, String messageId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (String[] r : state.findMessageOrThrow(workspaceId, messageId).reactions) {
                out.add(r[0] + ":" + r[1]);
            }
            return out;
        }
    }

    /** The texts of a thread's replies, oldest first. */
    public List<String> threadReplyTexts(String workspaceId, String channelId, String rootId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Message m : state.replies(state.channelOrThrow(workspaceId, channelId), rootId)) {
                out.add(m.text);
            }
            return out;
        }
    }

    /** The ids of a channel's pinned messages. */
    public List<String> pinnedMessageIds(String workspaceId, String channelId) {
        synchronized (state) {
            return new ArrayList<>(state.channelOrThrow(workspaceId, channelId).pins.keySet());
        }
    }

    /** Pins a message as a user, as if done from that user's own device. */
    public void seedPin(String workspaceId, String userId, String channelId, String messageId) {
        synchronized (state) {
            state.channelOrThrow(workspaceId, channelId).pins.put(messageId, userId);
        }
    }

    /** The ids of the messages a user has reminders on. */
    public List<String> reminderMessageIds(String workspaceId, String userId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.Reminder r : state.workspaceOrThrow(workspaceId).reminders.values()) {
                if (r.userId.equals(userId)) {
                    out.add(r.messageId);
                }
            }
            return out;
        }
    }

    /** "text <- sharedMessageId" of each message in a channel's history that shares another message. */
    public List<String> sharedMessages(String workspaceId, String channelId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Message m : state.channelHistory(state.channelOrThrow(workspaceId, channelId))) {
                if (m.sharedMessageId != null && !m.sharedMessageId.isEmpty()) {
                    out.add(m.text + " <- " + m.sharedMessageId);
                }
            }
            return out;
        }
    }

    /** Archives a channel, as an admin would from another device (no event is sent). */
    public void archiveChannel(String workspaceId, String channelId) {
        synchronized (state) {
            state.channelOrThrow(workspaceId, channelId).archived = true;
        }
    }

    /** "kind id by issue" of each report the backend recorded. */
    public List<String> reports() {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Map<String, Object> r : state.reports) {
                out.add(r.get("kind") + " " + r.get("id") + " " + r.get("by") + " " + r.get("issue"));
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- channel details

    /** Whether a channel is archived; false when it is gone. */
    public boolean channelDetailsIsArchived(String workspaceId, String channelId) {
        synchronized (state) {
            Channel c = state.workspaceOrThrow(workspaceId).channels.get(channelId);
            return c != null && c.archived;
        }
    }

    /** Whether a channel still exists. */
    public boolean channelDetailsExists(String workspaceId, String channelId) {
        synchronized (state) {
            return state.workspaceOrThrow(workspaceId).channels.containsKey(channelId);
        }
    }

    /** Whether a user has hidden (closed) a conversation. */
    public boolean channelDetailsIsHidden(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            return state.membership(state.userOrThrow(workspaceId, userId), channelId).hidden;
        }
    }

    /** A channel's name and description ("name: description"). */
    public String channelDetailsNameAndDescription(String workspaceId, String channelId) {
        synchronized (state) {
            Channel c = state.channelOrThrow(workspaceId, channelId);
            return c.name + ": " + c.description;
        }
    }

    /** A user's mobile notification level for a channel (null: the workspace's default). */
    public String channelDetailsMobileNotifications(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            return state.membership(state.userOrThrow(workspaceId, userId), channelId).mobile;
        }
    }

    /** Mutes a channel for a user, as the user's other device would. */
    public void channelDetailsSeedMuted(String workspaceId, String userId, String channelId) {
        synchronized (state) {
            state.membership(state.userOrThrow(workspaceId, userId), channelId).muted = true;
        }
    }

    // ---------------------------------------------------------------- saved items (tests only)

    /** The ids of the messages a user has saved, in the order they were saved. */
    public List<String> savedMessageIds(String workspaceId, String userId) {
        synchronized (state) {
            return new ArrayList<>(state.userOrThrow(workspaceId, userId).savedMessages.keySet());
        }
    }

    /** A user saves a message, as if from their own other device. */
    public void seedSavedMessage(String workspaceId, String userId, String messageId) {
        synchronized (state) {
            state.userOrThrow(workspaceId, userId).savedMessages.put(state.findMessageOrThrow(workspaceId, messageId).id,
                    state.wallClock());
        }
    }

    // ---------------------------------------------------------------- calls (tests only)

    /** A user calls others from their own device (POST .../calls): returns the new call's id. */
    public String startCall(String workspaceId, String callerId, String type, String... receiverIds) {
        synchronized (state) {
            return new CallRoutes(this).start(state.userOrThrow(workspaceId, callerId),
                    Json.obj("type", type, "receiverIds", Arrays.asList(receiverIds)), "").id;
        }
    }

    /** "callStatus userId:participantStatus ..." of a call, or null when the stand-in holds no such call. */
    public String callState(String callId) {
        synchronized (state) {
            State.Call call = state.calls.get(callId);
            if (call == null) {
                return null;
            }
            StringBuilder out = new StringBuilder(call.status);
            for (State.Participant p : call.participants.values()) {
                out.append(' ').append(p.userId).append(':').append(p.status);
            }
            return out.toString();
        }
    }

    /** Turns on workspace features (e.g. GROUP_CALLS, AUDIO_CALLS), as the workspace's plan would. */
    public void seedFeatures(String workspaceId, String... features) {
        synchronized (state) {
            state.workspaceOrThrow(workspaceId).features.addAll(Arrays.asList(features));
        }
    }

    /** [userId] is taken out of the call [callId] on the server side (as when removed by another member). */
    public void dropFromCall(String callId, String userId) {
        synchronized (state) {
            state.calls.get(callId).participants.remove(userId);
        }
    }

    /** The ids of the calls the stand-in holds, oldest first. */
    public List<String> callIds() {
        synchronized (state) {
            return new ArrayList<>(state.calls.keySet());
        }
    }

    // ---------------------------------------------------------------- call links (tests only)

    /** The call's creator shares a link to it (as POST .../permanentCalls gives one): returns its code. */
    public String shareCallLink(String callId) {
        synchronized (state) {
            State.Call call = state.calls.get(callId);
            if (call.permanentCode == null) {
                call.permanentCode = state.secret(9);
            }
            return call.permanentCode;
        }
    }

    /** "username:answer" of each guest who asked to join the call (answer null until someone let them in or not). */
    public List<String> guests(String callId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.ExternalParticipant ep : state.calls.get(callId).externals.values()) {
                out.add(ep.username + ":" + ep.answer);
            }
            return out;
        }
    }

    /** The id and join code the stand-in gave the call's last guest (what the guest's device holds). */
    public List<String> guestCode(String callId) {
        synchronized (state) {
            State.ExternalParticipant last = null;
            for (State.ExternalParticipant ep : state.calls.get(callId).externals.values()) {
                last = ep;
            }
            return Arrays.asList(last.id, last.code);
        }
    }

    // ---------------------------------------------------------------- 1:1 call signalling (tests only)

    /**
     * Another user's device calls the stand-in's REST API ({@code path} below the base URL, JSON body or null),
     * signed in with a session of its own; returns the answer's status code and body as "code body".
     */
    public String peerRequest(String workspaceId, String userId, String method, String path, String jsonBody) {
        synchronized (state) {
            State.Session session = state.openSession(state.userOrThrow(workspaceId, userId));
            Router.Req req = new Router.Req(method, HttpUrl.get(url + path), okhttp3.Headers.of("AuthToken", session.token),
                    jsonBody == null ? new byte[0] : jsonBody.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            Router.Res res;
            try {
                res = router.dispatch(req, state);
            } catch (ApiError e) {
                res = Router.Res.error(e.status, e.getMessage());
            }
            return res.code + " " + new String(res.body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** "type sdp" of the session description a participant of a call sent last, or null. */
    public String callSdp(String callId, String userId) {
        synchronized (state) {
            State.Call call = state.calls.get(callId);
            State.Participant p = call == null ? null : call.participants.get(userId);
            Map<String, Object> sdp = p == null || p.sdp == null ? null : Json.asMap(p.sdp);
            return sdp == null ? null : Json.str(sdp, "type") + " " + Json.str(sdp, "sdp");
        }
    }

    /** The ICE candidate lines a participant of a call sent, in order. */
    public List<String> callCandidates(String callId, String userId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            State.Call call = state.calls.get(callId);
            State.Participant p = call == null ? null : call.participants.get(userId);
            if (p != null) {
                for (Object c : p.candidates) {
                    out.add(Json.str(Json.asMap(c), "candidate"));
                }
            }
            return out;
        }
    }

    /** A call's type (DIRECT or GROUP), or null when the stand-in holds no such call. */
    public String callType(String callId) {
        synchronized (state) {
            State.Call call = state.calls.get(callId);
            return call == null ? null : call.type;
        }
    }

    /** A user uploads a file and posts it in a channel with [text]; returns the file's id. */
    public String seedFileMessage(String workspaceId, String userId, String channelId, String text, String name,
                                     String mimeType, byte[] data) {
        synchronized (state) {
            User u = state.userOrThrow(workspaceId, userId);
            State.FileRec f = new State.FileRec();
            f.id = state.newId();
            f.workspaceId = workspaceId;
            f.owner = u.id;
            f.name = name;
            f.mimeType = mimeType;
            f.data = data;
            f.uploadedAt = state.now();
            state.files.put(f.id, f);
            state.postMessage(u, state.channelOrThrow(workspaceId, channelId), text, null, List.of(f.id), null, false,
                    null, "");
            return f.id;
        }
    }

    /** "text|fileId,fileId" of each message of a channel's history that carries files, oldest first. */
    public List<String> fileMessages(String workspaceId, String channelId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Message m : state.channelHistory(state.channelOrThrow(workspaceId, channelId))) {
                if (!m.fileIds.isEmpty()) {
                    out.add(m.text + "|" + String.join(",", m.fileIds));
                }
            }
            return out;
        }
    }

    /** The file's owner deletes it, as from another device. */
    public void deleteFile(String fileId) {
        synchronized (state) {
            state.files.get(fileId).deleted = true;
        }
    }

    /** A user posts a message with an attachment showing the image at [imageUrl]; returns the message's id. */
    public String seedImageAttachmentMessage(String workspaceId, String userId, String channelId, String text,
                                                String imageUrl) {
        synchronized (state) {
            User u = state.userOrThrow(workspaceId, userId);
            Message m = state.postMessage(u, state.channelOrThrow(workspaceId, channelId), text, null, null, null, false,
                    null, "");
            m.attachments.add(Json.obj("image_url", imageUrl, "title", text, "ts", m.ts));
            return m.id;
        }
    }

    /** The ids of the files a user has saved (bookmarked). */
    public List<String> savedFileIds(String workspaceId, String userId) {
        synchronized (state) {
            return new ArrayList<>(state.userOrThrow(workspaceId, userId).savedFiles.keySet());
        }
    }

    /** True while the file stands (not deleted) on the backend. */
    public boolean fileExists(String fileId) {
        synchronized (state) {
            State.FileRec f = state.files.get(fileId);
            return f != null && !f.deleted;
        }
    }

    // ---------------------------------------------------------------- account portal tokens

    /** The user id the account-portal token was issued to by integrations/cake/exchange, or null. */
    public String cakeTokenOwner(String token) {
        synchronized (state) {
            return state.cakeTokens.get(token);
        }
    }

    /** When the user last acknowledged the broadcast warning (ISO time), or null. */
    public String broadcastWarningShown(String workspaceId, String userId) {
        synchronized (state) {
            return state.userOrThrow(workspaceId, userId).broadcastWarningShownTs;
        }
    }

    // ---------------------------------------------------------------- voice messages (tests only)

    /** A user posts a recorded voice message (an audio file marked as a recording); returns the file's URL. */
    public String seedVoiceMessage(String workspaceId, String userId, String channelId, String name, String mimeType,
            byte[] data) {
        synchronized (state) {
            State.FileRec f = new State.FileRec();
            f.id = state.newId();
            f.workspaceId = workspaceId;
            f.owner = userId;
            f.name = name;
            f.mimeType = mimeType;
            f.data = data;
            f.uploadedAt = state.now();
            f.audioRecording = true;
            state.files.put(f.id, f);
            state.postMessage(state.userOrThrow(workspaceId, userId), state.channelOrThrow(workspaceId, channelId), "",
                    null, java.util.List.of(f.id), null, false, null, "");
            return state.fileUrl(f);
        }
    }

    /** The files of a channel's messages, oldest first, as "name audioRecording=BOOL size=N". */
    public List<String> voiceMessageFiles(String workspaceId, String channelId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (Message m : state.channelHistory(state.channelOrThrow(workspaceId, channelId))) {
                for (String id : m.fileIds) {
                    State.FileRec f = state.files.get(id);
                    out.add(f.name + " audioRecording=" + f.audioRecording + " size=" + f.data.length);
                }
            }
            return out;
        }
    }

    // ---------------------------------------------------------------- main

    /** "channelId|text|sendAt" of each scheduled message the workspace holds. */
    public List<String> scheduled(String workspaceId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.Scheduled sm : state.workspaceOrThrow(workspaceId).scheduled.values()) {
                out.add(sm.channelId + "|" + sm.text + "|" + sm.sendAt);
            }
            return out;
        }
    }

    /** A message the user scheduled earlier (as if from another device); returns its id. */
    public String seedScheduled(String workspaceId, String userId, String channelId, String text, long sendAt) {
        synchronized (state) {
            State.Workspace w = state.workspaceOrThrow(workspaceId);
            State.Scheduled sm = new State.Scheduled();
            sm.id = state.newId();
            sm.workspaceId = workspaceId;
            sm.author = state.userOrThrow(workspaceId, userId).id;
            sm.channelId = state.channelOrThrow(workspaceId, channelId).id;
            sm.text = text;
            sm.sendAt = sendAt;
            sm.requestId = "";
            w.scheduled.put(sm.id, sm);
            return sm.id;
        }
    }

    /** A draft the user saved earlier for the channel (as if from another device); returns its id. */
    public String seedDraft(String workspaceId, String userId, String channelId, String text) {
        synchronized (state) {
            State.Draft d = new State.Draft();
            d.id = state.newId();
            d.workspaceId = workspaceId;
            d.author = state.userOrThrow(workspaceId, userId).id;
            d.channelId = state.channelOrThrow(workspaceId, channelId).id;
            d.text = text;
            d.lastUpdate = System.currentTimeMillis();
            state.workspaceOrThrow(workspaceId).drafts.put(d.id, d);
            return d.id;
        }
    }

    /** "channelId|text" of each draft the workspace holds. */
    public List<String> drafts(String workspaceId) {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.Draft d : state.workspaceOrThrow(workspaceId).drafts.values()) {
                out.add(d.channelId + "|" + d.text);
            }
            return out;
        }
    }

    /** The user saves a draft for the channel on another device; the socket tells the app. Returns its id. */
    public String createDraftElsewhere(String workspaceId, String userId, String channelId, String text) {
        synchronized (state) {
            State.Draft d = state.workspaceOrThrow(workspaceId).drafts.get(seedDraft(workspaceId, userId, channelId, text));
            state.publishTo(workspaceId, d.author, State.event(EventLabels.DRAFT_CREATED, workspaceId, null, "au", d.author,
                    "tx", d.text, "bl", d.blocks, "lu", d.lastUpdate, "du", d.users, "chId", d.channelId,
                    "trId", d.threadRootId, "asCh", d.alsoSendToChannel, "f", new ArrayList<>(), "fIds", d.fileIds, "dId", d.id));
            return d.id;
        }
    }

    /** The user deletes the draft on another device; the socket tells the app. */
    public void deleteDraftElsewhere(String workspaceId, String draftId) {
        synchronized (state) {
            State.Draft d = state.workspaceOrThrow(workspaceId).drafts.remove(draftId);
            state.publishTo(workspaceId, d.author, State.event(EventLabels.DRAFT_DELETED, workspaceId, null, "dId", d.id));
        }
    }

    /**
     * Starts the stand-in on localhost and prints its URL. Arguments: {@code --port N} (default:
     * any free port), {@code --demo} (adds a workspace with two users and prints how to sign in),
     * {@code --log} (prints each request).
     */
    public static void main(String[] args) throws Exception {
        int port = 0;
        boolean demo = false;
        boolean log = false;
        for (int i = 0; i < args.length; i++) {
            if ("--port".equals(args[i]) && i + 1 < args.length) {
                port = Integer.parseInt(args[++i]);
            } else if ("--demo".equals(args[i])) {
                demo = true;
            } else if ("--log".equals(args[i])) {
                log = true;
            }
        }
        StandInBackend backend = new StandInBackend();
        backend.logRequests = log;
        backend.state.mailListener = mail -> System.out.println("[mail] to " + mail.get("to") + ": "
                + mail.get("subject") + " = " + mail.get("value"));
        backend.start(port);
        System.out.println("Stand-in backend (not the real service) listening at " + backend.url());
        System.out.println("Run the app with -Dalrilia.api.url=" + backend.url() + " -Dalrilia.files.url=" + backend.url());
        if (demo) {
            String w = backend.seedWorkspace("Demo");
            String alicePassword = backend.state.secret(9);
            String bobPassword = backend.state.secret(9);
            String alice = backend.seedUser(w, "Alice", "alice@demo.example", alicePassword);
            String bob = backend.seedUser(w, "Bob", "bob@demo.example", bobPassword);
            backend.seedChannel(w, alice, "random", false, bob);
            backend.seedMessage(w, bob, backend.mainChannelId(w), "Welcome to the demo workspace");
            System.out.println("Demo workspace \"" + backend.workspaceIdentifier(w) + "\": alice@demo.example / "
                    + alicePassword + ", bob@demo.example / " + bobPassword);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                backend.close();
            } catch (IOException ignored) {
                // Stopping anyway.
            }
        }));
        Thread.currentThread().join();
    }
}
