/*
 * Supplies a no-argument Kotlin function that returns a new AttachmentsAdapter each time it is
 * invoked; UploadAttachmentsFragment passes its singleton to LazyKt.lazy.
 */
package app.attachments2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the attachments list adapter on first use.
final class AdapterFactory extends Lambda implements Function0 {

    public static final AdapterFactory INSTANCE = new AdapterFactory();

    AdapterFactory() {
        super(0);
    }

    @Override
    public final AttachmentsAdapter invoke() {
        final AttachmentsAdapter adapter = new AttachmentsAdapter();
        return adapter;
    }

}
