package com.zalvetra.zenvirel.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalvetra.zenvirel.FakeAndroidKeyStore;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.ZenviRelApplication;
import com.zalvetra.zenvirel.in_app_message.InAppMessageService;
import com.zalvetra.zenvirel.signdoc.LegacyRSWithFieldSignFragment;
import com.zalvetra.zenvirel.stop_app_usage.EngageWithChurnedUsersActivity;

import app.attachments2.UploadAttachmentsFragment2;
import app.ui.TextAnnotationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Under the real application the component has entries for the legacy request viewers, the
 * attachment upload dialogs, the text annotation dialog, the win-back activities and the in-app
 * message service, and fills the fields these read.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyViewerAndWinBackInjectionTest {

    private static ZenviRelApplication app() {
        return (ZenviRelApplication) RuntimeEnvironment.getApplication();
    }

    @Before
    public void installKeyStore() {
        // The secure preferences that the viewers take need the Android key store.
        FakeAndroidKeyStore.install();
    }

    @Test
    public void theWinBackActivityStartsWithItsFieldsAndClosesOnLater() {
        ActivityController<EngageWithChurnedUsersActivity> controller =
            Robolectric.buildActivity(EngageWithChurnedUsersActivity.class).setup();
        EngageWithChurnedUsersActivity activity = controller.get();
        assertNotNull(activity.purchaseViewModel);
        assertNotNull(activity.sharedPreferences);

        activity.findViewById(R.id.tv_no_thanks).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLegacyViewerDialogsAndMessageServiceGetTheirFields() {
        LegacyRSWithFieldSignFragment viewer = new LegacyRSWithFieldSignFragment();
        app().androidInjector().inject(viewer);
        assertNotNull(viewer.legacyUploadViewModel);
        assertNotNull(viewer.newPendingDocumentsViewModel);
        assertNotNull(viewer.fileUploadRepository);
        assertNotNull(viewer.fileHelper);
        assertNotNull(viewer.purchaseViewModel);

        UploadAttachmentsFragment2 upload = new UploadAttachmentsFragment2();
        app().androidInjector().inject(upload);
        assertNotNull(upload.viewModel);
        assertNotNull(upload.originalFileHelper);

        // No fields, but its own injection must find an entry.
        app().androidInjector().inject(new TextAnnotationFragment());

        // The service injects itself in onCreate.
        InAppMessageService service = Robolectric.buildService(InAppMessageService.class).create().get();
        assertNotNull(field(service, "inAppMessageUseCase"));
        assertSame(viewer.sharedPreferences, field(service, "sharedPreferences"));
    }

    // The service's injected fields are package-private.
    private static Object field(InAppMessageService service, String name) {
        try {
            java.lang.reflect.Field field = InAppMessageService.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
