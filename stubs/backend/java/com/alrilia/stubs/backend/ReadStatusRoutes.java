// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.Message;
import com.alrilia.stubs.backend.State.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The read state of another workspace the user is signed in to, asked with the active workspace's token (the
 * drawer's badges): the workspace and the user's channels there with their unread and mention counts, mute state, and
 * the followed threads with replies the user has not read.
 */
final class ReadStatusRoutes {

    private final State s;
    private final Views v;

    ReadStatusRoutes(StandInBackend backend) {
        this.s = backend.state;
        this.v = backend.views;
    }

    void register(Router r) {
        r.on("GET", "secondaryWorkspaces/{secondaryWorkspaceId}/workspaceUsers/{userId}/readStatus", req -> {
            State.Workspace w = s.workspaceOrThrow(req.p("secondaryWorkspaceId"));
            User u = s.userOrThrow(w.id, req.p("userId"));
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Channel c : w.channels.values()) {
                if (c.members.contains(u.id)) {
                    channels.add(Json.obj("channelId", c.id, "isMuted", s.membership(u, c.id).muted, "unreadCounts",
                            Json.obj("mentionsCount", v.mentions(u, c), "unreadCount", v.unread(u, c)),
                            "unreadThreadRootIds", unreadThreads(u, c)));
                }
            }
            return Res.json(Json.obj("workspace", v.workspace(w), "channels", channels));
        });
    }

    /** The roots of the threads of [c] that [u] follows with a reply of someone else after the user's read mark. */
    private List<String> unreadThreads(User u, Channel c) {
        long mark = s.membership(u, c.id).lastMark;
        List<String> roots = new ArrayList<>();
        for (Message m : c.messages) {
            if (!m.deleted && !m.threadRootId.isEmpty() && m.ts > mark && !m.author.equals(u.id)
                    && !roots.contains(m.threadRootId)) {
                Message root = findRoot(c, m.threadRootId);
                if (root != null && root.followers.contains(u.id)) {
                    roots.add(m.threadRootId);
                }
            }
        }
        return roots;
    }

    private static Message findRoot(Channel c, String id) {
        for (Message m : c.messages) {
            if (m.id.equals(id)) {
                return m;
            }
        }
        return null;
    }
}
