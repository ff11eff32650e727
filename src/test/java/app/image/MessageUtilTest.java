/*
 * MessageUtil's VIP and save-unlock answers follow the maker's purchase state, unpaid by default.
 */
package app.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bafenyi.zh.bafenyilib.pay.PurchaseState;

import org.junit.After;
import org.junit.Test;

public class MessageUtilTest {

    /**
     * The purchase state is static, so resetting it after each test keeps a paid state from
     * leaking into other tests.
     */
    @After
    public void unpaid() {
        PurchaseState.setPaidForTest(false);
    }

    @Test
    public void vipAndSaveUnlockFollowThePurchaseState() {
        // With no purchase both answers are false.
        assertFalse(MessageUtil.isVip());
        assertFalse(MessageUtil.isSaveUnlocked());

        // A paid state turns both answers true together.
        PurchaseState.setPaidForTest(true);
        assertTrue(MessageUtil.isVip());
        assertTrue(MessageUtil.isSaveUnlocked());
    }
}
