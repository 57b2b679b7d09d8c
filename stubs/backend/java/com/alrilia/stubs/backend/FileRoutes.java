// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.FileRec;
import com.alrilia.stubs.backend.State.Share;
import com.alrilia.stubs.backend.State.User;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okio.Buffer;

/**
 * Files (app/files/api/FilesApi.kt) and the upload host (app/files/api/UploadApi.kt): an upload
 * token, the multipart upload, completing it into a file; file links are downloaded from here.
 */
final class FileRoutes {

    private static final String W = "workspaces/{workspaceId}";
    private static final String WU = W + "/workspaceUsers/{workspaceUserId}";
    /** An upload token is good for this long. */
    private static final long UPLOAD_TOKEN_MILLIS = 15L * 60L * 1000L;

    private final State s;
    private final Views v;
    private final AuthRoutes auth;

    FileRoutes(StandInBackend backend, AuthRoutes auth) {
        this.s = backend.state;
        this.v = backend.views;
        this.auth = auth;
    }

    void register(Router r) {
        r.on("POST", WU + "/{uploadTypePath}/getUploadToken", this::uploadToken);
        r.open("POST", "upload/files", this::upload);
        r.on("POST", WU + "/{uploadTypePath}/completeUpload", this::completeUpload);
        r.on("GET", W + "/files/{fileId}", req -> {
            FileRec f = s.fileOrThrow(req.ws.id, req.p("fileId"));
            requireVisible(req.me, f);
            return Res.json(v.file(f, req.me));
        });
        r.on("DELETE", W + "/files/{fileId}", req -> {
            FileRec f = s.fileOrThrow(req.ws.id, req.p("fileId"));
            if (!f.owner.equals(req.me.id) && !ChannelRoutes.isAdmin(req.me)) {
                throw ApiError.forbidden("Only the owner or an admin can delete a file");
            }
            f.deleted = true;
            s.publish(req.ws.id, s.workspaceUserIds(req.ws.id), State.event(EventLabels.FILE_DELETED, req.ws.id,
                    req.requestId(), "fId", f.id));
            return Res.ok();
        });
        r.on("POST", WU + "/files/search", this::search);
        r.on("POST", WU + "/files/strategySearch", this::strategySearch);
        // The links in a file's "path": unguessable, so they open without a session (as the
        // image loaders fetch them).
        r.open("GET", "files/{fileId}/{name}", req -> {
            FileRec f = s.files.get(req.p("fileId"));
            if (f == null || f.deleted) {
                throw ApiError.notFound("File");
            }
            return new Res(200, f.mimeType, f.data);
        });
    }

    /** A file is visible to its owner and to anyone who can read a channel it is shared in. */
    static boolean visible(State s, User me, FileRec f) {
        if (f.owner.equals(me.id)) {
            return true;
        }
        for (Share sh : f.shares) {
            Channel c = s.workspace(f.workspaceId).channels.get(sh.channelId);
            if (c != null && s.canRead(me, c)) {
                return true;
            }
        }
        return false;
    }

    private void requireVisible(User me, FileRec f) {
        if (!visible(s, me, f)) {
            throw ApiError.forbidden("No access to this file");
        }
    }

    private Res uploadToken(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        String filename = Json.str(b, "filename");
        Long length = Json.lng(b, "length");
        if (filename == null || length == null || length < 0) {
            throw ApiError.badRequest("filename and length are required");
        }
        String token = s.secret(24);
        s.uploadTokens.put(token, Json.obj("workspaceId", req.ws.id, "userId", req.me.id, "filename", filename,
                "length", length, "audioRecording", Json.bool(b, "audioRecording", false),
                "uploadType", req.p("uploadTypePath"), "expiresAt", s.wallClock() + UPLOAD_TOKEN_MILLIS));
        return Res.json(Json.obj("token", token));
    }

    private Res upload(Req req) {
        Map<String, Object> grant = null;
        String token = null;
        for (String t : req.headers.values("AuthToken")) {
            Map<String, Object> g = s.uploadTokens.get(t);
            if (g != null && Json.lng(g, "expiresAt") > s.wallClock()) {
                grant = g;
                token = t;
            }
        }
        if (grant == null) {
            return Res.error(401, "Unknown or expired upload token");
        }
        MediaType type = MediaType.parse(String.valueOf(req.headers.get("Content-Type")));
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            throw ApiError.badRequest("A multipart body is required");
        }
        byte[] data = null;
        String name = null;
        String mime = null;
        try (MultipartReader reader = new MultipartReader(new Buffer().write(req.body), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                if (disposition != null && disposition.contains("name=\"file\"")) {
                    data = part.body().readByteArray();
                    int at = disposition.indexOf("filename=\"");
                    if (at >= 0) {
                        name = disposition.substring(at + 10, disposition.indexOf('"', at + 10));
                    }
                    mime = part.headers().get("Content-Type");
                } else {
                    part.body().readByteArray();
                }
            }
        } catch (IOException e) {
            throw ApiError.badRequest("Malformed multipart body: " + e.getMessage());
        }
        if (data == null) {
            throw ApiError.badRequest("The \"file\" part is missing");
        }
        s.uploadTokens.remove(token);
        String uploadId = s.newId();
        String filename = name != null && !name.isEmpty() ? name : Json.str(grant, "filename");
        s.uploads.put(uploadId, Json.obj("grant", grant, "data", data, "filename", filename,
                "mimeType", mime != null ? mime : guessMime(filename)));
        return Res.json(Json.obj("uploadId", uploadId, "filename", filename, "length", (long) data.length,
                "mimeType", mime != null ? mime : guessMime(filename)));
    }

    static String guessMime(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".m4a") || n.endsWith(".aac")) {
            return "audio/mp4";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".txt")) {
            return "text/plain";
        }
        return "application/octet-stream";
    }

    @SuppressWarnings("unchecked")
    private Res completeUpload(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> upload = s.uploads.get(Json.str(req.obj(), "uploadId", ""));
        if (upload == null) {
            throw ApiError.notFound("Upload");
        }
        Map<String, Object> grant = (Map<String, Object>) upload.get("grant");
        if (!req.me.id.equals(grant.get("userId")) || !req.ws.id.equals(grant.get("workspaceId"))) {
            throw ApiError.forbidden("Not your upload");
        }
        s.uploads.remove(Json.str(req.obj(), "uploadId"));
        FileRec f = new FileRec();
        f.id = s.newId();
        f.workspaceId = req.ws.id;
        f.owner = req.me.id;
        f.name = (String) upload.get("filename");
        f.mimeType = (String) upload.get("mimeType");
        f.data = (byte[]) upload.get("data");
        f.uploadedAt = s.now();
        f.audioRecording = Boolean.TRUE.equals(grant.get("audioRecording"));
        s.files.put(f.id, f);
        if (req.p("uploadTypePath").toLowerCase(Locale.ROOT).contains("avatar")) {
            req.me.avatarFileId = f.id;
            auth.profileChanged(req.me, req.requestId());
        }
        return Res.json(v.file(f, req.me));
    }

    private boolean ofType(FileRec f, String type) {
        String mime = f.mimeType == null ? "" : f.mimeType;
        switch (type == null ? "ALL_TYPES" : type) {
            case "IMAGES":
                return mime.startsWith("image/");
            case "VIDEOS":
                return mime.startsWith("video/");
            case "AUDIOS":
                return mime.startsWith("audio/");
            case "PDF":
                return mime.equals("application/pdf");
            default:
                return true;
        }
    }

    private Res search(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        String name = Json.str(b, "name", "").toLowerCase(Locale.ROOT);
        List<String> owners = Json.strings(b.get("owners"));
        List<String> sharedIn = Json.strings(b.get("sharedIn"));
        String type = Json.str(b, "type", "ALL_TYPES");
        List<FileRec> found = new ArrayList<>();
        for (FileRec f : s.files.values()) {
            if (!f.workspaceId.equals(req.ws.id) || f.deleted || !visible(s, req.me, f) || !ofType(f, type)
                    || !f.name.toLowerCase(Locale.ROOT).contains(name)
                    || (!owners.isEmpty() && !owners.contains(f.owner))) {
                continue;
            }
            if (!sharedIn.isEmpty() && f.shares.stream().noneMatch(sh -> sharedIn.contains(sh.channelId))) {
                continue;
            }
            found.add(f);
        }
        Comparator<FileRec> order = Comparator.comparingLong(f -> f.uploadedAt);
        String sort = Json.str(b, "sort", "NEWEST");
        found.sort(sort.toUpperCase(Locale.ROOT).contains("OLD") ? order : order.reversed());
        int skip = Json.lng(b, "skip") == null ? 0 : Json.lng(b, "skip").intValue();
        int limit = Json.lng(b, "limit") == null ? 20 : Json.lng(b, "limit").intValue();
        List<Object> content = new ArrayList<>();
        for (FileRec f : found.subList(Math.min(skip, found.size()), Math.min(found.size(), skip + limit))) {
            content.add(v.file(f, req.me));
        }
        return Res.json(Json.obj("content", content, "totalElements", found.size(), "hasMore", skip + limit < found.size()));
    }

    /** The files shared in one channel, before or after a (message, file) cursor, newest first. */
    private Res strategySearch(Req req) {
        AuthRoutes.requireSelf(req);
        Map<String, Object> b = req.obj();
        Channel c = s.channelOrThrow(req.ws.id, Json.str(b, "sharedIn", ""));
        s.requireRead(req.me, c);
        String type = Json.str(b, "type", "ALL_TYPES");
        List<Object[]> shared = new ArrayList<>();
        for (FileRec f : s.files.values()) {
            if (f.deleted || !ofType(f, type)) {
                continue;
            }
            for (Share sh : f.shares) {
                if (sh.channelId.equals(c.id)) {
                    shared.add(new Object[] {f, sh});
                }
            }
        }
        shared.sort(Comparator.comparingLong((Object[] x) -> ((Share) x[1]).at).reversed());
        String fileId = Json.str(b, "fileId");
        String messageId = Json.str(b, "messageId");
        int at = -1;
        for (int i = 0; i < shared.size(); i++) {
            if (((FileRec) shared.get(i)[0]).id.equals(fileId) && ((Share) shared.get(i)[1]).messageId.equals(messageId)) {
                at = i;
            }
        }
        int limit = Json.lng(b, "limit") == null ? 20 : Json.lng(b, "limit").intValue();
        boolean after = "AFTER".equalsIgnoreCase(Json.str(b, "strategy", "BEFORE"));
        int from;
        int to;
        if (at < 0) {
            from = 0;
            to = Math.min(shared.size(), limit);
        } else if (after) {
            to = at;
            from = Math.max(0, to - limit);
        } else {
            from = at + 1;
            to = Math.min(shared.size(), from + limit);
        }
        List<Object> content = new ArrayList<>();
        Map<String, Object> cursor = null;
        for (Object[] x : shared.subList(from, to)) {
            Map<String, Object> file = v.file((FileRec) x[0], req.me);
            cursor = Json.obj("messageId", ((Share) x[1]).messageId, "fileId", ((FileRec) x[0]).id);
            file.put("cursor", cursor);
            content.add(file);
        }
        boolean more = after ? from > 0 : to < shared.size();
        return Res.json(Json.obj("cursor", cursor, "result", Json.obj("content", content, "totalElements", shared.size(),
                "hasMore", more)));
    }
}
