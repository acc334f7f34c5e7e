/*
 * Tests BaseManagment's HTTP, file and socket entry points without the app's screens, against the
 * JDK's HttpServer on a free loopback port started fresh for each test. The /api context records
 * the method, raw query, Content-Type and body of the last request in volatile fields and answers
 * with a success JSON; /bad returns HTML that does not parse as the reply class, /file serves
 * fixed random bytes, and /slow streams a megabyte slowly so a download can be cancelled midway.
 * Every request reports through the shared callBack, which appends one line per callback to events
 * and keeps the last success response in result. The tag that reaches the callbacks is the URL
 * with the bean's tag appended, so a success at base/api with tag 211 reads success base/api211.
 */
package com.rh.android.network_common.Management;

import static com.ralrilio.user.JobHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.android.volley.NetworkDispatcher;
import com.google.gson.Gson;
import com.ralrilio.user.JobHarness;
import com.ralrilio.user.R;
import com.ralrilio.user.common.view.DDoctorConnectDialog;
import com.rh.android.network_common.Interface.IHttpUploadAndDownloadCallBack;
import com.rh.android.network_common.bean.HttpRequestBean;
import com.rh.android.network_common.bean.SocketRequestBean;
import com.rh.android.network_common.bean.UploadAndDownloadFile;
import com.rh.android.network_common.constant.NetworkConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The library on its own, as the app calls it, against an HTTP server and a socket server of the
 * test on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseManagmentTest {

    /** A request bean and a reply like the app's (code 1 = success). */
    static class Req {
        /**
         * The server's body is compared with new Gson().toJson(new Req()) rather than a literal,
         * so field order never matters.
         */
        int actId = 211;
        String mobile = "13800000000";
    }

    /**
     * Filled by parsing the reply; REPLY parses to code 1 and the errMsg text.
     */
    static class Resp {
        int code;
        String errMsg;
    }

    private static final String REPLY = "{\"code\":1,\"errMsg\":\"成功\"}";

    private HttpServer server;
    private String base;
    /** What the server received last. */
    private volatile String method, contentType, body, query;
    private final byte[] file = new byte[100000];
    /** What the caller's callback heard, in order, and the last result. */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only on success, so waitFor(result != null) ends only on success; a failure leaves it
     * null.
     */
    private Object result;

    private final IHttpUploadAndDownloadCallBack callBack = new IHttpUploadAndDownloadCallBack() {
        public void onStartCallBack(String tag) {
            events.add("start " + tag);
        }

        public void onCancelCallBack(String tag) {
            events.add("cancel " + tag);
        }

        // result is set before the event line is added.
        public <T> void onSuccessCallBack(T response, String tag) {
            result = response;
            events.add("success " + tag);
        }

        public void onFailureCallBack(String errMsg, String tag) {
            events.add(errMsg + " " + tag);
        }

        public void onLoading(long total, long current, boolean isUploading) {
            events.add("loading");
        }
    };

    @Before
    public void startServer() throws Exception {
        JobHarness.freshProcess();
        // Seed 1 makes the content the same on every run.
        new Random(1).nextBytes(file);
        // Port 0 lets the OS choose; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api", ex -> {
            method = ex.getRequestMethod();
            query = ex.getRequestURI().getRawQuery();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            // The body is read in full before the reply is sent, so the recorded fields are
            // already set when the client sees the response and a test waiting on result can read
            // them.
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(ex, REPLY.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/bad", ex -> reply(ex, "<html>502 Bad Gateway</html>".getBytes()));
        server.createContext("/file", ex -> reply(ex, file));
        // 1 MB at 50 KB/s
        server.createContext("/slow", ex -> {
            // The declared length of 1000000 is met by 1000 writes of 1000 bytes with 20 ms
            // between them, about 20 seconds in all, so the transfer is still running when it is
            // cancelled.
            ex.sendResponseHeaders(200, 1000000);
            try {
                for (int i = 0; i < 1000; i++) {
                    ex.getResponseBody().write(new byte[1000]);
                    ex.getResponseBody().flush();
                    Thread.sleep(20);
                }
            } catch (IOException | InterruptedException e) {
                // the client went away
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() throws InterruptedException {
        // stop(0) closes at once, ending any /slow stream still writing.
        server.stop(0);
        JobHarness.settle();
    }

    @Test
    public void jsonRequestPostsTheBeanAndHandsBackTheParsedReply() {
        // as the app's requests do: xUtils, POST, the loading dialog over the calling activity
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog set on NetworkConstant is what shows over the activity: dialog_view is
        // visible while the request runs and gone after success.
        NetworkConstant.setDialog(DDoctorConnectDialog.getInstanceDialog());
        HttpRequestBean<String> bean = new HttpRequestBean<>(Resp.class);
        bean.setUrl(base + "/api");
        bean.setType(101);
        bean.setMethod(NetworkConstant.HttpMethod.POST);
        bean.setJsonObject(new Req());
        bean.setCallBack(callBack);
        bean.setShowDialog(true);
        // Tag 211 gives the success line success base/api211.
        bean.setTag(211);
        BaseManagment.perHttpJsonRequest(bean, activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_view).getVisibility());

        waitFor(() -> result != null);
        assertEquals("POST", method);
        assertEquals(new Gson().toJson(new Req()), body);
        assertEquals("success " + base + "/api211", last());
        assertEquals(1, ((Resp) result).code);
        assertEquals("成功", ((Resp) result).errMsg);
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_view).getVisibility());
    }

    @Test
    public void failuresReachOnFailureCallBack() throws IOException {
        // no server there
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        String nowhere = "http://127.0.0.1:" + closed.getLocalPort() + "/api";
        closed.close();
        BaseManagment.perHttpJsonRequest(jsonBean(nowhere), RuntimeEnvironment.getApplication());
        // The wait ends after two callback lines; the last is the network failure message with the
        // URL and tag 5.
        waitFor(() -> events.size() == 2);
        assertEquals("当前网络无法正常使用，请查看您的网络连接方式 " + nowhere + "5", last());

        // a reply that is not the response class's JSON
        BaseManagment.perHttpJsonRequest(jsonBean(base + "/bad"), RuntimeEnvironment.getApplication());
        // An unparseable reply gives a different message from a refused connection.
        waitFor(() -> last().startsWith("网络有问题"));
        assertEquals("网络有问题，请查看网络后重试 " + base + "/bad5", last());

        // a type that is neither Volley (100) nor xUtils (101)
        HttpRequestBean<String> bean = jsonBean(base + "/api");
        // An unknown type is rejected synchronously: the failure is checked without waiting,
        // carries only the URL without tag 5, and the server received nothing.
        bean.setType(102);
        BaseManagment.perHttpRequest(bean, RuntimeEnvironment.getApplication());
        assertEquals("type 这个参数错误 " + base + "/api", last());
        assertNull(body);
        assertNull(result);
    }

    @Test
    public void volleyRequestPostsTheFormAndHandsBackTheParsedReply() {
        HttpRequestBean<String> bean = new HttpRequestBean<>(Resp.class);
        bean.setUrl(base + "/api");
        bean.setType(100);
        bean.setMethod(NetworkConstant.HttpMethod.POST);
        // Body map entries on a POST are sent as a form-encoded body.
        bean.getBodyMap().put("mobile", "13800000000");
        bean.setCallBack(callBack);
        bean.setTag(3);
        BaseManagment.perHttpRequest(bean, RuntimeEnvironment.getApplication());

        waitFor(() -> result != null);
        assertEquals("POST", method);
        assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));
        assertTrue(body, body.startsWith("mobile=13800000000"));
        assertEquals("success " + base + "/api3", last());
        assertEquals("成功", ((Resp) result).errMsg);

        // a GET whose url has a query already, with a value to encode, through the first one's
        // queue (no new dispatcher threads)
        Set<Thread> dispatchers = dispatchers();
        bean = new HttpRequestBean<>(Resp.class);
        bean.setUrl(base + "/api?actId=211");
        bean.setType(100);
        bean.setMethod(NetworkConstant.HttpMethod.GET);
        // The space and & in the value must be encoded so the value stays one parameter.
        bean.getBodyMap().put("name", "张 三&x=1");
        bean.setCallBack(callBack);
        BaseManagment.perHttpRequest(bean, RuntimeEnvironment.getApplication());
        // Two lines in all, one per request, the second marking this GET's success.
        waitFor(() -> events.size() == 2);
        assertEquals("GET", method);
        List<String> params = new ArrayList<>();
        // The raw query is split on & first, then each part is decoded, so an & inside a value
        // shows up only after decoding.
        for (String param : query.split("&")) {
            params.add(URLDecoder.decode(param, StandardCharsets.UTF_8));
        }
        assertEquals(Arrays.asList("actId=211", "name=张 三&x=1"), params);
        assertTrue(dispatchers.containsAll(dispatchers()));
    }

    @Test
    public void downloadSavesTheFileAndReportsIt() throws IOException {
        File target = new File(Files.createTempDirectory("dl").toFile(), "f.bin");
        UploadAndDownloadFile<File> bean = fileBean(base + "/file", File.class, target);
        BaseManagment.downloadFile(bean, RuntimeEnvironment.getApplication());

        waitFor(() -> result != null);
        assertEquals(target, result);
        assertArrayEquals(file, Files.readAllBytes(target.toPath()));
        assertEquals("success " + base + "/file7", last());
        assertTrue(events.contains("loading"));
    }

    @Test
    public void cancelStopsADownloadUnderWay() throws Exception {
        File target = new File(Files.createTempDirectory("dl").toFile(), "s.bin");
        UploadAndDownloadFile<File> bean = fileBean(base + "/slow", File.class, target);
        BaseManagment.downloadFile(bean, RuntimeEnvironment.getApplication());
        // Waits for a progress report so the cancel hits a transfer already under way.
        waitFor(() -> events.contains("loading"));

        BaseManagment.cancelUpLoadOrDownLoadFile(bean);
        waitFor(() -> last().startsWith("cancel"));
        // The size is taken after the cancel is reported; after 300 ms, about 15 KB more at the
        // server's rate, and a main-looper idle that runs any posted callback, the file must not
        // have grown and cancel must still be the last event.
        long size = target.length();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel " + base + "/slow7", last());
        assertEquals(size, target.length());
        assertTrue(size < 1000000);
        assertNull(result);
    }

    @Test
    public void uploadSendsTheFilePart() throws IOException {
        File upload = new File(Files.createTempDirectory("up").toFile(), "photo.txt");
        Files.write(upload.toPath(), "图片内容".getBytes(StandardCharsets.UTF_8));
        UploadAndDownloadFile<String> bean = fileBean(base + "/api", Resp.class, upload);
        BaseManagment.uploadFile(bean, RuntimeEnvironment.getApplication());

        waitFor(() -> result != null);
        assertEquals("POST", method);
        assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
        // The multipart part is named file and takes its filename from the local path.
        assertTrue(body, body.contains("name=\"file\"; filename=\"photo.txt\""));
        assertTrue(body, body.contains("\r\n\r\n图片内容\r\n"));
        assertEquals("success " + base + "/api7", last());
        assertEquals(1, ((Resp) result).code);
    }

    @Test
    public void socketRequestReportsTheServersReply() throws Exception {
        // Backlog 1 and port 0; the server accepts a single client.
        ServerSocket socketServer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket client = socketServer.accept()) {
                // readLine needs the client's JSON to end in a newline; the reply is
                // newline-terminated too.
                body = new BufferedReader(new InputStreamReader(client.getInputStream(),
                        StandardCharsets.UTF_8)).readLine();
                client.getOutputStream().write((REPLY + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // The exception ends only the server thread; the test then sees no result.
                throw new RuntimeException(e);
            }
        }).start();
        // The socket bean takes host:port with no scheme.
        String url = "127.0.0.1:" + socketServer.getLocalPort();
        SocketRequestBean<String> bean = new SocketRequestBean<>(Resp.class);
        bean.setUrl(url);
        bean.setJsonObject(new Req());
        bean.setCallBack(callBack);
        bean.setTag(9);
        BaseManagment.perSocketRequest(bean, RuntimeEnvironment.getApplication());

        waitFor(() -> result != null);
        socketServer.close();
        assertEquals(new Gson().toJson(new Req()), body);
        assertEquals("success " + url + "9", last());
        assertEquals("成功", ((Resp) result).errMsg);
    }

    /**
     * Type 101 with no method set; tag 5 appears in the failure lines above.
     */
    private HttpRequestBean<String> jsonBean(String url) {
        HttpRequestBean<String> bean = new HttpRequestBean<>(Resp.class);
        bean.setUrl(url);
        bean.setType(101);
        bean.setJsonObject(new Req());
        bean.setCallBack(callBack);
        bean.setTag(5);
        return bean;
    }

    /**
     * The local path is the destination for downloads and the source for uploads; tag 7 ends every
     * callback line of the file tests.
     */
    private <T> UploadAndDownloadFile<T> fileBean(String url, Class<?> clazz, File local) {
        UploadAndDownloadFile<T> bean = new UploadAndDownloadFile<>(clazz);
        bean.setUrl(url);
        bean.setType(101);
        bean.setUploadAndDownloadUrl(local.getPath());
        bean.setUploadAndDownloadCallBack(callBack);
        bean.setTag(7);
        return bean;
    }

    private static Set<Thread> dispatchers() {
        // A snapshot of all live threads, narrowed to NetworkDispatcher instances.
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !(thread instanceof NetworkDispatcher));
        return threads;
    }

    private String last() {
        // Returns an empty string for no events, so the startsWith checks inside waits never
        // throw.
        return events.isEmpty() ? "" : events.get(events.size() - 1);
    }

    private static void reply(HttpExchange ex, byte[] bytes) throws IOException {
        // The exact length is declared before writing; close() then ends the exchange.
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
