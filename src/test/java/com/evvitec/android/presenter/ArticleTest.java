/*
 * Each test opens NewsActivity with an article id and a network type set by network(). It then
 * reads back what reached the web view, the action-bar menu and the started intents. The helpers
 * wait on the main looper because loading finishes asynchronously. Covered: an article found in a
 * cached list, retry after a failure or while offline, images held back off Wi-Fi, link and video
 * handling, comments closing, and the image viewer's load, save and retry.
 */
package com.evvitec.android.presenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitec.android.AppTestBase;
import com.evvitec.android.R;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.data.NewsDao;
import com.evvitec.android.util.JavaScriptInterface;
import com.evvitec.android.util.JsonParser;
import com.evvitec.android.view.activity.ImageActivity;
import com.evvitec.android.view.activity.NewsActivity;
import com.evvitec.stubs.NewsApiServer;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The article page (NewsActivity and its presenter and web clients) and the image viewer. */
public class ArticleTest extends AppTestBase {
    /**
     * Label that newsButton shows after a failed or offline article load.
     */
    private static final String RETRY = "加载失败，点击重试";

    /** Connects to a network of the type; Robolectric's own has no type name, a device's has. */
    public static void network(int type) {
        // The network has subtype 0 and is marked available. Its type name is then written by
        // reflection.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        Context app = RuntimeEnvironment.getApplication();
        // This replaces the active network, so the same call also switches between Wi-Fi and
        // mobile within a test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** The stand-in's answer to a GET of the path. */
    public static String served(NewsApiServer server, String path) {
        try (Scanner in = new Scanner(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token.
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private NewsActivity open(int network, String id, boolean isHotCmt) {
        // The network is set before start, so the activity sees that type from its very first
        // load.
        network(network);
        return start(NewsActivity.class, new Intent(app, NewsActivity.class)
                .putExtra("id", id).putExtra("title", "t").putExtra("isHotCmt", isHotCmt));
    }

    private static String html(NewsActivity news) {
        WebView web = (WebView) news.findViewById(R.id.webView);
        // Waits for the first loadDataWithBaseURL call and returns the HTML passed to it. If none
        // arrives within five seconds, the dereference fails with NullPointerException.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static ArticleWebViewClient client(NewsActivity news) {
        // The cast gives tests direct access to the client's callbacks and to its presenter.
        return (ArticleWebViewClient) shadowOf((WebView) news.findViewById(R.id.webView)).getWebViewClient();
    }

    /** The action bar's view of the menu item with this title, once it shows. */
    private static View menuItem(Activity activity, String title) {
        ArrayList<View> found = new ArrayList<>();
        waitFor(() -> {
            // The loop ends on the first round that finds a match, so found holds only that
            // round's views, and exactly one of them must carry the title.
            activity.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertEquals(title, 1, found.size());
        return found.get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listArticleShowsServedHtmlCommentCountAndShares() throws Exception {
        // The served article list is saved under LATEST first, so id 10014 opens from a stored
        // list entry.
        new NewsDao(app).saveNews(NewsCategory.LATEST, JsonParser.parseArticleList(new JSONObject(served(server, "articles"))));
        NewsActivity news = open(ConnectivityManager.TYPE_MOBILE, "10014", false);

        String html = html(news);
        assertTrue(html.contains("<h2 id=\"title\">操作系统大版本更新今日推送</h2>"));
        assertTrue(html.contains("推送将分批进行"));
        // The page references its stylesheet and script from the app's assets.
        assertTrue(html.contains("href=\"file:///android_asset/light.css\""));
        assertTrue(html.contains("src=\"file:///android_asset/news.js\""));
        // The menu item's title carries the comment count, six for this article.
        assertTrue(menuItem(news, "6条评论").isEnabled());
        shadowOf(news).clickMenuItem(R.id.news_share);
        // Share starts a chooser, not a specific app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(news).getNextStartedActivity().getAction());
    }

    @Test
    public void failedOrOfflineLoadOffersRetryThatLoadsAgain() {
        // The server does not know id 99999, so the load fails. A tap shows the loading text and
        // then fails again.
        NewsActivity unknown = open(ConnectivityManager.TYPE_MOBILE, "99999", false);
        assertTrue(waitFor(() -> text(unknown, R.id.newsButton).equals(RETRY)));
        unknown.findViewById(R.id.newsButton).performClick();
        assertEquals("正在加载新闻…", text(unknown, R.id.newsButton));
        assertTrue(waitFor(() -> text(unknown, R.id.newsButton).equals(RETRY)));

        // Offline before start: the retry label shows at once, without waiting, even with no title
        // extra.
        goOffline();
        NewsActivity offline = start(NewsActivity.class, new Intent(app, NewsActivity.class)
                .putExtra("id", "10012").putExtra("isHotCmt", true));
        assertEquals(RETRY, text(offline, R.id.newsButton));
        network(ConnectivityManager.TYPE_MOBILE);
        // After reconnecting, the tap loads the article and its comment count of two.
        offline.findViewById(R.id.newsButton).performClick();
        assertTrue(html(offline).contains("长焦镜头仍有提升空间"));
        assertTrue(menuItem(offline, "2条评论").isEnabled());
    }

    @Test
    public void imagesAreHeldBackOffWifiUnlessAllowed() {
        // With the showNewsImage preference off, whether images load depends on the network type.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("showNewsImage", false).commit();
        String image = server.baseUrl() + "img/news-photo.png";
        NewsActivity mobile = open(ConnectivityManager.TYPE_MOBILE, "10012", true);
        // The page's config object tells its script whether images are enabled.
        assertTrue(html(mobile).contains("{\"enableImage\":false,"));
        // Before the page finishes, an image request on mobile gets an SVG placeholder response,
        // while the article address passes through as null.
        assertEquals("image/svg+xml", client(mobile).shouldInterceptRequest(null, image).getMimeType());
        assertNull(client(mobile).shouldInterceptRequest(null, server.baseUrl() + "article?id=10012"));
        // After onPageFinished, the same image request is no longer intercepted.
        client(mobile).onPageFinished(null, null);
        assertNull(client(mobile).shouldInterceptRequest(null, image));

        // On Wi-Fi, images are enabled and not intercepted, whatever the preference says.
        NewsActivity wifi = open(ConnectivityManager.TYPE_WIFI, "10012", true);
        assertTrue(html(wifi).contains("{\"enableImage\":true,"));
        assertNull(client(wifi).shouldInterceptRequest(null, image));
    }

    @Test
    public void linksAskBeforeBrowserVideoGoesFullScreenAndBlankTimeClosesComments() throws Exception {
        NewsActivity news = open(ConnectivityManager.TYPE_MOBILE, "10012", true);
        // Waits for the comment count so the article has loaded before links are tested.
        menuItem(news, "2条评论");
        String link = "http://www.news.example/articles/10012.htm";
        // true means the web view does not follow the link, and nothing starts until the dialog's
        // positive button is pressed.
        assertTrue(client(news).shouldOverrideUrlLoading(null, link));
        assertNull(shadowOf(news).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work, which starts the browser intent for the same
        // address.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        WebView web = (WebView) news.findViewById(R.id.webView);
        View video = new View(news);
        // Showing a custom view, as for full-screen video, hides the web view. Hiding it removes
        // the video view and shows the web view again.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, () -> { });
        assertEquals(View.GONE, web.getVisibility());
        shadowOf(web).getWebChromeClient().onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, web.getVisibility());

        // The handler is fed a result whose time is a single space, which turns the comment item
        // into the disabled closed label.
        new CommentsResponseListener(client(news).presenter).handleResponse(new JSONObject("{\"status\":\"success\","
                + "\"result\":{\"sid\":\"1\",\"catid\":1,\"aid\":\"a\",\"title\":\"t\",\"shorttitle\":\"t\","
                + "\"brief\":\"1\",\"time\":\" \",\"source\":\"s\",\"hometext\":\"h\",\"bodytext\":\"b\",\"comments\":3}}"));
        assertFalse(menuItem(news, "评论已关闭").isEnabled());
    }

    private static Bitmap shown(ImageActivity image) {
        ImageView view = (ImageView) image.findViewById(R.id.image);
        // The viewer shows nothing until the bitmap arrives, after which a BitmapDrawable is
        // expected.
        waitFor(() -> view.getDrawable() != null);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void articleImageOpensViewerThatShowsServedBitmapAndSavesIt() {
        NewsActivity news = open(ConnectivityManager.TYPE_MOBILE, "10012", true);
        html(news);
        String url = server.baseUrl() + "img/news-photo.png";
        ((JavaScriptInterface) shadowOf((WebView) news.findViewById(R.id.webView)).getJavascriptInterface("listener"))
                .openImage(url);
        // Robolectric only records started intents, so the viewer is launched from the recorded
        // one.
        ImageActivity image = start(ImageActivity.class, shadowOf(news).getNextStartedActivity());

        Bitmap bitmap = shown(image);
        // The served image is 96 by 64 px, so these sizes show that the real file was decoded.
        assertEquals(96, bitmap.getWidth());
        assertEquals(64, bitmap.getHeight());
        menuItem(image, "保存图片").performClick();
        assertEquals("图片保存在 存储器/evviTec.COM 文件夹中", lastToast());
        // Saving writes exactly one non-empty .jpg into the evviTec.COM folder on external
        // storage, the folder saveBitmap uses.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "evviTec.COM").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void imageViewerFailedLoadOffersRetryWhoseTapLoadsAgain() throws Exception {
        String url = server.baseUrl() + "img/news-photo.png";
        // The server is stopped before the viewer starts, so the first load fails. It is then
        // restarted on the port taken from the same address, so the retry requests the same url.
        server.stop();
        ImageActivity image = start(ImageActivity.class, new Intent(app, ImageActivity.class).putExtra("url", url));
        assertTrue(waitFor(() -> text(image, R.id.button).equals("图片加载失败，点击重试")));
        server = NewsApiServer.start(new URL(url).getPort());
        image.findViewById(R.id.button).performClick();
        assertEquals(96, shown(image).getWidth());
    }
}
