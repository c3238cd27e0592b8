/*
 * Runs a background thread that posts a heartbeat to AppConfig.heartbeatPath about every 10
 * seconds while a user token exists. Each response reaches the registered listener through
 * HeartBeatResponseListener. The manager is a process-wide singleton, and each getInstance call
 * replaces its listener. start creates a thread only when none is held. pause calls Thread.stop
 * and drops the reference, and the run loop also exits once the manager no longer points at that
 * thread. The last beat time lives in the static AppConfig.lastUpdate, so it carries across
 * threads and restarts.
 */
package im.best.common.util.heartbeat;

import android.util.Log;

import im.best.common.util.AppUtils;
import im.best.common.util.http.Http;
import im.best.model.UserSession;
import im.best.settings.AppConfig;
import im.best.settings.NonEmptyMap;

import org.json.JSONObject;

public class HeartBeatManager {
    private boolean beating = true;
    private HeartBeatThread thread = null;
    private static HeartBeatManager instance = null;
    private final String tag = "HeartBeatManager";

    HeartBeatListener listener;

    /**
     * Synchronized so the singleton is created once. The listener from the latest call wins, and
     * it may be null.
     */
    public static synchronized HeartBeatManager getInstance(HeartBeatListener listener) {

        if (instance == null)
            instance = new HeartBeatManager();
        instance.listener = listener;
        return instance;
    }

    public void start() {
        Log.i(tag, "HeartBeat start");
        // A second start while a thread is held does nothing, so at most one beat thread is
        // created per start/pause cycle.
        if (thread == null) {
            beating = true;
            thread = new HeartBeatThread();
            thread.start();
        }

    }

    /**
     * If stop throws, including when no thread is held, the catch clears beating. Either way, the
     * finally drops the reference, and the loop's manager.thread == this check ends the old thread
     * on its next pass.
     */
    public void pause() {
        try {
            thread.stop();
        } catch (Exception e) {
            e.printStackTrace();
            beating = false;
        } finally {
            thread = null;
        }
        Log.i(tag, "HeartBeat pause");

    }

    class HeartBeatThread extends Thread {

        // 供回调访问所属的 HeartBeatManager
        final HeartBeatManager manager = HeartBeatManager.this;

        private HeartBeatThread() {
        }

        /**
         * Records the time before posting, so a failed request still waits the full 10 s before
         * the next attempt.
         */
        private void sendHeartBeat(long now) {
            Log.i(tag, "send heartBeat");
            AppConfig.lastUpdate = now;

            NonEmptyMap params = new NonEmptyMap();
            params.putNonEmpty("m", "1");

            Http.post(AppUtils.buildSiteUrl(AppConfig.heartbeatPath), params,
                    new HeartBeatResponseListener(this));
        }

        @Override
        public void run() {
            // Polls once per second. The first beat goes out immediately; later ones go when at
            // least 10000 ms have passed, so in practice every 10 to 11 seconds.
            // A thread that pause() let go of ends, even when start() has set beating again.
            while (beating && manager.thread == this) {

                // Without a token nothing is sent and lastUpdate stays unchanged; the loop only
                // sleeps and checks again.
                if (UserSession.getToken() != null) {
                    // Zero means no beat has been recorded, so the first beat goes out at once.
                    if (AppConfig.lastUpdate == 0) {
                        long now = System.currentTimeMillis();
                        sendHeartBeat(now);
                    } else {
                        long now = System.currentTimeMillis();
                        // Example: with lastUpdate at 1000 and a poll at 10999, the gap is 9999
                        // and nothing is sent. The poll at 11999 gives 10999, and the beat goes
                        // out.
                        if ((now - AppConfig.lastUpdate) >= 10 * 1000) {
                            sendHeartBeat(now);
                        }
                    }

                    // beating can be cleared by pause, so this skips the sleep and lets the loop
                    // condition end the thread at once.
                    if (!beating) {
                        continue;
                    }
                }

                // An interrupt is printed and ignored, so only the loop condition ends the thread.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Called with each heartbeat response from the HTTP callback.
     */
    public interface HeartBeatListener {
        public void onHeartBeat(JSONObject result);
    }

}
