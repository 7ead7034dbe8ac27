/*
 * Builds a fixed eleven-row settings list: an account header, an account-status row, seven setting
 * entries, a divider and a version footer. checkUserType reads the account type and its credit or
 * expiry data, caching a title, icon, color and message in fields that onBindViewHolder later
 * copies into views, so it has to run before any binding (the constructor does this).
 * getItemViewType maps each position to a view type, onCreateViewHolder inflates a layout per
 * type, and onBindViewHolder fills views by position. Tapping an entry row records its position as
 * the highlighted one, rebinds every row and forwards the tap to the hosting SettingsMainActivity.
 */
package com.zalvetra.zenvirel.settings.v3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvetra.zenvirel.CircleTransform;
import com.zalvetra.zenvirel.ZenviRelConstant;
import com.zalvetra.zenvirel.Log;
import com.zalvetra.zenvirel.R;
import com.zalvetra.zenvirel.credits.CreditsManager;
import com.zalvetra.zenvirel.util.ZenviRelUtil;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<String> titleList;
    ArrayList<String> summaryList;
    TypedArray settingListIcons;
    String accountTitle = "";
    String accountSummary = "";
    /**
     * Cached by checkUserType and stays null when the account type matches no case, which is why
     * binding checks it before use.
     */
    Drawable accountIcon;
    SettingsFragment mSettingsFragment;
    Activity context;
    /**
     * Holds a color resource id rather than a color value; 0 means no color was chosen.
     */
    int titleColor;
    /**
     * Highlight state shared by onClick, setSettingsUniqueId and binding; -1 matches no row, so
     * nothing is highlighted until one of those sets it.
     */
    private boolean isSettingsOpened = false;
    private int settingsUniqueId = -1;
    String userType;
    /**
     * Only checkUserType writes this, so it is null until a known account type is seen and keeps
     * its old text otherwise.
     */
    String messageToBeDisplayed;

    public SettingsAdapter(Activity context, SettingsFragment mSettingsFragment) {
        this.mSettingsFragment = mSettingsFragment;
        this.context = context;
        // Must run here because getItemViewType switches on userType, which is unset before this
        // call.
        checkUserType();
    }

    // View types: 1 account header, 2 setting item, 3 divider, 4 hidden item, 5 version footer
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131493200, parent, false);
            mViewHolder = new ViewHolder2(v);
        } else if (viewType == 2) {
            // The title, summary and icon arrays are loaded each time a type-2 holder is created;
            // rows 2 to 8 always have type 2, so one is created before any of them is bound and
            // reads these lists.
            titleList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(2130903049)));
            summaryList = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(2130903048)));
            settingListIcons = context.getResources().obtainTypedArray(2130903047);
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131493201, parent, false);
            mViewHolder = new ViewHolder(v);
        } else if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131493187, parent, false);
            mViewHolder = new ViewHolder(v);
        } else if (viewType == 4) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131493201, parent, false);
            // Zero-size params collapse the row while still using the item layout, so the
            // ViewHolder lookups by id still find their views.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            v.setLayoutParams(layoutParams);
            mViewHolder = new ViewHolder(v);
        } else if (viewType == 5) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(2131493119, parent, false);
            mViewHolder = new ViewHolder4(v);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Position 1 shows the cached account summary; it still binds when getItemViewType has
            // collapsed the row to type 4, because that holder is also a ViewHolder.
            if (position == 1) {
                ((ViewHolder) holder).getSettings_title().setText(accountTitle);
                // Skipped when no color resource was chosen, since 0 is not a valid resource id.
                if (titleColor != 0) {
                    ((ViewHolder) holder).getSettings_title().setTextColor(context.getResources().getColor(titleColor));
                }
                ((ViewHolder) holder).getSettings_summary().setText(accountSummary);
                if (accountIcon != null) {
                    ((ViewHolder) holder).getSettings_icon().setImageDrawable(accountIcon);
                }
                ((ViewHolder) holder).getParentView().setBackgroundResource(2131231328);
            } else if (position > 1 && position < 9) {
                ((ViewHolder) holder).getSettings_title().setTextColor(context.getResources().getColor(2131100049));
                ((ViewHolder) holder).getSettings_title().setText(titleList.get(position - 2));
                ((ViewHolder) holder).getSettings_icon().setImageResource(settingListIcons.getResourceId(position - 2, -1));
                ((ViewHolder) holder).getSettings_icon().setAlpha(0.54f);
                ((ViewHolder) holder).getSettings_summary().setText(summaryList.get(position - 2));
                Log.d("setting", "setting opened : " + isSettingsOpened + " setting unique id : " + settingsUniqueId + " pos : " + position);
                // Every branch sets a background because recycled holders keep whatever background
                // they last had; only the row whose position equals settingsUniqueId gets the
                // highlighted one.
                if (isSettingsOpened) {
                    if (settingsUniqueId == position) {
                        ((ViewHolder) holder).getParentView().setBackgroundResource(2131231334);
                    } else {
                        ((ViewHolder) holder).getParentView().setBackgroundResource(2131231328);
                    }
                } else {
                    ((ViewHolder) holder).getParentView().setBackgroundResource(2131231328);
                }
            }

        } else if (holder instanceof ViewHolder2) {
            if (position == 0) {
                // Photos and names come from the default shared preferences; a missing key reads
                // as an empty string.
                SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String id = mSharedPreferences.getString("FB_ID", "");
                if (!id.equals("")) {
                    // A profile picture URL is built from the stored id and loaded through
                    // Picasso, cropped by CircleTransform.
                    String url = "https://graph.facebook.com/" + id + "/picture?type=large";
                    Picasso.with(context).load(url).transform(new CircleTransform()).into(((ViewHolder2) holder).getUserPhoto());
                }
                String googlePhotoUrl = mSharedPreferences.getString("GOOGLE_PIC_URL", "");
                if (!googlePhotoUrl.equals("")) {
                    // When both photo sources are stored, this request goes to the same view after
                    // the one above.
                    Picasso.with(context).load(googlePhotoUrl).transform(new CircleTransform()).into(((ViewHolder2) holder).getUserPhoto());
                }
                // The placeholder image is used only when neither photo source is stored.
                if (googlePhotoUrl.equals("") && id.equals("")) {
                    ((ViewHolder2) holder).getUserPhoto().setVisibility(View.VISIBLE);
                    ((ViewHolder2) holder).getUserPhoto().setImageResource(2131231149);
                }
                // The two names are joined with a space, so two empty names give " "; the trim
                // check below treats that as no name and hides the view.
                String userName = mSharedPreferences.getString("SessionUserName", "") + " " + mSharedPreferences.getString("SessionUserLastName", "");
                if (userName.trim().equals("")) {
                    ((ViewHolder2) holder).getUserName().setVisibility(View.GONE);
                } else {
                    ((ViewHolder2) holder).getUserName().setText(userName);
                    ((ViewHolder2) holder).getUserName().setVisibility(View.VISIBLE);
                }
                if (CreditsManager.isSubscriptionUser(context)) {
                    ((ViewHolder2) holder).getUserBadge().setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder2) holder).getUserBadge().setVisibility(View.GONE);
                }


                // When null, the account info view keeps its layout text.
                if (messageToBeDisplayed != null) {
                    ((ViewHolder2) holder).getUserAccountInfo().setText(messageToBeDisplayed);
                }
            }

        } else if (holder instanceof ViewHolder4) {
            // The footer is only bound at position 10, the last row.
            if (position == 10)
                setVersionName((ViewHolder4) holder);
        }
    }

    private void setVersionName(ViewHolder4 holder) {
        // The suffix is " (dev)" only when PRODUCT_FLAVOR_DEV equals "prod"; otherwise nothing is
        // appended.
        final String isDevelopmentBuild = "prod".equals(ZenviRelConstant.PRODUCT_FLAVOR_DEV) ? " (dev)" : "";
        holder.getTvVersionName().setText(context.getString(2131820587) + " " + ZenviRelUtil.getCurrentApplicationVersion(context) + isDevelopmentBuild);
    }

    public void checkUserType() {
        Drawable drawable = null;
        String title = "";
        int color = 0;
        // The summary text is the same for every account type; only title, icon, color and message
        // vary.
        String message = context.getString(2131821616);
        // userType must be non-null here, because a switch on a null String throws
        // NullPointerException.
        userType = CreditsManager.getUserAccountType(context);

        switch (userType) {
            case "PAYG":
                title = context.getString(2131821081);
                drawable = context.getResources().getDrawable(2131231052);
                color = 2131100062;
                int docCredits = CreditsManager.getCredits(context);
                // A value of -1 is folded into 0, so both select the no-credits message; 5 credits
                // instead give the label, " | ", 5 and the credit suffix.
                if (docCredits == -1) {
                    docCredits = 0;
                }
                if (docCredits == 0) {
                    messageToBeDisplayed = context.getString(2131820660) + " | " + context.getString(2131821361) + " " + context.getString(2131820804);
                } else {
                    messageToBeDisplayed = context.getString(2131820660) + " | " + docCredits + " " + context.getString(2131820802);
                }
                break;
            case "Basic":
                title = context.getString(2131821081);
                drawable = context.getResources().getDrawable(2131231052);
                color = 2131100062;
                int documentCredits = CreditsManager.getCredits(context);
                if (documentCredits == -1) {
                    documentCredits = 0;
                }
                if (documentCredits == 0) {
                    messageToBeDisplayed = context.getString(2131820660) + " | " + context.getString(2131821361) + " " + context.getString(2131820804);
                } else {
                    messageToBeDisplayed = context.getString(2131820660) + " | " + documentCredits + " " + context.getString(2131820802);
                }
                break;
            case "Premium_Lifetime":
                messageToBeDisplayed = context.getString(2131821271);
                title = context.getString(2131821080);
                drawable = context.getResources().getDrawable(2131231051);
                color = 2131099715;
                break;
            case "Pro":
                // The stored expiry is in seconds and Date wants milliseconds, so a stored 60
                // becomes 60000 ms; a non-numeric or null value makes parseLong throw
                // NumberFormatException out of this method.
                long expirDatePro = Long.parseLong(CreditsManager.getExpiryDate(context));
                Date expiryDatePro = new Date(expirDatePro * 1000);
                // Formats as day, abbreviated month and four-digit year in the default locale and
                // time zone.
                SimpleDateFormat dfPro = new SimpleDateFormat("dd MMM yyyy");
                dfPro.setTimeZone(TimeZone.getDefault());
                String formattedDatePro = dfPro.format(expiryDatePro);
                messageToBeDisplayed = context.getString(2131821422) + " | " + context.getString(2131820911) + " " + formattedDatePro;
                title = context.getString(2131821080);
                drawable = context.getResources().getDrawable(2131231051);
                color = 2131099715;
                break;
            case "Business":
                title = context.getString(2131821638);
                drawable = context.getResources().getDrawable(2131230852);
                long exDate = Long.parseLong(CreditsManager.getExpiryDate(context));
                Date expDate = new Date(exDate * 1000);
                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                df.setTimeZone(TimeZone.getDefault());
                String formattedDate = df.format(expDate);
                color = 2131099715;
                // Trial and paid business accounts differ only in the label before the expiry
                // date.
                if (CreditsManager.isBusinessTrial(context)) {
                    messageToBeDisplayed = context.getString(2131820721) + " | " + context.getString(2131820911) + " " + formattedDate;
                } else {
                    messageToBeDisplayed = context.getString(2131820717) + " | " + context.getString(2131820911) + " " + formattedDate;
                }
                break;
            case "Enterprise":
                // Neither this branch nor the next sets a title, so the account row title stays
                // empty; getItemViewType hides that row for both types.
                drawable = context.getResources().getDrawable(2131231010);
                long expiryDate = Long.parseLong(CreditsManager.getExpiryDate(context));
                Date exDateEnterprise = new Date(expiryDate * 1000);
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
                dateFormat.setTimeZone(TimeZone.getDefault());
                String formattedExpDate = dateFormat.format(exDateEnterprise);

                messageToBeDisplayed = context.getString(2131820876) + " | " + context.getString(2131820911) + " " + formattedExpDate;
                color = 2131099715;
                break;
            case "professional":
                drawable = context.getResources().getDrawable(2131231010);
                long enterpriseExp = Long.parseLong(CreditsManager.getExpiryDate(context));
                Date enterpriseDate = new Date(enterpriseExp * 1000);
                SimpleDateFormat enterpriseSDf = new SimpleDateFormat("dd MMM yyyy");
                enterpriseSDf.setTimeZone(TimeZone.getDefault());
                String enterpriseDateFormat = enterpriseSDf.format(enterpriseDate);
                messageToBeDisplayed = context.getString(2131821131) + " | " + context.getString(2131820911) + " " + enterpriseDateFormat;
                color = 2131099715;

        }
        // All four fields are assigned together after the switch, so an unmatched type clears them
        // to an empty title, null icon and color 0.
        accountTitle = title;
        accountIcon = drawable;
        titleColor = color;
        accountSummary = message;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            // Enterprise and professional users get type 4, the zero-size row, so the
            // account-status row disappears for them.
            if (userType.equals("Enterprise") || userType.equals("professional"))
                return 4;
            return 2;
        } else if (position > 1 && position < 9) {
            return 2;
        } else if (position == 10) {
            return 5;
        } else {
            // Covers position 9, the divider, and any position not handled above.
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not follow the array lengths; the positions above assume
        // exactly eleven rows.
        return 11;
    }

    /**
     * Lets a caller highlight a row from outside; notifyDataSetChanged rebinds every row so the
     * earlier highlight is cleared.
     */
    public void setSettingsUniqueId(int settingsUniqueId) {
        this.isSettingsOpened = true;
        this.settingsUniqueId = settingsUniqueId;
        notifyDataSetChanged();
    }

    /**
     * Used for the account row, the setting entries, the divider and the hidden row; every one of
     * them registers this click listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView settings_title;
        private TextView settings_summary;
        private ImageView settings_icon;
        private RelativeLayout parentView;

        public TextView getSettings_title() {
            return settings_title;
        }

        public TextView getSettings_summary() {
            return settings_summary;
        }

        public ImageView getSettings_icon() {
            return settings_icon;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            settings_title = (TextView) itemView.findViewById(R.id.settings_title);
            settings_summary = (TextView) itemView.findViewById(R.id.settings_summary);
            settings_icon = (ImageView) itemView.findViewById(R.id.settings_icon);
            parentView = (RelativeLayout) itemView.findViewById(R.id.item_parent);
        }

        public View getParentView() {
            return parentView;
        }

        @Override
        public void onClick(View v) {
            // The fragment may have no activity once it is detached; the tap is then ignored.
            SettingsMainActivity activity = (SettingsMainActivity) mSettingsFragment.getActivity();
            if (activity != null) {
                int layoutPos = getAdapterPosition();
                // Taps on positions 7 and 8 are forwarded but do not move the highlight.
                if (layoutPos != 7 && layoutPos != 8) {
                    isSettingsOpened = true;
                    settingsUniqueId = getAdapterPosition();
                    notifyDataSetChanged();
                }
                // The activity receives the raw adapter position, the same number the highlight
                // uses.
                activity.onItemClick(getPosition());
            }
        }
    }

    /**
     * Holder for the position-0 header, showing photo, name, subscription badge and account info
     * line.
     */
    public class ViewHolder2 extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView userAccountInfo;
        private ImageView userPhoto;
        private ImageView userBadge;


        public TextView getUserName() {
            return userName;
        }

        public TextView getUserAccountInfo() {
            return userAccountInfo;
        }

        public ImageView getUserPhoto() {
            return userPhoto;
        }

        public ImageView getUserBadge() {
            return userBadge;
        }

        public ViewHolder2(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.user_name_tv);
            userAccountInfo = (TextView) itemView.findViewById(R.id.account_info_tv);
            userPhoto = (ImageView) itemView.findViewById(R.id.user_photo);
            userBadge = (ImageView) itemView.findViewById(R.id.user_badge);
        }
    }

    /**
     * Holder for the position-10 footer that shows the version text.
     */
    public class ViewHolder4 extends RecyclerView.ViewHolder {
        private TextView tvVersionName;

        public TextView getTvVersionName() {
            return tvVersionName;
        }

        public ViewHolder4(View itemView) {
            super(itemView);
            tvVersionName = (TextView) itemView.findViewById(R.id.version_tv);
        }
    }
}
