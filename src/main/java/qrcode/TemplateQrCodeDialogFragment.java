/*
 * Shows a dialog with a QR code built from a template's content and lets the user share it as an
 * image. onCreateView reads the DocumentItem from the arguments, then sets up the toolbar and
 * draws the code. Both of those steps read that item, so readArguments must run first. The
 * finished Bitmap is kept in qrBitmap, which shareQrCode later saves through the injected
 * DocumentFileManager and sends through a share chooser. Analytics events record whether a code
 * was generated and when it is shared.
 */
package qrcode;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;
import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateItem;
import com.google.android.material.appbar.MaterialToolbar;

import app.documents.DocumentFileManager;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import purchase.plan.PurchasePlanMapper;
import app.ui.InjectableDialogFragment;
import app.util.ZenviRelUtils;

public final class TemplateQrCodeDialogFragment extends InjectableDialogFragment {

    /**
     * Holds newInstance, which attaches the argument Bundle that the fragment reads when its view
     * is created.
     */
    public static final TemplateQrCodeDialogFragment.Companion Companion = new Companion(null);

    private DocumentItem documentItem;

    /**
     * Stays null when generation is skipped or fails before the bitmap is created; shareQrCode
     * then does nothing.
     */
    private Bitmap qrBitmap;

    /**
     * Public so that TemplateQrCodeFragmentInjector can set it; it is read through getFileHelper,
     * which throws if the field was never set.
     */
    public DocumentFileManager fileHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, R.style.dialog_fragment_theme);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template_qr_code, container, false);
        readArguments();
        setupToolbar(view);
        generateQrCode(view);
        return view;
    }

    private final void setupToolbar(final View view) {
        View toolbarView = view.findViewById(R.id.toolbar);
        // The cast requires the layout's toolbar view to be a MaterialToolbar, otherwise it throws
        // ClassCastException.
        Toolbar toolbar = (MaterialToolbar) toolbarView;
        DocumentItem item = documentItem;
        String title;
        // Falls back to the generic QR title when there is no item or when the item's name is
        // null.
        if (item == null || (title = item.getName()) == null) {
            title = getString(R.string.title_qr_code);
        }
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(ZenviRelUtils.getBackArrowIcon(getActivity()));
        toolbar.setNavigationOnClickListener(clicked -> onNavigationClicked(this, clicked));
        toolbar.inflateMenu(R.menu.menu_share);
        toolbar.setOnMenuItemClickListener(menuItem -> onMenuItemClicked(this, menuItem));
    }

    private static final void onNavigationClicked(final TemplateQrCodeDialogFragment fragment, final View view) {
        fragment.dismiss();
    }

    private static final boolean onMenuItemClicked(final TemplateQrCodeDialogFragment fragment, final MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            fragment.shareQrCode();
        }
        // Returns true for every item, so each menu click counts as handled even when it is not
        // the share action.
        return true;
    }

    private final void shareQrCode() {
        Bitmap bitmap = this.qrBitmap;
        if (bitmap != null) {
            // saveQrCodeImage is called on every share tap, and the Uri it returns becomes the
            // stream extra of the intent.
            Uri uri = getFileHelper().saveQrCodeImage(bitmap);
            Intent intent = new Intent("android.intent.action.SEND");
            // It lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            startActivity(Intent.createChooser(intent, "Share via"));
            // The event is logged once the chooser is launched, not after the user picks a target.
            logShareEvent();
        }
    }

    private final void readArguments() {
        Bundle arguments = getArguments();
        // The caller must store the item under DOCUMENT_OBJECT; if there are no arguments or the
        // key is missing, the item is null.
        documentItem = arguments != null ? (DocumentItem) arguments.getParcelable("DOCUMENT_OBJECT") : null;
    }

    private final void logQrShown(final boolean isQrGenerated) {
        Context context = getContext();
        // Skipped when the fragment has no Context, so no event is sent in that case.
        if (context != null) {
            String plan = PurchasePlanMapper.INSTANCE.getPlanName(context);
            AnalyticsTracker.INSTANCE.trackQrCodeGenerated(context, isQrGenerated, plan);
        }
    }

    private final void logShareEvent() {
        Context context = getContext();
        if (context != null) {
            String plan = PurchasePlanMapper.INSTANCE.getPlanName(context);
            AnalyticsTracker.INSTANCE.trackQrCodeShared(context, plan);
        }
    }

    private final void generateQrCode(final View view) {
        DocumentItem item = documentItem;
        // Only a TemplateItem carries QR content; any other DocumentItem, or no item at all, leads
        // to the null branch below.
        TemplateItem templateItem = item instanceof TemplateItem ? (TemplateItem) item : null;
        String content = null;
        if (templateItem != null) {
            content = templateItem.getQrCodeContent();
        }
        if (content == null) {
            // Records a failed generation and closes the dialog instead of showing an empty image.
            logQrShown(false);
            dismiss();
            return;
        }
        View imageView = view.findViewById(R.id.iv_qr_code);
        ImageView qrImageView = (ImageView) imageView;
        try {
            // Requests a 512 by 512 matrix; the loops below use the matrix's actual width and
            // height rather than assuming that size.
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, com.google.zxing.BarcodeFormat.QR_CODE, 512, 512);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // RGB_565 has no alpha channel and uses two bytes per pixel, which is enough for a
            // two-colour code.
            this.qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    Bitmap bitmap = this.qrBitmap;
                    if (bitmap != null) {
                        // black for set modules, white otherwise
                        bitmap.setPixel(x, y, bitMatrix.get(x, y) ? -16777216 : -1);
                    }
                }
            }
            // For a 512 by 512 matrix, the loops set 262,144 pixels one call at a time before the
            // image is shown.
            qrImageView.setImageBitmap(this.qrBitmap);
            logQrShown(true);
        } catch (Exception e) {
            e.printStackTrace();
            logQrShown(false);
            dismiss();
        }
    }

    public final DocumentFileManager getFileHelper() {
        DocumentFileManager helper = fileHelper;
        if (helper != null) {
            return helper;
        }
        // This call throws, so the return below it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("fileHelper");
        return null;
    }

    public TemplateQrCodeDialogFragment() {
        super();
    }

    public static final class Companion {

        /**
         * Ignores the marker argument and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The bundle should carry the DocumentItem under DOCUMENT_OBJECT so that readArguments can
         * find it.
         */
        public final TemplateQrCodeDialogFragment newInstance(final Bundle bundle) {
            TemplateQrCodeDialogFragment fragment = new TemplateQrCodeDialogFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
            super();
        }
    }
}
