// Stand-in for the KBZPay SDK (com.kbzbank.payment), written for this build: no registry serves it.
// It opens no payment app; the order stays unpaid and the call is only logged.
package com.kbzbank.payment;

import android.app.Activity;
import android.util.Log;

public final class KBZPay {
    private KBZPay() {
    }

    public static void startPay(Activity activity, String orderInfo, String sign, String signType) {
        Log.w("KBZPay", "KBZPay is not available in this build; order left unpaid: " + orderInfo);
    }
}
