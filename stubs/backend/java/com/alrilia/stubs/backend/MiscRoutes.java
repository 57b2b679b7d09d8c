// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.Draft;
import com.alrilia.stubs.backend.State.FileRec;
import com.alrilia.stubs.backend.State.Scheduled;
import com.alrilia.stubs.backend.State.User;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Drafts (app/draft/action/DraftApi.kt), scheduled messages (both ScheduledMessagesApi copies),
 * custom status (both CustomStatusApi copies), apps (both AppsApi copies), GIFs, custom emoji and
 * data retention (both RetentionApi copies).
 */
final class MiscRoutes {

    private static final String W = "workspaces/{workspaceId}";
    private static final String WU = W + "/workspaceUsers/{workspaceUserId}";

    private final State s;
    private final Views v;
    private final AuthRoutes auth;

    MiscRoutes(StandInBackend backend, AuthRoutes auth) {
        this.s = backend.state;
        this.v = backend.views;
        this.auth = auth;
    }

    void register(Router r) {
        // ---- drafts
        r.on("POST", WU + "/drafts", req -> {
            AuthRoutes.requireSelf(req);
            Draft d = new Draft();
            d.id = s.newId();
            d.workspaceId = req.ws.id;
            d.author = req.me.id;
            fillDraft(req, d);
            req.ws.drafts.put(d.id, d);
            draftEvent(EventLabels.DRAFT_CREATED, d, req);
            return Res.json(v.draft(d, req.me));
        });
        r.on("GET", WU + "/drafts", req -> {
            AuthRoutes.requireSelf(req);
            List<Object> out = new ArrayList<>();
            for (Draft d : req.ws.drafts.values()) {
                if (d.author.equals(req.me.id)) {
                    out.add(v.draft(d, req.me));
                }
            }
            return Res.json(out);
        });
        r.on("PUT", W + "/drafts/{id}", req -> {
            Draft d = ownDraft(req);
            fillDraft(req, d);
            draftEvent(EventLabels.DRAFT_UPDATED, d, req);
            return Res.json(v.draft(d, req.me));
        });
        r.on("DELETE", W + "/drafts/{id}", req -> {
            Draft d = ownDraft(req);
            req.ws.drafts.remove(d.id);
            if ("true".equals(req.q("deleteFiles"))) {
                deleteUnsharedFiles(d.fileIds, req);
            }
            s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.DRAFT_DELETED, req.ws.id, req.requestId(),
                    "dId", d.id));
            return Res.ok();
        });

        // ---- scheduled messages
        r.on("POST", WU + "/scheduledMessages", req -> {
            AuthRoutes.requireSelf(req);
            Scheduled sm = new Scheduled();
            sm.id = s.newId();
            sm.workspaceId = req.ws.id;
            sm.author = req.me.id;
            fillScheduled(req, sm);
            req.ws.scheduled.put(sm.id, sm);
            scheduledEvent(EventLabels.SCHEDULED_MESSAGE_CREATED, sm, req.requestId());
            return Res.json(v.scheduled(sm, req.me));
        });
        r.on("GET", WU + "/scheduledMessages", req -> {
            AuthRoutes.requireSelf(req);
            List<Scheduled> mine = new ArrayList<>();
            for (Scheduled sm : req.ws.scheduled.values()) {
                if (sm.author.equals(req.me.id)) {
                    mine.add(sm);
                }
            }
            mine.sort(Comparator.comparingLong(sm -> sm.sendAt));
            List<Object> out = new ArrayList<>();
            for (Scheduled sm : mine) {
                out.add(v.scheduled(sm, req.me));
            }
            return Res.json(Json.obj("scheduledMessages", out));
        });
        r.on("GET", WU + "/scheduledMessages/recurrenceSuggestions", this::recurrenceSuggestions);
        r.on("PUT|PATCH", WU + "/scheduledMessages/{scheduledMessageId}", req -> {
            Scheduled sm = ownScheduled(req);
            fillScheduled(req, sm);
            scheduledEvent(EventLabels.SCHEDULED_MESSAGE_UPDATED, sm, req.requestId());
            return Res.json(v.scheduled(sm, req.me));
        });
        r.on("POST", WU + "/scheduledMessages/{scheduledMessageId}", req -> {
            Scheduled sm = ownScheduled(req);
            State.Message m = s.sendScheduled(req.ws, sm, req.requestId());
            if (m == null) {
                throw ApiError.notFound("Channel");
            }
            return Res.json(v.message(m, req.me));
        });
        r.on("DELETE", WU + "/scheduledMessages/{scheduledMessageId}", req -> {
            Scheduled sm = ownScheduled(req);
            req.ws.scheduled.remove(sm.id);
            if ("true".equals(req.q("deleteFiles"))) {
                deleteUnsharedFiles(sm.fileIds, req);
            }
            scheduledEvent(EventLabels.SCHEDULED_MESSAGE_DELETED, sm, req.requestId());
            return Res.ok();
        });

        // ---- custom status
        r.on("PUT|PATCH", WU + "/customStatus", this::setCustomStatus);
        r.on("DELETE", WU + "/customStatus", req -> {
            AuthRoutes.requireSelf(req);
            req.me.customStatus = null;
            auth.profileChanged(req.me, req.requestId());
            return Res.ok();
        });
        r.on("PUT|PATCH", WU + "/customStatus/removeRecent", req -> {
            AuthRoutes.requireSelf(req);
            Map<String, Object> b = req.obj();
            req.me.recentStatuses.removeIf(st -> same(st, b, "code") && same(st, b, "status")
                    && same(st, b, "expiration"));
            return Res.ok();
        });

        // ---- apps
        r.on("GET", W + "/apps/installations", req -> Res.json(req.ws.apps));
        for (String action : List.of("slashCommand", "globalShortcut", "messageShortcut", "blockInteraction")) {
            r.on("POST", WU + "/apps/{appId}/" + action, req -> {
                AuthRoutes.requireSelf(req);
                Map<String, Object> app = installedApp(req);
                interactions(app).add(Json.obj("action", action, "by", req.me.id, "body", req.json(),
                        "at", s.wallClock()));
                if ("slashCommand".equals(action)) {
                    InstalledApps.runSlashCommand(s, req, app);
                }
                return Res.ok();
            });
        }
        r.on("POST", WU + "/apps/{appId}/dynamicMenu", req -> {
            AuthRoutes.requireSelf(req);
            Map<String, Object> app = installedApp(req);
            String triggerId = s.newId();
            interactions(app).add(Json.obj("action", "dynamicMenu", "by", req.me.id, "body", req.json(),
                    "triggerId", triggerId, "at", s.wallClock()));
            return Res.json(Json.obj("triggerId", triggerId));
        });

        // ---- GIFs: searched in the workspace's own library (empty until a test adds some)
        r.on("GET", W + "/gifs/search", req -> gifs(req, req.q("query")));
        r.on("GET", W + "/gifs/featured", req -> gifs(req, null));

        r.on("GET", W + "/customEmoji", req -> Res.json(Json.obj("customEmojis",
                new ArrayList<>(req.ws.customEmojis.values()))));

        // ---- retention (two paths for one policy)
        r.on("GET", "/retention/{workspaceId}", req -> Res.json(req.ws.retention));
        r.on("GET", "/workspaces/{workspaceId}/retention", req -> Res.json(req.ws.retention));
    }

    private static boolean same(Map<String, Object> a, Map<String, Object> b, String key) {
        Object x = a.get(key);
        Object y = b.get(key);
        return x == null ? y == null : x.equals(y);
    }

    private void fillDraft(Req req, Draft d) {
        Map<String, Object> b = req.obj();
        Map<String, Object> destination = Json.asMap(b.get("destination"));
        d.text = Json.str(b, "text", "");
        d.blocks = b.get("blocks");
        d.fileIds.clear();
        for (String id : Json.strings(b.get("files"))) {
            d.fileIds.add(s.fileOrThrow(req.ws.id, id).id);
        }
        d.channelId = Json.str(destination, "channelId");
        d.users.clear();
        d.users.addAll(Json.strings(destination.get("users")));
        if (d.channelId != null) {
            s.requireRead(req.me, s.channelOrThrow(req.ws.id, d.channelId));
        }
        d.threadRootId = Json.str(b, "threadRootId");
        d.alsoSendToChannel = Json.bool(b, "alsoSendToChannel", false);
        Long lastUpdate = Json.lng(b, "lastUpdate");
        d.lastUpdate = lastUpdate == null ? s.wallClock() : lastUpdate;
    }

    private Draft ownDraft(Req req) {
        Draft d = req.ws.drafts.get(req.p("id"));
        if (d == null || !d.author.equals(req.me.id)) {
            throw ApiError.notFound("Draft");
        }
        return d;
    }

    private void draftEvent(String label, Draft d, Req req) {
        List<Object> files = new ArrayList<>();
        for (String id : d.fileIds) {
            FileRec f = s.files.get(id);
            if (f != null) {
                files.add(s.newFileJson(f));
            }
        }
        s.publishTo(req.ws.id, req.me.id, State.event(label, req.ws.id, req.requestId(), "au", d.author, "tx", d.text,
                "bl", d.blocks, "lu", d.lastUpdate, "du", d.users, "chId", d.channelId, "trId", d.threadRootId,
                "asCh", d.alsoSendToChannel, "f", files, "fIds", d.fileIds, "dId", d.id));
    }

    private void deleteUnsharedFiles(List<String> fileIds, Req req) {
        for (String id : fileIds) {
            FileRec f = s.files.get(id);
            if (f != null && f.owner.equals(req.me.id) && f.shares.isEmpty()) {
                f.deleted = true;
            }
        }
    }

    private void fillScheduled(Req req, Scheduled sm) {
        Map<String, Object> b = req.obj();
        Long sendAt = Json.lng(b, "sendAt");
        if (sendAt == null) {
            throw ApiError.badRequest("sendAt is required");
        }
        Channel c = s.channelOrThrow(req.ws.id, Json.str(b, "channelId", sm.channelId == null ? "" : sm.channelId));
        s.requireRead(req.me, c);
        sm.sendAt = sendAt;
        sm.channelId = c.id;
        sm.text = Json.str(b, "text", "");
        sm.blocks = b.get("blocks");
        sm.fileIds.clear();
        for (String id : Json.strings(b.get("files"))) {
            sm.fileIds.add(s.fileOrThrow(req.ws.id, id).id);
        }
        sm.requestId = req.requestId();
    }

    private Scheduled ownScheduled(Req req) {
        AuthRoutes.requireSelf(req);
        Scheduled sm = req.ws.scheduled.get(req.p("scheduledMessageId"));
        if (sm == null || !sm.author.equals(req.me.id)) {
            throw ApiError.notFound("Scheduled message");
        }
        return sm;
    }

    private void scheduledEvent(String label, Scheduled sm, String requestId) {
        List<Object> files = new ArrayList<>();
        for (String id : sm.fileIds) {
            FileRec f = s.files.get(id);
            if (f != null) {
                files.add(s.newFileJson(f));
            }
        }
        s.publishTo(sm.workspaceId, sm.author, State.event(label, sm.workspaceId, requestId, "smId", sm.id,
                "tx", sm.text, "wuId", sm.author, "bl", sm.blocks, "f", files, "sAt", sm.sendAt, "cId", sm.channelId));
    }

    /** Recurrences that fit the chosen time, in the caller's time zone. */
    private Res recurrenceSuggestions(Req req) {
        AuthRoutes.requireSelf(req);
        String ts = req.q("timestamp");
        long millis = ts == null ? s.wallClock() : Long.parseLong(ts);
        ZoneId zone;
        try {
            zone = ZoneId.of(req.me.timeZoneId);
        } catch (RuntimeException e) {
            zone = ZoneId.of("UTC");
        }
        ZonedDateTime t = Instant.ofEpochMilli(millis).atZone(zone);
        String day = t.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        List<Object> out = new ArrayList<>();
        out.add(Json.obj("recurrenceType", "DAILY", "label", "Every day"));
        if (t.getDayOfWeek() != DayOfWeek.SATURDAY && t.getDayOfWeek() != DayOfWeek.SUNDAY) {
            out.add(Json.obj("recurrenceType", "WEEKDAYS", "label", "Every weekday (Monday to Friday)"));
        }
        out.add(Json.obj("recurrenceType", "WEEKLY", "label", "Every week on " + day));
        int n = t.getDayOfMonth();
        String suffix = n % 100 >= 11 && n % 100 <= 13 ? "th" : n % 10 == 1 ? "st" : n % 10 == 2 ? "nd" : n % 10 == 3 ? "rd" : "th";
        out.add(Json.obj("recurrenceType", "MONTHLY", "label", "Every month on the " + n + suffix));
        out.add(Json.obj("recurrenceType", "YEARLY", "label", "Every year on "
                + t.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + n));
        return Res.json(Json.obj("suggestions", out));
    }

    private Res setCustomStatus(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        String code = Json.str(b, "code");
        if (code == null) {
            throw ApiError.badRequest("code is required");
        }
        Long expiresAt = Json.lng(b, "expiresAt");
        User me = req.me;
        me.customStatus = Json.obj("code", code, "expiration", Json.str(b, "expiration", ""),
                "expiresAt", expiresAt == null ? 0L : expiresAt, "status", Json.str(b, "status", ""));
        me.recentStatuses.removeIf(st -> same(st, me.customStatus, "code") && same(st, me.customStatus, "status"));
        me.recentStatuses.add(0, Json.obj("code", code, "expiration", Json.str(b, "expiration", ""),
                "status", Json.str(b, "status", "")));
        while (me.recentStatuses.size() > 5) {
            me.recentStatuses.remove(me.recentStatuses.size() - 1);
        }
        if (Json.bool(b, "pausedNotifications", false) && expiresAt != null && expiresAt > s.wallClock()) {
            me.snoozeUntil = expiresAt;
        }
        auth.profileChanged(me, req.requestId());
        return Res.ok();
    }

    private Map<String, Object> installedApp(Req req) {
        for (Map<String, Object> installed : req.ws.apps) {
            Map<String, Object> app = Json.asMap(installed.get("app"));
            if (req.p("appId").equals(app.get("id"))) {
                return installed;
            }
        }
        throw ApiError.notFound("App");
    }

    @SuppressWarnings("unchecked")
    private static List<Object> interactions(Map<String, Object> installed) {
        return (List<Object>) installed.computeIfAbsent("interactions", k -> new ArrayList<>());
    }

    private Res gifs(Req req, String query) {
        List<Object> out = new ArrayList<>();
        String needle = query == null ? null : query.toLowerCase(Locale.ROOT);
        for (Map<String, Object> e : req.ws.customEmojis.values()) {
            if (Boolean.TRUE.equals(e.get("isGif"))
                    && (needle == null || String.valueOf(e.get("alias")).toLowerCase(Locale.ROOT).contains(needle))) {
                out.add(CustomEmojis.gif(e));
            }
        }
        return Res.json(Json.obj("gifs", out, "cursor", null));
    }
}
