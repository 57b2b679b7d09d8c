package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import livekit.LivekitSip.SIPOutboundTrunkInfoOrBuilder;

public final class LivekitSip$ListSIPOutboundTrunkResponse extends
        GeneratedMessageLite<
                LivekitSip$ListSIPOutboundTrunkResponse,
                LivekitSip$ListSIPOutboundTrunkResponse.ListSIPOutboundTrunkResponseBuilder> implements
        MessageLiteOrBuilder {
    private LivekitSip$ListSIPOutboundTrunkResponse() {
        items_ = emptyProtobufList();
    }

    private void addAllItems(Iterable<? extends LivekitSip$SIPOutboundTrunkInfo> values) {
        ensureItemsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, items_);
    }

    private void addItems(LivekitSip$SIPOutboundTrunkInfo values) {
        values.getClass();
        ensureItemsIsMutable();
        items_.add(values);
    }

    private void clearItems() {
        items_ = emptyProtobufList();
    }

    private void ensureItemsIsMutable() {
        Internal.ProtobufList<LivekitSip$SIPOutboundTrunkInfo> tmp = items_;
        if (!tmp.n()) {
            items_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse.ListSIPOutboundTrunkResponseBuilder newBuilder() {
        return (LivekitSip$ListSIPOutboundTrunkResponse.ListSIPOutboundTrunkResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseDelimitedFrom(
            InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<LivekitSip$ListSIPOutboundTrunkResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    private void setItems(
            int index, LivekitSip$SIPOutboundTrunkInfo value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.set(index, value);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LivekitSip$ListSIPOutboundTrunkResponse();
            }
            case NEW_BUILDER: {
                return new LivekitSip$ListSIPOutboundTrunkResponse.ListSIPOutboundTrunkResponseBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "items_",
                        LivekitSip$SIPOutboundTrunkInfo.class,
                };
                java.lang.String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<LivekitSip$ListSIPOutboundTrunkResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitSip$ListSIPOutboundTrunkResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LivekitSip$ListSIPOutboundTrunkResponse>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static final LivekitSip$ListSIPOutboundTrunkResponse DEFAULT_INSTANCE;

    private static volatile com.google.protobuf.Parser<LivekitSip$ListSIPOutboundTrunkResponse> PARSER;

    public static final class ListSIPOutboundTrunkResponseBuilder extends
            GeneratedMessageLite.Builder<
                    LivekitSip$ListSIPOutboundTrunkResponse, ListSIPOutboundTrunkResponseBuilder> implements
            MessageLiteOrBuilder {
        public ListSIPOutboundTrunkResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<LivekitSip$SIPOutboundTrunkInfo> items_;

    public LivekitSip$SIPOutboundTrunkInfo getItems(int index) {
        return items_.get(index);
    }

    public int getItemsCount() {
        return items_.size();
    }

    public List<LivekitSip$SIPOutboundTrunkInfo> getItemsList() {
        return items_;
    }

    public SIPOutboundTrunkInfoOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }

    public List<? extends SIPOutboundTrunkInfoOrBuilder>
    getItemsOrBuilderList() {
        return items_;
    }

    static {
        LivekitSip$ListSIPOutboundTrunkResponse defaultInstance = new LivekitSip$ListSIPOutboundTrunkResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitSip$ListSIPOutboundTrunkResponse.class, defaultInstance);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse.ListSIPOutboundTrunkResponseBuilder newBuilder(
            LivekitSip$ListSIPOutboundTrunkResponse prototype) {
        return (LivekitSip$ListSIPOutboundTrunkResponse.ListSIPOutboundTrunkResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    private void addItems(
            int index, LivekitSip$SIPOutboundTrunkInfo value) {
        value.getClass();
        ensureItemsIsMutable();
        items_.add(index, value);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitSip$ListSIPOutboundTrunkResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
