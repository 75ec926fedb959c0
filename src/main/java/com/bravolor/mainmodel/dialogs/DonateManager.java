package com.bravolor.mainmodel.dialogs;

/**
 * Donation (in-app purchase) dialog. Only its listener is used here.
 */
public class DonateManager {

    public interface Listener {
        void onPurchaseSucceed();

        void onPurchaseCanceled();
    }
}
