// Stand-in for the app's backend (REST + WebSocket), for runs and tests on this machine only.
package com.alrilia.stubs.backend;

/**
 * The "ty" wire labels of the WebSocket events, one per constant of the app's EventType/EventFlag
 * enums (whose wire values are not in the tree). Each label is the constant's own name; the app's
 * enums give each constant the same string as its value. {@link #PING} is the keep-alive frame.
 */
final class EventLabels {

    private EventLabels() {
    }

    /** Keep-alive: the client sends {"ty":"P"} and the server answers the same. */
    static final String PING = "P";

    static final String ALL_THREADS_MARKED = "ALL_THREADS_MARKED";
    static final String APP_INSTALLED = "APP_INSTALLED";
    static final String APP_UNINSTALLED = "APP_UNINSTALLED";
    static final String CALL_ATTEMPTED = "CALL_ATTEMPTED";
    static final String CALL_ENDED = "CALL_ENDED";
    static final String CALL_ICE_CANDIDATES_ADDED = "CALL_ICE_CANDIDATES_ADDED";
    static final String CALL_JOINED = "CALL_JOINED";
    static final String CALL_REJECTED = "CALL_REJECTED";
    static final String CALL_RINGING = "CALL_RINGING";
    static final String CALL_SDP_UPDATED = "CALL_SDP_UPDATED";
    static final String CALL_STARTED = "CALL_STARTED";
    static final String CALL_TRANSCEIVER_ADDED = "CALL_TRANSCEIVER_ADDED";
    static final String CALL_TYPE_CHANGED = "CALL_TYPE_CHANGED";
    static final String CHANNELS_SECTIONS_UPDATED = "CHANNELS_SECTIONS_UPDATED";
    static final String CHANNEL_ARCHIVED_CHANGED = "CHANNEL_ARCHIVED_CHANGED";
    static final String CHANNEL_CREATED = "CHANNEL_CREATED";
    static final String CHANNEL_DELETED = "CHANNEL_DELETED";
    static final String CHANNEL_HIDDEN_CHANGED = "CHANNEL_HIDDEN_CHANGED";
    static final String CHANNEL_JOINED = "CHANNEL_JOINED";
    static final String CHANNEL_LEFT = "CHANNEL_LEFT";
    static final String CHANNEL_MARKED = "CHANNEL_MARKED";
    static final String CHANNEL_MUTE_SETTINGS_CHANGED = "CHANNEL_MUTE_SETTINGS_CHANGED";
    static final String CHANNEL_NOTIFICATION_SETTINGS_CHANGED = "CHANNEL_NOTIFICATION_SETTINGS_CHANGED";
    static final String CHANNEL_NOTIFICATION_SETTINGS_RESET = "CHANNEL_NOTIFICATION_SETTINGS_RESET";
    static final String CHANNEL_SECTION_ID_CHANGED = "CHANNEL_SECTION_ID_CHANGED";
    static final String CLEAR_NOTIFICATION = "CLEAR_NOTIFICATION";
    static final String CLEAR_NOTIFICATION_ALL_THREADS = "CLEAR_NOTIFICATION_ALL_THREADS";
    static final String CREATED_CUSTOM_EMOJI = "CREATED_CUSTOM_EMOJI";
    static final String DELETED_CUSTOM_EMOJI = "DELETED_CUSTOM_EMOJI";
    static final String DELETED_MESSAGE = "DELETED_MESSAGE";
    static final String DRAFT_CREATED = "DRAFT_CREATED";
    static final String DRAFT_DELETED = "DRAFT_DELETED";
    static final String DRAFT_UPDATED = "DRAFT_UPDATED";
    static final String DYNAMIC_MENU_CHANGED = "DYNAMIC_MENU_CHANGED";
    static final String EXTERNAL_CALL_PARTICIPANT_PROCESSED = "EXTERNAL_CALL_PARTICIPANT_PROCESSED";
    static final String EXTERNAL_CALL_PARTICIPANT_TRIED_TO_JOIN = "EXTERNAL_CALL_PARTICIPANT_TRIED_TO_JOIN";
    static final String FEATURES_CHANGED = "FEATURES_CHANGED";
    static final String FILE_DELETED = "FILE_DELETED";
    static final String FILE_SAVED_BY_STATE_CHANGED = "FILE_SAVED_BY_STATE_CHANGED";
    static final String INCOMING_WEBHOOK_CREATED = "INCOMING_WEBHOOK_CREATED";
    static final String INCOMING_WEBHOOK_UPDATED = "INCOMING_WEBHOOK_UPDATED";
    static final String LINK_PREVIEWS_ADDED = "LINK_PREVIEWS_ADDED";
    static final String LINK_PREVIEWS_UPDATED = "LINK_PREVIEWS_UPDATED";
    static final String LINK_PREVIEW_REMOVED = "LINK_PREVIEW_REMOVED";
    static final String MESSAGE_CALL_META_PARTICIPANTS_CHANGED = "MESSAGE_CALL_META_PARTICIPANTS_CHANGED";
    static final String MESSAGE_PINNED = "MESSAGE_PINNED";
    static final String MESSAGE_SAVED_BY_STATE_CHANGED = "MESSAGE_SAVED_BY_STATE_CHANGED";
    static final String MESSAGE_UNPINNED = "MESSAGE_UNPINNED";
    static final String NEW_MESSAGE = "NEW_MESSAGE";
    static final String REACTION_ADDED = "REACTION_ADDED";
    static final String REACTION_REMOVED = "REACTION_REMOVED";
    static final String RECORDING_INITIATED = "RECORDING_INITIATED";
    static final String RECORDING_STARTED = "RECORDING_STARTED";
    static final String RECORDING_STOPPED = "RECORDING_STOPPED";
    static final String REMINDER_REMOVED = "REMINDER_REMOVED";
    static final String REMINDER_SET = "REMINDER_SET";
    static final String SCHEDULED_MESSAGE_CREATED = "SCHEDULED_MESSAGE_CREATED";
    static final String SCHEDULED_MESSAGE_DELETED = "SCHEDULED_MESSAGE_DELETED";
    static final String SCHEDULED_MESSAGE_PROCESSED = "SCHEDULED_MESSAGE_PROCESSED";
    static final String SCHEDULED_MESSAGE_UPDATED = "SCHEDULED_MESSAGE_UPDATED";
    static final String STARTED_CALL = "STARTED_CALL";
    static final String THREAD_FOLLOW_CHANGED = "THREAD_FOLLOW_CHANGED";
    static final String THREAD_MARKED = "THREAD_MARKED";
    static final String UPDATED_MESSAGE = "UPDATED_MESSAGE";
    static final String UPDATE_POSTING_PERMISSIONS = "UPDATE_POSTING_PERMISSIONS";
    static final String USER_TYPING = "USER_TYPING";
    static final String WORKSPACE_PERMISSIONS_CHANGED = "WORKSPACE_PERMISSIONS_CHANGED";
    static final String WORKSPACE_USER_DND_CHANGED = "WORKSPACE_USER_DND_CHANGED";
    static final String WORKSPACE_USER_GROUP_CREATED = "WORKSPACE_USER_GROUP_CREATED";
    static final String WORKSPACE_USER_GROUP_UPDATED = "WORKSPACE_USER_GROUP_UPDATED";
    static final String WORKSPACE_USER_INVITED = "WORKSPACE_USER_INVITED";
    static final String WORKSPACE_USER_JOINED = "WORKSPACE_USER_JOINED";
    static final String WORKSPACE_USER_NOTIFICATION_SETTINGS_CHANGED = "WORKSPACE_USER_NOTIFICATION_SETTINGS_CHANGED";
    static final String WORKSPACE_USER_PROFILE_CHANGED = "WORKSPACE_USER_PROFILE_CHANGED";
}
