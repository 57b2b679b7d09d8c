// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The server side of the app's WebSocket: one connection per socket URL handed out by
 * GET websocket-connection. It answers the keep-alive {"ty":"P"}, turns typing frames
 * {"cId", "u"} into USER_TYPING events, and delivers the state's events to the users they are for.
 */
final class SocketHub implements State.Events {

    /** One open socket of one user. */
    static final class Connection {
        final String workspaceId;
        final String userId;
        volatile WebSocket socket;
        final List<String> received = new CopyOnWriteArrayList<>();

        Connection(String workspaceId, String userId) {
            this.workspaceId = workspaceId;
            this.userId = userId;
        }
    }

    private final State state;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();

    SocketHub(State state) {
        this.state = state;
    }

    /** The listener a websocket upgrade gets, bound to the user the socket ticket named. */
    WebSocketListener listener(String workspaceId, String userId) {
        Connection conn = new Connection(workspaceId, userId);
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                conn.socket = webSocket;
                connections.add(conn);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                conn.received.add(text);
                Object parsed;
                try {
                    parsed = Json.parse(text);
                } catch (ApiError e) {
                    return;
                }
                Map<String, Object> frame = Json.asMap(parsed);
                if (EventLabels.PING.equals(frame.get("ty"))) {
                    webSocket.send("{\"ty\":\"" + EventLabels.PING + "\"}");
                } else if (frame.containsKey("cId") && frame.containsKey("u")) {
                    typing(conn, Json.str(frame, "cId"));
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                connections.remove(conn);
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                connections.remove(conn);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                connections.remove(conn);
            }
        };
    }

    private void typing(Connection conn, String channelId) {
        synchronized (state) {
            State.Workspace w = state.workspace(conn.workspaceId);
            State.Channel c = w == null ? null : w.channels.get(channelId);
            if (c == null || !c.members.contains(conn.userId)) {
                return;
            }
            Set<String> to = state.audience(c);
            to.remove(conn.userId);
            state.publish(c.workspaceId, to, State.event(EventLabels.USER_TYPING, c.workspaceId, "",
                    "uId", conn.userId, "cId", c.id));
        }
    }

    @Override
    public void publish(String workspaceId, Set<String> userIds, Map<String, Object> event) {
        String text = Json.write(event);
        for (Connection conn : connections) {
            if (conn.workspaceId.equals(workspaceId) && userIds.contains(conn.userId) && conn.socket != null) {
                conn.socket.send(text);
            }
        }
    }

    /** Whether a user has an open socket (the app keeps one while in the foreground). */
    boolean isConnected(String workspaceId, String userId) {
        for (Connection conn : connections) {
            if (conn.workspaceId.equals(workspaceId) && conn.userId.equals(userId)) {
                return true;
            }
        }
        return false;
    }

    List<Connection> connections() {
        return new ArrayList<>(connections);
    }

    void closeAll() {
        for (Connection conn : connections) {
            if (conn.socket != null) {
                conn.socket.close(1001, "Server stopping");
            }
        }
        connections.clear();
    }
}
