// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Lead;
import com.alrilia.stubs.backend.State.Session;
import com.alrilia.stubs.backend.State.User;
import com.alrilia.stubs.backend.State.Workspace;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import okhttp3.HttpUrl;

/**
 * Getting in and staying in (app/auth/AuthApi.kt, app/auth4/AuthApi.kt, cake/CakeApi.kt) and the
 * workspace and its people (app/workspace/WorkspaceApi.kt, WebSocketConnectionApi.kt,
 * members/WorkspaceUserApi.kt, users/UserApi.kt).
 */
final class AuthRoutes {

    private final State s;
    private final Views v;
    private final StandInBackend backend;

    AuthRoutes(StandInBackend backend) {
        this.backend = backend;
        this.s = backend.state;
        this.v = backend.views;
    }

    private static final String W = "workspaces/{workspaceId}";
    private static final String WU = W + "/workspaceUsers/{userId}";

    void register(Router r) {
        // ---- sign-in, sign-up, tokens (no session yet)
        r.open("GET", "authConfig", this::authConfig);
        r.open("POST", "/lead", this::createLead);
        r.open("POST", "/lead/activate", this::activateLead);
        r.open("POST", "/lead/login", this::leadLogin);
        r.open("POST", "/oauth/lead", req -> {
            throw ApiError.badRequest("No identity provider is configured for single sign-on");
        });
        r.open("POST", "/oauth/login", this::oauthLogin);
        r.open("POST", "/createWorkspace", this::createWorkspace);
        r.open("GET", "workspaces/query", this::queryWorkspace);
        r.open("POST", W + "/auth", this::login);
        r.open("POST", W + "/exchange", this::exchange);
        r.open("POST", W + "/refresh", this::refresh);
        r.open("POST", "/invitations/inspect", this::inspectInvitation);
        r.open("POST", "/invitations/accept", this::acceptInvitation);
        r.open("POST", "/invitations/decline", this::declineInvitation);
        r.open("POST", "/reset-password/init", this::initResetPassword);
        r.open("POST", "/reset-password/finish", this::finishResetPassword);
        r.open("POST", "/groupJoinLink/inspect", this::inspectGroupJoinLink);
        r.open("POST", "/groupJoinLink/join", this::joinGroupJoinLink);
        r.on("POST", "integrations/cake/exchange", this::cakeExchange);

        // ---- the workspace and its people
        r.on("GET", "info", req -> Res.json(v.workspaceInfo(req.ws, req.me)));
        r.on("GET", "websocket-connection", this::socketUrl);
        r.on("GET", W + "/workspaceUsers", req -> {
            List<Object> out = new ArrayList<>();
            for (User u : req.ws.users.values()) {
                out.add(v.user(u));
            }
            return Res.json(out);
        });
        r.on("GET", WU, req -> Res.json(v.user(s.userOrThrow(req.ws.id, req.p("userId")))));
        r.on("PUT", WU, this::updateProfile);
        r.on("GET", W + "/workspaceUser/{userId}/notificationSettings", req -> {
            requireSelf(req);
            return Res.json(req.me.notificationSettings);
        });
        r.on("PUT", W + "/workspaceUser/{userId}/notificationSettings", this::updateNotificationSettings);
        r.on("PUT", WU + "/snooze", this::snooze);
        r.on("PUT", WU + "/dndOff", req -> {
            requireSelf(req);
            req.me.snoozeUntil = 0;
            dndChanged(req.me, req.requestId());
            return Res.ok();
        });
        r.on("GET", W + "/workspaceUsers/dnd-info", req -> {
            List<Object> out = new ArrayList<>();
            for (User u : req.ws.users.values()) {
                out.add(Json.obj("workspaceUserId", u.id, "dnd", dndPeriods(u)));
            }
            return Res.json(out);
        });
        r.on("PUT", WU + "/timezone", req -> {
            requireSelf(req);
            Map<String, Object> b = req.obj();
            req.me.timeZoneId = Json.str(b, "timeZoneId", req.me.timeZoneId);
            req.me.automaticallyTimeZone = Json.bool(b, "automaticallyTimeZone", req.me.automaticallyTimeZone);
            profileChanged(req.me, req.requestId());
            return Res.ok();
        });
        r.on("POST", W + "/presence/query", req -> {
            List<Object> out = new ArrayList<>();
            for (String id : Json.strings(req.field("userIds"))) {
                if (req.ws.users.containsKey(id)) {
                    boolean online = backend.hub.isConnected(req.ws.id, id);
                    out.add(Json.obj("workspaceUserId", id, "presenceStatus", online ? "ONLINE" : "OFFLINE"));
                }
            }
            return Res.json(out);
        });
        r.on("GET", W + "/workspaceUserGroups", req -> Res.json(new ArrayList<>(req.ws.userGroups.values())));
        r.on("GET", W + "/permissions", req -> Res.json(req.ws.permissions));
        r.on("PUT", WU + "/broadcastWarning", req -> {
            requireSelf(req);
            req.me.broadcastWarningShownTs = State.iso(s.wallClock());
            return Res.ok();
        });
        r.on("POST", WU + "/fcmtokens", req -> {
            requireSelf(req);
            String token = req.fieldString("token");
            if (token == null || token.isBlank()) {
                throw ApiError.badRequest("token is required");
            }
            req.me.fcmTokens.add(token);
            return Res.ok();
        });
        r.on("POST", "/workspaces/{workspaceId}/invitations/batch", this::sendInvitations);
        r.on("POST", W + "/workspaceuser/{userId}/logout", req -> {
            requireSelf(req);
            Map<String, Object> b = req.obj();
            for (String t : Json.strings(b.get("fcmPushTokens"))) {
                req.me.fcmTokens.remove(t);
            }
            req.session.revoked = true;
            s.revokeSessions(req.ws.id, req.me.id, Json.str(b, "refreshToken"));
            return Res.ok();
        });
        r.on("GET", W + "/incomingWebhooks", req -> Res.json(new ArrayList<>(req.ws.webhooks.values())));
        r.on("GET", WU + "/frequentReactions", req -> {
            requireSelf(req);
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(req.me.reactionCounts.entrySet());
            entries.sort((a, b) -> b.getValue() - a.getValue());
            int total = 0;
            for (Map.Entry<String, Integer> e : entries) {
                total += e.getValue();
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : entries) {
                out.add(Json.obj("frequency", total == 0 ? 0.0 : e.getValue() / (double) total, "code", e.getKey()));
            }
            return Res.json(out);
        });
    }

    /** Routes under a {userId} that acts as the caller only accept the caller's own id. */
    static void requireSelf(Req req) {
        String id = req.p("userId") != null ? req.p("userId") : req.p("workspaceUserId");
        if (id != null && req.me != null && !id.equals(req.me.id)) {
            throw ApiError.forbidden("Not your account");
        }
    }

    // ---------------------------------------------------------------- auth

    private Map<String, Object> authResponse(Session session) {
        return Json.obj("token", session.token, "refreshToken", session.refreshToken, "filesToken", session.filesToken,
                "exchangeToken", session.exchangeToken == null ? "" : session.exchangeToken);
    }

    private Res authConfig(Req req) {
        // The global sign-in methods (the app keeps those named "Google"): none are configured here.
        return Res.json(Json.obj("configs", new ArrayList<>()));
    }

    private Res createLead(Req req) {
        String email = Json.str(req.obj(), "email");
        if (email == null || !email.contains("@")) {
            throw ApiError.badRequest("A valid e-mail is required");
        }
        Lead lead = new Lead();
        lead.id = s.newId();
        lead.email = email.trim().toLowerCase(Locale.ROOT);
        lead.code = s.digits(6);
        s.leads.put(lead.id, lead);
        s.mail(lead.email, "activation-code", lead.code);
        return Res.json(Json.obj("id", lead.id));
    }

    /** A lead by id, or the newest lead of an e-mail (the app sends either in "email"). */
    private Lead findLead(String idOrEmail) {
        if (idOrEmail == null) {
            return null;
        }
        Lead byId = s.leads.get(idOrEmail);
        if (byId != null) {
            return byId;
        }
        Lead found = null;
        for (Lead l : s.leads.values()) {
            if (l.email.equalsIgnoreCase(idOrEmail.trim())) {
                found = l;
            }
        }
        return found;
    }

    private Res activateLead(Req req) {
        Map<String, Object> b = req.obj();
        Lead lead = findLead(Json.str(b, "email"));
        if (lead == null) {
            lead = findLead(Json.str(b, "leadId"));
        }
        if (lead == null) {
            throw ApiError.notFound("Lead");
        }
        String code = Json.str(b, "code", Json.str(b, "activationCode"));
        if (code == null || !code.trim().equals(lead.code)) {
            throw ApiError.badRequest("Wrong activation code");
        }
        lead.activated = true;
        return Res.ok();
    }

    private Lead activatedLead(String leadId) {
        Lead lead = s.leads.get(leadId);
        if (lead == null) {
            throw ApiError.notFound("Lead");
        }
        if (!lead.activated) {
            throw ApiError.forbidden("The lead is not activated");
        }
        return lead;
    }

    private String exchangeTokenFor(User u) {
        // Only an exchange token leaves here; it trades for a session once.
        String token = s.secret(24);
        Session pending = new Session();
        pending.workspaceId = u.workspaceId;
        pending.userId = u.id;
        pending.token = "exchange:" + token;
        pending.exchangeToken = token;
        pending.revoked = true;
        s.sessions.put(pending.token, pending);
        return token;
    }

    private Res leadLogin(Req req) {
        return loginBody(activatedLead(Json.str(req.obj(), "leadId")));
    }

    /** The workspaces and pending invitations of a confirmed e-mail, as after a sign-in with a code. */
    private Res loginBody(Lead lead) {
        List<Object> items = new ArrayList<>();
        List<Object> pending = new ArrayList<>();
        for (Workspace w : s.workspaces.values()) {
            User u = s.userByEmail(w, lead.email);
            if (u == null) {
                continue;
            }
            if ("ACTIVATED".equals(u.status)) {
                items.add(Json.obj("workspace", v.workspace(w), "workspaceUser", v.user(u),
                        "exchangeToken", exchangeTokenFor(u)));
            } else if ("INVITED".equals(u.status)) {
                String code = invitationCodeOf(w, u);
                User inviter = s.user(w.id, u.invitedBy);
                pending.add(Json.obj("workspace", v.workspace(w), "workspaceUser", v.user(u),
                        "invitation", Json.obj("invitationCode", code), "invitedBy", inviter == null ? "" : inviter.name));
            }
        }
        return Res.json(Json.obj("items", items, "pendingInvitations", pending,
                "lead", Json.obj("id", lead.id, "leadId", lead.id), "email", lead.email,
                "termsAccepted", true, "cakeOrganizationMemberships", new ArrayList<>()));
    }

    // ---------------------------------------------------------------- single sign-on

    /** The stand-in identity provider: the client id the app is registered with, and its sign-in page. */
    static final String OAUTH_CLIENT_ID = "alrilia-android";
    static final String OAUTH_AUTHORIZE = "https://idp.example/authorize";
    /** Codes the provider handed out and not yet redeemed: code -> {e-mail, nonce, state}. */
    private final Map<String, String[]> oauthCodes = new HashMap<>();

    /** What the provider does when a person signs in on its page: returns the redirect to the app. */
    String authorize(String authorizationUrl, String email) {
        HttpUrl u = HttpUrl.get(authorizationUrl);
        if (!OAUTH_CLIENT_ID.equals(u.queryParameter("client_id")) || !"code".equals(u.queryParameter("response_type"))
                || u.queryParameter("redirect_uri") == null) {
            throw new IllegalArgumentException("Not an authorization request for this provider: " + authorizationUrl);
        }
        String code = s.secret(20);
        oauthCodes.put(code, new String[] {email.trim().toLowerCase(Locale.ROOT), u.queryParameter("nonce"),
            u.queryParameter("state")});
        return HttpUrl.get(u.queryParameter("redirect_uri")).newBuilder().addQueryParameter("code", code)
                .addQueryParameter("state", u.queryParameter("state")).build().toString();
    }

    /** Redeems a code once, for the nonce and state it was issued with; the e-mail counts as confirmed. */
    private Res oauthLogin(Req req) {
        Map<String, Object> b = req.obj();
        String[] grant = oauthCodes.remove(Json.str(b, "code", ""));
        if (grant == null || !String.valueOf(grant[1]).equals(Json.str(b, "nonce"))
                || !String.valueOf(grant[2]).equals(Json.str(b, "state"))) {
            throw ApiError.badRequest("Invalid or used authorization code");
        }
        Lead lead = new Lead();
        lead.id = s.newId();
        lead.email = grant[0];
        lead.code = s.digits(6);
        lead.activated = true;
        s.leads.put(lead.id, lead);
        return loginBody(lead);
    }

    private String invitationCodeOf(Workspace w, User u) {
        for (Map<String, Object> inv : w.invitations) {
            if (u.id.equals(inv.get("userId"))) {
                return (String) inv.get("code");
            }
        }
        return "";
    }

    private Res createWorkspace(Req req) {
        Map<String, Object> b = req.obj();
        Lead lead = activatedLead(Json.str(b, "leadId"));
        String name = Json.str(b, "workspaceName");
        if (name == null || name.isBlank()) {
            throw ApiError.badRequest("workspaceName is required");
        }
        Workspace w = s.createWorkspace(name.trim(), null);
        String display = lead.email.substring(0, lead.email.indexOf('@'));
        User owner = s.addUser(w, display, lead.email, null, "OWNER", req.requestId());
        owner.timeZoneId = Json.str(b, "timeZoneId", owner.timeZoneId);
        return Res.json(Json.obj("workspace", v.workspace(w), "workspaceUser", v.user(owner),
                "exchangeToken", exchangeTokenFor(owner)));
    }

    private Res queryWorkspace(Req req) {
        Workspace w = s.workspaceByIdentifier(req.q("uniqueIdentifier"));
        if (w == null) {
            return Res.json(Json.obj("workspaceId", "", "name", "", "exists", false, "authConfigs", new ArrayList<>()));
        }
        return Res.json(Json.obj("workspaceId", w.id, "name", w.name, "exists", true, "authConfigs", w.authConfigs));
    }

    private Res login(Req req) {
        Workspace w = s.workspace(req.p("workspaceId"));
        if (w == null) {
            throw ApiError.notFound("Workspace");
        }
        Map<String, Object> b = req.obj();
        User u = s.userByEmail(w, Json.str(b, "email"));
        String password = Json.str(b, "password");
        if (u == null || u.password == null || !u.password.equals(password)) {
            throw ApiError.forbidden("Wrong e-mail or password");
        }
        if (!"ACTIVATED".equals(u.status)) {
            throw ApiError.forbidden("The account is not active");
        }
        return Res.json(authResponse(s.openSession(u)));
    }

    private Res exchange(Req req) {
        Session session = s.exchange(req.p("workspaceId"), req.fieldString("exchangeToken"));
        if (session == null) {
            throw ApiError.forbidden("Unknown or used exchange token");
        }
        return Res.json(authResponse(session));
    }

    private Res refresh(Req req) {
        Session session = s.refresh(req.p("workspaceId"), req.fieldString("refreshToken"));
        if (session == null) {
            throw ApiError.forbidden("Unknown or revoked refresh token");
        }
        return Res.json(authResponse(session));
    }

    private Map<String, Object> findInvitation(String code) {
        Map<String, Object> inv = code == null ? null : s.invitationsByCode.get(code);
        if (inv == null || !"PENDING".equals(inv.get("state"))) {
            throw ApiError.notFound("Invitation");
        }
        return inv;
    }

    private Res inspectInvitation(Req req) {
        Map<String, Object> inv = findInvitation(req.fieldString("invitationCode"));
        Workspace w = s.workspaceOrThrow((String) inv.get("workspaceId"));
        User u = s.userOrThrow(w.id, (String) inv.get("userId"));
        return Res.json(v.workspaceInfo(w, u));
    }

    private Res acceptInvitation(Req req) {
        Map<String, Object> b = req.obj();
        Map<String, Object> inv = findInvitation(Json.str(b, "invitationCode"));
        Workspace w = s.workspaceOrThrow((String) inv.get("workspaceId"));
        User u = s.userOrThrow(w.id, (String) inv.get("userId"));
        inv.put("state", "ACCEPTED");
        u.name = Json.str(b, "fullName", u.name);
        u.timeZoneId = Json.str(b, "timeZoneId", u.timeZoneId);
        s.activateUser(u, req.requestId());
        return Res.json(authResponse(s.openSession(u)));
    }

    private Res declineInvitation(Req req) {
        Map<String, Object> inv = findInvitation(Json.str(req.obj(), "invitationCode"));
        Workspace w = s.workspaceOrThrow((String) inv.get("workspaceId"));
        inv.put("state", "DECLINED");
        User u = w.users.get((String) inv.get("userId"));
        if (u != null && "INVITED".equals(u.status)) {
            u.status = "DEACTIVATED";
            profileChanged(u, req.requestId());
        }
        return Res.json(new ArrayList<>());
    }

    private Res initResetPassword(Req req) {
        Map<String, Object> b = req.obj();
        Workspace w = s.workspace(Json.str(b, "workspaceId"));
        User u = w == null ? null : s.userByEmail(w, Json.str(b, "email"));
        if (u != null) {
            String key = s.secret(18);
            s.passwordResets.put(key, w.id + "/" + u.id);
            s.mail(u.email, "reset-password-key", key);
        }
        // The answer doesn't tell whether the address is known.
        return Res.ok();
    }

    private Res finishResetPassword(Req req) {
        Map<String, Object> b = req.obj();
        String ref = s.passwordResets.remove(Json.str(b, "key", ""));
        String password = Json.str(b, "newPassword");
        if (ref == null) {
            throw ApiError.badRequest("Unknown or used reset key");
        }
        if (password == null || password.length() < 6) {
            throw ApiError.badRequest("The password is too short");
        }
        String[] ids = ref.split("/");
        User u = s.userOrThrow(ids[0], ids[1]);
        u.password = password;
        s.revokeSessions(u.workspaceId, u.id, null);
        return Res.ok();
    }

    private Workspace workspaceByJoinCode(String code) {
        for (Workspace w : s.workspaces.values()) {
            if (w.groupJoinCode.equals(code)) {
                return w;
            }
        }
        throw ApiError.notFound("Join link");
    }

    private Res inspectGroupJoinLink(Req req) {
        Workspace w = workspaceByJoinCode(req.fieldString("code"));
        String inviter = "";
        for (User u : w.users.values()) {
            if ("OWNER".equals(u.role)) {
                inviter = u.name;
                break;
            }
        }
        int active = 0;
        for (User u : w.users.values()) {
            if ("ACTIVATED".equals(u.status)) {
                active++;
            }
        }
        return Res.json(Json.obj("workspaceId", w.id, "workspaceName", w.name, "inviterName", inviter,
                "numberOfUsers", active, "authConfigs", Json.obj("configs", w.authConfigs),
                "uniqueIdentifier", w.uniqueIdentifier));
    }

    private Res joinGroupJoinLink(Req req) {
        Map<String, Object> b = req.obj();
        Workspace w = workspaceByJoinCode(Json.str(b, "code"));
        Lead lead = activatedLead(Json.str(b, "leadId"));
        User u = s.userByEmail(w, lead.email);
        if (u == null) {
            u = s.addUser(w, Json.str(b, "fullName", lead.email), lead.email, null, "USER", req.requestId());
            u.timeZoneId = Json.str(b, "timeZoneId", u.timeZoneId);
        } else if ("INVITED".equals(u.status)) {
            s.activateUser(u, req.requestId());
        } else if (!"ACTIVATED".equals(u.status)) {
            throw ApiError.forbidden("The account is deactivated");
        }
        return Res.json(authResponse(s.openSession(u)));
    }

    private Res cakeExchange(Req req) {
        String exchangeToken = Json.str(req.obj(), "exchangeToken");
        if (exchangeToken == null || exchangeToken.isBlank()) {
            throw ApiError.badRequest("exchangeToken is required");
        }
        long exp = s.wallClock() / 1000 + 600;
        String token = s.jwt(Json.obj("workspace", req.ws.id, "workspaceUser", req.me.id, "exp", exp, "aud", "account"));
        s.cakeTokens.put(token, req.me.id);
        return Res.json(Json.obj("token", token));
    }

    // ---------------------------------------------------------------- workspace

    private Res socketUrl(Req req) {
        String ticket = s.secret(24);
        s.socketTickets.put(ticket, new String[] {req.ws.id, req.me.id});
        String base = backend.url().replaceFirst("^http", "ws");
        return Res.json(Json.obj("url", base + "socket?ticket=" + ticket));
    }

    void profileChanged(User u, String requestId) {
        s.publish(u.workspaceId, s.workspaceUserIds(u.workspaceId),
                s.userEvent(EventLabels.WORKSPACE_USER_PROFILE_CHANGED, u, requestId));
    }

    private Res updateProfile(Req req) {
        requireSelf(req);
        Map<String, Object> b = req.obj();
        String name = Json.str(b, "fullName");
        if (name != null) {
            if (name.isBlank()) {
                throw ApiError.badRequest("The name can't be empty");
            }
            req.me.name = name.trim();
        }
        req.me.email = Json.str(b, "email", req.me.email);
        req.me.phone = Json.str(b, "phone", req.me.phone);
        req.me.title = Json.str(b, "title", req.me.title);
        profileChanged(req.me, req.requestId());
        return Res.ok();
    }

    private Res updateNotificationSettings(Req req) {
        requireSelf(req);
        Map<String, Object> b = req.obj();
        for (String key : List.of("mobile", "desktop", "schedule", "notifyAboutRepliesInFollowingThreads")) {
            if (!b.containsKey(key)) {
                throw ApiError.badRequest(key + " is required");
            }
        }
        req.me.notificationSettings = b;
        Map<String, Object> sch = Json.asMap(b.get("schedule"));
        Object[] kv = {"uId", req.me.id, "d", Json.str(b, "desktop"), "m", Json.str(b, "mobile"),
            "t", Json.bool(b, "notifyAboutRepliesInFollowingThreads", true), "dd", Json.str(sch, "dndDays", ""),
            "dpb", slot(sch, "global", "before"), "dpa", slot(sch, "global", "after"),
            "dmb", slot(sch, "dndMonday", "before"), "dma", slot(sch, "dndMonday", "after"),
            "dtub", slot(sch, "dndTuesday", "before"), "dtua", slot(sch, "dndTuesday", "after"),
            "dwb", slot(sch, "dndWednesday", "before"), "dwa", slot(sch, "dndWednesday", "after"),
            "dthb", slot(sch, "dndThursday", "before"), "dtha", slot(sch, "dndThursday", "after"),
            "dfb", slot(sch, "dndFriday", "before"), "dfa", slot(sch, "dndFriday", "after"),
            "dsab", slot(sch, "dndSaturday", "before"), "dsaa", slot(sch, "dndSaturday", "after"),
            "dsub", slot(sch, "dndSunday", "before"), "dsua", slot(sch, "dndSunday", "after"),
            "stm", Json.str(b, "sendNotificationsToMobile", "")};
        s.publishTo(req.ws.id, req.me.id,
                State.event(EventLabels.WORKSPACE_USER_NOTIFICATION_SETTINGS_CHANGED, req.ws.id, req.requestId(), kv));
        return Res.ok();
    }

    private static String slot(Map<String, Object> schedule, String day, String edge) {
        return Json.str(Json.asMap(schedule.get(day)), edge, "");
    }

    /** The snooze body is the time notifications resume, in epoch seconds (as the app sends it). */
    private Res snooze(Req req) {
        requireSelf(req);
        Long value = Json.lng(Json.obj("v", req.field("snooze")), "v");
        if (value == null || value < 0) {
            throw ApiError.badRequest("snooze is required");
        }
        req.me.snoozeUntil = value * 1000;
        dndChanged(req.me, req.requestId());
        return Res.ok();
    }

    List<List<Long>> dndPeriods(User u) {
        List<List<Long>> out = new ArrayList<>();
        long now = s.wallClock();
        if (u.snoozeUntil > now) {
            out.add(List.of(now / 1000, u.snoozeUntil / 1000)); // the app reads dnd periods in epoch seconds
        }
        return out;
    }

    private void dndChanged(User u, String requestId) {
        s.publish(u.workspaceId, s.workspaceUserIds(u.workspaceId), State.event(EventLabels.WORKSPACE_USER_DND_CHANGED,
                u.workspaceId, requestId, "uId", u.id, "di", dndPeriods(u)));
    }

    private Res sendInvitations(Req req) {
        if (req.me.role.startsWith("GUEST")) {
            throw ApiError.forbidden("Guests can't invite");
        }
        Set<String> everyone = s.workspaceUserIds(req.ws.id);
        for (Object o : Json.asList(req.json())) {
            Map<String, Object> inv = Json.asMap(o);
            String email = Json.str(inv, "email");
            if (email == null || !email.contains("@")) {
                throw ApiError.badRequest("A valid e-mail is required");
            }
            if (s.userByEmail(req.ws, email) != null) {
                continue;
            }
            invite(req.ws, req.me, email, Json.str(inv, "fullName", email), everyone, req.requestId());
        }
        return Res.ok();
    }

    /** Adds an invited user, files and mails the invitation and tells the workspace; returns the code. */
    String invite(Workspace ws, User inviter, String email, String fullName, Set<String> everyone, String requestId) {
        User u = new User();
        u.id = s.newId();
        u.workspaceId = ws.id;
        u.name = fullName;
        u.email = email.trim().toLowerCase(Locale.ROOT);
        u.status = "INVITED";
        u.invitedBy = inviter.id;
        u.notificationSettings = State.defaultNotificationSettings();
        u.preferences = inviter.preferences;
        ws.users.put(u.id, u);
        String code = s.secret(16);
        Map<String, Object> record = Json.obj("code", code, "workspaceId", ws.id, "userId", u.id,
                "email", u.email, "invitedBy", inviter.id, "state", "PENDING");
        ws.invitations.add(record);
        s.invitationsByCode.put(code, record);
        s.mail(u.email, "invitation-code", code);
        Set<String> to = new LinkedHashSet<>(everyone);
        s.publish(ws.id, to, s.userEvent(EventLabels.WORKSPACE_USER_INVITED, u, requestId));
        return code;
    }
}
