/*
 * Holds a signer's name, email, title text and template role, and carries them between Android
 * components through a Parcel. The Parcel constructor reads the fields in the order that
 * writeToParcel writes them, and compare matches two entries by name and email.
 */
package com.zalvetra.zenvirel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvetra.zenvirel.presentation.model.file_listing.TemplateRoleItem;

public class RequestSignatureAdapterModel implements Parcelable {

public RequestSignatureAdapterModel() {
}

/**
 * Reads name, email, titleSelf, then role. This order must match writeToParcel, or values land in
 * the wrong fields.
 */
protected RequestSignatureAdapterModel(Parcel in) {
    name = in.readString();
    email = in.readString();
    titleSelf = in.readString();
    role = in.readParcelable(getClass().getClassLoader());
}

public static final Creator<RequestSignatureAdapterModel> CREATOR = new Creator<RequestSignatureAdapterModel>() {
    @Override
    public RequestSignatureAdapterModel createFromParcel(Parcel in) {
        return new RequestSignatureAdapterModel(in);
    }

    @Override
    public RequestSignatureAdapterModel[] newArray(int size) {
        return new RequestSignatureAdapterModel[size];
    }
};

String name;
String email;
String titleSelf;
public TemplateRoleItem role;

public RequestSignatureAdapterModel(String name, String email) {
    this.name = name;
    this.email = email;
}

public boolean compare(RequestSignatureAdapterModel requestBookModel) {
    // Names match when both are null or when they are equal. Emails are read through getEmail, so
    // a null email and an empty one count as equal. A null argument gives false.
    return requestBookModel != null && (getName() == null ? requestBookModel.getName() == null : getName().equals(requestBookModel.getName())) && getEmail().equals(requestBookModel.getEmail());
}

@Override
public String toString() {
    return email;
}

public String getName() {
    return name;
}

public void setName(String name) {
    this.name = name;
}

public String getEmail() {
    // A null email comes back as an empty string, so compare can call equals on it without a null
    // check.
    return (this.email == null) ? "" : this.email;
}

public void setEmail(String email) {
    this.email = email;
}

public String getTitleSelf() {
    return titleSelf;
}

public void setTitleSelf(String template) {
    this.titleSelf = template;
}

@Override
public int describeContents() {
    return 0;
}

public void setRole(TemplateRoleItem role) {
    this.role = role;
}

public TemplateRoleItem getRole() {
    return role;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeString(email);
    dest.writeString(titleSelf);
    dest.writeParcelable(role, flags);
}
}
