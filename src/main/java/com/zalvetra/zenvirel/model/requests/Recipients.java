/*
 * Parcelable recipient entry holding a role id, email, color, name and a type that defaults to
 * "template". Equality and hashing depend on the email alone, ignoring case, so such objects
 * dedupe by address in sets and maps.
 */
package com.zalvetra.zenvirel.model.requests;

import android.os.Parcel;
import android.os.Parcelable;

public class Recipients implements Parcelable {
    public String type = "template";
    public String roleId;
    public String email;
    public String color;
    public String name;

    public Recipients() {
    }

    public Recipients(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object obj) {
       if (this == obj) return true;
       if (!(obj instanceof Recipients)) return false;
       String other = ((Recipients) obj).email;
       return other == null ? this.email == null : other.equalsIgnoreCase(this.email);
    }

    @Override
    public int hashCode() {
        if (email == null) return 0;
        int h = 0;
        for (int i = 0; i < email.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(email.charAt(i)));
        }
        return h;
    }

    /**
     * Must read in the exact order writeToParcel writes: color, type, email, roleId, name.
     */
    protected Recipients(Parcel in) {
        color = in.readString();
        type = in.readString();
        email = in.readString();
        roleId = in.readString();
        name = in.readString();

    }

    public static final Creator<Recipients> CREATOR = new Creator<Recipients>() {
        @Override
        public Recipients createFromParcel(Parcel in) {
            return new Recipients(in);
        }

        @Override
        public Recipients[] newArray(int size) {
            return new Recipients[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(type);
        dest.writeString(email);
        dest.writeString(roleId);
        dest.writeString(name);
    }
}
