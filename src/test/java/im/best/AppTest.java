package im.best;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.msgpack.jackson.dataformat.MessagePackFactory;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import im.best.common.util.heartbeat.HeartBeatManager;
import im.best.common.util.http.impl.OkHttpManager;
import im.best.model.UserSession;
import im.best.service.MediaPlayService;
import im.best.stubserver.StubServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the app in Robolectric against the backend stand-in, which is started once and emptied
 * before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
        server.reset();
    }

    /**
     * Activities are never paused here, so the heartbeat thread that they start outlives the test;
     * stopping it and dropping the session keeps a stale token from reaching the next test's server
     * (answered code 1, which logs out).
     */
    @After
    public void stopHeartbeat() {
        HeartBeatManager.getInstance(null).pause();
        // The app's calls still in flight end here too: the next test's emptied server would
        // answer them code 1, which logs that test's user out.
        waitFor(AppTest::callsEnded);
        UserSession.logout();
        // Activities are never destroyed either, so their subscriptions would see the next test's
        // events; and the WeChat API object holds the application of the test that made it.
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field wechat = im.best.common.util.social.wechat.WeChatApi.class.getDeclaredField("instance");
            wechat.setAccessible(true);
            wechat.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** bindService(MediaPlayService) hands over the running service's binder, as the system does. */
    @Before
    public void serveBoundService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MediaPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                Robolectric.buildService(MediaPlayService.class, intent).create().get().onBind(intent));
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (Boolean.TRUE.equals(condition.call()))
                    return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** No call of the app is in flight. */
    private static boolean callsEnded() {
        OkHttpClient client = ReflectionHelpers.getStaticField(OkHttpManager.class, "client");
        return client == null || client.dispatcher().runningCallsCount() == 0;
    }

    /** A local address where nothing listens: a call to it fails at once, as with no network. */
    protected static final String NO_NETWORK = "http://127.0.0.1:9";

    /** Runs the steps while the app's server calls fail, as with no network, until those calls have failed. */
    protected static void offline(Runnable steps) {
        String url = im.best.settings.AppConfig.serverUrl, ip = im.best.settings.AppConfig.serverIp;
        im.best.settings.AppConfig.serverUrl = im.best.settings.AppConfig.serverIp = NO_NETWORK;
        try {
            steps.run();
            waitFor(AppTest::callsEnded);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            im.best.settings.AppConfig.serverUrl = url;
            im.best.settings.AppConfig.serverIp = ip;
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    protected static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Registers a user on the stand-in with the phone and password 123456 (the SMS code is the
     * phone's last four digits), gives it the nickname and makes it the app's current session, as
     * a finished login leaves it. Returns the session.
     */
    protected UserSession signIn(String phone, String nickname) {
        Map<String, Object> reg = call("/register/phone/1.0", null, "phone_number", phone, "password", "123456",
                "sms_token", phone.substring(phone.length() - 4));
        String token = (String) reg.get("token");
        call("/person/update/1.0", token, "nickname", nickname, "gender", "1");
        UserSession session = new UserSession();
        session.user_id = String.valueOf(reg.get("id"));
        session.token = token;
        session.nickname = nickname;
        return UserSession.current(session);
    }

    /** One POST to the stand-in, outside the app: for setting up what another user did. */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> call(String path, String token, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2)
            form.add(params[i], params[i + 1]);
        if (token != null)
            form.add("token", token);
        try {
            byte[] body = new OkHttpClient().newCall(new Request.Builder().url(server.base + path).post(form.build()).build())
                    .execute().body().bytes();
            return new ObjectMapper(new MessagePackFactory()).readValue(body, Map.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Publishes a photo as the user of token, outside the app: the upload token, then the CDN
     * upload of a small JPEG (which makes the photo visible). Returns the photo_id.
     */
    protected String publishPhoto(String token, String text, String... more) {
        String[] params = java.util.Arrays.copyOf(new String[] {"title", text, "text", text}, 4 + more.length);
        System.arraycopy(more, 0, params, 4, more.length);
        Map<String, Object> up = call("/uptoken/photo/1.0", token, params);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "jpg", jpeg);
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart("token", (String) up.get("uptoken")).addFormDataPart("key", (String) up.get("key"))
                    .addFormDataPart("file", "p.jpg", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), jpeg.toByteArray()))
                    .build();
            new OkHttpClient().newCall(new Request.Builder().url(server.base + "/").post(body).build()).execute().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return (String) up.get("photo_id");
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
