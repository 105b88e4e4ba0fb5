/*
 * Robolectric tests of the background pieces: the user-word content provider reached through the
 * real ContentResolver, push notifications, topic subscriptions, the application's Volley queue,
 * locale switching, analytics hits, the https client and small language and emoji helpers. serve
 * starts a JDK HTTP or HTTPS server on a free loopback port for tests that need real traffic, and
 * stopServer shuts it after each test. Push and analytics checks read the log lines written under
 * the GAv4 tag.
 */
package com.ralmelor.indicakeypad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.gcm.GcmPubSub;
import com.ralmelor.indicakeypad.app.IndicaApplication;
import com.ralmelor.indicakeypad.contentprovider.MOXUserDictionary;
import com.ralmelor.indicakeypad.emoji.Emojicon;
import com.ralmelor.indicakeypad.ga.IndicaGA;
import com.ralmelor.indicakeypad.gcm.GCMActivity;
import com.ralmelor.indicakeypad.gcm.GCMPushReceiverService;
import com.ralmelor.indicakeypad.gcm.GCMTopicSub;
import com.ralmelor.indicakeypad.prefs.MoxPrefs;
import com.ralmelor.indicakeypad.utils.MoxUtils;
import com.ralmelor.mox.keypad.wla3.R;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.acra.ACRA;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

/** The user-dictionary provider, push messages, topics, the application and analytics, and the helpers. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Content URI of the words table. Appending a row id addresses a single row.
     */
    private static final Uri WORDS = Uri.parse("content://com.ralmelor.mox.keypad.wla3.dictionary/words");
    private final IndicaApplication app = (IndicaApplication) RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final MoxPrefs prefs = new MoxPrefs();
    /**
     * Set by serve, so stopServer can stop whichever server the test started.
     */
    private HttpServer server;

    /** Serves body at every path on 127.0.0.1; returns "://127.0.0.1:port/". */
    private String serve(HttpServer s, byte[] body) throws Exception {
        server = s;
        // Port 0 lets the system choose a free port, which is read back below to build the
        // address.
        s.bind(new InetSocketAddress("127.0.0.1", 0), 0);
        s.createContext("/", ex -> {
            // Android's URLConnection.getContent streams any type; the JDK's decodes images itself.
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        // Callers prefix http or https. The HTTPS test strips the host and keeps only the port.
        return "://127.0.0.1:" + s.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Fills locale, timestamp, toggle, app_id and word_type with "1" and sets the word. The
     * refusal test removes locale to show that insert needs it.
     */
    private static ContentValues word(String word) {
        ContentValues v = new ContentValues();
        for (String col : "locale timestamp toggle app_id word_type".split(" ")) v.put(col, "1");
        v.put("word", word);
        return v;
    }

    /**
     * Returns "word:frequency" pairs in cursor order, separated by spaces, for example "hello:5
     * नमस्ते:0". No rows gives an empty string.
     */
    private String words(Uri uri, String sortOrder) {
        String all = "";
        try (Cursor c = resolver.query(uri, new String[] {"word", "frequency"}, null, null, sortOrder)) {
            while (c.moveToNext()) all += c.getString(0) + ":" + c.getInt(1) + " ";
        }
        return all.trim();
    }

    @Test
    public void wordsGoThroughTheProviderByTheSystemResolver() {
        Uri namaste = resolver.insert(WORDS, word("नमस्ते"));
        Uri hello = resolver.insert(WORDS, word("hello"));
        // A new row must read frequency 0, and querying its row URI must return only that row.
        assertEquals("नमस्ते:0", words(namaste, null));
        ContentValues freq = new ContentValues();
        freq.put("frequency", 5);
        assertEquals(1, resolver.update(hello, freq, null, null));
        assertEquals("hello:5 नमस्ते:0", words(WORDS, "frequency DESC"));
        // The path's row id always applies: a caller clause cannot widen the change to other rows.
        assertEquals(0, resolver.update(hello, freq, "word=?", new String[] {"नमस्ते"}));
        // The clause alone would match both rows, yet the delete reports one row and leaves
        // hello:5.
        assertEquals(1, resolver.delete(namaste, "word='x' OR 1", null));
        assertEquals("hello:5", words(WORDS, null));
    }

    @Test
    public void unknownUrisAndIncompleteRowsAreRefused() {
        // A path with anything after the row id must throw IllegalArgumentException. So must an
        // insert to a row URI and a row without locale, and none of these may leave a row behind.
        Uri other = Uri.withAppendedPath(WORDS, "1/x");
        Class<IllegalArgumentException> iae = IllegalArgumentException.class;
        assertThrows(iae, () -> resolver.query(other, null, null, null, null));
        assertThrows(iae, () -> resolver.insert(Uri.withAppendedPath(WORDS, "1"), word("x")));
        ContentValues noLocale = word("x");
        noLocale.remove("locale");
        assertThrows(iae, () -> resolver.insert(WORDS, noLocale));
        assertEquals("", words(WORDS, null));
    }

    @Test
    public void aKeywordLookupLeavesTheProvidersOpenCursorReadable() {
        resolver.insert(WORDS, word("hello"));
        try (Cursor c = resolver.query(WORDS, null, null, null, null)) {
            // The lookup runs on a second database helper while the provider's cursor is still
            // open. The cursor must still report its one row afterwards.
            assertFalse(new MOXUserDictionary.MOXUserDictionaryDBHelper(app).doesKeyWordExist("hello"));
            assertEquals(1, c.getCount());
        }
    }

    /**
     * Starts the push service once with a full message and checks the single posted notification.
     * It must have a title, a content intent for GCMActivity carrying the url and campaign, and
     * exactly one analytics hit naming the campaign.
     */
    private Notification push(String imageUrl) {
        Intent intent = new Intent(app, GCMPushReceiverService.class).putExtra("message", "Hi").putExtra("title", "News")
                .putExtra("url", "https://example.com/n").putExtra("imageurl", imageUrl).putExtra("summarytext", "s")
                .putExtra("campaign", "spring");
        Robolectric.buildService(GCMPushReceiverService.class, intent).create().startCommand(0, 1);
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(1, posted.size());
        assertEquals("News", posted.get(0).extras.get(Notification.EXTRA_TITLE));
        assertEquals(GCMActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://example.com/n spring", opens.getStringExtra("url") + " " + opens.getStringExtra("campaign"));
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        assertTrue(hits.size() == 1 && hits.get(0).msg.matches(".*&cd=Notification Received, &cd1=spring.*"));
        return posted.get(0);
    }

    @Test
    public void pushWithLoadingImagePostsBigPictureThatOpensGcmActivity() throws Exception {
        byte[] png = getClass().getResourceAsStream("pixel.png").readAllBytes();
        // pixel.png is served over plain http. When it loads, the notification must use the
        // big-picture template.
        Notification n = push("http" + serve(HttpServer.create(), png) + "p.png");
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void imageThatDoesNotLoadGivesPlainText() throws Exception {
        // Binding and then closing a socket leaves a port with nothing listening, so the image
        // fetch fails and no template may be set.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertNull(push("http://127.0.0.1:" + closed.getLocalPort() + "/p.png").extras.get(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void eachNotificationOpensItsOwnLink() {
        // Each of two pushes in a row must keep its own url and campaign. The title text after
        // "News " (5 characters) ties each notification back to its number.
        for (String n : new String[] {"1", "2"}) {
            Intent intent = new Intent(app, GCMPushReceiverService.class).putExtra("title", "News " + n)
                    .putExtra("url", "https://example.com/" + n).putExtra("campaign", "c" + n);
            Robolectric.buildService(GCMPushReceiverService.class, intent).create().startCommand(0, 1);
        }
        for (Notification posted : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            String n = posted.extras.getString(Notification.EXTRA_TITLE).substring(5);
            Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
            assertEquals("https://example.com/" + n + " c" + n, opens.getStringExtra("url") + " " + opens.getStringExtra("campaign"));
        }
    }

    /** Runs the call and waits for the threads it starts. */
    private static void runAndJoin(ThrowingRunnable call) throws Throwable {
        // Threads alive before the call are skipped. Each new thread with the default "Thread-"
        // name is joined for up to 5 s.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        call.run();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(5000);
        }
    }

    private boolean subscribed(String tokenAndTopic) {
        // Reads the private mSubscriptions set of the GcmPubSub instance by reflection. Entries
        // have the form token + "/topics/" + topic.
        return ReflectionHelpers.<Set<String>>getField(GcmPubSub.getInstance(app), "mSubscriptions").contains(tokenAndTopic);
    }

    @Test
    public void topicsAreSubscribedAndUnsubscribed() throws Throwable {
        GCMTopicSub sub = new GCMTopicSub();
        // The one-argument form is checked straight after the call, without runAndJoin, for the
        // moxkeypad and hindi topics. Unsubscribing is joined because it starts threads.
        sub.subscribeTopics("tokA");
        assertTrue(subscribed("tokA/topics/moxkeypad"));
        assertTrue(subscribed("tokA/topics/hindi"));
        runAndJoin(() -> sub.unsubscribeTopics("tokA", new String[] {"moxkeypad"}));
        assertFalse(subscribed("tokA/topics/moxkeypad"));
    }

    @Test
    public void maxTopicIdIsStoredOnlyWhenEveryTopicIsSubscribed() throws Throwable {
        GCMTopicSub sub = new GCMTopicSub();
        // The id starts at 3. A batch of valid names must store 7, while a batch that includes a
        // name with a space must leave it at 7.
        prefs.setmaxTopicId(app, 3);
        runAndJoin(() -> sub.subscribeTopics("tokB", new String[] {"news", "cricket"}, 7));
        assertEquals(7, prefs.getMaxTopicId(app));
        runAndJoin(() -> sub.subscribeTopics("tokB", new String[] {"bad topic", "films"}, 9));
        assertEquals(7, prefs.getMaxTopicId(app));
    }

    @Test
    public void startsWithCrashReportingAndRunsVolleyRequests() throws Exception {
        // The application must have set up ACRA by the time it starts.
        assertNotNull(ACRA.getErrorReporter());
        String[] response = new String[1];
        StringRequest req = new StringRequest("http" + serve(HttpServer.create(), "[1]".getBytes()) + "topics",
                r -> response[0] = r, e -> response[0] = e.toString());
        app.addToRequestQueue(req, "");
        // Volley delivers on the main looper, so the loop idles it every 10 ms until a response or
        // error arrives or 10 s pass.
        for (long end = System.currentTimeMillis() + 10000; response[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[1]", response[0]);
        // An empty tag given to addToRequestQueue must end up as the app's TAG.
        assertEquals(app.TAG, req.getTag());
    }

    @Test
    public void setLanguageChangesTheAppLocale() {
        // The name "Hindi" must become the hi locale in the app's configuration.
        IndicaApplication.setLanguage(IndicaApplication.mContextWrapper, "Hindi");
        assertEquals("hi", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void analyticsHitsCarryTheFieldsTheCodeSets() {
        // Layout "1", language mth and theme "3" must appear in the first hit as the labelled
        // dimensions cd4 to cd6, with device locale en as cd7. The button hit must put its
        // arguments into the screen, action, category, label and user-language fields.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("current_keyboard_layout", "1")
                .putString("pref_current_language", "mth").putString("pref_keyboard_layout", "3").commit();
        IndicaGA.sendGA(app, "Settings");
        IndicaGA.sendSpecialButtonGA(app, "Keys", "pkg", "Tap", "Emoji", "hi");
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        // The expected theme label is read from keyboard_layout_modes, so the check follows the
        // resources.
        String theme = app.getResources().getStringArray(R.array.keyboard_layout_modes)[3];
        assertTrue(hits.get(0).msg, hits.get(0).msg.matches(".*&cd=Settings, &cd4=CurrentLayout: Phonetic, "
                + "&cd5=CurrentLang: Maithili, &cd6=CurrentTheme: " + theme + ", &cd7=CurrentDeviceLocale: en.*"));
        assertTrue(hits.get(1).msg, hits.get(1).msg.matches(".*&cd=Keys, &ea=Tap, &ec=pkg, &el=Emoji, .*&ul=hi.*"));
    }

    @Test
    public void httpsClientTrustsOnlyTrustedCertificatesForTheirHost() throws Exception {
        // localhost.p12: keytool's self-signed key for CN=localhost, password "secret".
        char[] password = "secret".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(getClass().getResourceAsStream("localhost.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        String port = serve(https, "ok".getBytes()).replace("://127.0.0.1", "");
        HttpGet atLocalhost = new HttpGet("https://localhost" + port);

        // With the default trust store, the self-signed certificate must fail the handshake.
        assertThrows(SSLException.class, () -> UnicodeUtil.getHttpsClient(new DefaultHttpClient()).execute(atLocalhost));
        // Pointing the JVM trust store at the same PKCS12 file must let a newly built client
        // accept the server. The properties are cleared in finally so other tests keep the default
        // store.
        System.setProperty("javax.net.ssl.trustStore", getClass().getResource("localhost.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        try {
            HttpClient client = UnicodeUtil.getHttpsClient(new DefaultHttpClient());
            assertEquals("ok", EntityUtils.toString(client.execute(atLocalhost).getEntity()));
            // The certificate names localhost, so the client's host check refuses it for another host.
            X509HostnameVerifier hostCheck = ((SSLSocketFactory) client.getConnectionManager().getSchemeRegistry()
                    .getScheme("https").getSocketFactory()).getHostnameVerifier();
            assertThrows(SSLException.class, () -> hostCheck.verify("other.example",
                    (X509Certificate) keys.getCertificate(keys.aliases().nextElement())));
        } finally {
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
        }
    }

    @Test
    public void languageCodesRoundTripAndShareParentLayouts() {
        // Every name in languageOriginalName must map to a code and back to the same name.
        for (String name : app.getResources().getStringArray(R.array.languageOriginalName)) {
            assertEquals(name, UnicodeUtil.getLanngaugeNameByLocale(MoxUtils.getLangCodeForLanguage(name)));
        }
        // getLangCodeForLanguage gives a language's own code, and getLangCode gives the code whose
        // layout it shares. For example, marathi gives mr and hi, and Manipuri gives mnp and bn.
        assertEquals("mr hi mnp bn", MoxUtils.getLangCodeForLanguage("marathi") + " " + MoxUtils.getLangCode("marathi")
                + " " + MoxUtils.getLangCodeForLanguage("Manipuri") + " " + MoxUtils.getLangCode("Manipuri"));
    }

    @Test
    public void emojiCodePointsBecomeSurrogatePairs() {
        // 0x1F436 minus 0x10000 is 0xF436. Its top ten bits, 0x3D, added to 0xD800 give 0xD83D,
        // and its low ten bits, 0x36, added to 0xDC00 give 0xDC36.
        Emojicon dog = new Emojicon(Emojicon.fromCodePoint(0x1F436).getEmoji());
        assertEquals("\uD83D\uDC36", dog.getEmojiSurrogateCode(dog));
    }
}
