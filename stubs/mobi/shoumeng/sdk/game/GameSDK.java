/*
 * Stand-in for the ShouMeng game SDK, a sign-in and billing service that no registry serves. It
 * lets the project's code run: it signs in a guest, keeps the screen orientation it is given,
 * shows toasts, and answers every payment unpaid (cancelled). Only the members that the project
 * calls are here, with what the host needs to see.
 */
package mobi.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import java.util.UUID;

public class GameSDK {

    private static GameSDK instance;

    private static boolean isLandscape;

    /**
     * The billing stand-in answers unpaid. Nothing in the program sets this; a test may.
     */
    private static boolean paid;

    private static String lastPayment;

    private Context context;

    public static GameSDK getInstance() {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }

    public static void setIsLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public static boolean isLandscape() {
        return isLandscape;
    }

    public static void sdkOnDestory(Activity activity) {
        Log.d("GameSDK", "sdkOnDestory: " + activity);
    }

    /**
     * Signs in this device's guest and returns the user id. The id is made at the first sign-in
     * and kept in the app's preferences.
     */
    public String login(Context context) {
        this.context = context.getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("shoumeng_sdk", Context.MODE_PRIVATE);
        String userId = prefs.getString("guest_id", null);
        if (userId == null) {
            userId = "guest-" + UUID.randomUUID();
            prefs.edit().putString("guest_id", userId).apply();
        }
        return userId;
    }

    /**
     * Takes a payment of price yuan for the order; the player buys price * ratio of the coin.
     */
    public static void startPay(Activity activity, int serverId, String orderId, int price,
                                int ratio, String coinName, boolean isCharge,
                                GameSDKPaymentListener listener) {
        getInstance().context = activity.getApplicationContext();
        lastPayment = "serverId=" + serverId + " orderId=" + orderId + " price=" + price
                + " ratio=" + ratio + " coinName=" + coinName + " isCharge=" + isCharge;
        System.out.println("GameSDK stand-in: startPay " + lastPayment + (paid ? " paid" : " unpaid"));
        if (paid) {
            listener.onPayFinished();
        } else {
            listener.onPayCancelled();
        }
    }

    /**
     * The last payment asked for, as startPay printed it.
     */
    public static String getLastPayment() {
        return lastPayment;
    }

    public void makeToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
