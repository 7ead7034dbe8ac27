/*
 * Four signer kinds: none, self, in person and remote.
 */
package app.signdoc.binding;

public enum SignerType {
    NONE, SELF, IN_PERSON, REMOTE
}
