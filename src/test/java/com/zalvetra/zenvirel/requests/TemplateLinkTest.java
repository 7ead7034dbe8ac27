/*
 * Checks that the link the backend stores for a template is the same text the user receives
 * through the share sheet and through a scanned image. The test creates an account with a one-role
 * template, taps the link switch on the template's sheet, and then reads the link back from the
 * backend. That value is the expected text for both the chooser's shared text and what a ZXing
 * reader decodes from the QR dialog's bitmap.
 */
package com.zalvetra.zenvirel.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalvetra.zenvirel.HomeActivity;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A template's link, from its info sheet in Library → Templates: the switch makes the template public
 * on the backend, Share hands its link to the share sheet and the QR code carries that link.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateLinkTest {

    @Test
    public void aTemplateIsSharedByLinkAndQrCode() throws Exception {
        String email = Requests.newEmail();
        HomeActivity home = Requests.home(email);
        String token = Requests.token(email);
        long id = Requests.template(token, "Consent", "Parent");
        Requests.paid();
        android.view.View sheet = Requests.sheet(home, R.id.library_host_dest, 1, TemplateItem.class).getWindow().getDecorView();

        Requests.tap(sheet, home.getString(R.string.title_template_link));
        Requests.idle(40);
        // The link is read only after the switch tap and the idle wait, so the expected value is
        // the one that tap produced.
        String link = Requests.call("GET", "v5/library/template/" + id, token, null).get("link").getAsString();

        Requests.tap(sheet, home.getString(R.string.share));
        Intent chooser;
        // Other activities may start before the chooser, so started intents are drained until one
        // carries the chooser action; the shared text sits on the wrapped intent, not on the
        // chooser.
        do chooser = shadowOf(home).getNextStartedActivity(); while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertEquals(link, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        Requests.tap(Requests.sheet(home, R.id.library_host_dest, 1, TemplateItem.class).getWindow().getDecorView(), home.getString(R.string.title_qr_code));
        DialogFragment qr = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("TemplateQrCodeDialogFragment");
        assertNotNull(qr);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.requireView().findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row, with a stride of the width, which
        // is the layout RGBLuminanceSource takes; a 200 by 200 code gives 40000 entries.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());
    }
}
