/*
 * One-method listener interface whose implementers receive a no-argument onPurchaseComplete call.
 */
package dalrilia.documentviewer.Interface;

public interface OnAppPurchaseComplete {
    void onPurchaseComplete();
}
