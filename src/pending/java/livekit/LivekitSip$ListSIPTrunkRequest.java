package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

@Deprecated
public final class LivekitSip$ListSIPTrunkRequest extends
        GeneratedMessageLite<
                LivekitSip$ListSIPTrunkRequest,
                LivekitSip$ListSIPTrunkRequest.ListSIPTrunkRequestBuilder> implements
        MessageLiteOrBuilder {
    private LivekitSip$ListSIPTrunkRequest() {
    }

    public static LivekitSip$ListSIPTrunkRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LivekitSip$ListSIPTrunkRequest.ListSIPTrunkRequestBuilder newBuilder() {
        return (LivekitSip$ListSIPTrunkRequest.ListSIPTrunkRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitSip$ListSIPTrunkRequest parseDelimitedFrom(
            InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<LivekitSip$ListSIPTrunkRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LivekitSip$ListSIPTrunkRequest();
            }
            case NEW_BUILDER: {
                return new LivekitSip$ListSIPTrunkRequest.ListSIPTrunkRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = null;
                java.lang.String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<LivekitSip$ListSIPTrunkRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitSip$ListSIPTrunkRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LivekitSip$ListSIPTrunkRequest>(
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

    private static final LivekitSip$ListSIPTrunkRequest DEFAULT_INSTANCE;

    private static volatile com.google.protobuf.Parser<LivekitSip$ListSIPTrunkRequest> PARSER;

    public static final class ListSIPTrunkRequestBuilder extends
            GeneratedMessageLite.Builder<
                    LivekitSip$ListSIPTrunkRequest, ListSIPTrunkRequestBuilder> implements
            MessageLiteOrBuilder {
        public ListSIPTrunkRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    static {
        LivekitSip$ListSIPTrunkRequest defaultInstance = new LivekitSip$ListSIPTrunkRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitSip$ListSIPTrunkRequest.class, defaultInstance);
    }

    public static LivekitSip$ListSIPTrunkRequest.ListSIPTrunkRequestBuilder newBuilder(
            LivekitSip$ListSIPTrunkRequest prototype) {
        return (LivekitSip$ListSIPTrunkRequest.ListSIPTrunkRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static LivekitSip$ListSIPTrunkRequest parseDelimitedFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(InputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            CodedInputStream input)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitSip$ListSIPTrunkRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
