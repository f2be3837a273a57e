/*
 * One-method listener interface whose implementers receive a no-argument consentCallback call.
 */
package dalrilia.documentviewer.Interface;

public interface ConsentCallback {
    void consentCallback();
}
