package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

@Deprecated
public final class LivekitSip$ListSIPTrunkResponse extends GeneratedMessageLite<LivekitSip$ListSIPTrunkResponse, LivekitSip$ListSIPTrunkResponse.Builder> implements MessageLiteOrBuilder {
  private static final LivekitSip$ListSIPTrunkResponse DEFAULT_INSTANCE;
  public static final int ITEMS_FIELD_NUMBER = 1;
  private static volatile Parser<LivekitSip$ListSIPTrunkResponse> PARSER;
  private Internal.ProtobufList<LivekitSip$SIPTrunkInfo> items_ = GeneratedMessageLite.emptyProtobufList();

  static {
    LivekitSip$ListSIPTrunkResponse defaultInstance = new LivekitSip$ListSIPTrunkResponse();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(LivekitSip$ListSIPTrunkResponse.class, defaultInstance);
  }

  private LivekitSip$ListSIPTrunkResponse() {
  }

  private void addAllItems(Iterable<? extends LivekitSip$SIPTrunkInfo> iterable) {
    ensureItemsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(iterable, this.items_);
  }

  private void addItems(LivekitSip$SIPTrunkInfo value) {
    value.getClass();
    ensureItemsIsMutable();
    this.items_.add(value);
  }

  private void clearItems() {
    this.items_ = GeneratedMessageLite.emptyProtobufList();
  }

  private void ensureItemsIsMutable() {
    Internal.ProtobufList<LivekitSip$SIPTrunkInfo> items = this.items_;
    if (items.isModifiable()) {
      return;
    }
    this.items_ = GeneratedMessageLite.mutableCopy(items);
  }

  public static LivekitSip$ListSIPTrunkResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static LivekitSip$ListSIPTrunkResponse parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
  }

  public static Parser<LivekitSip$ListSIPTrunkResponse> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  private void removeItems(int i) {
    ensureItemsIsMutable();
    this.items_.remove(i);
  }

  private void setItems(int i, LivekitSip$SIPTrunkInfo value) {
    value.getClass();
    ensureItemsIsMutable();
    this.items_.set(i, value);
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new LivekitSip$ListSIPTrunkResponse();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"items_", LivekitSip$SIPTrunkInfo.class});
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<LivekitSip$ListSIPTrunkResponse> parser = PARSER;
        if (parser == null) {
          synchronized (LivekitSip$ListSIPTrunkResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }

  public LivekitSip$SIPTrunkInfo getItems(int i) {
    return this.items_.get(i);
  }

  public int getItemsCount() {
    return this.items_.size();
  }

  public List<LivekitSip$SIPTrunkInfo> getItemsList() {
    return this.items_;
  }

  public SIPTrunkInfoOrBuilder getItemsOrBuilder(int i) {
    return this.items_.get(i);
  }

  public List<? extends SIPTrunkInfoOrBuilder> getItemsOrBuilderList() {
    return this.items_;
  }

  public static final class Builder extends GeneratedMessageLite.Builder<LivekitSip$ListSIPTrunkResponse, LivekitSip$ListSIPTrunkResponse.Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(LivekitSip$ListSIPTrunkResponse.DEFAULT_INSTANCE);
    }
  }

  public static Builder newBuilder(LivekitSip$ListSIPTrunkResponse prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static LivekitSip$ListSIPTrunkResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  private void addItems(int i, LivekitSip$SIPTrunkInfo value) {
    value.getClass();
    ensureItemsIsMutable();
    this.items_.add(i, value);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(com.google.protobuf.CodedInputStream input) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static LivekitSip$ListSIPTrunkResponse parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
}
