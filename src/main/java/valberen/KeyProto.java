/*
 * A protobuf-lite message with a version, raw key bytes and a nested KeyParamsProto (fields 1 to
 * 3), built through KeyProtoBuilder or read from bytes by parseFrom. The message's own setters are
 * private; each public builder setter first calls copyOnWrite so that it changes the builder's own
 * copy rather than the shared default instance or an already built message, and then delegates to
 * the private setter. dynamicMethod answers the protobuf runtime's requests for new instances,
 * builders, the field layout, the default instance and the parser.
 */
package valberen;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int VERSION_FIELD_NUMBER = 1;
   public static final int KEY_VALUE_FIELD_NUMBER = 2;
   public static final int PARAMS_FIELD_NUMBER = 3;
   private int version_;
   private ByteString keyValue_;
   private KeyParamsProto params_;
   private static final KeyProto DEFAULT_INSTANCE = new KeyProto();
   private static volatile Parser PARSER;
   private KeyProto() {
      // Starting from ByteString.EMPTY means a new message returns empty bytes from getKeyValue,
      // not null.
      this.keyValue_ = ByteString.EMPTY;
   }

   public static KeyProtoBuilder newBuilder() {
      // The builder starts from the default instance; its first setter call copies it before any
      // change.
      return (KeyProtoBuilder) DEFAULT_INSTANCE.createBuilder();
   }

   public static KeyProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (KeyProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   private void setKeyValue(ByteString value) {
      // Calling getClass on null throws a NullPointerException, so a null value is refused before
      // the field is assigned.
      value.getClass();
      this.keyValue_ = value;
   }

   private void setParams(KeyParamsProto value) {
      value.getClass();
      this.params_ = value;
   }

   private void setVersion(int value) {
      // A primitive int needs no null check.
      this.version_ = value;
   }

   public ByteString getKeyValue() {
      return this.keyValue_;
   }

   public KeyParamsProto getParams() {
      // Never returns null: an unset params field yields the KeyParamsProto default instance.
      return this.params_ == null ? KeyParamsProto.getDefaultInstance() : this.params_;
   }

   public int getVersion() {
      return this.version_;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new KeyProto();
      case NEW_BUILDER:
         return new KeyProtoBuilder();
      case BUILD_MESSAGE_INFO:
         // The runtime finds the fields by these names, so they must match the Java field names
         // and follow the field-number order.
         Object[] fieldNames = new Object[]{"version_", "keyValue_", "params_"};
         return newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(KeyProto.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  // Created lazily on first request and kept for reuse; volatile together with the
                  // lock makes sure every thread sees one fully built parser.
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         // The message always reports itself as initialized, so parsing never rejects it for
         // missing fields.
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      // This runs after DEFAULT_INSTANCE is set, because the field initializer comes first in the
      // source, so the runtime registers a built object.
      GeneratedMessageLite.registerDefaultInstance(KeyProto.class, DEFAULT_INSTANCE);
   }

   public static final class KeyProtoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private KeyProtoBuilder() {
         super(KeyProto.DEFAULT_INSTANCE);
      }

      public KeyProtoBuilder setKeyValue(ByteString value) {
         // copyOnWrite must come first; without it the setter could change the shared default
         // instance or a message already returned from the builder.
         this.copyOnWrite();
         ((KeyProto)this.instance).setKeyValue(value);
         return this;
      }

      public KeyProtoBuilder setParams(KeyParamsProto value) {
         this.copyOnWrite();
         ((KeyProto)this.instance).setParams(value);
         return this;
      }

      public KeyProtoBuilder setVersion(int value) {
         this.copyOnWrite();
         ((KeyProto)this.instance).setVersion(value);
         // Each setter returns the builder, so calls can be chained in any order before building.
         return this;
      }
   }
}
