/*
 * Contract that builds a list of items for one document and the current user.
 */
package app.documentactions;

import android.content.Context;

import com.zalvetra.zenvirel.presentation.model.file_listing.DocumentItem;

import java.util.List;

public interface ActionProvider {
    List<Object> buildActions(Context context, DocumentItem document, String currentUser);
}
