/*
 * Receives LoginPrivacyDialog's answer: onAgree from its positive button, onDisagree from its
 * negative one.
 */
package contract;

public interface PrivacyCallback {
    void onAgree();

    void onDisagree();
}
