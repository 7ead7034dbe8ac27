/*
 * A strip that offers ready-made text to insert into a text annotation, hidden until show() is
 * called. It opens on a category layout. Tapping personal details fills a horizontal list from
 * default shared preferences, tapping text history fills it from the text history DAO for the
 * current user, and the back icon returns to the categories. Picking an entry passes its value to
 * the onSuggestion callback if one is set. currentUser and signEasyDatabase come only from the
 * setters and are read each time a list is built, so without them the email entry and the whole
 * history list stay empty.
 */
package com.zalvetra.zenvirel.signdoc.custom_views;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pending.dao.TextHistoryDao;
import app.share.TextSuggestionAdapter;
import app.share.TextSuggestionModel;

import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.cache.database.SignEasyDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class TextAnnotationSuggestionView extends LinearLayout implements View.OnClickListener {
    /**
     * Receives the chosen suggestion's value; while it is null, taps on suggestions are ignored.
     */
    private Function1 onSuggestion;
    /**
     * Offered as the email suggestion and used as the user key for text history lookups; null or
     * empty drops the email entry, and null alone empties the history list.
     */
    private String currentUser;
    private View view;
    private View layoutCategoryLayout;
    private View layoutSuggestionListView;
    private RecyclerView rvSuggestion;
    /**
     * Set from outside; while null the history list is always empty.
     */
    private SignEasyDatabase signEasyDatabase;

    public TextAnnotationSuggestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAnnotationSuggestionView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context);
    }

    /**
     * Builds the personal-details list in a fixed order: name, initials, email, company, then each
     * custom detail in stored order. Values that are null or empty are skipped, so the list can be
     * empty.
     */
    private final List collectSuggestions(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final List textSuggestionList = new ArrayList();
        String name = sharedPreferences.getString(context.getString(R.string.personal_details_name_key), "");
        if (!(name == null || name.length() == 0 ? true : false)) {
            textSuggestionList.add((new TextSuggestionModel(name, getResources().getString(R.string.name), 0, 0)));
        }

        String initials = sharedPreferences.getString(context.getString(R.string.personal_details_initials_key), "");
        if (!(initials == null || initials.length() == 0 ? true : false)) {
            textSuggestionList.add((new TextSuggestionModel(initials, getResources().getString(R.string.initials), 0, 0)));
        }

        if (!(currentUser == null || currentUser.length() == 0 ? true : false)) {
            textSuggestionList.add((new TextSuggestionModel(currentUser, getResources().getString(R.string.email), 0, 0)));
        }

        String company = sharedPreferences.getString(context.getString(R.string.personal_details_company_key), "");
        if (!(company == null || company.length() == 0 ? true : false)) {
            textSuggestionList.add((new TextSuggestionModel(company, getResources().getString(R.string.company), 0, 0)));
        }

        // Custom details are stored as a comma-separated list of labels, each value under the prefix plus its label.
        String prpPrefix = context.getString(R.string.custom_detail_prp_prefix);
        String add = sharedPreferences.getString(context.getString(R.string.custom_details_add_action_key), "");
        if (add == null) {
            add = "";
        }

        // Example: a stored value of "Title,,Dept" gives "Title", "" and "Dept". The empty key
        // fails the trimmed check below, and the others are looked up as the prefix plus the
        // untrimmed key, so " Dept" would keep its leading space.
        List keys = StringsKt.split(add, new String[]{","}, false, 0);
        Iterator iterator = keys.iterator();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();

            if (StringsKt.trim(key).toString().length() > 0) {
                String identifier = prpPrefix + key;

                // A listed label whose value was never stored is skipped rather than shown empty.
                if (sharedPreferences.contains(identifier)) {
                    Object value = sharedPreferences.getString(identifier, "");
                    if (value == null) {
                        value = "";
                    }

                    if (((String) value).length() > 0) {
                        Object suggestion = value;
                        // For custom details the stored label itself becomes the suggestion's
                        // label.
                        textSuggestionList.add((new TextSuggestionModel((String) suggestion, key, 0, 0)));
                    }
                }
            }
        }
        return textSuggestionList;
    }

    /**
     * Inflating with this view as root returns this view, so the view field is the strip itself.
     * The layout fields and rvSuggestion assigned here must be set before any show or list method
     * runs, because those methods use them without null checks.
     */
    private final void initView(Context context) {
        View view = inflate(context, R.layout.layout_text_annotation_suggestion, this);
        this.view = view;
        // Starts hidden, so a caller must call show() to display anything.
        view.setVisibility(View.GONE);
        View findViewById = this.view.findViewById(R.id.ll_suggestion_category);
        this.layoutCategoryLayout = findViewById;
        findViewById = this.view.findViewById(R.id.ll_suggestion_list);
        this.layoutSuggestionListView = findViewById;
        this.view.findViewById(R.id.tv_personal_details).setOnClickListener(this);
        this.view.findViewById(R.id.tv_text_history).setOnClickListener(this);
        this.view.findViewById(R.id.iv_back_to_suggestion_category).setOnClickListener(this);
        this.setRecyclerView(this.view);
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.color_444444));
    }

    private final void showCategoryLayout() {
        this.layoutCategoryLayout.setVisibility(View.VISIBLE);
        this.layoutSuggestionListView.setVisibility(View.GONE);
    }

    private final void showPersonalDetails() {
        this.showSuggestionList();
        RecyclerView recyclerView = this.rvSuggestion;
        Context context = this.getContext();
        // Adapter callback that forwards the tapped model's value, or null for a null model, to
        // onSuggestion. It returns Unit as a Kotlin Function1 must.
        final class SuggestionSelectListener extends Lambda implements Function1 {
            public final void select(TextSuggestionModel model) {
                Function1 onSuggestion = TextAnnotationSuggestionView.this.getOnSuggestion();
                if (onSuggestion != null) {
                    onSuggestion.invoke(model != null ? model.getValue() : null);
                }
            }

            @Override
            public Object invoke(Object item) {
                this.select((TextSuggestionModel) item);
                return Unit.INSTANCE;
            }

            SuggestionSelectListener() {
                super(1);
            }
        }

        // A new adapter is built on every tap, so preferences changed since the last opening are
        // picked up.
        recyclerView.setAdapter(new TextSuggestionAdapter(this.collectSuggestions(context), new SuggestionSelectListener()));
    }

    private final void goBackToCategories() {
        this.showCategoryLayout();
    }

    /**
     * Returns one unlabelled suggestion per stored text, in the order the DAO returns them. It
     * returns an empty list when there is no user, database, DAO or stored text.
     */
    private final List<TextSuggestionModel> getTextHistory() {
        List suggestions = new ArrayList();
        String user = this.currentUser;
        if (user != null) {
            List texts = null;
            SignEasyDatabase signEasyDatabase = this.signEasyDatabase;
            if (signEasyDatabase != null) {
                TextHistoryDao textHistoryDao = signEasyDatabase.textHistoryDao();
                if (textHistoryDao != null) {
                    texts = textHistoryDao.getTexts(user);
                }
            }

            Collection collection = (Collection) texts;
            if (!(collection == null || collection.isEmpty())) {
                for (String it : (List<String>) texts) {
                    suggestions.add((new TextSuggestionModel(it, null, 0, 8, 2, null)));
                }
            }
        }
        return suggestions;
    }

    private final void showSuggestionList() {
        this.layoutCategoryLayout.setVisibility(View.GONE);
        this.layoutSuggestionListView.setVisibility(View.VISIBLE);
    }

    private final void showTextHistory() {
        this.showSuggestionList();
        RecyclerView recyclerView = this.rvSuggestion;
        final class HistorySelectListener extends Lambda implements Function1 {
            public final void select(TextSuggestionModel model) {
                Function1 onSuggestion = TextAnnotationSuggestionView.this.getOnSuggestion();
                if (onSuggestion != null) {
                    onSuggestion.invoke(model != null ? model.getValue() : null);
                }

            }

            @Override
            public Object invoke(Object item) {
                this.select((TextSuggestionModel) item);
                return Unit.INSTANCE;
            }

            HistorySelectListener() {
                super(1);
            }
        }

        // The history is queried again each time this category is opened, so texts saved since the
        // last opening appear.
        recyclerView.setAdapter(new TextSuggestionAdapter(this.getTextHistory(), new HistorySelectListener()));
    }

    private final void setRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_suggestion);
        this.rvSuggestion = recyclerView;
        // The list scrolls horizontally in normal, non-reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.HORIZONTAL, false));
    }

    public final void hide() {
        this.view.setVisibility(View.GONE);
        // Because the view field is this strip, hiding it hides the whole strip.
        this.invalidate();
    }

    public final void show() {
        this.view.setVisibility(View.VISIBLE);
        // Always resets to the category layout, so reopening never resumes on a previously shown
        // list.
        this.showCategoryLayout();
    }

    public final String getCurrentUser() {
        return this.currentUser;
    }

    public final Function1 getOnSuggestion() {
        return this.onSuggestion;
    }

    public final SignEasyDatabase getSignEasyDatabase() {
        return this.signEasyDatabase;
    }

    /**
     * Dispatches by view id to the three tap targets wired in initView. A null view or any other
     * id does nothing.
     */
    @Override
    public void onClick(View clicked) {
        Integer id = null;
        if (clicked != null) {
            id = clicked.getId();
        }

        if (id == null || id.intValue() != R.id.tv_personal_details) {
            if (id == null || id.intValue() != R.id.tv_text_history) {
                if (id == null || id.intValue() != R.id.iv_back_to_suggestion_category) {
                    return;
                }

                this.goBackToCategories();
            } else {
                this.showTextHistory();
            }
        } else {
            this.showPersonalDetails();
        }

    }

    public final void setCurrentUser(String currentUser) {
        this.currentUser = currentUser;
    }

    public final void setOnSuggestion(Function1 onSuggestion) {
        this.onSuggestion = onSuggestion;
    }

    public final void setSignEasyDatabase(SignEasyDatabase signEasyDatabase) {
        this.signEasyDatabase = signEasyDatabase;
    }
}
