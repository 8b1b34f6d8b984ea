/*
 * Stand-in for the ShouMeng game SDK's payment listener; the SDK is not served by any registry.
 * Only the members that the project calls are here.
 */
package mobi.shoumeng.sdk.game;

public interface GameSDKPaymentListener {

    void onPayFinished();

    void onPayCancelled();
}
