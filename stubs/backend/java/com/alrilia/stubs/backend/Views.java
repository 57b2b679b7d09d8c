// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.State.Call;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.Draft;
import com.alrilia.stubs.backend.State.FileRec;
import com.alrilia.stubs.backend.State.Membership;
import com.alrilia.stubs.backend.State.Message;
import com.alrilia.stubs.backend.State.Participant;
import com.alrilia.stubs.backend.State.Reminder;
import com.alrilia.stubs.backend.State.Scheduled;
import com.alrilia.stubs.backend.State.Share;
import com.alrilia.stubs.backend.State.User;
import com.alrilia.stubs.backend.State.Workspace;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The JSON the app's Moshi models read, built from the state. Key names follow the models'
 * JsonAdapter option lists (com.alrilia.feature.*.JsonAdapter); each view is seen by one user.
 */
final class Views {

    private final State s;

    Views(State s) {
        this.s = s;
    }

    // ---------------------------------------------------------------- workspace and users

    Map<String, Object> avatar(String fileId) {
        FileRec f = fileId == null ? null : s.files.get(fileId);
        String url = f == null || f.deleted ? "" : s.fileUrl(f);
        return Json.obj("fullPath", url, "scaledPath", url);
    }

    Map<String, Object> workspace(Workspace w) {
        return Json.obj("id", w.id, "name", w.name, "avatar", w.avatarFileId == null ? null : avatar(w.avatarFileId),
                "customStatusDefinitions", w.customStatusDefinitions, "uniqueIdentifier", w.uniqueIdentifier);
    }

    Map<String, Object> customStatus(User u) {
        Map<String, Object> cs = u.customStatus;
        if (cs == null) {
            return null;
        }
        Long expiresAt = Json.lng(cs, "expiresAt");
        if (expiresAt != null && expiresAt > 0 && expiresAt < s.wallClock()) {
            u.customStatus = null;
            return null;
        }
        return Json.obj("code", Json.str(cs, "code", ""), "expiration", Json.str(cs, "expiration", ""),
                "expiresAt", expiresAt == null ? 0L : expiresAt, "status", Json.str(cs, "status", ""));
    }

    Map<String, Object> user(User u) {
        return Json.obj("name", u.name, "id", u.id, "workspaceId", u.workspaceId, "status", u.status,
                "invitedBy", u.invitedBy, "activeUntil", u.lastActiveAt + 5 * 60 * 1000L, "customStatus", customStatus(u),
                "isAlriliaBot", u.bot, "isAddonBot", false, "avatar", avatar(u.avatarFileId), "role", u.role,
                "email", u.email, "timeZoneId", u.timeZoneId, "snooze", snooze(u), "title", u.title, "phone", u.phone,
                "broadcastWarningShownTs", u.broadcastWarningShownTs, "automaticallyTimeZone", u.automaticallyTimeZone);
    }

    long snooze(User u) {
        return u.snoozeUntil > s.wallClock() ? u.snoozeUntil : 0L;
    }

    Map<String, Object> workspaceInfo(Workspace w, User u) {
        List<Map<String, Object>> recent = new ArrayList<>();
        for (Map<String, Object> st : u.recentStatuses) {
            Map<String, Object> r = Json.obj("code", st.get("code"), "expiration", Json.str(st, "expiration", ""),
                    "status", Json.str(st, "status", ""), "type", "RECENT");
            recent.add(r);
        }
        return Json.obj("workspace", workspace(w), "workspaceUser", user(u), "recentCustomStatuses", recent,
                "notificationSettings", u.notificationSettings, "features", new ArrayList<>(w.features),
                "workspaceUserPreferences", u.preferences);
    }

    // ---------------------------------------------------------------- channels

    String sectionOf(User u, Channel c) {
        Membership m = u.memberships.get(c.id);
        if (m != null && m.sectionId != null) {
            return m.sectionId;
        }
        return State.PUBLIC.equals(c.type) || State.PRIVATE.equals(c.type) ? State.SECTION_CHANNELS : State.SECTION_DMS;
    }

    int unread(User u, Channel c) {
        long mark = s.membership(u, c.id).lastMark;
        int n = 0;
        for (Message m : s.channelHistory(c)) {
            if (m.ts > mark && !m.author.equals(u.id)) {
                n++;
            }
        }
        return n;
    }

    int mentions(User u, Channel c) {
        long mark = s.membership(u, c.id).lastMark;
        int n = 0;
        boolean direct = State.DIRECT.equals(c.type) || State.GROUP.equals(c.type);
        for (Message m : s.channelHistory(c)) {
            if (m.ts > mark && !m.author.equals(u.id)
                    && (direct || m.text.contains("@" + u.name) || m.text.contains(u.id))) {
                n++;
            }
        }
        return n;
    }

    Map<String, Object> channel(Channel c, User viewer) {
        Membership mine = s.membership(viewer, c.id);
        List<Message> history = s.channelHistory(c);
        long lastMessage = history.isEmpty() ? c.createdAt : history.get(history.size() - 1).ts;
        boolean direct = !State.PUBLIC.equals(c.type) && !State.PRIVATE.equals(c.type);
        String name = c.name;
        if (State.DIRECT.equals(c.type)) {
            for (String id : c.members) {
                if (!id.equals(viewer.id) && s.user(c.workspaceId, id) != null) {
                    name = s.user(c.workspaceId, id).name;
                }
            }
        }
        long mark = mine.lastMark == 0 ? 0 : mine.lastMark;
        return Json.obj("id", c.id, "channelType", c.type, "description", c.description, "name", name,
                "workspaceId", c.workspaceId, "unread", unread(viewer, c), "mentions", mentions(viewer, c),
                "directChannelParticipants", direct ? new ArrayList<>(c.members) : new ArrayList<String>(),
                "creatorId", c.creatorId == null ? "" : c.creatorId,
                "timestamp", State.iso(c.createdAt), "timestampMilli", c.createdAt,
                "lastMarkTimestamp", mark == 0 ? null : State.iso(mark), "lastMarkTimestampMilli", mark,
                "lastMessageTimestamp", State.iso(lastMessage), "lastMessageTimestampMilli", lastMessage,
                "isMember", c.members.contains(viewer.id), "isMain", c.main, "isArchived", c.archived,
                "isMuted", mine.muted, "isHidden", mine.hidden, "sectionId", sectionOf(viewer, c),
                "postingPermissions", Json.obj("allowThreads", c.allowThreads, "allowMentions", c.allowMentions,
                        "postingPermissionsGroup", c.postingGroup, "workspaceUserIds", c.postingUserIds),
                "mobileNotificationPreferences", mine.mobile, "desktopNotificationPreferences", mine.desktop,
                "notifyAboutRepliesInThreads", mine.notifyReplies, "isAddonBot", false);
    }

    Map<String, Object> channelData(Channel c, User viewer) {
        List<Object> pins = new ArrayList<>();
        for (Map.Entry<String, String> p : c.pins.entrySet()) {
            pins.add(Json.obj("messageId", p.getKey(), "workspaceUserId", p.getValue()));
        }
        return Json.obj("channel", channel(c, viewer), "users", new ArrayList<>(c.members), "pinnedMessages", pins);
    }

    Map<String, Object> channelMasked(Channel c) {
        return Json.obj("id", c.id, "name", c.name, "type", c.type);
    }

    // ---------------------------------------------------------------- messages

    Map<String, Object> message(Message m, User viewer) {
        Channel c = s.workspace(m.workspaceId).channels.get(m.channelId);
        List<Object> reactions = new ArrayList<>();
        for (String[] r : m.reactions) {
            reactions.add(Json.obj("user", r[0], "code", r[1]));
        }
        Map<String, Object> replyInfo = null;
        if (!m.threadRootId.isEmpty()) {
            Message root = s.message(c, m.threadRootId);
            replyInfo = Json.obj("rootId", m.threadRootId, "replySentToChannel", m.replySentToChannel,
                    "rootText", root == null ? "" : root.text);
        }
        Map<String, Object> rootInfo = null;
        List<Message> replies = m.threadRootId.isEmpty() ? s.replies(c, m.id) : List.of();
        if (!replies.isEmpty() || !m.followers.isEmpty()) {
            Set<String> repliers = new LinkedHashSet<>();
            long lastReply = 0;
            for (Message r : replies) {
                repliers.add(r.author);
                lastReply = Math.max(lastReply, r.ts);
            }
            Long mark = viewer.threadMarks.get(m.id);
            rootInfo = Json.obj("lastReplyTimestamp", lastReply == 0 ? null : State.iso(lastReply),
                    "lastReplyTimestampMilli", lastReply,
                    "lastMarkTimestamp", mark == null ? null : State.iso(mark),
                    "lastMarkTimestampMilli", mark == null ? 0L : mark,
                    "repliers", new ArrayList<>(repliers), "repliesCount", replies.size(),
                    "isFollowing", m.followers.contains(viewer.id));
        }
        List<Object> files = new ArrayList<>();
        for (String id : m.fileIds) {
            FileRec f = s.files.get(id);
            if (f != null && !f.deleted) {
                files.add(file(f, viewer));
            }
        }
        Map<String, Object> shared = null;
        if (m.sharedMessageId != null) {
            Message o = s.findMessage(m.workspaceId, m.sharedMessageId);
            if (o != null) {
                List<Object> sharedFiles = new ArrayList<>();
                for (String id : o.fileIds) {
                    FileRec f = s.files.get(id);
                    if (f != null && !f.deleted) {
                        sharedFiles.add(Json.obj("id", f.id, "mimeType", f.mimeType, "name", f.name, "owner", f.owner,
                                "path", s.fileUrl(f), "thumbnails", new ArrayList<>(), "duration", 0L,
                                "audioRecording", f.audioRecording, "waveform", new ArrayList<>()));
                    }
                }
                shared = Json.obj("authorId", o.author, "channelId", o.channelId,
                        "threadRootId", o.threadRootId.isEmpty() ? null : o.threadRootId,
                        "createdAtTimestampInMilli", o.ts, "files", sharedFiles, "filesDeleted", o.deleted,
                        "messageId", o.id, "text", o.deleted ? "" : o.text, "blocks", o.deleted ? null : o.blocks);
            }
        }
        List<Object> reminders = new ArrayList<>();
        for (Reminder r : s.workspace(m.workspaceId).reminders.values()) {
            if (r.messageId.equals(m.id) && r.userId.equals(viewer.id)) {
                reminders.add(reminder(r));
            }
        }
        Map<String, Object> callMeta = null;
        if (m.callId != null && s.calls.containsKey(m.callId)) {
            callMeta = callMeta(s.calls.get(m.callId));
        }
        Long saved = viewer.savedMessages.get(m.id);
        return Json.obj("workspaceId", m.workspaceId, "channelId", m.channelId, "id", m.id,
                "text", m.deleted ? "" : m.text, "blocks", m.deleted ? null : m.blocks, "author", m.author,
                "timestamp", State.iso(m.ts), "timestampMilli", m.ts, "subtype", m.subtype, "reactions", reactions,
                "edited", m.edited, "deleted", m.deleted, "threadReplyInfo", replyInfo, "threadRootInfo", rootInfo,
                "savedTimestampMilli", saved, "sharedMessage", shared, "linkPreviews", new ArrayList<>(m.linkPreviews),
                "files", files, "attachments", new ArrayList<>(m.attachments),
                "meta", Json.obj("reminders", reminders, "callMetaDto", callMeta), "localId", m.localId);
    }

    List<Object> messages(List<Message> list, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Message m : list) {
            out.add(message(m, viewer));
        }
        return out;
    }

    Map<String, Object> reminder(Reminder r) {
        return Json.obj("id", r.id, "workspaceId", r.workspaceId, "channelId", r.channelId, "messageId", r.messageId,
                "reminderType", r.reminderType, "reminderAt", r.reminderAt);
    }

    // ---------------------------------------------------------------- files

    Map<String, Object> file(FileRec f, User viewer) {
        List<Object> shares = new ArrayList<>();
        for (Share sh : f.shares) {
            shares.add(Json.obj("sharedBy", sh.by, "messageId", sh.messageId, "channelId", sh.channelId,
                    "sharedAt", State.iso(sh.at), "sharedAtMilli", sh.at));
        }
        boolean image = f.mimeType != null && f.mimeType.startsWith("image/");
        List<Object> thumbnails = new ArrayList<>();
        if (image) {
            thumbnails.add(Json.obj("width", 0L, "height", 0L, "path", s.fileUrl(f), "size", (long) f.data.length));
        }
        return Json.obj("id", f.id, "size", (long) f.data.length, "path", s.fileUrl(f), "name", f.name,
                "mimeType", f.mimeType, "thumbnails", thumbnails,
                "savedTimestampMilli", viewer == null ? null : viewer.savedFiles.get(f.id),
                "shares", shares, "workspaceId", f.workspaceId, "public", false, "owner", f.owner,
                "uploadedAt", State.iso(f.uploadedAt), "uploadedAtMilli", f.uploadedAt, "duration", 0L,
                "audioRecording", f.audioRecording, "waveform", new ArrayList<>());
    }

    // ---------------------------------------------------------------- drafts, scheduled

    Map<String, Object> draft(Draft d, User viewer) {
        List<Object> files = new ArrayList<>();
        for (String id : d.fileIds) {
            FileRec f = s.files.get(id);
            if (f != null && !f.deleted) {
                files.add(file(f, viewer));
            }
        }
        return Json.obj("id", d.id, "workspaceId", d.workspaceId, "author", d.author, "text", d.text,
                "blocks", d.blocks,
                "filesIds", d.fileIds, "files", files, "lastUpdate", d.lastUpdate,
                "destination", Json.obj("channelId", d.channelId, "users", d.users),
                "threadRootId", d.threadRootId, "alsoSendToChannel", d.alsoSendToChannel);
    }

    Map<String, Object> scheduled(Scheduled sm, User viewer) {
        List<Object> files = new ArrayList<>();
        for (String id : sm.fileIds) {
            FileRec f = s.files.get(id);
            if (f != null && !f.deleted) {
                files.add(file(f, viewer));
            }
        }
        return Json.obj("id", sm.id, "text", sm.text, "blocks", sm.blocks, "files", files, "channelId", sm.channelId,
                "sendAt", sm.sendAt, "workspaceId", sm.workspaceId, "author", sm.author);
    }

    // ---------------------------------------------------------------- calls

    Map<String, Object> call(Call call) {
        List<Object> participants = new ArrayList<>();
        for (Participant p : call.participants.values()) {
            participants.add(Json.obj("workspaceUserId", p.userId, "type", p.type, "sdp", p.sdp,
                    "candidates", p.candidates, "transceivers", p.transceivers,
                    "lastPingAt", p.lastPingAt == null ? null : State.iso(p.lastPingAt),
                    "connectedAt", p.connectedAt == null ? null : State.iso(p.connectedAt),
                    "status", "JOINED".equals(p.status) ? p.status : null));
        }
        return Json.obj("workspaceId", call.workspaceId, "accessToken", null, "serverUrl", null, "name", call.name,
                "id", call.id, "type", call.type, "maxNumOfParticipants", 50, "participants", participants,
                "status", call.status, "permanentLink", call.permanentCode == null ? "" : call.permanentCode,
                "recordingInfo", Json.obj("activeRecordings", new ArrayList<>()));
    }

    Map<String, Object> callMeta(Call call) {
        List<Object> participants = new ArrayList<>();
        for (Participant p : call.participants.values()) {
            participants.add(Json.obj("workspaceUserId", p.userId, "status", p.status));
        }
        return Json.obj("id", call.id, "status", call.status, "type", call.type, "startedAt", call.startedAt,
                "endedAt", call.endedAt, "lastPingTs", null, "participants", participants);
    }
}
