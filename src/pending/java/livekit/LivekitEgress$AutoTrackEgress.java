package livekit;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.InputStream;

/**
 * 单轨（自动追踪）输出配置。
 *
 * 这是一个 oneof 输出目标配置，允许选择单一的输出目标（S3/GCP/Azure/AliOSS）。
 */
public final class LivekitEgress$AutoTrackEgress extends
    com.google.protobuf.GeneratedMessageLite<
        LivekitEgress$AutoTrackEgress, LivekitEgress$AutoTrackEgress.Builder> implements
    MessageLiteOrBuilder {
  private LivekitEgress$AutoTrackEgress() {
  }

  public enum OutputCase {
    S3(2),
    GCP(3),
    AZURE(4),
    ALIOSS(6),
    OUTPUT_NOT_SET(0);
    public final int value;

    private OutputCase(int value) {
      this.value = value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static OutputCase valueOf(int value) {
      return forNumber(value);
    }

    public static OutputCase forNumber(int value) {
      switch (value) {
        case 2: return S3;
        case 3: return GCP;
        case 4: return AZURE;
        case 6: return ALIOSS;
        case 0: return OUTPUT_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  private int outputCase_ = 0;
  private Object output_;
  public OutputCase
      getOutputCase() {
    return OutputCase.forNumber(
        outputCase_);
  }

  private void clearOutput() {
    outputCase_ = 0;
    output_ = null;
  }

  public static final int FILEPATH_FIELD_NUMBER = 1;
  private String filepath_ = "";
  /**
   * <pre>
   * 跟踪文件的存储路径
   * </pre>
   *
   * <code>string filepath = 1;</code>
   * @return The filepath.
   */
  public String getFilepath() {
    return filepath_;
  }
  /**
   * <pre>
   * 跟踪文件的存储路径
   * </pre>
   *
   * <code>string filepath = 1;</code>
   * @return The bytes for filepath.
   */
  public com.google.protobuf.ByteString
      getFilepathBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(filepath_);
  }
  /**
   * <pre>
   * 跟踪文件的存储路径
   * </pre>
   *
   * <code>string filepath = 1;</code>
   * @param value The filepath to set.
   */
  private void setFilepath(
      String value) {
    value.getClass();
  filepath_ = value;
  }
  /**
   * <pre>
   * 跟踪文件的存储路径
   * </pre>
   *
   * <code>string filepath = 1;</code>
   */
  private void clearFilepath() {

    filepath_ = getDefaultInstance().getFilepath();
  }
  /**
   * <pre>
   * 跟踪文件的存储路径
   * </pre>
   *
   * <code>string filepath = 1;</code>
   * @param value The bytes for filepath to set.
   */
  private void setFilepathBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    filepath_ = value.toStringUtf8();
  }

  public static final int S3_FIELD_NUMBER = 2;
  /**
   * <pre>
   * Amazon S3 存储配置
   * 
   * - 当 output case 为 s3 时该字段启用
   * </pre>
   *
   * <code>.livekit.S3Upload s3 = 2;</code>
   */
  public boolean hasS3() {
    return outputCase_ == 2;
  }
  /**
   * <pre>
   * Amazon S3 存储配置
   * 
   * - 当 output case 为 s3 时该字段启用
   * </pre>
   *
   * <code>.livekit.S3Upload s3 = 2;</code>
   */
  public LivekitEgress$S3Upload getS3() {
    if (outputCase_ == 2) {
       return (LivekitEgress$S3Upload) output_;
    }
    return LivekitEgress$S3Upload.getDefaultInstance();
  }
  /**
   * <pre>
   * Amazon S3 存储配置
   * 
   * - 当 output case 为 s3 时该字段启用
   * </pre>
   *
   * <code>.livekit.S3Upload s3 = 2;</code>
   */
  private void setS3(LivekitEgress$S3Upload value) {
    value.getClass();
    output_ = value;
    outputCase_ = 2;
  }
  /**
   * <pre>
   * Amazon S3 存储配置
   * 
   * - 当 output case 为 s3 时该字段启用
   * </pre>
   *
   * <code>.livekit.S3Upload s3 = 2;</code>
   */
  private void mergeS3(LivekitEgress$S3Upload value) {
    value.getClass();
    if (outputCase_ == 2
        && output_ != LivekitEgress$S3Upload.getDefaultInstance()) {
      output_ = LivekitEgress$S3Upload.newBuilder((LivekitEgress$S3Upload) output_)
          .mergeFrom(value).c();
    } else {
      output_ = value;
    }
    outputCase_ = 2;
  }
  /**
   * <pre>
   * Amazon S3 存储配置
   * 
   * - 当 output case 为 s3 时该字段启用
   * </pre>
   *
   * <code>.livekit.S3Upload s3 = 2;</code>
   */
  private void clearS3() {
    if (outputCase_ == 2) {
      outputCase_ = 0;
      output_ = null;
    }
  }

  public static final int GCP_FIELD_NUMBER = 3;
  /**
   * <pre>
   * Google Cloud Storage 配置
   * 
   * - 当 output case 为 gcp 时该字段启用
   * </pre>
   *
   * <code>.livekit.GCPUpload gcp = 3;</code>
   */
  public boolean hasGcp() {
    return outputCase_ == 3;
  }
  /**
   * <pre>
   * Google Cloud Storage 配置
   * 
   * - 当 output case 为 gcp 时该字段启用
   * </pre>
   *
   * <code>.livekit.GCPUpload gcp = 3;</code>
   */
  public LivekitEgress$GCPUpload getGcp() {
    if (outputCase_ == 3) {
       return (LivekitEgress$GCPUpload) output_;
    }
    return LivekitEgress$GCPUpload.getDefaultInstance();
  }
  /**
   * <pre>
   * Google Cloud Storage 配置
   * 
   * - 当 output case 为 gcp 时该字段启用
   * </pre>
   *
   * <code>.livekit.GCPUpload gcp = 3;</code>
   */
  private void setGcp(LivekitEgress$GCPUpload value) {
    value.getClass();
    output_ = value;
    outputCase_ = 3;
  }
  /**
   * <pre>
   * Google Cloud Storage 配置
   * 
   * - 当 output case 为 gcp 时该字段启用
   * </pre>
   *
   * <code>.livekit.GCPUpload gcp = 3;</code>
   */
  private void mergeGcp(LivekitEgress$GCPUpload value) {
    value.getClass();
    if (outputCase_ == 3
        && output_ != LivekitEgress$GCPUpload.getDefaultInstance()) {
      output_ = LivekitEgress$GCPUpload.newBuilder((LivekitEgress$GCPUpload) output_)
          .mergeFrom(value).c();
    } else {
      output_ = value;
    }
    outputCase_ = 3;
  }
  /**
   * <pre>
   * Google Cloud Storage 配置
   * 
   * - 当 output case 为 gcp 时该字段启用
   * </pre>
   *
   * <code>.livekit.GCPUpload gcp = 3;</code>
   */
  private void clearGcp() {
    if (outputCase_ == 3) {
      outputCase_ = 0;
      output_ = null;
    }
  }

  public static final int AZURE_FIELD_NUMBER = 4;
  /**
   * <pre>
   * Microsoft Azure Blob Storage 配置
   * 
   * - 当 output case 为 azure 时该字段启用
   * </pre>
   *
   * <code>.livekit.AzureBlobUpload azure = 4;</code>
   */
  public boolean hasAzure() {
    return outputCase_ == 4;
  }
  /**
   * <pre>
   * Microsoft Azure Blob Storage 配置
   * 
   * - 当 output case 为 azure 时该字段启用
   * </pre>
   *
   * <code>.livekit.AzureBlobUpload azure = 4;</code>
   */
  public LivekitEgress$AzureBlobUpload getAzure() {
    if (outputCase_ == 4) {
       return (LivekitEgress$AzureBlobUpload) output_;
    }
    return LivekitEgress$AzureBlobUpload.getDefaultInstance();
  }
  /**
   * <pre>
   * Microsoft Azure Blob Storage 配置
   * 
   * - 当 output case 为 azure 时该字段启用
   * </pre>
   *
   * <code>.livekit.AzureBlobUpload azure = 4;</code>
   */
  private void setAzure(LivekitEgress$AzureBlobUpload value) {
    value.getClass();
    output_ = value;
    outputCase_ = 4;
  }
  /**
   * <pre>
   * Microsoft Azure Blob Storage 配置
   * 
   * - 当 output case 为 azure 时该字段启用
   * </pre>
   *
   * <code>.livekit.AzureBlobUpload azure = 4;</code>
   */
  private void mergeAzure(LivekitEgress$AzureBlobUpload value) {
    value.getClass();
    if (outputCase_ == 4
        && output_ != LivekitEgress$AzureBlobUpload.getDefaultInstance()) {
      output_ = LivekitEgress$AzureBlobUpload.newBuilder((LivekitEgress$AzureBlobUpload) output_)
          .mergeFrom(value).c();
    } else {
      output_ = value;
    }
    outputCase_ = 4;
  }
  /**
   * <pre>
   * Microsoft Azure Blob Storage 配置
   * 
   * - 当 output case 为 azure 时该字段启用
   * </pre>
   *
   * <code>.livekit.AzureBlobUpload azure = 4;</code>
   */
  private void clearAzure() {
    if (outputCase_ == 4) {
      outputCase_ = 0;
      output_ = null;
    }
  }

  public static final int DISABLE_MANIFEST_FIELD_NUMBER = 5;
  private boolean disableManifest_;
  /**
   * <pre>
   * 是否禁用 manifest 文件生成
   * </pre>
   *
   * <code>bool disable_manifest = 5;</code>
   * @return The disableManifest.
   */
  public boolean getDisableManifest() {
    return disableManifest_;
  }
  /**
   * <pre>
   * 是否禁用 manifest 文件生成
   * </pre>
   *
   * <code>bool disable_manifest = 5;</code>
   * @param value The disableManifest to set.
   */
  private void setDisableManifest(boolean value) {
    
    disableManifest_ = value;
  }
  /**
   * <pre>
   * 是否禁用 manifest 文件生成
   * </pre>
   *
   * <code>bool disable_manifest = 5;</code>
   */
  private void clearDisableManifest() {

    disableManifest_ = false;
  }

  public static final int ALIOSS_FIELD_NUMBER = 6;
  /**
   * <pre>
   * 阿里云对象存储服务配置
   * 
   * - 当 output case 为 alioss 时该字段启用
   * </pre>
   *
   * <code>.livekit.AliOSSUpload alioss = 6;</code>
   */
  public boolean hasAliOSS() {
    return outputCase_ == 6;
  }
  /**
   * <pre>
   * 阿里云对象存储服务配置
   * 
   * - 当 output case 为 alioss 时该字段启用
   * </pre>
   *
   * <code>.livekit.AliOSSUpload alioss = 6;</code>
   */
  public LivekitEgress$AliOSSUpload getAliOSS() {
    if (outputCase_ == 6) {
       return (LivekitEgress$AliOSSUpload) output_;
    }
    return LivekitEgress$AliOSSUpload.getDefaultInstance();
  }
  /**
   * <pre>
   * 阿里云对象存储服务配置
   * 
   * - 当 output case 为 alioss 时该字段启用
   * </pre>
   *
   * <code>.livekit.AliOSSUpload alioss = 6;</code>
   */
  private void setAliOSS(LivekitEgress$AliOSSUpload value) {
    value.getClass();
    output_ = value;
    outputCase_ = 6;
  }
  /**
   * <pre>
   * 阿里云对象存储服务配置
   * 
   * - 当 output case 为 alioss 时该字段启用
   * </pre>
   *
   * <code>.livekit.AliOSSUpload alioss = 6;</code>
   */
  private void mergeAliOSS(LivekitEgress$AliOSSUpload value) {
    value.getClass();
    if (outputCase_ == 6
        && output_ != LivekitEgress$AliOSSUpload.getDefaultInstance()) {
      output_ = LivekitEgress$AliOSSUpload.newBuilder((LivekitEgress$AliOSSUpload) output_)
          .mergeFrom(value).c();
    } else {
      output_ = value;
    }
    outputCase_ = 6;
  }
  /**
   * <pre>
   * 阿里云对象存储服务配置
   * 
   * - 当 output case 为 alioss 时该字段启用
   * </pre>
   *
   * <code>.livekit.AliOSSUpload alioss = 6;</code>
   */
  private void clearAliOSS() {
    if (outputCase_ == 6) {
      outputCase_ = 0;
      output_ = null;
    }
  }

  public static LivekitEgress$AutoTrackEgress parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LivekitEgress$AutoTrackEgress parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static LivekitEgress$AutoTrackEgress parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static LivekitEgress$AutoTrackEgress parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(LivekitEgress$AutoTrackEgress prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * 单轨（自动追踪）输出配置的构建器。
   * </pre>
   *
   * Protobuf type {@code livekit.AutoTrackEgress}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        LivekitEgress$AutoTrackEgress, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LivekitEgress$AutoTrackEgress();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "output_",
            "outputCase_",
            "filepath_",
            LivekitEgress$S3Upload.class,
            LivekitEgress$GCPUpload.class,
            LivekitEgress$AzureBlobUpload.class,
            "disableManifest_",
            LivekitEgress$AliOSSUpload.class,
          };
          // 字段布局描述，供运行时按上面的字段名与类型解析消息
          String info =
              "\u0000\u0006\u0001\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002<\u0000"
              + "\u0003<\u0000\u0004<\u0000\u0005\u0007\u0006<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LivekitEgress$AutoTrackEgress> parser = PARSER;
        if (parser == null) {
          synchronized (LivekitEgress$AutoTrackEgress.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<LivekitEgress$AutoTrackEgress>(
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


  private static final LivekitEgress$AutoTrackEgress DEFAULT_INSTANCE;
  static {
    LivekitEgress$AutoTrackEgress defaultInstance = new LivekitEgress$AutoTrackEgress();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      LivekitEgress$AutoTrackEgress.class, defaultInstance);
  }

  public static LivekitEgress$AutoTrackEgress getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<LivekitEgress$AutoTrackEgress> PARSER;

  public static Parser<LivekitEgress$AutoTrackEgress> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
