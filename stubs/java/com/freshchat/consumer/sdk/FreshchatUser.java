// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk.FreshchatUser): the chat user's
// name and email.
package com.freshchat.consumer.sdk;

/**
 * Setters chain, and copy lets Freshchat store and hand out instances separate from the caller's.
 */
public class FreshchatUser {

    private String firstName;
    private String lastName;
    private String email;

    public FreshchatUser setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public FreshchatUser setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public FreshchatUser setEmail(String email) {
        this.email = email;
        return this;
    }

    FreshchatUser copy() {
        FreshchatUser copy = new FreshchatUser();
        copy.firstName = firstName;
        copy.lastName = lastName;
        copy.email = email;
        return copy;
    }

    @Override
    public String toString() {
        return "FreshchatUser{firstName=" + firstName + ", lastName=" + lastName + ", email=" + email + "}";
    }
}
