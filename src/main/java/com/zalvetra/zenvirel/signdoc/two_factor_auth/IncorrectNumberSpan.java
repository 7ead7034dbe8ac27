/*
 * Clickable span placed over the owner's address in the incorrect-number message; tapping it
 * starts an email to that owner about the document, and the span is drawn in the app's
 * secondary-variant color.
 */
package com.zalvetra.zenvirel.signdoc.two_factor_auth;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.presentation.model.file_listing.PendingItem;

import app.util.ZenviRelUtils;

import kotlin.jvm.internal.Intrinsics;

public final class IncorrectNumberSpan extends ClickableSpan {
    final PendingItem item;
    final Context context;
    final String ownerEmail;

    IncorrectNumberSpan(PendingItem item, Context context, String ownerEmail) {
        this.item = item;
        this.context = context;
        this.ownerEmail = ownerEmail;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // A null file name gives empty brackets; e.g. "contract.pdf" yields the subject
        // "<contract.pdf> Incorrect Phone number".
        String documentName = this.item.getFileName();
        String subject = "<" + (documentName != null ? documentName : "") + "> Incorrect Phone number";
        ZenviRelUtils.sendEmail(this.context, subject, this.ownerEmail);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // super isn't called, so the default link styling is skipped and only the text color
        // changes.
        ds.setColor(ContextCompat.getColor(this.context, R.color.colorSecondaryVariant));
    }
}
