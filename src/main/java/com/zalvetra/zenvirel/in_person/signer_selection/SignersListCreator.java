/*
 * Builds the ordered rows for the signer-selection list from a pending document's recipients.
 * Recipients are sorted, and each becomes a SignerItem whose status depends on whether the signing
 * order is sequential or parallel; finalized recipients are also counted. That count then fills
 * the leading status row. The final order is status, header, one row per signer, then the view and
 * void actions.
 */
package com.zalvetra.zenvirel.in_person.signer_selection;

import android.content.Context;
import android.view.View;

import com.zalvetra.zenvirel.model.adapter.PendingDocument;
import com.zalvetra.zenvirel.model.adapter.RecipientInfo;
import com.zalvetra.zenvirel.util.ZenviRelUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SignersListCreator {

    private final Context context;
    private int defaultDividerColor;
    /**
     * Counts finalized recipients; it starts at zero and is never reset inside the mapping.
     */
    private int signedCount = 0;

    SignersListCreator(Context context) {
        this.context = context;
        defaultDividerColor = context.getResources().getColor(2131099725);
    }

    List<SignerSelectionItem> mapDocumentToSignerSelectionItems(PendingDocument pendingDocument) {
        List<RecipientInfo> allRecipients = pendingDocument.getAllRecipients();
        // A missing recipient list yields null, while an empty list still produces the status,
        // header and two action rows.
        if (allRecipients == null) {
            return null;
        }
        List<SignerSelectionItem> signerSelectionItems = new ArrayList<>();
        // Signer rows are collected in temp first because the status row, which needs the final
        // signed count, must come before them.
        List<SignerSelectionItem> temp = new ArrayList<>();
        // The document's own list is sorted in place by RecipientInfo's natural ordering.
        Collections.sort(allRecipients);
        int i;
        for (i = 0; i < allRecipients.size(); i++) {
            RecipientInfo recipientInfo = allRecipients.get(i);
            updateSignedCount(recipientInfo);
            // Only the last signer is flagged so that its divider spans the full width.
            boolean isLastItem = i == allRecipients.size() - 1;
            temp.add(addSignerItem(isLastItem, pendingDocument.isOrderedFlow(), pendingDocument.getmNextSignerId(), recipientInfo));
        }
        StatusItem signedStatus = new StatusItem();
        // Zero finalized uses its own string; otherwise the format string gets the count and the
        // total, for example 2 and 3 when two of three have signed.
        if (signedCount == 0) {
            signedStatus.status = context.getString(2131821310);
        } else {
            signedStatus.status = String.format(context.getString(2131821312), signedCount, allRecipients.size());
        }
        signedStatus.dividerColor = defaultDividerColor;
        signerSelectionItems.add(signedStatus);
        signerSelectionItems.add(new HeaderItem(context.getString(2131821584)));
        signerSelectionItems.addAll(temp);
        signerSelectionItems.add(new ActionItem(ActionItem.ACTION_TYPE.VIEW, context.getString(2131821592)));
        signerSelectionItems.add(new ActionItem(ActionItem.ACTION_TYPE.VOID, context.getString(2131821593)));
        return signerSelectionItems;
    }

    private SignerItem addSignerItem(boolean isLast, boolean isOrderedFlow, String nextSignerId,
                                     RecipientInfo recipientInfo) {
        SignerItem signerItem = new SignerItem();
        signerItem.recipientInfo = recipientInfo;
        // Ordered documents let only the next signer sign, while parallel documents let anyone
        // unfinalized sign.
        if (isOrderedFlow) {
            updateSequentialSignerViewStatus(nextSignerId, recipientInfo, signerItem);
        } else {
            updateParallelSignerViewStatus(recipientInfo, signerItem);
        }
        // The last signer's divider has no padding; the others are indented by a dimension, and
        // both use the default color.
        if (isLast) {
            signerItem.dividerPadding = 0;
            signerItem.dividerColor = defaultDividerColor;
        } else {
            signerItem.dividerPadding = context.getResources().getDimension(2131165638);
            signerItem.dividerColor = defaultDividerColor;
        }
        return signerItem;
    }

    private void updateParallelSignerViewStatus(RecipientInfo recipientInfo, SignerItem signerItem) {
        // In parallel flow a finalized recipient shows its completion time, and anyone else may
        // sign now.
        if (recipientInfo.getmStatus().equals("finalized")) {
            setCompletedSigning(recipientInfo.getmModifiedTime(), signerItem);
        } else {
            setNotYetSigned(signerItem);
        }
    }

    private void setNotYetSigned(SignerItem signerItem) {
        signerItem.status = context.getString(2131821302);
        signerItem.signButtonVisibility = View.VISIBLE;
        signerItem.hasCompletedSigning = false;
    }

    private void setWaitingForOthersToSign(SignerItem signerItem) {
        signerItem.status = context.getString(2131821330);
        // Waiting recipients have the sign button hidden entirely.
        signerItem.signButtonVisibility = View.GONE;
        signerItem.hasCompletedSigning = false;
    }

    private void setCompletedSigning(String completedAt, SignerItem signerItem) {
        // The status text embeds the completion time formatted by the utility class.
        signerItem.status = String.format(context.getString(2131821522), ZenviRelUtil.getFormattedDate(completedAt, false));
        // Completed signers keep the button visible, and hasCompletedSigning marks them.
        signerItem.signButtonVisibility = View.VISIBLE;
        signerItem.hasCompletedSigning = true;
    }

    private void updateSequentialSignerViewStatus(String nextSigner, RecipientInfo recipientInfo,
                                                  SignerItem signerItem) {
        // Finalized is checked first, then only the recipient whose id equals nextSigner may sign,
        // and all others wait. For example, with next id B, unfinalized A and C wait while B may
        // sign.
        if (recipientInfo.getmStatus().equals("finalized")) {
            setCompletedSigning(recipientInfo.getmModifiedTime(), signerItem);
        } else if (recipientInfo.getmRecipientId().equals(nextSigner)) {
            setNotYetSigned(signerItem);
        } else {
            setWaitingForOthersToSign(signerItem);
        }
    }

    private void updateSignedCount(RecipientInfo recipientInfo) {
        // The match ignores case, so any casing of the finalized status adds one.
        if (recipientInfo.getmStatus().equalsIgnoreCase("finalized")) {
            ++signedCount;
        }
    }
}
