/*
 * Starts WebviewActivity with a url extra and an optional title, then inspects its BridgeWebView
 * through ShadowWebView. The tests check the loaded URL, the switch to the bundled error page, and
 * the JS bridge. Calls from Java wait until onPageFinished and then go out as evaluated
 * JavaScript. Messages from the page enter as JSON through handleMessage, are routed by handler
 * name or response id, and are answered by evaluating JavaScript.
 */
package com.ralsato.smartbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralsato.commonlibrary.fbrowser.browser.BridgeWebView;
import com.ralsato.commonlibrary.fbrowser.view.ProgressBarWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The web pages: what they load, the page title, the error page, and the JS bridge's messages. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private static final String URL = "https://shop.example/item.htm?id=7";

    /**
     * The title extra is added only when a title is given, so both launch forms get tested.
     */
    private WebviewActivity open(String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", URL);
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    }

    @Test
    public void pagesLoadTheirUrlOrTheErrorPage() {
        WebviewActivity web = open(null);
        BridgeWebView view = web.mProgressBarWebView.getWebView();
        ShadowWebView shadow = shadowOf(view);
        assertEquals(URL, shadow.getLastLoadedUrl());

        // Error -2 is reported through the screen's own WebViewClient, which then loads the
        // bundled error.html asset.
        shadow.getWebViewClient().onReceivedError(view, -2, "offline", URL);
        assertEquals("file:///android_asset/error.html", shadow.getLastLoadedUrl());

        SampleWebViewACT sample = Robolectric.buildActivity(SampleWebViewACT.class).setup().get();
        // SampleWebViewACT is started without extras and ends up with its errorUrl field as the
        // last loaded URL.
        assertEquals(sample.errorUrl, shadowOf(sample.mProgressBarWebView).getLastLoadedUrl());
    }

    @Test
    public void bridgeQueuesUntilThePageLoadsAndMatchesAnswersToCalls() {
        ProgressBarWebView web = open("标题").mProgressBarWebView;
        ShadowWebView shadow = shadowOf(web.getWebView());
        List<String> answers = new ArrayList<>();
        web.callHandler("getToken", "q", (name, data) -> answers.add(name + "=" + data));
        // Before the page finishes, the call is only queued and no JavaScript has been evaluated.
        assertNull(shadow.getLastEvaluatedJavascript());

        // Finishing the page flushes the queue through _handleMessageFromNative, carrying the
        // handler name.
        shadow.getWebViewClient().onPageFinished(web.getWebView(), URL);
        String sent = shadow.getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("WebViewJavascriptBridge._handleMessageFromNative(") && sent.contains("getToken"));

        // The responseId java_cb_1 matches the call's callback, which then runs once. The second
        // response with the same id finds nothing to call.
        web.getWebView().handleMessage("{\"responseId\":\"java_cb_1\",\"responseData\":\"t-1\"}");
        web.getWebView().handleMessage("{\"responseId\":\"java_cb_1\",\"responseData\":\"again\"}");
        assertEquals(List.of("getToken=t-1"), answers);
    }

    @Test
    public void pageMessagesReachTheirHandlerOrTheDefaultAndAnswerBack() {
        ProgressBarWebView web = open(null).mProgressBarWebView;
        ShadowWebView shadow = shadowOf(web.getWebView());
        // The page is finished first, so replies are evaluated immediately instead of queued.
        shadow.getWebViewClient().onPageFinished(web.getWebView(), URL);
        List<String> got = new ArrayList<>();
        web.registerHandler("save", (name, data, function) -> {
            got.add(name + ":" + data);
            function.onCallBack("saved");
        });
        web.setDefaultHandler((data, function) -> got.add("default:" + data));

        // The callbackId js_cb_4 lets the handler's onCallBack answer travel back to the page as
        // JavaScript carrying that id and "saved".
        web.getWebView().handleMessage("{\"handlerName\":\"save\",\"data\":\"note\",\"callbackId\":\"js_cb_4\"}");
        String answer = shadow.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("js_cb_4") && answer.contains("saved"));

        // An unknown handler name falls to the default handler. The non-JSON message reaches
        // neither handler and does not throw, which the final list proves.
        web.getWebView().handleMessage("{\"handlerName\":\"other\",\"data\":\"x\"}");
        web.getWebView().handleMessage("not json");
        assertEquals(List.of("save:note", "default:x"), got);
    }
}
