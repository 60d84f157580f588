/*
 * Covers editing the user's signature in UpdateSignActivity. A saved signature is trimmed and ends
 * up both in PageExtra and on the server. A blank one is refused with a toast and the server keeps
 * its value. Input is capped at thirty characters. serverSign reads the signature straight from
 * the account API, apart from any screen, so tests compare the server's value before and after.
 */
package com.obdera.revenue.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.obdera.dlnet.GatewaySetup;
import com.obdera.revenue.R;
import com.obdera.revenue.api.UserAccountApi;
import com.obdera.revenue.phone.entity.PageExtra;
import com.obdera.revenue.phone.ui.UpdateSignActivity;

import io.reactivex.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The signature is edited and saved to the server, and the profile reads it back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSignJobTest {

    @Before
    public void setUp() throws Exception {
        HomeSession.loggedIn();
    }

    /**
     * The current signature goes in the "sign" extra; setup() runs the lifecycle so the input is
     * filled before the test reads it.
     */
    private ActivityController<UpdateSignActivity> open(String sign) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateSignActivity.class);
        intent.putExtra("sign", sign);
        return Robolectric.buildActivity(UpdateSignActivity.class, intent).setup();
    }

    /**
     * TestObserver collects the response, and GatewaySetup.await blocks until it ends. The first
     * emitted string is parsed for result.sign; this throws if nothing was emitted or the field is
     * missing.
     */
    private static String serverSign() throws InterruptedException {
        TestObserver<String> observer = new TestObserver<>();
        UserAccountApi.getInstance().getUserDataTax(observer);
        GatewaySetup.await(observer);
        return JsonParser.parseString(observer.values().get(0)).getAsJsonObject()
                .getAsJsonObject("result").get("sign").getAsString();
    }

    @Test
    public void savedSignatureReachesTheProfile() throws Exception {
        // The screen opens with the server's current signature, which the input must show.
        UpdateSignActivity activity = open(serverSign()).get();
        EditText input = activity.findViewById(R.id.update_sign_input_text);
        assertEquals("每天进步一点点", input.getText().toString());

        // The surrounding spaces check trimming: the expected value below has none.
        input.setText("  学无止境  ");
        activity.findViewById(com.obdera.revenue.R.id.title_bar_right_button).performClick();
        // Gives the save request time to return, so the toast, the finish and the PageExtra update
        // have happened.
        HomeSession.settle(1500);

        assertEquals("签名档修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("学无止境", PageExtra.getSign());
        assertEquals("学无止境", serverSign());
    }

    @Test
    public void blankSignatureIsNotSent() throws Exception {
        // The value taken beforehand shows the server is unchanged after the refused save.
        String before = serverSign();
        UpdateSignActivity activity = open("").get();
        ((EditText) activity.findViewById(R.id.update_sign_input_text)).setText("   ");
        activity.findViewById(com.obdera.revenue.R.id.title_bar_right_button).performClick();
        // A short settle is enough because the blank input is refused before any request.
        HomeSession.settle(300);

        assertEquals("请输入您的签名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, serverSign());
    }

    @Test
    public void longInputIsCutToThirtyCharacters() {
        UpdateSignActivity activity = open("").get();
        EditText input = activity.findViewById(R.id.update_sign_input_text);
        input.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        // The text set is 34 characters, thirty plus four extra; a length of 30 shows the field
        // dropped the excess.
        assertEquals(30, input.getText().length());
    }
}
