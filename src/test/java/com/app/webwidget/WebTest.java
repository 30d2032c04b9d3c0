/*
 * Drives the in-app web screen under Robolectric. Router calls and pay links are expected to start
 * pages that carry a WebForm. The tests then replay WebView callbacks through ShadowWebView to
 * check how the screen reacts. URLs are fetched over real HTTP, so the server named by the app.api
 * system property must be answering. Each started page is read once through nextStarted() or
 * reached(), so every step checks the page that step opened.
 */
package com.app.webwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.AppTestCase;
import com.app.controller.IFunctionRouter;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.yuanfen.APPConst;
import com.app.yuanfen.activity.DialogActivity;
import com.app.yuanfen.activity.WebActivity;
import com.romance.moaionline.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebTest extends AppTestCase {

    /**
     * The widget_web container holds the WebView as its first child, and the cast fails if
     * anything else is placed first.
     */
    private WebView webView(WebActivity web) {
        return (WebView) ((ViewGroup) web.findViewById(R.id.widget_web)).getChildAt(0);
    }

    @Test
    public void routerPagesOpenInTheWebScreenFromTheServer() throws Exception {
        IFunctionRouter router = RuntimeData.getInstance().getAppConfig().appFunctionRouter;
        // Six entries, each expected to start a screen whose "param" extra is a WebForm;
        // nextStarted() is read once per call so each check sees its own intent.
        Runnable[] calls = {router::registerAgreement, router::vipMemberDes, router::activityPage,
                router::messageMonth, () -> router.openWebView("/m/love_stories"),
                () -> router.openWebView(APPConst.URL_WAP_SEX)};
        for (Runnable call : calls) {
            call.run();
            WebForm form = (WebForm) nextStarted().getSerializableExtra("param");
            // The page must exist on the server and answer HTTP 200 before the screen is checked
            // to load that same URL unchanged.
            assertEquals(HttpURLConnection.HTTP_OK, ((HttpURLConnection) new URL(form.getUrl()).openConnection()).getResponseCode());
            assertEquals(form.getUrl(), shadowOf(webView(start(WebActivity.class, form))).getLastLoadedUrl());
        }
    }

    @Test
    public void titleErrorRefreshAndBackFollowThePage() {
        WebForm form = new WebForm();
        form.setUrl(System.getProperty("app.api") + "/m/activity");
        WebActivity web = start(WebActivity.class, form);
        WebView view = webView(web);
        ShadowWebView shadow = shadowOf(view);
        // The title reported by the chrome client becomes the top bar's centre text.
        shadow.getWebChromeClient().onReceivedTitle(view, "活动");
        assertEquals("活动", ((TextView) web.findViewById(R.id.txt_top_center)).getText().toString());
        // Error code -2, WebViewClient's ERROR_HOST_LOOKUP, is passed with an empty description
        // and must still show the network error view.
        shadow.getWebViewClient().onReceivedError(view, -2, "", form.getUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.network_error).getVisibility());
        // The retry button hides the error view and reloads the WebView exactly once.
        web.findViewById(R.id.btn_network_error).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.network_error).getVisibility());
        assertEquals(1, shadow.getReloadInvocations());
        // While the WebView has history, the top-left button and the back key both step back
        // inside it, which gives two goBack calls while the activity stays open.
        shadow.setCanGoBack(true);
        web.findViewById(R.id.btn_top_left).performClick();
        back(web);
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // Without history, the back key closes the screen instead.
        shadow.setCanGoBack(false);
        back(web);
        assertTrue(web.isFinishing());
    }

    /** The phone's back key. */
    private static void back(WebActivity web) {
        // A full press is sent, down then up, as the system delivers it.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aLoadedPageWithThePaymentMarkerClosesItsPage() {
        WebForm form = new WebForm();
        form.setUrl(System.getProperty("app.api") + "/m/vip");
        WebActivity web = start(WebActivity.class, form);
        ShadowWebView shadow = shadowOf(webView(web));
        // When a page finishes loading, the screen reads the page's whole HTML through
        // evaluateJavascript.
        shadow.getWebViewClient().onPageFinished(webView(web), form.getUrl());
        assertEquals("document.documentElement.outerHTML", shadow.getLastEvaluatedJavascript());
        // The callback receives the HTML as a JSON string literal, quotes included; without the
        // yf_payment_go_back marker the screen stays open.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>paid</p>\"");
        assertFalse(web.isFinishing());
        // The same callback object, given HTML that holds the marker, closes the screen.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("\"<a href='yf_payment_go_back'>\"");
        assertTrue(web.isFinishing());
    }

    /** Clicks the page's first pay link of the kind, as the stand-in serves it; the notice it opens. */
    private DialogActivity pay(WebActivity page, String kind) throws Exception {
        WebView view = webView(page);
        // The HTML is fetched again over HTTP from the URL the WebView last loaded, since the
        // shadow renders no page.
        String html = new String(new URL(shadowOf(view).getLastLoadedUrl()).openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        // kind is inserted into the pattern as is: "alipay" matches href="alipay:...", and group 1
        // is the whole link including its scheme.
        Matcher link = Pattern.compile("href=\"(" + kind + ":[^\"]+)\"").matcher(html);
        assertTrue(link.find());
        // The screen must intercept the link by returning true, and the next page reached must be
        // the notice.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        return reached(DialogActivity.class);
    }

    @Test
    public void payLinksOpenThePayFailedNoticeWhoseOkRetriesOnTheProductsPage() throws Exception {
        RuntimeData.getInstance().getAppConfig().appFunctionRouter.vipMemberDes();
        DialogActivity notice = pay(reached(WebActivity.class), "alipay");
        // OK closes the notice and opens the products page in a new web screen.
        notice.findViewById(R.id.btn_pay_ok).performClick();
        assertTrue(notice.isFinishing());
        WebActivity products = reached(WebActivity.class);
        assertTrue(products.getForm().getUrl().endsWith("/m/products"));
        // The products page serves a pay link of another kind, which opens the same notice.
        DialogActivity again = pay(products, "wxpay");
        again.findViewById(R.id.btn_pay_cancel).performClick();
        assertTrue(again.isFinishing());
        // Cancel only closes the notice, and no page is started after it.
        assertEquals(null, nextStarted());
    }
}
