/*
 * Immutable banner model that holds fifteen nullable values, exposes them through the BannerItem2
 * getters and carries them across Android Parcels. Several getters return a field with a different
 * name; getUrl, for example, returns colorName and getIconUrl returns deepLink, so the getter
 * bodies define the mapping. writeToParcel writes plain strings, then CharSequences through
 * TextUtils, then Integers through writeValue. The Parcel constructor reads them back in exactly
 * that order, and readInteger turns any non-Integer value into null. getTitle is the only getter
 * that replaces null, returning an empty string.
 */
package com.zalvetra.zenvirel.banners.fullscreen;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bannermodel.BannerItem2;

public final class FirebaseConfigurableBannerItem implements BannerItem2, Parcelable {

  @Nullable
  private final String id;
  @Nullable
  private final CharSequence title;
  @Nullable
  private final CharSequence subtitle;
  @Nullable
  private final CharSequence message;
  @Nullable
  private final CharSequence buttonLabel;
  @Nullable
  private final String imageUrl;
  @Nullable
  private final String deepLink;
  @Nullable
  private final String trackingId;
  @Nullable
  private final String secondaryLink;
  @Nullable
  private final String colorName;
  @Nullable
  private final Integer titleColor;
  @Nullable
  private final Integer buttonColor;
  @Nullable
  private final Integer backgroundColor;
  @Nullable
  private final Integer iconRes;
  @Nullable
  private final Integer textColor;

  /**
   * Stores every argument as given; the Parcel constructor depends on this parameter order
   * matching the write order.
   */
  public FirebaseConfigurableBannerItem(
      @Nullable String id,
      @Nullable CharSequence title,
      @Nullable CharSequence subtitle,
      @Nullable CharSequence message,
      @Nullable CharSequence buttonLabel,
      @Nullable String imageUrl,
      @Nullable String deepLink,
      @Nullable String trackingId,
      @Nullable String secondaryLink,
      @Nullable String colorName,
      @Nullable Integer titleColor,
      @Nullable Integer buttonColor,
      @Nullable Integer backgroundColor,
      @Nullable Integer iconRes,
      @Nullable Integer textColor) {
    this.id = id;
    this.title = title;
    this.subtitle = subtitle;
    this.message = message;
    this.buttonLabel = buttonLabel;
    this.imageUrl = imageUrl;
    this.deepLink = deepLink;
    this.trackingId = trackingId;
    this.secondaryLink = secondaryLink;
    this.colorName = colorName;
    this.titleColor = titleColor;
    this.buttonColor = buttonColor;
    this.backgroundColor = backgroundColor;
    this.iconRes = iconRes;
    this.textColor = textColor;
  }

  @Nullable
  @Override
  public String getIconBackgroundUrl() {
    // Returns trackingId, not a field named for the icon background.
    return trackingId;
  }

  @Nullable
  @Override
  public String getUrl() {
    // Returns colorName.
    return colorName;
  }

  @Nullable
  @Override
  public String getBannerId() {
    return id;
  }

  @Nullable
  @Override
  public Integer getPrimaryButtonTextColor() {
    // Returns backgroundColor.
    return backgroundColor;
  }

  @Nullable
  @Override
  public String getBackgroundImageUrl() {
    return imageUrl;
  }

  @NonNull
  @Override
  public CharSequence getTitle() {
    // A null title becomes "" so that the @NonNull contract holds.
    return title != null ? title : "";
  }

  @Nullable
  @Override
  public Integer getPrimaryButtonBackgroundColor() {
    // Returns textColor.
    return textColor;
  }

  @Nullable
  @Override
  public Integer getTitleTextColor() {
    return titleColor;
  }

  @Nullable
  @Override
  public String getIconUrl() {
    // Returns deepLink.
    return deepLink;
  }

  @Nullable
  @Override
  public String getBannerType() {
    // Returns secondaryLink.
    return secondaryLink;
  }

  @Nullable
  @Override
  public CharSequence getSubtitle() {
    return subtitle;
  }

  @Nullable
  @Override
  public CharSequence getPrimaryButtonText() {
    // Returns message.
    return message;
  }

  @Nullable
  @Override
  public Integer getSecondaryButtonTextColor() {
    // Returns iconRes.
    return iconRes;
  }

  @Nullable
  @Override
  public CharSequence getSecondaryButtonText() {
    // Returns buttonLabel.
    return buttonLabel;
  }

  @Nullable
  @Override
  public Integer getSubtitleTextColor() {
    // Returns buttonColor.
    return buttonColor;
  }

  @Override
  public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(id);
    // TextUtils.writeToParcel records null as well as styled text, and CHAR_SEQUENCE_CREATOR reads
    // it back into the matching form.
    TextUtils.writeToParcel(title, dest, flags);
    TextUtils.writeToParcel(subtitle, dest, flags);
    TextUtils.writeToParcel(message, dest, flags);
    TextUtils.writeToParcel(buttonLabel, dest, flags);
    dest.writeString(imageUrl);
    dest.writeString(deepLink);
    dest.writeString(trackingId);
    dest.writeString(secondaryLink);
    dest.writeString(colorName);
    // writeValue writes a type tag before each value, so a null Integer is written and read back
    // as null.
    dest.writeValue(titleColor);
    dest.writeValue(buttonColor);
    dest.writeValue(backgroundColor);
    dest.writeValue(iconRes);
    dest.writeValue(textColor);
  }

  public FirebaseConfigurableBannerItem(@NonNull Parcel source) {
    // The read order must mirror writeToParcel exactly: one string, four CharSequences, five
    // strings, then five tagged values. Moving a single read shifts every field after it.
    this(
        source.readString(),
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        readInteger(source),
        readInteger(source),
        readInteger(source),
        readInteger(source),
        readInteger(source)
    );
  }

  // Reads one parcel value, keeping it only when it is an Integer.
  @Nullable
  private static Integer readInteger(@NonNull Parcel source) {
    // Integer.TYPE is the primitive int class, whose class loader is null; that is enough for
    // readValue to rebuild a built-in Integer.
    Object value = source.readValue(Integer.TYPE.getClassLoader());
    // A value of any other type yields null instead of a ClassCastException.
    return value instanceof Integer ? (Integer) value : null;
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no file descriptors.
    return 0;
  }

  /**
   * Android looks up this public static field by the name CREATOR to rebuild instances.
   */
  public static final ParcelCreator CREATOR = new ParcelCreator();

  public static final class ParcelCreator implements Creator<FirebaseConfigurableBannerItem> {
    /**
     * The private constructor leaves CREATOR as the only instance.
     */
    private ParcelCreator() {}

    @NonNull
    @Override
    public FirebaseConfigurableBannerItem createFromParcel(@NonNull Parcel source) {
      return new FirebaseConfigurableBannerItem(source);
    }

    @NonNull
    @Override
    public FirebaseConfigurableBannerItem[] newArray(int size) {
      return new FirebaseConfigurableBannerItem[size];
    }
  }
}
