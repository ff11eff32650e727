/*
 * Stand-in for the maker's purchase (VIP) state, which MessageUtil's VIP and save-unlock checks
 * ask. There is no billing service here: the state is unpaid. Only test code may set it paid.
 */
package com.bafenyi.zh.bafenyilib.pay;

public class PurchaseState {
    private static volatile boolean paid;

    private PurchaseState() {
    }

    public static boolean isPaid() {
        return paid;
    }

    /** For tests only: nothing in the app calls this. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
