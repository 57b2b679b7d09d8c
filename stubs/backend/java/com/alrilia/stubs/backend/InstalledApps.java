// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.User;
import com.alrilia.stubs.backend.State.Workspace;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Installed apps. A seeded app has a bot user and one slash command; when a user runs the
 * command in a channel, the app's bot posts the command's text into that channel (or thread).
 */
public final class InstalledApps {

    private InstalledApps() {
    }

    /** Installs an app (with its bot user) whose slash command is [command]; returns the app id. */
    public static String seedApp(StandInBackend backend, String workspaceId, String installerId, String name,
                                 String command) {
        State s = backend.state;
        synchronized (s) {
            Workspace w = s.workspaceOrThrow(workspaceId);
            User bot = s.addUser(w, name, name.toLowerCase(Locale.ROOT) + "-bot@apps.example", s.secret(12), null, "");
            String id = s.newId();
            Map<String, Object> app = Json.obj("id", id, "name", name, "displayName", name, "bot", true,
                    "botTitle", name, "scopes", Json.obj("botScopes", List.of("chat:write"), "userScopes", List.of()),
                    "shortcuts", List.of(), "slashCommands", List.of(Json.obj("command", command,
                            "url", s.baseUrl + "apps/" + id + "/commands", "description", "Posts the text back",
                            "usageHint", "[text]")),
                    "redirectUrls", List.of(), "eventSubscriptions", Json.obj("events", List.of()),
                    "avatar", Json.obj(), "published", false, "listingUrl", "");
            w.apps.add(Json.obj("app", app, "installedBy", installerId, "botUserId", bot.id,
                    "createdAt", State.iso(s.now())));
            return id;
        }
    }

    /** The bodies of the app's slash command requests, oldest first. */
    public static List<Map<String, Object>> slashCommands(StandInBackend backend, String workspaceId, String appId) {
        synchronized (backend.state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> installed : backend.state.workspaceOrThrow(workspaceId).apps) {
                if (appId.equals(Json.asMap(installed.get("app")).get("id"))) {
                    for (Object i : (List<?>) installed.getOrDefault("interactions", List.of())) {
                        Map<String, Object> in = Json.asMap(i);
                        if ("slashCommand".equals(in.get("action"))) {
                            out.add(Json.asMap(in.get("body")));
                        }
                    }
                }
            }
            return out;
        }
    }

    /** The app runs a slash command: an unknown command is refused; else its bot posts the text given. */
    static void runSlashCommand(State s, Req req, Map<String, Object> installed) {
        Map<String, Object> body = req.obj();
        String command = Json.str(body, "slashCommand");
        boolean known = false;
        for (Object c : (List<?>) Json.asMap(installed.get("app")).get("slashCommands")) {
            known |= command != null && command.equals(Json.asMap(c).get("command"));
        }
        if (!known) {
            throw ApiError.badRequest("The app has no command " + command);
        }
        Channel channel = s.channelOrThrow(req.ws.id, Json.str(body, "channel"));
        if (!channel.members.contains(req.me.id)) {
            throw ApiError.forbidden("Not a member of this channel");
        }
        String text = Json.str(body, "text", "").trim();
        if (text.startsWith(command)) {
            text = text.substring(command.length()).trim();
        }
        User bot = s.userOrThrow(req.ws.id, Json.str(installed, "botUserId"));
        s.postMessage(bot, channel, text, null, null, Json.str(body, "threadRootId"), false, null, "");
    }

    /** The app's bot posts [text] with [blocks] (e.g. an actions block of buttons) into the channel; returns its id. */
    public static String seedBotMessage(StandInBackend backend, String workspaceId, String appId, String channelId,
                                           String text, Object blocks) {
        State s = backend.state;
        synchronized (s) {
            for (Map<String, Object> installed : s.workspaceOrThrow(workspaceId).apps) {
                if (appId.equals(Json.asMap(installed.get("app")).get("id"))) {
                    User bot = s.userOrThrow(workspaceId, Json.str(installed, "botUserId"));
                    return s.postMessage(bot, s.channelOrThrow(workspaceId, channelId), text, blocks, null, null, false,
                            null, "").id;
                }
            }
            throw new IllegalArgumentException("No app " + appId);
        }
    }

    /** The bodies of the block interactions (button presses, menu choices) sent to the app, oldest first. */
    public static List<Map<String, Object>> blockInteractions(StandInBackend backend, String workspaceId,
                                                                 String appId) {
        synchronized (backend.state) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> installed : backend.state.workspaceOrThrow(workspaceId).apps) {
                if (appId.equals(Json.asMap(installed.get("app")).get("id"))) {
                    for (Object i : (List<?>) installed.getOrDefault("interactions", List.of())) {
                        Map<String, Object> in = Json.asMap(i);
                        if ("blockInteraction".equals(in.get("action"))) {
                            out.add(Json.asMap(in.get("body")));
                        }
                    }
                }
            }
            return out;
        }
    }
}
