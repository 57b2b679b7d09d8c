// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.Message;
import com.alrilia.stubs.backend.State.Reminder;
import com.alrilia.stubs.backend.State.User;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Messages, threads, reactions, saved items, reminders, sharing, search and reports
 * (app/conversation/MessagesApi.kt, app/messages2/MessageApi.kt, app/messages/api/MessagesApi.kt,
 * threads2/ThreadsApi.kt, quickreply/QuickReplyApi.kt, the two ReactionsApi, SavedItemsApi and
 * ReportApi copies, app/search/SearchApi.kt).
 */
final class MessageRoutes {

    private static final String W = "workspaces/{workspaceId}";
    private static final String C = W + "/channels/{channelId}";
    private static final String WU = W + "/workspaceUsers/{workspaceUserId}";
    private static final String CWU = C + "/workspaceUsers/{workspaceUserId}";

    private final State s;
    private final Views v;

    MessageRoutes(StandInBackend backend) {
        this.s = backend.state;
        this.v = backend.views;
    }

    void register(Router r) {
        r.on("GET", C + "/messagesV1", this::page);
        r.on("GET", C + "/messages", this::page);
        r.on("GET", C + "/messages/{messageId}", req -> {
            Channel c = readable(req);
            return Res.json(v.message(s.messageOrThrow(c, req.p("messageId")), req.me));
        });
        r.on("POST", CWU + "/messages", this::send);
        // Shared by ThreadsApi.sendMessage, QuickReplyApi.updateMessage and MessagesApi.editMessage:
        // a reply in the thread of {messageId}.
        r.on("POST", CWU + "/messages/{messageId}", this::reply);
        r.on("PUT", C + "/messages/{messageId}/text", req -> {
            Channel c = readable(req);
            Message m = s.messageOrThrow(c, req.p("messageId"));
            if (!m.author.equals(req.me.id)) {
                throw ApiError.forbidden("Only the author can edit a message");
            }
            Map<String, Object> b = req.obj();
            s.updateMessage(m, Json.str(b, "text", m.text), b.get("blocks"), req.requestId());
            return Res.ok();
        });
        r.on("DELETE", C + "/messages/{messageId}", req -> {
            Channel c = readable(req);
            Message m = s.messageOrThrow(c, req.p("messageId"));
            if (!m.author.equals(req.me.id) && !ChannelRoutes.isAdmin(req.me)) {
                throw ApiError.forbidden("Only the author or an admin can delete a message");
            }
            s.deleteMessage(req.me, c, m, req.requestId());
            return Res.ok();
        });
        r.on("DELETE", C + "/messages/{messageId}/replySentToChannel", req -> {
            Channel c = readable(req);
            Message m = s.messageOrThrow(c, req.p("messageId"));
            if (!m.author.equals(req.me.id) && !ChannelRoutes.isAdmin(req.me)) {
                throw ApiError.forbidden("Only the author or an admin can remove the reply");
            }
            if (!m.replySentToChannel) {
                throw ApiError.badRequest("The reply isn't in the channel");
            }
            m.replySentToChannel = false;
            s.updateMessage(m, m.text, null, req.requestId());
            m.edited = false;
            return Res.ok();
        });
        r.on("GET", WU + "/channels/direct", req -> {
            AuthRoutes.requireSelf(req);
            List<Object> out = new ArrayList<>();
            for (Channel c : directChannels(req.me, !"withoutSelf".equals(req.q("mode")))) {
                List<Message> history = s.channelHistory(c);
                out.add(Json.obj("channel", v.channel(c, req.me),
                        "lastMessage", v.message(history.get(history.size() - 1), req.me)));
            }
            return Res.json(out);
        });
        r.on("GET", WU + "/channels/direct/v2", req -> {
            AuthRoutes.requireSelf(req);
            int limit = intParam(req.q("limit"), 20);
            int skip = intParam(req.q("skip"), 0);
            List<Channel> all = directChannels(req.me, !"withoutSelf".equals(req.q("mode")));
            List<Object> out = new ArrayList<>();
            for (int i = skip; i < Math.min(all.size(), skip + limit); i++) {
                Channel c = all.get(i);
                List<Message> history = s.channelHistory(c);
                out.add(Json.obj("channel", v.channel(c, req.me),
                        "lastMessage", v.message(history.get(history.size() - 1), req.me)));
            }
            return Res.json(Json.obj("directChannels", out, "hasMore", skip + limit < all.size()));
        });
        r.on("POST", WU + "/messages/share", this::share);
        r.on("POST", WU + "/reminders/message", this::createReminder);
        r.on("DELETE", WU + "/reminders/message/{reminderId}", req -> {
            AuthRoutes.requireSelf(req);
            Reminder rem = req.ws.reminders.get(req.p("reminderId"));
            if (rem == null || !rem.userId.equals(req.me.id)) {
                throw ApiError.notFound("Reminder");
            }
            req.ws.reminders.remove(rem.id);
            reminderEvent(EventLabels.REMINDER_REMOVED, rem, req.requestId());
            return Res.ok();
        });
        r.on("POST", WU + "/messages/search", this::searchMessages);
        r.on("POST", W + "/search", this::searchGeneric);

        // ---- threads
        r.on("GET", C + "/messages/{messageId}/replies", this::replies);
        r.on("GET", WU + "/threads/unread", req -> {
            AuthRoutes.requireSelf(req);
            List<Object> out = new ArrayList<>();
            for (Message root : followedThreads(req.me)) {
                if (lastReplyAt(root) > req.me.threadMarks.getOrDefault(root.id, 0L)) {
                    out.add(v.message(root, req.me));
                }
            }
            return Res.json(out);
        });
        r.on("POST", WU + "/threads/list/v2", this::listThreads);
        r.on("PUT|PATCH", CWU + "/messages/{messageId}/follow", req -> follow(req, true));
        r.on("PUT|PATCH", CWU + "/messages/{messageId}/unfollow", req -> follow(req, false));
        r.on("PUT|PATCH", CWU + "/messages/{messageId}/lastmark", this::markThread);
        r.on("PUT|PATCH", WU + "/threads/lastmark", this::markAllThreads);

        // ---- reactions
        r.on("POST", W + "/messages/{messageId}/workspaceUsers/{workspaceUserId}/reactions", req -> {
            AuthRoutes.requireSelf(req);
            String code = req.fieldString("code");
            if (code == null || code.isBlank()) {
                throw ApiError.badRequest("code is required");
            }
            return react(req, code, true);
        });
        r.on("DELETE", W + "/messages/{messageId}/workspaceUsers/{workspaceUserId}/reactions/{code}", req -> {
            AuthRoutes.requireSelf(req);
            return react(req, req.p("code"), false);
        });

        // ---- saved items
        r.on("GET", WU + "/saved-items", this::savedItems);
        r.on("PUT|PATCH", W + "/messages/{messageId}/workspaceUsers/{workspaceUserId}/saved", req -> {
            AuthRoutes.requireSelf(req);
            Message m = s.findMessageOrThrow(req.ws.id, req.p("messageId"));
            s.requireRead(req.me, req.ws.channels.get(m.channelId));
            boolean saved = Json.bool(req.obj(), "saved", true);
            long now = s.wallClock();
            if (saved) {
                req.me.savedMessages.put(m.id, now);
            } else {
                req.me.savedMessages.remove(m.id);
            }
            s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.MESSAGE_SAVED_BY_STATE_CHANGED, req.ws.id,
                    req.requestId(), "mId", m.id, "sts", saved ? now : 0L, "cId", m.channelId, "trId", m.threadRootId,
                    "uId", req.me.id, "rAt", saved ? now : 0L));
            return Res.ok();
        });
        r.on("PUT|PATCH", W + "/files/{fileId}/workspaceUsers/{workspaceUserId}/saved", req -> {
            AuthRoutes.requireSelf(req);
            State.FileRec f = s.fileOrThrow(req.ws.id, req.p("fileId"));
            boolean saved = Json.bool(req.obj(), "saved", true);
            long now = s.wallClock();
            if (saved) {
                req.me.savedFiles.put(f.id, now);
            } else {
                req.me.savedFiles.remove(f.id);
            }
            s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.FILE_SAVED_BY_STATE_CHANGED, req.ws.id,
                    req.requestId(), "fId", f.id, "sts", saved ? now : 0L));
            return Res.ok();
        });

        // ---- reports
        r.on("POST", CWU + "/messages/{messageId}/report", req -> {
            AuthRoutes.requireSelf(req);
            Channel c = readable(req);
            Message m = s.messageOrThrow(c, req.p("messageId"));
            return report(req, "message", m.id);
        });
        r.on("POST", WU + "/files/{fileId}/report", req -> {
            AuthRoutes.requireSelf(req);
            return report(req, "file", s.fileOrThrow(req.ws.id, req.p("fileId")).id);
        });
    }

    static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Channel readable(Req req) {
        Channel c = s.channelOrThrow(req.ws.id, req.p("channelId"));
        s.requireRead(req.me, c);
        return c;
    }

    /**
     * One page of a channel's history, oldest first. BEFORE gives the newest {limit} messages
     * older than the cursor message (all when there is no cursor); AFTER the oldest {limit} newer
     * than it.
     */
    private Res page(Req req) {
        Channel c = readable(req);
        List<Message> history = s.channelHistory(c);
        int limit = Math.max(1, intParam(req.q("limit"), 30));
        String strategy = req.q("strategy") == null ? "BEFORE" : req.q("strategy").toUpperCase(Locale.ROOT);
        String cursor = req.q("cursor");
        int pivot;
        if (cursor == null || cursor.isEmpty()) {
            pivot = "AFTER".equals(strategy) ? -1 : history.size();
        } else {
            pivot = -1;
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i).id.equals(cursor)) {
                    pivot = i;
                }
            }
            if (pivot < 0) {
                Message m = s.message(c, cursor);
                if (m == null) {
                    throw ApiError.notFound("Cursor message");
                }
                // A cursor that isn't in the history (a thread reply): split by its time.
                pivot = 0;
                while (pivot < history.size() && history.get(pivot).ts < m.ts) {
                    pivot++;
                }
                if ("AFTER".equals(strategy)) {
                    pivot--;
                }
            }
        }
        int from;
        int to;
        if ("AFTER".equals(strategy)) {
            from = pivot + 1;
            to = Math.min(history.size(), from + limit);
        } else {
            to = Math.max(0, pivot);
            from = Math.max(0, to - limit);
        }
        List<Message> slice = history.subList(from, to);
        return Res.json(Json.obj("hasMoreBefore", from > 0, "hasMoreAfter", to < history.size(),
                "messages", v.messages(slice, req.me)));
    }

    private Message sameLocalId(Channel c, User author, String localId) {
        if (localId == null || localId.isEmpty()) {
            return null;
        }
        for (Message m : c.messages) {
            if (localId.equals(m.localId) && author.id.equals(m.author) && !m.deleted) {
                return m;
            }
        }
        return null;
    }

    private Res send(Req req) {
        AuthRoutes.requireSelf(req);
        Channel c = s.channelOrThrow(req.ws.id, req.p("channelId"));
        Map<String, Object> b = req.obj();
        String text = Json.str(b, "text", "");
        List<String> files = Json.strings(b.get("files"));
        if (text.isBlank() && files.isEmpty() && b.get("blocks") == null) {
            throw ApiError.badRequest("A message needs text, blocks or files");
        }
        // A retry of a message already stored (same local id) gets the stored one back.
        Message earlier = sameLocalId(c, req.me, Json.str(b, "pLocalId"));
        if (earlier != null) {
            return Res.json(v.message(earlier, req.me));
        }
        Message m = s.postMessage(req.me, c, text, b.get("blocks"), files, null, false, Json.str(b, "pLocalId"),
                req.requestId());
        return Res.json(v.message(m, req.me));
    }

    private Res reply(Req req) {
        AuthRoutes.requireSelf(req);
        Channel c = s.channelOrThrow(req.ws.id, req.p("channelId"));
        if (!c.allowThreads) {
            throw ApiError.forbidden("Threads are off in this channel");
        }
        Map<String, Object> b = req.obj();
        String text = Json.str(b, "text", "");
        List<String> files = Json.strings(b.get("files"));
        if (text.isBlank() && files.isEmpty() && b.get("blocks") == null) {
            throw ApiError.badRequest("A message needs text, blocks or files");
        }
        Message earlier = sameLocalId(c, req.me, Json.str(b, "pLocalId"));
        if (earlier != null) {
            return Res.json(v.message(earlier, req.me));
        }
        Message m = s.postMessage(req.me, c, text, b.get("blocks"), files, req.p("messageId"),
                Json.bool(b, "alsoSendToChannel", false), Json.str(b, "pLocalId"), req.requestId());
        return Res.json(v.message(m, req.me));
    }

    /** Direct, group and self conversations with at least one message, newest first. */
    private List<Channel> directChannels(User me, boolean withSelf) {
        List<Channel> out = new ArrayList<>();
        for (Channel c : s.workspace(me.workspaceId).channels.values()) {
            boolean direct = State.DIRECT.equals(c.type) || State.GROUP.equals(c.type)
                    || (withSelf && State.SELF.equals(c.type));
            if (direct && c.members.contains(me.id) && !s.channelHistory(c).isEmpty()
                    && !s.membership(me, c.id).hidden) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparingLong((Channel c) -> {
            List<Message> h = s.channelHistory(c);
            return h.get(h.size() - 1).ts;
        }).reversed());
        return out;
    }

    private Res share(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        Message original = s.findMessageOrThrow(req.ws.id, Json.str(b, "originalMessageId"));
        s.requireRead(req.me, req.ws.channels.get(original.channelId));
        Channel target = s.channelOrThrow(req.ws.id, Json.str(b, "channelId"));
        Message m = s.postMessageShared(req.me, target, Json.str(b, "text", ""), b.get("blocks"), original, req.requestId());
        return Res.json(v.message(m, req.me));
    }

    private Res createReminder(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        Message m = s.findMessageOrThrow(req.ws.id, Json.str(b, "messageId"));
        s.requireRead(req.me, req.ws.channels.get(m.channelId));
        String type = Json.str(b, "reminderType");
        if (type == null) {
            throw ApiError.badRequest("reminderType is required");
        }
        Reminder rem = new Reminder();
        rem.id = s.newId();
        rem.workspaceId = req.ws.id;
        rem.userId = req.me.id;
        rem.channelId = m.channelId;
        rem.messageId = m.id;
        rem.reminderType = type;
        rem.reminderAt = Json.lng(b, "reminderAt");
        req.ws.reminders.put(rem.id, rem);
        reminderEvent(EventLabels.REMINDER_SET, rem, req.requestId());
        return Res.json(v.reminder(rem));
    }

    private void reminderEvent(String label, Reminder rem, String requestId) {
        Message m = s.findMessage(rem.workspaceId, rem.messageId);
        long at = rem.reminderAt == null ? 0L : rem.reminderAt;
        s.publishTo(rem.workspaceId, rem.userId, State.event(label, rem.workspaceId, requestId, "remId", rem.id,
                "type", label, "rAt", at, "time", at, "mId", rem.messageId, "cId", rem.channelId, "uId", rem.userId,
                "trId", m == null ? "" : m.threadRootId));
    }

    private boolean matches(Message m, String text) {
        if (text == null || text.isBlank()) {
            return true;
        }
        String body = m.text.toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!body.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static long time(String isoOrMillis) {
        if (isoOrMillis == null || isoOrMillis.isEmpty()) {
            return -1;
        }
        try {
            return Long.parseLong(isoOrMillis);
        } catch (NumberFormatException e) {
            try {
                return Instant.parse(isoOrMillis).toEpochMilli();
            } catch (RuntimeException e2) {
                return -1;
            }
        }
    }

    private List<Message> search(User me, String text, List<String> from, List<String> in, long after, long before) {
        List<Message> out = new ArrayList<>();
        for (Channel c : s.workspace(me.workspaceId).channels.values()) {
            if (!s.canRead(me, c) || (in != null && !in.isEmpty() && !in.contains(c.id))) {
                continue;
            }
            for (Message m : c.messages) {
                if (m.deleted || (from != null && !from.isEmpty() && !from.contains(m.author))) {
                    continue;
                }
                if ((after >= 0 && m.ts <= after) || (before >= 0 && m.ts >= before)) {
                    continue;
                }
                if (matches(m, text)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private Res searchMessages(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        List<Message> found = search(req.me, Json.str(b, "text"), Json.strings(b.get("from")), Json.strings(b.get("inX")),
                time(Json.str(b, "after")), time(Json.str(b, "before")));
        String strategy = Json.str(b, "strategy", "NEWEST");
        Comparator<Message> order = Comparator.comparingLong(m -> m.ts);
        found.sort("OLDEST".equalsIgnoreCase(strategy) ? order : order.reversed());
        int skip = Json.lng(b, "skip") == null ? 0 : Json.lng(b, "skip").intValue();
        int limit = Json.lng(b, "limit") == null ? 20 : Json.lng(b, "limit").intValue();
        List<Message> pageOf = found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + limit));
        return Res.json(Json.obj("content", v.messages(pageOf, req.me), "totalElements", found.size()));
    }

    private Res searchGeneric(Req req) {
        Map<String, Object> b = req.obj();
        String term = Json.str(b, "term", "");
        String needle = term.toLowerCase(Locale.ROOT);
        int skip = Json.lng(b, "skip") == null ? 0 : Json.lng(b, "skip").intValue();
        int limit = Json.lng(b, "limit") == null ? 20 : Json.lng(b, "limit").intValue();
        List<Message> messages = search(req.me, term, Json.strings(b.get("users")), Json.strings(b.get("channels")),
                Json.lng(b, "afterTs") == null ? -1 : Json.lng(b, "afterTs"),
                Json.lng(b, "beforeTs") == null ? -1 : Json.lng(b, "beforeTs"));
        String sort = Json.str(b, "sort", "NEWEST");
        Comparator<Message> order = Comparator.comparingLong(m -> m.ts);
        messages.sort("OLDEST".equals(sort) ? order : order.reversed());
        List<Object> channels = new ArrayList<>();
        for (Channel c : req.ws.channels.values()) {
            if ((State.PUBLIC.equals(c.type) || (State.PRIVATE.equals(c.type) && c.members.contains(req.me.id)))
                    && c.name.toLowerCase(Locale.ROOT).contains(needle)) {
                channels.add(v.channel(c, req.me));
            }
        }
        List<Object> users = new ArrayList<>();
        for (User u : req.ws.users.values()) {
            if (u.name.toLowerCase(Locale.ROOT).contains(needle)
                    || (u.email != null && u.email.toLowerCase(Locale.ROOT).contains(needle))) {
                users.add(v.user(u));
            }
        }
        List<Object> files = new ArrayList<>();
        for (State.FileRec f : s.files.values()) {
            if (f.workspaceId.equals(req.ws.id) && !f.deleted && f.name.toLowerCase(Locale.ROOT).contains(needle)
                    && FileRoutes.visible(s, req.me, f)) {
                files.add(v.file(f, req.me));
            }
        }
        return Res.json(Json.obj("messages", page(v.messages(messages, req.me), skip, limit),
                "channels", page(channels, skip, limit), "users", page(users, skip, limit),
                "files", page(files, skip, limit), "apps", page(new ArrayList<>(), skip, limit)));
    }

    private static Map<String, Object> page(List<Object> all, int skip, int limit) {
        List<Object> content = all.subList(Math.min(skip, all.size()), Math.min(all.size(), skip + limit));
        return Json.obj("content", new ArrayList<>(content), "totalElements", all.size(),
                "hasMore", skip + limit < all.size());
    }

    /** Replies of a thread, oldest first, after the cursor reply when there is one. */
    private Res replies(Req req) {
        Channel c = readable(req);
        Message root = s.messageOrThrow(c, req.p("messageId"));
        List<Message> all = s.replies(c, root.id);
        int limit = Math.max(1, intParam(req.q("limit"), 20));
        String cursor = req.q("cursor");
        int from = 0;
        if (cursor != null && !cursor.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).id.equals(cursor)) {
                    from = i + 1;
                }
            }
        }
        return Res.json(v.messages(all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)), req.me));
    }

    private long lastReplyAt(Message root) {
        Channel c = s.workspace(root.workspaceId).channels.get(root.channelId);
        long last = 0;
        for (Message r : s.replies(c, root.id)) {
            last = Math.max(last, r.ts);
        }
        return last;
    }

    /** The threads a user follows, newest reply first. */
    private List<Message> followedThreads(User me) {
        List<Message> out = new ArrayList<>();
        for (Channel c : s.workspace(me.workspaceId).channels.values()) {
            if (!s.canRead(me, c)) {
                continue;
            }
            for (Message m : c.messages) {
                if (!m.deleted && m.threadRootId.isEmpty() && m.followers.contains(me.id)
                        && !s.replies(c, m.id).isEmpty()) {
                    out.add(m);
                }
            }
        }
        out.sort(Comparator.comparingLong(this::lastReplyAt).reversed());
        return out;
    }

    private Res listThreads(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        List<String> exclude = Json.strings(b.get("exclude"));
        int limit = Json.lng(b, "limit") == null ? 20 : Json.lng(b, "limit").intValue();
        List<Object> threads = new ArrayList<>();
        int remaining = 0;
        for (Message root : followedThreads(req.me)) {
            if (exclude.contains(root.id)) {
                continue;
            }
            if (threads.size() >= limit) {
                remaining++;
                continue;
            }
            Channel c = req.ws.channels.get(root.channelId);
            List<Message> replies = s.replies(c, root.id);
            List<Message> latest = replies.subList(Math.max(0, replies.size() - 3), replies.size());
            threads.add(Json.obj("threadRoot", v.message(root, req.me), "threadReplies", v.messages(latest, req.me)));
        }
        return Res.json(Json.obj("threads", threads, "hasMore", remaining > 0));
    }

    private Res follow(Req req, boolean following) {
        AuthRoutes.requireSelf(req);
        Channel c = readable(req);
        Message m = s.messageOrThrow(c, req.p("messageId"));
        if (following) {
            m.followers.add(req.me.id);
        } else {
            m.followers.remove(req.me.id);
        }
        s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.THREAD_FOLLOW_CHANGED, req.ws.id, req.requestId(),
                "uId", req.me.id, "cId", c.id, "mId", m.id, "v", following));
        return Res.ok();
    }

    private Res markThread(Req req) {
        AuthRoutes.requireSelf(req);
        Channel c = readable(req);
        Message root = s.messageOrThrow(c, req.p("messageId"));
        Long mark = null;
        if (req.body.length > 0) {
            Object value = req.field("lastMark");
            mark = value == null ? null : Json.lng(Json.obj("v", value), "v");
        }
        if (mark == null) {
            mark = Math.max(lastReplyAt(root), root.ts);
        }
        req.me.threadMarks.put(root.id, mark);
        s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.THREAD_MARKED, req.ws.id, req.requestId(),
                "cId", c.id, "trId", root.id, "ts", State.iso(mark)));
        s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.CLEAR_NOTIFICATION, req.ws.id, req.requestId(),
                "lm", mark, "cId", c.id, "trId", root.id));
        return Res.ok();
    }

    private Res markAllThreads(Req req) {
        AuthRoutes.requireSelf(req);
        List<String> ids = new ArrayList<>();
        long now = s.wallClock();
        for (Message root : followedThreads(req.me)) {
            req.me.threadMarks.put(root.id, Math.max(now, lastReplyAt(root)));
            ids.add(root.id);
        }
        s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.ALL_THREADS_MARKED, req.ws.id, req.requestId()));
        s.publishTo(req.ws.id, req.me.id, State.event(EventLabels.CLEAR_NOTIFICATION_ALL_THREADS, req.ws.id,
                req.requestId(), "lm", now, "trIds", String.join(",", ids)));
        return Res.ok();
    }

    private Res react(Req req, String code, boolean add) {
        Message m = s.findMessageOrThrow(req.ws.id, req.p("messageId"));
        Channel c = req.ws.channels.get(m.channelId);
        s.requireRead(req.me, c);
        boolean has = false;
        for (String[] r : m.reactions) {
            if (r[0].equals(req.me.id) && r[1].equals(code)) {
                has = true;
            }
        }
        if (add && !has) {
            m.reactions.add(new String[] {req.me.id, code});
            req.me.reactionCounts.merge(code, 1, Integer::sum);
        } else if (!add && has) {
            m.reactions.removeIf(r -> r[0].equals(req.me.id) && r[1].equals(code));
        } else {
            return Res.ok();
        }
        s.publish(req.ws.id, s.audience(c), State.event(add ? EventLabels.REACTION_ADDED : EventLabels.REACTION_REMOVED,
                req.ws.id, req.requestId(), "cId", c.id, "mId", m.id, "uId", req.me.id, "rc", code));
        return Res.ok();
    }

    /** Saved messages and files, newest saved first, saved before {savedBefore} (epoch seconds, as the app pages). */
    private Res savedItems(Req req) {
        AuthRoutes.requireSelf(req);
        int limit = intParam(req.q("limit"), 20);
        long before = time(req.q("savedBefore"));
        before = before > 0 ? before * 1000 : before;
        List<Map.Entry<String, Long>> msgs = new ArrayList<>(req.me.savedMessages.entrySet());
        msgs.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Object> messages = new ArrayList<>();
        for (Map.Entry<String, Long> e : msgs) {
            if ((before > 0 && e.getValue() >= before) || messages.size() >= limit) {
                continue;
            }
            Message m = s.findMessage(req.ws.id, e.getKey());
            if (m != null && !m.deleted) {
                messages.add(v.message(m, req.me));
            }
        }
        List<Map.Entry<String, Long>> fls = new ArrayList<>(req.me.savedFiles.entrySet());
        fls.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Object> files = new ArrayList<>();
        for (Map.Entry<String, Long> e : fls) {
            if ((before > 0 && e.getValue() >= before) || files.size() >= limit) {
                continue;
            }
            State.FileRec f = s.files.get(e.getKey());
            if (f != null && !f.deleted) {
                files.add(v.file(f, req.me));
            }
        }
        return Res.json(Json.obj("messages", messages, "files", files));
    }

    private Res report(Req req, String kind, String id) {
        Map<String, Object> b = req.obj();
        String issue = Json.str(b, "issue");
        if (issue == null || issue.isBlank()) {
            throw ApiError.badRequest("issue is required");
        }
        // A report is only added to the in-memory s.reports list, with the reporter, workspace and
        // wall-clock time. No event is published for it.
        s.reports.add(Json.obj("kind", kind, "id", id, "by", req.me.id, "workspaceId", req.ws.id, "issue", issue,
                "additionalDetail", Json.str(b, "additionalDetail", ""), "at", s.wallClock()));
        return Res.ok();
    }
}
