// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

import com.alrilia.stubs.backend.Router.Req;
import com.alrilia.stubs.backend.Router.Res;
import com.alrilia.stubs.backend.State.Call;
import com.alrilia.stubs.backend.State.Channel;
import com.alrilia.stubs.backend.State.ExternalParticipant;
import com.alrilia.stubs.backend.State.Participant;
import com.alrilia.stubs.backend.State.Session;
import com.alrilia.stubs.backend.State.User;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Call signalling (app/calls/network/CallsApi.kt, calls2/CallApi.kt, ExternalCallsApi.kt): the
 * call record, its participants, SDP, ICE candidates and transceivers, and call-link guests.
 * Media itself (WebRTC, the group-call server) is not part of the stand-in.
 */
final class CallRoutes {

    private static final String W = "workspaces/{workspaceId}";
    private static final String MYCALL = W + "/workspaceUsers/{userId}/calls/{callId}";
    private static final String CALL = W + "/calls/{callId}";

    private final State s;
    private final Views v;

    CallRoutes(StandInBackend backend) {
        this.s = backend.state;
        this.v = backend.views;
    }

    void register(Router r) {
        r.on("POST", W + "/workspaceUsers/{userId}/calls", this::create);
        r.on("GET", MYCALL, req -> Res.json(v.call(participantCall(req))));
        r.on("GET", MYCALL + "/iceServers", req -> {
            participantCall(req);
            // No TURN/STUN server is configured here; peers on this machine connect directly.
            return Res.json(Json.obj("servers", new ArrayList<>()));
        });
        r.on("PUT", MYCALL + "/join", this::join);
        r.on("PUT", MYCALL + "/connected", req -> {
            Call call = participantCall(req);
            Participant p = call.participants.get(actor(req));
            p.connectedAt = s.wallClock();
            if (!"IN_PROGRESS".equals(call.status) && call.participants.size() > 1) {
                call.status = "IN_PROGRESS";
            }
            return Res.ok();
        });
        r.on("PUT", MYCALL + "/ping", req -> {
            Call call = participantCall(req);
            call.participants.get(actor(req)).lastPingAt = s.wallClock();
            return Res.json(v.call(call));
        });
        r.on("PUT", MYCALL + "/reject", this::reject);
        r.on("PUT", MYCALL + "/end", this::end);
        r.on("PUT", MYCALL + "/sdp", req -> {
            Call call = participantCall(req);
            Map<String, Object> sdp = Json.asMap(req.obj().get("sdp"));
            Participant p = call.participants.get(actor(req));
            p.sdp = sdp;
            notifyOthers(call, req, State.event(EventLabels.CALL_SDP_UPDATED, call.workspaceId, req.requestId(),
                    "dcId", call.id, "sAt", State.iso(call.startedAt), "sdp", Json.str(sdp, "sdp"),
                    "s", actor(req), "p", eventParticipants(call)));
            return Res.ok();
        });
        r.on("PUT", MYCALL + "/icecandidate", req -> {
            Call call = participantCall(req);
            List<Object> candidates = Json.asList(req.obj().get("iceCandidates"));
            call.participants.get(actor(req)).candidates.addAll(candidates);
            notifyOthers(call, req, State.event(EventLabels.CALL_ICE_CANDIDATES_ADDED, call.workspaceId, req.requestId(),
                    "dcId", call.id, "uId", actor(req), "ic", candidates));
            return Res.ok();
        });
        r.on("PUT", MYCALL + "/transceiver", req -> {
            Call call = participantCall(req);
            Map<String, Object> t = req.obj();
            call.participants.get(actor(req)).transceivers = t;
            notifyOthers(call, req, State.event(EventLabels.CALL_TRANSCEIVER_ADDED, call.workspaceId, req.requestId(),
                    "dcId", call.id, "a", Json.str(t, "audio", ""), "v", Json.str(t, "video", ""),
                    "ss", Json.str(t, "screenShare"), "uId", actor(req)));
            return Res.ok();
        });
        r.on("PUT", MYCALL + "/participants", this::invite);
        r.on("DELETE", CALL + "/participants/{userId}", req -> {
            Call call = call(req);
            requireParticipant(call, actor(req));
            Participant removed = call.participants.remove(req.p("userId"));
            if (removed == null) {
                throw ApiError.notFound("Participant");
            }
            Set<String> to = audience(call);
            to.add(removed.userId);
            s.publish(call.workspaceId, to, State.event(EventLabels.CALL_ENDED, call.workspaceId, req.requestId(),
                    "dcId", call.id, "p", eventParticipants(call)));
            return Res.ok();
        });
        r.on("PUT", CALL + "/type", req -> {
            Call call = call(req);
            requireParticipant(call, actor(req));
            String type = Json.str(req.obj(), "type");
            if (type == null) {
                throw ApiError.badRequest("type is required");
            }
            call.type = type;
            s.publish(call.workspaceId, audience(call), State.event(EventLabels.CALL_TYPE_CHANGED, call.workspaceId,
                    req.requestId(), "cId", call.id, "cTy", type));
            return Res.json(v.call(call));
        });
        r.on("POST", W + "/permanentCalls", req -> {
            Call call = newCall(req.me, "GROUP", null, req.me.name + "'s call");
            call.permanentCode = s.secret(9);
            call.status = "CREATED";
            return Res.json(Json.obj("id", call.id, "permanentLink", call.permanentCode));
        });
        r.open("GET", "permanentCalls/{permanentCode}/calls", req -> {
            for (Call call : s.calls.values()) {
                if (req.p("permanentCode").equals(call.permanentCode)) {
                    return Res.json(v.call(call));
                }
            }
            throw ApiError.notFound("Call link");
        });

        // ---- call-link guests
        r.open("POST", CALL + "/externalParticipant", this::guestAsks);
        r.open("GET", CALL + "/externalParticipant/{externalParticipantId}", req -> {
            ExternalParticipant ep = external(req);
            return Res.json(externalJson(ep));
        });
        r.on("PUT", CALL + "/externalParticipant/{externalParticipantId}/process", req -> {
            Call call = call(req);
            requireParticipant(call, actor(req));
            ExternalParticipant ep = external(req);
            String answer = Json.str(req.obj(), "answer");
            if (answer == null) {
                throw ApiError.badRequest("answer is required");
            }
            ep.answer = answer;
            s.publish(call.workspaceId, audience(call), State.event(EventLabels.EXTERNAL_CALL_PARTICIPANT_PROCESSED,
                    call.workspaceId, req.requestId(), "dcId", call.id, "cepId", ep.id));
            return Res.ok();
        });
        r.open("PUT", CALL + "/externalParticipant/{externalParticipantId}/join", this::guestJoins);
    }

    /** The acting user: a signed-in user, or a call guest holding a guest token. */
    private static String actor(Req req) {
        return req.me != null ? req.me.id : req.session.userId;
    }

    private Call call(Req req) {
        Call call = s.calls.get(req.p("callId"));
        if (call == null || !call.workspaceId.equals(req.p("workspaceId"))) {
            throw ApiError.notFound("Call");
        }
        return call;
    }

    private void requireParticipant(Call call, String userId) {
        if (!call.participants.containsKey(userId)) {
            throw ApiError.forbidden("Not in this call");
        }
    }

    private Call participantCall(Req req) {
        if (!req.p("userId").equals(actor(req))) {
            throw ApiError.forbidden("Not your account");
        }
        Call call = call(req);
        requireParticipant(call, actor(req));
        return call;
    }

    private Set<String> audience(Call call) {
        return new LinkedHashSet<>(call.participants.keySet());
    }

    private void notifyOthers(Call call, Req req, Map<String, Object> event) {
        Set<String> to = audience(call);
        to.remove(actor(req));
        s.publish(call.workspaceId, to, event);
    }

    private List<Object> eventParticipants(Call call) {
        List<Object> out = new ArrayList<>();
        for (Participant p : call.participants.values()) {
            Map<String, Object> sdp = p.sdp == null ? null : Json.asMap(p.sdp);
            out.add(Json.obj("uId", p.userId, "type", p.userId.equals(call.creatorId) || "EXTERNAL".equals(p.type) ? null : "RECEIVER",
                    "sdp", sdp == null ? null
                    : Json.obj("sdp", Json.str(sdp, "sdp"), "t", Json.str(sdp, "type"))));
        }
        return out;
    }

    private Call newCall(User creator, String type, String channelId, String name) {
        Call call = new Call();
        call.id = s.newId();
        call.workspaceId = creator.workspaceId;
        call.type = type;
        call.channelId = channelId;
        call.name = name;
        call.creatorId = creator.id;
        call.startedAt = s.now();
        Participant me = new Participant();
        me.userId = creator.id;
        me.status = "JOINED";
        call.participants.put(creator.id, me);
        s.calls.put(call.id, call);
        return call;
    }

    private Res create(Req req) {
        if (req.me == null) {
            throw ApiError.forbidden("Guests can't start calls");
        }
        AuthRoutes.requireSelf(req);
        return Res.json(v.call(start(req.me, req.obj(), req.requestId())));
    }

    /** Starts a call by [me] as POST .../calls asks, and tells the people called. */
    Call start(User me, Map<String, Object> b, String requestId) {
        String type = Json.str(b, "type", "DIRECT");
        List<String> receivers = Json.strings(b.get("receiverIds"));
        String channelId = Json.str(b, "channelId");
        Channel c = channelId == null ? null : s.channelOrThrow(me.workspaceId, channelId);
        if (c != null) {
            s.requireMember(me, c);
        }
        Call call = newCall(me, type, channelId, c == null ? me.name : c.name);
        call.status = "RINGING";
        for (String id : receivers) {
            s.userOrThrow(me.workspaceId, id);
            if (!id.equals(me.id)) {
                Participant p = new Participant();
                p.userId = id;
                call.participants.put(id, p);
            }
        }
        Set<String> to = audience(call);
        to.remove(me.id);
        if ("GROUP".equals(type)) {
            call.status = "STARTED";
            call.permanentCode = s.secret(9);
            Set<String> channelPeople = c == null ? to : s.audience(c);
            channelPeople.remove(me.id);
            channelPeople.addAll(to);
            to = channelPeople;
        } else {
            // The caller hears ringing; the people called get CALL_STARTED naming them RECEIVER.
            s.publish(me.workspaceId, Set.of(me.id), State.event(EventLabels.CALL_RINGING, me.workspaceId, requestId,
                    "dcId", call.id, "p", eventParticipants(call), "cTy", call.type, "uId", me.id,
                    "sAt", State.iso(call.startedAt)));
        }
        s.publish(me.workspaceId, to, State.event(EventLabels.CALL_STARTED, me.workspaceId, requestId,
                "dcId", call.id, "p", eventParticipants(call), "u", new ArrayList<>(call.participants.keySet()),
                "s", call.status, "sAt", State.iso(call.startedAt), "cTy", call.type, "cN", call.name,
                "wun", me.name, "wua", v.avatar(me.avatarFileId).get("scaledPath"),
                "cId", channelId == null ? "" : channelId, "pc", call.permanentCode == null ? "" : call.permanentCode));
        return call;
    }

    private Res join(Req req) {
        if (!req.p("userId").equals(actor(req))) {
            throw ApiError.forbidden("Not your account");
        }
        Call call = call(req);
        if ("ENDED".equals(call.status)) {
            throw ApiError.forbidden("The call has ended");
        }
        Participant p = call.participants.get(actor(req));
        if (p == null) {
            if (call.permanentCode == null && !"GROUP".equals(call.type)) {
                throw ApiError.forbidden("Not invited to this call");
            }
            p = new Participant();
            p.userId = actor(req);
            call.participants.put(p.userId, p);
        }
        p.status = "JOINED";
        call.status = "IN_PROGRESS";
        s.publish(call.workspaceId, audience(call), State.event(EventLabels.CALL_JOINED, call.workspaceId, req.requestId(),
                "dcId", call.id, "p", eventParticipants(call), "cTy", call.type, "s", call.status,
                "sAt", State.iso(call.startedAt), "uId", actor(req)));
        return Res.ok();
    }

    private Res reject(Req req) {
        Call call = participantCall(req);
        Participant p = call.participants.get(actor(req));
        p.status = "REJECTED";
        if ("DIRECT".equals(call.type)) {
            call.status = "REJECTED";
            call.endedAt = s.now();
        }
        s.publish(call.workspaceId, audience(call), State.event(EventLabels.CALL_REJECTED, call.workspaceId,
                req.requestId(), "dcId", call.id, "p", eventParticipants(call), "s", call.status, "uId", actor(req),
                "sAt", State.iso(call.startedAt), "eAt", call.endedAt == null ? null : State.iso(call.endedAt),
                "cTy", call.type));
        return Res.ok();
    }

    private Res end(Req req) {
        Call call = participantCall(req);
        Participant p = call.participants.get(actor(req));
        p.status = "LEFT";
        boolean anyoneLeft = false;
        for (Participant other : call.participants.values()) {
            if ("JOINED".equals(other.status)) {
                anyoneLeft = true;
            }
        }
        if ("DIRECT".equals(call.type) || !anyoneLeft) {
            call.status = "ENDED";
            call.endedAt = s.now();
        }
        s.publish(call.workspaceId, audience(call), State.event(EventLabels.CALL_ENDED, call.workspaceId,
                req.requestId(), "dcId", call.id, "p", eventParticipants(call)));
        return Res.ok();
    }

    private Res invite(Req req) {
        Call call = participantCall(req);
        Map<String, Object> b = req.obj();
        Set<String> invited = new LinkedHashSet<>();
        for (String id : Json.strings(b.get("receiverIds"))) {
            s.userOrThrow(call.workspaceId, id);
            if (!call.participants.containsKey(id)) {
                Participant p = new Participant();
                p.userId = id;
                call.participants.put(id, p);
                invited.add(id);
            }
        }
        s.publish(call.workspaceId, invited, State.event(EventLabels.CALL_RINGING, call.workspaceId, req.requestId(),
                "dcId", call.id, "p", eventParticipants(call), "cTy", call.type, "uId", actor(req),
                "sAt", State.iso(call.startedAt)));
        return Res.ok();
    }

    private ExternalParticipant external(Req req) {
        Call call = call(req);
        ExternalParticipant ep = call.externals.get(req.p("externalParticipantId"));
        if (ep == null) {
            throw ApiError.notFound("External participant");
        }
        return ep;
    }

    private Map<String, Object> externalJson(ExternalParticipant ep) {
        return Json.obj("code", ep.code, "id", ep.id, "workspaceUserId", ep.userId, "callId", ep.callId,
                "username", ep.username, "avatarPath", "", "scaledAvatarPath", "");
    }

    private Res guestAsks(Req req) {
        Call call = call(req);
        if (call.permanentCode == null || "ENDED".equals(call.status)) {
            throw ApiError.forbidden("This call takes no guests");
        }
        String username = Json.str(req.obj(), "username");
        if (username == null || username.isBlank()) {
            throw ApiError.badRequest("username is required");
        }
        ExternalParticipant ep = new ExternalParticipant();
        ep.id = s.newId();
        ep.code = s.secret(12);
        ep.callId = call.id;
        ep.username = username.trim();
        ep.userId = "external-" + ep.id;
        call.externals.put(ep.id, ep);
        s.publish(call.workspaceId, audience(call), State.event(EventLabels.EXTERNAL_CALL_PARTICIPANT_TRIED_TO_JOIN,
                call.workspaceId, req.requestId(), "dcId", call.id, "epId", ep.id));
        return Res.json(externalJson(ep));
    }

    private Res guestJoins(Req req) {
        Call call = call(req);
        ExternalParticipant ep = external(req);
        if (!ep.code.equals(Json.str(req.obj(), "code"))) {
            throw ApiError.forbidden("Wrong code");
        }
        if (!"APPROVED".equals(ep.answer)) {
            throw ApiError.forbidden(ep.answer == null ? "Not let in yet" : "Not let in");
        }
        Session guest = new Session();
        guest.workspaceId = call.workspaceId;
        guest.userId = ep.userId;
        guest.externalParticipantId = ep.id;
        guest.token = s.secret(32);
        guest.expiresAt = s.wallClock() + State.TOKEN_LIFETIME_MILLIS;
        s.sessions.put(guest.token, guest);
        Participant p = new Participant();
        p.userId = ep.userId;
        p.type = "EXTERNAL";
        p.status = "JOINED";
        call.participants.put(p.userId, p);
        return Res.json(Json.obj("callExternalParticipantToken", guest.token, "features", new ArrayList<>(),
                "permissions", Json.obj("callManagementPermissions", Json.obj("reactionsEnabled", true))));
    }
}
