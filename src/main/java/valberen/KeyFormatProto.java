/*
 * A protobuf-lite message with an int key size (field 1) and a nested KeyParamsProto (field 2),
 * read from bytes by parseFrom through the shared default instance. The protobuf runtime calls
 * dynamicMethod to obtain new instances, builders, the field layout, the default instance and the
 * parser. The builder shown adds no setters of its own.
 */
package valberen;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

public final class KeyFormatProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
   public static final int KEY_SIZE_FIELD_NUMBER = 1;
   public static final int PARAMS_FIELD_NUMBER = 2;
   private int keySize_;
   private KeyParamsProto params_;
   private static final KeyFormatProto DEFAULT_INSTANCE = new KeyFormatProto();
   /**
    * Created lazily on first request and kept for reuse; volatile together with the lock below
    * makes sure every thread sees one fully built parser.
    */
   private static volatile Parser PARSER;
   private KeyFormatProto() {
   }

   public static KeyFormatProto parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (KeyFormatProto) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public int getKeySize() {
      return this.keySize_;
   }

   public KeyParamsProto getParams() {
      // Never returns null: an unset params field yields the KeyParamsProto default instance.
      return this.params_ == null ? KeyParamsProto.getDefaultInstance() : this.params_;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new KeyFormatProto();
      case NEW_BUILDER:
         return new KeyFormatProtoBuilder();
      case BUILD_MESSAGE_INFO:
         // The runtime finds the fields by these names, so they must match the Java field names
         // and follow the field-number order.
         Object[] fieldNames = new Object[]{"keySize_", "params_"};
         return newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(KeyFormatProto.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
         // Nothing is memoized, so the store request is a no-op.
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      // This runs after DEFAULT_INSTANCE is set, because the field initializer comes first in the
      // source, so the runtime registers a built object.
      GeneratedMessageLite.registerDefaultInstance(KeyFormatProto.class, DEFAULT_INSTANCE);
   }

   public static final class KeyFormatProtoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private KeyFormatProtoBuilder() {
         super(KeyFormatProto.DEFAULT_INSTANCE);
      }
   }
}
