package valberen;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;
import com.google.crypto.tink.shaded.protobuf.Parser;

/**
 * Parameters message held in the params field of KeyProto and KeyFormatProto. It declares no
 * fields of its own, so its default instance is also the value a missing params field reads as.
 */
public final class KeyParamsProto extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final KeyParamsProto DEFAULT_INSTANCE = new KeyParamsProto();
   private static volatile Parser PARSER;
   private KeyParamsProto() {
   }

   public static KeyParamsProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new KeyParamsProto();
      case NEW_BUILDER:
         return new KeyParamsProtoBuilder();
      case BUILD_MESSAGE_INFO:
         // Message info of a message without fields.
         return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(KeyParamsProto.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(KeyParamsProto.class, DEFAULT_INSTANCE);
   }

   public static final class KeyParamsProtoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
      private KeyParamsProtoBuilder() {
         super(KeyParamsProto.DEFAULT_INSTANCE);
      }
   }
}
