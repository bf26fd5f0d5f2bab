/*
 * Runs command 2 through the purchase-limit flow. The SDK first queries the user's age range and
 * monthly spending from the LoginServer, shows age pages when no age is known, and passes the
 * order to BillingStandIn only while the purchase is within the limit. Tests shape the server's
 * answers with setAgeRange, setMonthlySpending and failPath. They then check the pages, the
 * results, and whether this pay's order id reached billing. Billing answers unpaid unless
 * setAnswerPaid(true) is called, and JobBase resets this before each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.talnora.os.jp.utils.BitmapUtil;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.pay.BillingStandIn;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;

import java.util.Map;

/** Pay (command 2) through the purchase-limit check. */
public class PayTest extends JobBase {
    /**
     * Path of the query every pay makes first; a failed query cancels the pay.
     */
    private static final String QUERY = "usersAge/getAgeRangeAndMonthlyConsumption.shtml";
    /**
     * The result expected both after an unpaid billing answer and when a pay is stopped before
     * billing.
     */
    private static final String UNPAID = "{\"errno\":13}";
    /**
     * Order id of the latest pay, compared with billing's last purchase so that an earlier
     * purchase cannot count.
     */
    private String orderId;

    /** Command 2 for product p120 (120 yen), with an order id no other pay used. */
    private void pay() throws Exception {
        // nanoTime gives each order id in the run a distinct value.
        orderId = "o" + System.nanoTime();
        host.request("{\"cmd\":2,\"productId\":\"p120\",\"productPrice\":\"120\",\"itemNum\":1,"
                + "\"serverId\":\"1\",\"roleId\":\"1\",\"roleName\":\"r\",\"orderId\":\"" + orderId + "\"}");
    }

    /** Whether the last pay reached the billing stand-in. */
    private boolean billed() {
        EfunPayEntity last = BillingStandIn.getLastPurchase();
        return last != null && orderId.equals(last.getOrderId());
    }

    private void chooseAge(int age) throws Exception {
        // Buttons are named by age; for example, 15 taps btn_purchase_limit_select_15.
        host.tap("btn_purchase_limit_select_" + age);
        host.tap("btn_purchase_limit_age_confirm_ok");
    }

    @Test
    public void firstPurchaseAt20IsBilledUnpaidThenPaysWithoutPages() throws Exception {
        String uid = deviceLogin();
        pay();
        // The query carries the uid and the product id; with no age known yet, the age select page
        // opens.
        Map<String, String> query = server.lastRequest(QUERY);
        assertEquals(uid, query.get("userId"));
        assertEquals("p120", query.get("productId"));
        assertTrue(host.page().startsWith("PurchaseLimitAgeSelectFragment"));
        host.tap("btn_purchase_limit_select_20");
        assertTrue(host.page().startsWith("PurchaseLimitAgeConfirmFragment"));
        host.tap("btn_purchase_limit_age_confirm_ok");
        // The chosen age is sent to the bind endpoint before the order goes to billing.
        assertEquals("20", server.lastRequest("usersAge/bindUserAgeRange.shtml").get("age"));
        assertTrue(billed());
        assertEquals(UNPAID, host.result(2));
        assertTrue(host.top() instanceof AppActivity);

        // The age is known now: the next pay goes to billing at once, here told to answer paid.
        BillingStandIn.setAnswerPaid(true);
        pay();
        assertTrue(billed());
        assertEquals("{\"errno\":11}", host.result(2));
        assertTrue(host.top() instanceof AppActivity);
    }

    @Test
    public void confirmAgainPassesAtTheLimitAndBlocksOneYenOver() throws Exception {
        String uid = deviceLogin();
        pay();
        chooseAge(15);
        assertTrue(host.page().startsWith("PurchaseLimitAgeConfirmAgainFragment"));
        // For age 15 the test uses a limit of 5000 yen: 4881 already spent plus 120 makes 5001,
        // one yen over, so the limit page opens and no result is sent.
        server.setMonthlySpending(uid, 5000 - 120 + 1);
        host.tap("btn_purchase_limit_age_confirm_again_ok");
        assertTrue(host.page().startsWith("PurchaseLimitReachedFragment"));
        assertEquals("none", host.result(2));

        // The age may change once: the modify form of the age page, then 18 and its limit.
        host.tap("btnModify");
        assertTrue(host.texts().contains("年齢の変更"));
        chooseAge(18);
        // For 18 the limit used is 10000: 9880 plus 120 reaches it exactly, and the pay goes
        // through.
        server.setMonthlySpending(uid, 10000 - 120);
        host.tap("btn_purchase_limit_age_confirm_again_ok");
        assertTrue(billed());
        assertEquals(UNPAID, host.result(2));
        assertTrue(host.top() instanceof AppActivity);
    }

    @Test
    public void knownAgePaysAtTheLimitAndOverItOffersTheAgeChangeOnlyWhileAllowed() throws Exception {
        String uid = deviceLogin();
        // Age 18 is already known and still changeable (true), and 9880 spent lets the 120 yen pay
        // through without any page.
        server.setAgeRange(uid, 18, true);
        server.setMonthlySpending(uid, 10000 - 120);
        pay();
        assertTrue(billed());

        // One yen more (9881 + 120 = 10001) shows the limit page, and cancel there reports unpaid.
        server.setMonthlySpending(uid, 10000 - 120 + 1);
        pay();
        assertTrue(host.page().startsWith("PurchaseLimitReachedFragment"));
        int before = host.results.size();
        host.tap("btnCancel");
        // Entries in results are the command number, a space and the result, so the first new one
        // must be the unpaid result of command 2.
        assertEquals("2 " + UNPAID, host.results.get(before));
        assertTrue(host.top() instanceof AppActivity);
        assertFalse(billed());

        // Once the age can no longer be changed, an over-limit pay shows the modify-failed page
        // instead.
        server.setAgeRange(uid, 18, false);
        pay();
        assertTrue(host.page().startsWith("PurchaseAgeModifyFailedFragment"));
        host.tap("btnModify"); // its only button, OK
        assertTrue(host.top() instanceof AppActivity);
        assertFalse(billed());

        // The pages' dialog art (280x180) is decoded at the sample size a smaller dialog needs.
        Bitmap art = BitmapUtil.createDrawable(host.top(), "efun_japan_ui_small_dialog_bg", 140, 90).getBitmap();
        // A 280-pixel-wide image decoded for a 140-pixel target comes out at half size.
        assertEquals(140, art.getWidth());
    }

    @Test
    public void queryFailureCancelsThePay() throws Exception {
        deviceLogin();
        // The error body's message becomes the toast, and the pay ends unpaid.
        server.failPath(QUERY, "{\"code\":\"e1002\",\"message\":\"照会できません\"}");
        pay();
        assertEquals("照会できません", host.newToast());
        assertEquals(UNPAID, host.result(2));
        assertTrue(host.top() instanceof AppActivity);

        server.failPath(QUERY, null); // HTTP 500 from both URLs
        int before = host.results.size();
        pay();
        // With no body there is no message to show; the first new result is unpaid and billing
        // never saw the order.
        assertEquals("2 " + UNPAID, host.results.get(before));
        assertTrue(host.top() instanceof AppActivity);
        assertFalse(billed());
    }
}
