/*
 * Supplies a no-argument function that creates a new AttachmentsAdapter on each call, through one
 * shared INSTANCE used as a lazy initializer.
 */
package app.attachments2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AttachmentsAdapterFactory extends Lambda<AttachmentsAdapter> implements Function0<AttachmentsAdapter> {
   public static final AttachmentsAdapterFactory INSTANCE = new AttachmentsAdapterFactory();

   AttachmentsAdapterFactory() {
      super(0);
   }

   @Override
   public final AttachmentsAdapter invoke() {
      return new AttachmentsAdapter();
   }
}
