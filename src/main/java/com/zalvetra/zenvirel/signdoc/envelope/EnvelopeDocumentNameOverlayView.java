/*
 * A temporary banner that names which document of an envelope contains a given page, then hides
 * itself four seconds later. Callers set the envelope's info items, then call showDocumentForPage
 * as pages change. Each successful call disposes the previous RxJava timer and starts a new one,
 * so the banner stays up for four seconds after the latest match. The timer is also disposed when
 * the view leaves the window.
 */
package com.zalvetra.zenvirel.signdoc.envelope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.EnvelopeInfoItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class EnvelopeDocumentNameOverlayView extends LinearLayout {
    /**
     * Documents in envelope order; each item's getOrder() is summed as that document's page count.
     * While this is null, showDocumentForPage does nothing.
     */
    private List envelopeInfoItems;
    private Disposable timerSubscription;
    private TextView tvDocIndex;
    private TextView tvDocName;

    public EnvelopeDocumentNameOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnvelopeDocumentNameOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initViews();
    }

    private final void cancelHideTimer() {
        Disposable subscription = this.timerSubscription;
        if (subscription != null) {
            subscription.dispose();
        }

        this.timerSubscription = null;
    }

    // Hides the overlay again after four seconds.
    private final void startHideTimer() {
        // The emission is moved to the Android main thread because the callback changes view
        // visibility.
        this.timerSubscription = Observable.timer(4000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(tick -> hideOverlay(this, tick));
    }

    /**
     * Timer callback that ignores the tick value. The field is left set here; cancelHideTimer
     * clears it on the next call.
     */
    private static void hideOverlay(EnvelopeDocumentNameOverlayView overlay, Long l) {
        overlay.setVisibility(View.GONE);
        Disposable subscription = overlay.timerSubscription;
        if (subscription != null) {
            subscription.dispose();
        }
    }

    private final void initViews() {
        View view = inflate(this.getContext(), R.layout.envelope_document_name_overlay_view, this);
        View child = view.findViewById(R.id.tv_doc_index);
        this.tvDocIndex = (TextView) child;
        child = view.findViewById(R.id.tv_doc_name);
        this.tvDocName = (TextView) child;
    }

    public final void showDocumentForPage(int page) {
        List infos = this.envelopeInfoItems;
        if (infos == null) {
            return;
        }
        Iterator iterator = infos.iterator();

        int index = 0;

        int count = 0;

        // Finds the first document whose cumulative count reaches the given page.
        while (iterator.hasNext()) {
            // Example: with getOrder() values 3 and 2, page 4 passes the first item (count 3) and
            // stops at the second (count 5), showing document 2. Page 6 matches nothing, so the
            // current text, visibility and timer are left unchanged. Page 0 or lower matches the
            // first document.
            int docNumber = index + 1;
            count += ((EnvelopeInfoItem) iterator.next()).getOrder();
            if (page <= count) {
                String format = this.getResources().getString(R.string.doc_name);
                // The doc_name format receives the 1-based document number as its only argument.
                String delegate = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(docNumber)}, 1));
                this.tvDocIndex.setText(delegate);

                String value = ((EnvelopeInfoItem) infos.get(index)).getTitle();
                this.tvDocName.setText(value == null ? "" : value);
                this.setVisibility(View.VISIBLE);
                // Cancels the previous timer before starting a new one, so repeated page changes
                // extend the display instead of letting an older timer hide it early.
                this.cancelHideTimer();
                this.startHideTimer();
                return;
            }
            index = docNumber;
        }
    }

    public final List<EnvelopeInfoItem> getEnvelopeInfoItems() {
        return this.envelopeInfoItems;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending hide so the callback does not touch a view that has left the window.
        this.cancelHideTimer();
    }

    public final void setEnvelopeInfoItems(List<EnvelopeInfoItem> envelopeInfoItems) {
        this.envelopeInfoItems = envelopeInfoItems;
    }
}
