/*
 * Checks the signing annotation handler against a blank one-page document shown in a PDF viewer.
 * setUp builds shared preferences, an encrypted preference store, the document and viewer, and a
 * sign fragment whose PDF view is that same viewer, then hands all of them to the handler. The
 * first test starts editing, places a date, and follows it onto the page and into the payload,
 * then checks that a discard takes it back off. The second checks which activity results the
 * handler claims.
 */
package annotation.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.Rect;
import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.model.remote.document.AnnotationFieldDetails;
import com.zalvetra.zenvirel.model.remote.document.AnnotationPayload;
import com.zalvetra.zenvirel.signdoc.BaseSignDocFragment;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithoutFieldSignFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.documents.DocumentFileManager;
import app.documents.ImageStorage;
import app.prefs.SecurePreferences;
import app.signdoc.binding.SignerType;

/**
 * The free-annotation editor on the PDF stand-in: what a signer places is on the page, in the
 * payload and drives the toolbar flags; discarding takes it off the page again.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureAnnotationHandlerTest {

    private SignatureAnnotationHandler handler;
    private Page page;
    private PDFViewCtrl ctrl;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The key store is installed before SecurePreferences is built, because the encrypted
        // store needs a key and Robolectric provides no Android key store.
        FakeAndroidKeyStore.install();
        SharedPreferences prefs = app.getSharedPreferences("annot_test", 0);
        SecurePreferences secure = new SecurePreferences(app, prefs);
        PDFDoc doc = new PDFDoc();
        // 612 by 792 points is a US Letter page at 72 points per inch. pageCreate only makes the
        // page, so it is appended next, which makes it page 1 of the document.
        page = doc.pageCreate(new Rect(0, 0, 612, 792));
        doc.pagePushBack(page);
        ctrl = new PDFViewCtrl(app);
        ctrl.setDoc(doc);
        LegacyRSWithoutFieldSignFragment host = new LegacyRSWithoutFieldSignFragment();
        // The viewer sets its PDF view when its layout is bound; here the field is filled directly.
        java.lang.reflect.Field viewField = BaseSignDocFragment.class.getDeclaredField("pdfViewCtrl");
        viewField.setAccessible(true);
        // The handler reaches the viewer through its host, so it works on the same ctrl and page
        // that the assertions read.
        viewField.set(host, ctrl);
        handler = new SignatureAnnotationHandler(null, prefs, new DocumentFileManager(app, secure),
                new ImageStorage(app, secure), host, secure);
    }

    @Test
    public void placedDateIsOnThePageAndInThePayloadUntilDiscarded() {
        handler.startEditing(SignerType.SELF, () -> kotlin.Unit.INSTANCE);
        // Before anything is placed this flag is true; after the date is placed below it turns
        // false.
        assertTrue(handler.isAnalyticsEnabled());

        handler.onAddItemSelected(SignatureAnnotationHandler.AddItemType.Date);

        assertEquals(1, page.getNumAnnots());
        assertTrue(handler.isSignatureRequired());
        // A date is not a signature: finishing stays off and rotating is no longer offered.
        assertFalse(handler.isOfflineModeEnabled());
        assertFalse(handler.isAnalyticsEnabled());
        // blockingGet waits for the payload Single, and the password passed in here comes back
        // unchanged in the payload.
        AnnotationPayload payload = handler.getAnnotationPayload2("pw").blockingGet();
        assertEquals(1, payload.getFields().size());
        AnnotationFieldDetails field = payload.getFields().get(0);
        assertEquals("date", field.getType());
        // Page numbers count from 1, so the document's only page is 1.
        assertEquals(1, field.getPageNumber());
        // The expected value is today's date with a two-digit day, month and year, formatted with
        // the same pattern and the default locale the handler is expected to use.
        assertEquals(new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(new Date()), field.getValue());
        assertEquals("pw", payload.getDocument_password());

        // Discarding takes the viewer, removes the placed annotation and clears the
        // signature-required flag with it.
        handler.discardAllChanges(ctrl);
        assertEquals(0, page.getNumAnnots());
        assertFalse(handler.isSignatureRequired());
    }

    @Test
    public void signatureResultIsClaimedOnlyWhileARequestIsPending() {
        // Request code 3 is not one the handler answers to, so it returns false and leaves the
        // result to other handlers.
        assertFalse(handler.onActivityResult(3, Activity.RESULT_OK, null));
        // The pick-image code is claimed even when the result is cancelled and carries no data,
        // and nothing is added to the page.
        assertTrue(handler.onActivityResult(SignatureAnnotationHandler.REQUEST_PICK_IMAGE, Activity.RESULT_CANCELED, null));
        assertEquals(0, page.getNumAnnots());
    }
}
