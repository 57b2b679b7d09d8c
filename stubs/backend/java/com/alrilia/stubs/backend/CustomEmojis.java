// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.State.Workspace;
import java.util.List;
import java.util.Map;

/** A workspace's custom emoji (and the GIFs of its library, which the GIF search answers from). */
public final class CustomEmojis {

    private CustomEmojis() {
    }

    /** A GIF of the library as the GIF endpoints answer it: the same image in each of the app's media formats. */
    static Map<String, Object> gif(Map<String, Object> emoji) {
        String url = String.valueOf(emoji.get("image"));
        Map<String, Object> format = Json.obj("url", url, "duration", 0, "preview", url, "dims", List.of("120", "90"),
                "size", 2048);
        return Json.obj("id", emoji.get("id"), "url", url, "description", emoji.get("alias"), "mediaFormats",
                Json.obj("tinyGifPreview", format, "tinyGif", format, "gifPreview", format, "gif", format));
    }

    /** Adds a custom emoji of [alias] (without colons) whose image is [image] on the emoji host; returns its id. */
    public static String seedCustomEmoji(StandInBackend backend, String workspaceId, String alias, String image,
                                         boolean isGif) {
        State s = backend.state;
        synchronized (s) {
            Workspace w = s.workspaceOrThrow(workspaceId);
            String id = s.newId();
            w.customEmojis.put(id, Json.obj("id", id, "image", image, "alias", alias, "aliasFor", "",
                    "isAlias", false, "category", "Custom emoji", "isGif", isGif, "createdAt", s.now()));
            return id;
        }
    }
}
