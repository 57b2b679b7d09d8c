// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.Membership;
import com.alrilia.stubs.backend.State.Message;
import com.alrilia.stubs.backend.State.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Channels and their members (app/channel/data/ChannelApi.kt) and pinned messages
 * (app/pinned/PinnedMessagesApi.kt, app/navigation/args2/PinnedMessagesApi.kt).
 */
final class ChannelRoutes {

    private static final String W = "workspaces/{workspaceId}";
    private static final String C = W + "/channels/{channelId}";
    private static final String WU = W + "/workspaceUsers/{workspaceUserId}";
    private static final String MINE = WU + "/channels/{channelId}";

    private final State s;
    private final Views v;

    ChannelRoutes(StandInBackend backend) {
        this.s = backend.state;
        this.v = backend.views;
    }

    void register(Router r) {
        r.on("GET", C, req -> {
            Channel c = channel(req);
            s.requireRead(req.me, c);
            return Res.json(v.channelData(c, req.me));
        });
        r.on("POST", W + "/channels", this::createChannel);
        r.on("DELETE", C, this::deleteChannel);
        r.on("PUT", C + "/archive", req -> archive(req, true));
        r.on("PUT", C + "/unarchive", req -> archive(req, false));
        r.on("GET", WU + "/channels", req -> {
            AuthRoutes.requireSelf(req);
            List<Object> out = new ArrayList<>();
            for (Channel c : req.ws.channels.values()) {
                if (State.PUBLIC.equals(c.type) || (State.PRIVATE.equals(c.type) && c.members.contains(req.me.id))) {
                    out.add(v.channelData(c, req.me));
                }
            }
            return Res.json(out);
        });
        r.on("GET", WU + "/channels/my", req -> {
            AuthRoutes.requireSelf(req);
            List<Object> out = new ArrayList<>();
            for (Channel c : req.ws.channels.values()) {
                if (c.members.contains(req.me.id)) {
                    out.add(v.channel(c, req.me));
                }
            }
            return Res.json(out);
        });
        // Another user's channels, as the caller may see them: names of private channels the
        // caller isn't in stay hidden.
        r.on("GET", WU + "/channels/masked", req -> {
            User other = s.userOrThrow(req.ws.id, req.p("workspaceUserId"));
            List<Object> out = new ArrayList<>();
            for (Channel c : req.ws.channels.values()) {
                if (!c.members.contains(other.id) || !(State.PUBLIC.equals(c.type) || State.PRIVATE.equals(c.type))) {
                    continue;
                }
                Map<String, Object> masked = v.channelMasked(c);
                if (!s.canRead(req.me, c)) {
                    masked.put("name", "");
                }
                out.add(masked);
            }
            return Res.json(out);
        });
        r.on("GET", WU + "/channels/sections", req -> {
            AuthRoutes.requireSelf(req);
            return Res.json(Json.obj("sections", req.ws.sections));
        });
        r.on("PUT", MINE + "/lastmark", this::lastMark);
        r.on("PUT", MINE + "/name", req -> {
            Channel c = ownChannel(req);
            String name = req.fieldString("name");
            if (name == null || name.isBlank()) {
                throw ApiError.badRequest("name is required");
            }
            if (!State.PUBLIC.equals(c.type) && !State.PRIVATE.equals(c.type)) {
                throw ApiError.badRequest("Direct conversations have no name");
            }
            c.name = name.trim();
            return Res.ok();
        });
        r.on("PUT", MINE + "/description", req -> {
            Channel c = ownChannel(req);
            String description = req.fieldString("description");
            c.description = description == null ? "" : description;
            return Res.ok();
        });
        r.on("PUT", MINE + "/mute", req -> mute(req, true));
        r.on("PUT", MINE + "/unmute", req -> mute(req, false));
        r.on("PUT", MINE + "/hide", req -> hide(req, true));
        r.on("PUT", MINE + "/show", req -> hide(req, false));
        r.on("PUT", MINE + "/notificationSettings", this::notificationSettings);
        r.on("POST", WU + "/channels/direct", req -> {
            AuthRoutes.requireSelf(req);
            Channel c = s.directChannel(req.me, Json.strings(req.field("participantIds")), req.requestId());
            return Res.json(v.channelData(c, req.me));
        });
        r.on("POST", C + "/users", req -> {
            Channel c = channel(req);
            // Anyone may join a public channel by adding only themselves; adding others takes membership.
            if (!(State.PUBLIC.equals(c.type) && Json.strings(req.field("userIds")).equals(List.of(req.me.id)))) {
                s.requireMember(req.me, c);
            }
            if (!State.PUBLIC.equals(c.type) && !State.PRIVATE.equals(c.type)) {
                throw ApiError.badRequest("People can't be added to a direct conversation");
            }
            s.addMembers(c, Json.strings(req.field("userIds")), req.requestId());
            return Res.ok();
        });
        r.on("DELETE", C + "/users/{userId}", req -> {
            Channel c = channel(req);
            String userId = req.p("userId");
            if (!userId.equals(req.me.id) && !isAdmin(req.me) && !req.me.id.equals(c.creatorId)) {
                throw ApiError.forbidden("Only admins and the channel's creator can remove people");
            }
            if (c.main) {
                throw ApiError.forbidden("Nobody leaves the main channel");
            }
            s.removeMember(c, userId, req.requestId());
            return Res.ok();
        });

        // ---- pinned messages
        r.on("GET", MINE + "/messages/pinned", req -> {
            Channel c = channel(req);
            s.requireRead(req.me, c);
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, String> pin : c.pins.entrySet()) {
                Message m = s.message(c, pin.getKey());
                if (m != null && !m.deleted) {
                    out.add(Json.obj("message", v.message(m, req.me), "pinnedBy", pin.getValue()));
                }
            }
            return Res.json(out);
        });
        r.on("PUT", C + "/workspaceUsers/{workspaceUserId}/messages/{messageId}/pin", req -> pin(req, true));
        r.on("PUT", C + "/workspaceUsers/{workspaceUserId}/messages/{messageId}/unpin", req -> pin(req, false));
    }

    static boolean isAdmin(User u) {
        return "OWNER".equals(u.role) || "ADMINISTRATOR".equals(u.role);
    }

    private Channel channel(Req req) {
        return s.channelOrThrow(req.ws.id, req.p("channelId"));
    }

    /** A channel under the caller's own workspace-user path. */
    private Channel ownChannel(Req req) {
        AuthRoutes.requireSelf(req);
        Channel c = channel(req);
        s.requireRead(req.me, c);
        return c;
    }

    private Res createChannel(Req req) {
        Map<String, Object> b = req.obj();
        String name = Json.str(b, "name");
        if (name == null || name.isBlank()) {
            throw ApiError.badRequest("name is required");
        }
        if (req.me.role.startsWith("GUEST")) {
            throw ApiError.forbidden("Guests can't create channels");
        }
        Channel c = s.createChannel(req.me, name.trim(), Json.str(b, "type", State.PUBLIC), Json.str(b, "creatorSectionId"),
                req.requestId());
        return Res.json(v.channelData(c, req.me));
    }

    private Res deleteChannel(Req req) {
        Channel c = channel(req);
        if (c.main) {
            throw ApiError.forbidden("The main channel can't be deleted");
        }
        if (!isAdmin(req.me) && !req.me.id.equals(c.creatorId)) {
            throw ApiError.forbidden("Only admins and the channel's creator can delete it");
        }
        java.util.Set<String> to = s.audience(c);
        req.ws.channels.remove(c.id);
        s.publish(c.workspaceId, to, State.event(EventLabels.CHANNEL_DELETED, c.workspaceId, req.requestId(), "cId", c.id));
        return Res.ok();
    }

    private Res archive(Req req, boolean archived) {
        Channel c = channel(req);
        s.requireMember(req.me, c);
        if (c.main) {
            throw ApiError.forbidden("The main channel can't be archived");
        }
        if (req.me.role.startsWith("GUEST")) {
            throw ApiError.forbidden("Guests can't archive channels");
        }
        c.archived = archived;
        s.publish(c.workspaceId, s.audience(c), State.event(EventLabels.CHANNEL_ARCHIVED_CHANGED, c.workspaceId,
                req.requestId(), "cId", c.id, "v", archived));
        return Res.ok();
    }

    /** Marks the channel read up to the given time, or up to its newest message. */
    private Res lastMark(Req req) {
        Channel c = ownChannel(req);
        Long lastMark = null;
        if (req.body.length > 0) {
            Object value = req.field("lastMark");
            lastMark = value == null ? null : Json.lng(Json.obj("v", value), "v");
        }
        if (lastMark == null) {
            List<Message> history = s.channelHistory(c);
            lastMark = history.isEmpty() ? s.wallClock() : history.get(history.size() - 1).ts;
        }
        s.markChannel(req.me, c, lastMark, req.requestId());
        return Res.ok();
    }

    private Res mute(Req req, boolean muted) {
        Channel c = ownChannel(req);
        s.membership(req.me, c.id).muted = muted;
        s.publishTo(c.workspaceId, req.me.id, State.event(EventLabels.CHANNEL_MUTE_SETTINGS_CHANGED, c.workspaceId,
                req.requestId(), "cId", c.id, "v", muted));
        return Res.ok();
    }

    private Res hide(Req req, boolean hidden) {
        Channel c = ownChannel(req);
        s.membership(req.me, c.id).hidden = hidden;
        s.publishTo(c.workspaceId, req.me.id, State.event(EventLabels.CHANNEL_HIDDEN_CHANGED, c.workspaceId,
                req.requestId(), "cId", c.id, "v", hidden));
        return Res.ok();
    }

    private Res notificationSettings(Req req) {
        Channel c = ownChannel(req);
        Map<String, Object> b = req.obj();
        String mobile = Json.str(b, "mobile");
        if (mobile == null) {
            throw ApiError.badRequest("mobile is required");
        }
        Membership m = s.membership(req.me, c.id);
        m.mobile = mobile;
        m.desktop = Json.str(b, "desktop");
        m.notifyReplies = Json.bool(b, "notifyAboutRepliesInThreads", m.notifyReplies);
        m.muted = Json.bool(b, "muted", m.muted);
        s.publishTo(c.workspaceId, req.me.id, State.event(EventLabels.CHANNEL_NOTIFICATION_SETTINGS_CHANGED,
                c.workspaceId, req.requestId(), "cId", c.id, "mobile", m.mobile,
                "desktop", m.desktop == null ? "" : m.desktop, "muted", m.muted, "reply", m.notifyReplies));
        return Res.ok();
    }

    private Res pin(Req req, boolean pinned) {
        AuthRoutes.requireSelf(req);
        Channel c = channel(req);
        s.requireMember(req.me, c);
        Message m = s.messageOrThrow(c, req.p("messageId"));
        String label;
        if (pinned) {
            c.pins.put(m.id, req.me.id);
            label = EventLabels.MESSAGE_PINNED;
        } else {
            if (c.pins.remove(m.id) == null) {
                throw ApiError.notFound("Pin");
            }
            label = EventLabels.MESSAGE_UNPINNED;
        }
        s.publish(c.workspaceId, s.audience(c), State.event(label, c.workspaceId, req.requestId(),
                "cId", c.id, "mId", m.id, "uId", req.me.id));
        return Res.ok();
    }
}
