/*
 * Sends Volley requests through BaseVolleyApplication to the member and manage hosts and checks
 * that the test server's gateway route answers them: a GET with a query and a POST with a form. It
 * also checks how ResourcePathUtil turns a url into a gateway resource path. GatewaySetup.prepare
 * runs before each test, and GatewaySetup.await blocks until the observer has an answer.
 */
package com.obdera.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obdera.dlnet.GatewaySetup;
import com.obdera.framework.net.http.request.ParamsRequest;
import com.obdera.framework.net.http.request.SimpleRequest;
import com.obdera.framework.utils.ResourcePathUtil;

import io.reactivex.observers.TestObserver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * BaseVolleyApplication re-sends Volley requests for the member/manage hosts through the doorman
 * gateway: the url's path below the first segment becomes the resource path, the query (GET) or
 * the form (POST) the params.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyGatewayTest {

    @Before
    public void setUp() {
        GatewaySetup.prepare(RuntimeEnvironment.getApplication());
    }

    @Test
    public void getOnGatewayHostIsAnsweredByTheGatewayRoute() throws Exception {
        // Receives the response body as one string; values().get(0) is the first and only answer.
        TestObserver<String> observer = new TestObserver<>();
        BaseVolleyApplication.getInstance().addToRequestQueueObserver(
                new SimpleRequest("http://member.courses.example/mapi/v1/forgetPwd/checkUserName?username=zhangwei&time=null"),
                observer);
        GatewaySetup.await(observer);
        observer.assertNoErrors();
        JSONObject answer = new JSONObject(observer.values().get(0));
        assertTrue(answer.getBoolean("success"));
        // The gateway's checkUserName found the user named in the query.
        assertEquals("zhangwei", answer.getJSONObject("result").optString("username"));
        // The gateway takes the query parameters as its params, so it finds the user named in the
        // url.
        assertEquals("1", answer.getJSONObject("result").optString("flag"));
    }

    @Test
    public void postOnGatewayHostSendsItsForm() throws Exception {
        TestObserver<String> observer = new TestObserver<>();
        BaseVolleyApplication.getInstance().addToRequestQueueObserver(
                new ParamsRequest("http://managemobile.learning.example/mapi/v1/forgetPwd/checkUserName") {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> form = new HashMap<>();
                        form.put("username", "no-such-user");
                        return form;
                    }
                }, observer);
        GatewaySetup.await(observer);
        observer.assertNoErrors();
        JSONObject result = new JSONObject(observer.values().get(0)).getJSONObject("result");
        // For a user name the server does not know, the answer's userflag is "-1".
        assertEquals("-1", result.optString("userflag"));
    }

    @Test
    public void resourcePathDropsHostFirstSegmentAndQuery() {
        // Worked example: the host and the first segment "mapi" are dropped, as is the query
        // "?uid=1", and the rest is prefixed with "+", giving
        // "+/version40/faq/getBoardListByUserGateway".
        assertEquals("+/version40/faq/getBoardListByUserGateway",
                ResourcePathUtil.getResourcePath("member.courses.example/mapi/version40/faq/getBoardListByUserGateway?uid=1"));
        // Nothing below the first segment: no gateway path, the request takes the normal queue.
        assertNull(ResourcePathUtil.getResourcePath("member.courses.example/mapi/"));
        // A bare host has no path at all, so it also yields null.
        assertNull(ResourcePathUtil.getResourcePath("member.courses.example"));
    }
}
