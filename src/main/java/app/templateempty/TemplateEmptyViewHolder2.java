/*
 * Fills a fixed call-to-action card whose text does not depend on the item: a title, an
 * HTML-formatted description and an action button. position and data are ignored. Tapping the
 * description opens a fixed web page through ZenviRelUtils.openUrlInBrowser. Tapping the button
 * starts an ACTION_VIEW intent for a fixed video address.
 */
package app.templateempty;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.zalvetra.zenvirel.R;

import adapters.DocumentListAdapter;

import app.documents.sort.ListItem;

import app.util.ZenviRelUtils;

public final class TemplateEmptyViewHolder2 extends BaseItemViewHolder {

    private final TextView titleView;
    private final TextView descriptionView;
    private final View actionButton;

    public TemplateEmptyViewHolder2(View itemView, DocumentListAdapter adapter) {
        super(itemView, adapter);
        View viewById = itemView.findViewById(R.id.tv_title);
        this.titleView = (TextView) viewById;
        View viewById2 = itemView.findViewById(R.id.tv_description);
        this.descriptionView = (TextView) viewById2;
        View viewById3 = itemView.findViewById(R.id.tv_action_button);
        this.actionButton = viewById3;
    }

    /**
     * Any exception from building or starting the intent is caught and printed, such as no
     * installed app able to handle it. This keeps the tap from crashing the list.
     */
    private final void openTutorialVideo() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://youtu.be/GuwA7V75zvM"));
            this.itemView.getContext().startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void bind(int position, ListItem data) {
        this.titleView.setText(R.string.message_create_template_title);
        String string = this.itemView.getContext().getString(R.string.description_template_empty_state);
        // The resource string is parsed as HTML, so any markup in it is shown as styling rather
        // than as tags.
        this.descriptionView.setText(HtmlCompat.fromHtml(string, 63));
        // Listeners are attached again on every bind. The whole description view is a single click
        // target.
        this.descriptionView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TemplateEmptyViewHolder2.onDescriptionClick(TemplateEmptyViewHolder2.this, view);
            }
        });
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TemplateEmptyViewHolder2.onActionButtonClick(TemplateEmptyViewHolder2.this, view);
            }
        });
    }

    private static final void onDescriptionClick(TemplateEmptyViewHolder2 templateEmptyViewHolder2, View view) {
        ZenviRelUtils.openUrlInBrowser(templateEmptyViewHolder2.descriptionView.getContext(), "https://vendor.example/blog/features/reusable-templates/");
    }

    private static final void onActionButtonClick(TemplateEmptyViewHolder2 templateEmptyViewHolder2, View view) {
        templateEmptyViewHolder2.openTutorialVideo();
    }
}
