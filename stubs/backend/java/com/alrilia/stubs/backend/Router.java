// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.HttpUrl;

/** Matches a request's method and path against the routes the app's API interfaces declare. */
final class Router {

    interface Handler {
        Res handle(Req req);
    }

    /** One incoming request, with its path parameters and (for signed-in routes) its caller. */
    static final class Req {
        final String method;
        final HttpUrl url;
        final Headers headers;
        final byte[] body;
        final Map<String, String> path = new HashMap<>();
        State.Session session;
        State.User me;
        State.Workspace ws;
        private Object parsed;
        private boolean isParsed;

        Req(String method, HttpUrl url, Headers headers, byte[] body) {
            this.method = method;
            this.url = url;
            this.headers = headers;
            this.body = body == null ? new byte[0] : body;
        }

        String p(String name) {
            return path.get(name);
        }

        String q(String name) {
            return url.queryParameter(name);
        }

        String requestId() {
            String rid = headers.get("RequestId");
            return rid == null ? "" : rid;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        Object json() {
            if (!isParsed) {
                parsed = Json.parse(text());
                isParsed = true;
            }
            return parsed;
        }

        Map<String, Object> obj() {
            return Json.asMap(json());
        }

        /**
         * A body the app sends as one named value: {"name": value} when wrapped by its
         * ParamName/BodyField converter, or the bare JSON value when not.
         */
        Object field(String name) {
            Object v = json();
            if (v instanceof Map) {
                return ((Map<?, ?>) v).get(name);
            }
            return v;
        }

        String fieldString(String name) {
            Object v = field(name);
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
                return String.valueOf(((Double) v).longValue());
            }
            return v == null ? null : v.toString();
        }
    }

    /** An answer: status, content type and body bytes. */
    static final class Res {
        final int code;
        final String contentType;
        final byte[] body;

        Res(int code, String contentType, byte[] body) {
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Res json(Object value) {
            return new Res(200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }

        /** 200 with an empty body: what the app's Response&lt;Unit&gt; calls expect. */
        static Res ok() {
            return new Res(200, "application/json; charset=utf-8", new byte[0]);
        }

        static Res error(int code, String message) {
            return new Res(code, "application/json; charset=utf-8",
                    Json.write(Json.obj("message", message, "code", code)).getBytes(StandardCharsets.UTF_8));
        }

        static Res error(int status, int code, String message) {
            return new Res(status, "application/json; charset=utf-8",
                    Json.write(Json.obj("message", message, "code", code)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final List<String> methods;
        final String[] segments;
        final boolean signedIn;
        final Handler handler;
        final int literals;

        Route(String methods, String pattern, boolean signedIn, Handler handler) {
            this.methods = List.of(methods.split("\\|"));
            this.segments = trim(pattern).split("/");
            this.signedIn = signedIn;
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        boolean matches(String[] parts, Map<String, String> out) {
            if (parts.length != segments.length) {
                return false;
            }
            Map<String, String> found = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String seg = segments[i];
                if (seg.startsWith("{")) {
                    found.put(seg.substring(1, seg.length() - 1), parts[i]);
                } else if (!seg.equals(parts[i])) {
                    return false;
                }
            }
            out.putAll(found);
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** A route that needs a signed-in caller (AuthToken header). Methods may be "PUT|PATCH". */
    void on(String methods, String pattern, Handler handler) {
        routes.add(new Route(methods, pattern, true, handler));
    }

    /** A route open without a session (sign-in, sign-up, guest calls, file links). */
    void open(String methods, String pattern, Handler handler) {
        routes.add(new Route(methods, pattern, false, handler));
    }

    int size() {
        return routes.size();
    }

    /** Finds the route; when several match, the one with the most literal segments wins. */
    Res dispatch(Req req, State state) {
        List<String> decoded = req.url.pathSegments();
        String[] parts = trim(String.join("/", decoded)).split("/");
        Route best = null;
        Map<String, String> bestParams = null;
        boolean pathKnown = false;
        for (Route r : routes) {
            Map<String, String> params = new HashMap<>();
            if (r.matches(parts, params)) {
                pathKnown = true;
                if (r.methods.contains(req.method) && (best == null || r.literals > best.literals)) {
                    best = r;
                    bestParams = params;
                }
            }
        }
        if (best == null) {
            return pathKnown ? Res.error(405, "Method not allowed") : Res.error(404, "No such endpoint");
        }
        req.path.putAll(bestParams);
        if (best.signedIn) {
            State.Session session = null;
            for (String token : req.headers.values("AuthToken")) {
                session = state.sessionForToken(token);
                if (session != null) {
                    break;
                }
            }
            if (session == null) {
                return Res.error(401, "Unauthorized");
            }
            String pathWorkspace = req.p("workspaceId");
            if (pathWorkspace != null && !pathWorkspace.equals(session.workspaceId)) {
                return Res.error(403, "Token is for another workspace");
            }
            req.session = session;
            req.ws = state.workspace(session.workspaceId);
            req.me = state.user(session.workspaceId, session.userId);
            if (req.ws == null || (req.me == null && session.externalParticipantId == null)) {
                return Res.error(401, "Unauthorized");
            }
            if (session.externalParticipantId != null && !req.url.encodedPath().contains("/calls/")) {
                return Res.error(403, "A guest token is for its call only");
            }
        }
        try {
            return best.handler.handle(req);
        } catch (ApiError e) {
            return Res.error(e.status, e.code, e.getMessage());
        }
    }
}
