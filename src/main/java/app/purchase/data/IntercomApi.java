package app.purchase.data;

/**
 * The app's side of the Intercom support chat, over its server side (IntercomRemote). Like that
 * interface it declares no members: the chat itself runs in the Intercom SDK.
 */
public interface IntercomApi {
}
