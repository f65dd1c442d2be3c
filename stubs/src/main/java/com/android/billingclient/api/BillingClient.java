// Stand-in for Google Play in-app billing (no store is rebuilt here): every purchase answers
// "not bought" unless a test's own call has set it to answer "bought".
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {
	public interface PurchaseListener {
		void onPurchaseResult(String productId, boolean bought);
	}

	private static boolean testAnswersBought;

	/** For tests only. */
	public static void setTestAnswersBought(boolean bought) {
		testAnswersBought = bought;
	}

	public void purchase(Activity activity, String productId, PurchaseListener listener) {
		listener.onPurchaseResult(productId, testAnswersBought);
	}
}
