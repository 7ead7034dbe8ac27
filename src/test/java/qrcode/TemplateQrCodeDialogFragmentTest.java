/*
 * Maps a TemplateDocument to a listing row through FileListingMapper and parcels that row into the
 * QR dialog's arguments. It then shows the dialog in an AppCompatActivity and either decodes the
 * shown bitmap with ZXing or checks that the dialog is not left showing. The test application
 * injects a DocumentFileManager through TemplateQrCodeFragmentInjector, using the same "qr_test"
 * preferences that templateRow uses. Each test calls templateRow before show, so
 * FakeAndroidKeyStore is installed before injection builds its own SecurePreferences.
 */
package qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.model.cache.TemplateDocument;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.documents.DocumentFileManager;
import app.listing.mapper.FileListingMapper;
import dagger.android.AndroidInjector;
import dagger.android.HasAndroidInjector;
import app.prefs.SecurePreferences;

import static org.robolectric.Shadows.shadowOf;

/**
 * A template row's QR code carries the template's public link (the link that the listing maps from
 * the cached template); a row without a link shows no code and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TemplateQrCodeDialogFragmentTest.QrTestApp.class)
public class TemplateQrCodeDialogFragmentTest {

    /** Serves the dialog's injection through its own member injector, as the app's component will. */
    public static class QrTestApp extends ZenviRelApplication implements HasAndroidInjector {
        @Override
        public AndroidInjector<Object> androidInjector() {
            return instance -> {
                // Only the QR dialog is injected; any other instance passes through untouched.
                if (instance instanceof TemplateQrCodeDialogFragment) {
                    // Mode 0 is Context.MODE_PRIVATE, and the name matches templateRow's so both
                    // sides share one store.
                    SharedPreferences prefs = getSharedPreferences("qr_test", 0);
                    try {
                        // The constructors used here declare GeneralSecurityException and
                        // IOException, which the injector lambda cannot throw, so they are
                        // rethrown unchecked and fail the test.
                        TemplateQrCodeFragmentInjector.injectFileHelper((TemplateQrCodeDialogFragment) instance,
                                new DocumentFileManager(this, new SecurePreferences(this, prefs)));
                    } catch (java.security.GeneralSecurityException | java.io.IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A null link gives a template whose flag argument, link != null, is false and whose link
     * argument is null, so flag and link always agree.
     */
    private DocumentItem templateRow(String link) throws Exception {
        FakeAndroidKeyStore.install();
        SharedPreferences prefs = context.getSharedPreferences("qr_test", 0);
        FileListingMapper mapper = new FileListingMapper(context, prefs, new SecurePreferences(context, prefs));
        TemplateDocument template = new TemplateDocument(3L, "t-3", "NDA.pdf", "1", "1700000000", "1700000100",
                "1.0", "2", false, true, link != null, false, link, "Please sign", false, Collections.emptyList());
        // The cast throws ClassCastException if the mapper returns any other row type.
        return (DocumentItem) mapper.mapTemplateDocument(template);
    }

    private TemplateQrCodeDialogFragment show(DocumentItem item) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), so it is already in place when the activity is created.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        Bundle bundle = new Bundle();
        // The row reaches the dialog only through this bundle entry.
        bundle.putParcelable("DOCUMENT_OBJECT", item);
        TemplateQrCodeDialogFragment dialog = TemplateQrCodeDialogFragment.Companion.newInstance(bundle);
        // show() only queues a fragment transaction; executePendingTransactions() runs it, and
        // idling the looper then runs posted work such as a dismissal.
        dialog.show(activity.getSupportFragmentManager(), "qr");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void qrCodeEncodesTheTemplatesPublicLink() throws Exception {
        String link = "https://example.test/t/abc123";
        TemplateQrCodeDialogFragment dialog = show(templateRow(link));
        ImageView image = dialog.requireView().findViewById(R.id.iv_qr_code);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels fills the array row by row with the bitmap width as stride, the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // decode throws NotFoundException when no code is found, which fails the test as well as a
        // mismatched text would.
        assertEquals(link, new QRCodeReader().decode(binary).getText());
    }

    @Test
    public void templateWithoutLinkShowsNoCodeAndCloses() throws Exception {
        TemplateQrCodeDialogFragment dialog = show(templateRow(null));
        // This passes whether the dialog was never added, has no Dialog, or is not showing, and
        // the next line accepts a removal that is still in progress.
        assertFalse(dialog.isAdded() && dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
