/*
 * Keeps a single WebSocket connection behind a lazily created shared instance and passes its
 * lifecycle events to registered listeners on the main thread. connect builds the socket on a new
 * thread and replaces any current one. When the socket opens, a heartbeat loop starts on its own
 * HandlerThread and SOCKET_OPEN is broadcast. A close or an error tears the socket and heartbeat
 * down and broadcasts SOCKET_CLOSE or SOCKET_ERROR. Incoming text resets a counter that the
 * heartbeat raises every four seconds, and SOCKET_DELAY goes out once that counter passes five.
 * Listeners are stored per Context and event name and can be paused per Context.
 */
package com.dalsalia.protostar.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketManager {
    /**
     * Created on the first getInstance call; connect and the socket callbacks reach close through
     * this field.
     */
    private static WebSocketManager socketManager;
    private Runnable callback;
    private String url;
    /**
     * Null before the first connect and after close, which is exactly what isAvailable reports.
     */
    private WebSocket ws;
    /**
     * Event names broadcast through sendMsg(String, ...); a listener registered with the same
     * string receives them.
     */
    public static final String SOCKET_OPEN = "SOCKET_OPEN";
    public static final String SOCKET_ERROR = "SOCKET_ERROR";
    public static final String SOCKET_CLOSE = "SOCKET_CLOSE";
    public static final String SOCKET_DELAY = "SOCKET_DELAY";
    //心跳计数，连续超过5次未收到消息时发送SOCKET_DELAY
    private int delayTime = 0;


    /**
     * Heartbeat handler; it is null whenever no heartbeat loop runs, which lets sendHeartBeat
     * build a new thread after close has quit the old looper.
     */
    private Handler mHandler;
    /**
     * Kept in registration order, and sendMsg walks the entries in that order.
     */
    private List<E2Runnale> listeners = new ArrayList<>();

    public static WebSocketManager getInstance() {
        if (socketManager == null)
            socketManager = new WebSocketManager();
        return socketManager;
    }

    public void connect(String url) {
        connect(url, null, null);
    }

    /**
     * Returns before the socket exists because the work runs on a new thread; callback runs on the
     * thread that delivers socket events once the socket opens, and err runs on a bad URI or a
     * socket error.
     */
    public void connect(final String url, final Runnable callback, final Runnable err) {
        final Runnable connectTask = new Runnable() {
            @Override
            public void run() {
                // Locking on the class stops two connect calls from building sockets at the same
                // time; the later one closes the socket the earlier one made.
                synchronized (WebSocketManager.class) {
                try {
                    URI uri = new URI(url);
                    // The old socket is closed first; close marks it, so its own onClose and
                    // onError return early and send no SOCKET_CLOSE or SOCKET_ERROR for the
                    // replaced connection.
                    if (ws != null) {
                        socketManager.close();
                    }
                    ws = new WebSocket(uri) {
                        @Override
                        public void onOpen(ServerHandshake handshakedata) {
                            Message msg = new Message();
                            msg.obj = SOCKET_OPEN;
                            // Starts the heartbeat before listeners hear SOCKET_OPEN.
                            sendHeartBeat();
                            // SOCKET_OPEN listeners also receive the event name three times as
                            // params.
                            sendMsg(SOCKET_OPEN, SOCKET_OPEN, SOCKET_OPEN, SOCKET_OPEN);
                            if (callback != null) callback.run();
                        }

                        @Override
                        public void onMessage(String message) {
                            //收到消息,重置断连次数
                            delayTime = 0;
                            Message msg = new Message();
                            msg.obj = message;
                        }

                        @Override
                        public void onMessage(ByteBuffer message) {
                            // Binary frames are only logged; nothing is passed on to listeners.
                            System.out.println("received ByteBuffer");
                        }

                        @Override
                        public void onClose(int code, String reason, boolean remote) {
                            // isClose is true when close() ended this socket on purpose, so the
                            // event is dropped instead of broadcast.
                            if (isClose) {
                                return;
                            }
                            // Tears down the socket and heartbeat before SOCKET_CLOSE is posted,
                            // so isAvailable already returns false when listeners run.
                            socketManager.close();
                            sendMsg(SOCKET_CLOSE);
                        }

                        @Override
                        public void onError(Exception ex) {
                            if (isClose) {
                                return;
                            }
                            // close sets isClose on this socket, so an onClose that follows for
                            // the same socket adds no SOCKET_CLOSE after SOCKET_ERROR.
                            socketManager.close();
                            sendMsg(SOCKET_ERROR);
                            if (err != null) err.run();
                        }
                    };
                    // The result arrives later through the callbacks above.
                    ws.connect();
                } catch (URISyntaxException ex) {
                    // A malformed URL is reported under the event name "SOCKET_URL_ERROR", which
                    // has no constant in this class.
                    sendMsg("SOCKET_URL_ERROR");
                    if (err != null) err.run();
                }
                }
            }
        };

        new Thread(connectTask).start();
    }
    /**
     * The flag is set before closing, so the onClose that this close triggers returns early.
     */
    public void close() {
        if (ws != null) {
            ws.setClose(true);
            ws.close();
        }
        if (mHandler != null) {
            // Quitting the looper ends the HandlerThread and drops pending ticks; nulling mHandler
            // lets the next sendHeartBeat start a fresh thread.
            mHandler.getLooper().quit();
            mHandler = null;
        }
        ws = null;
    }
    /**
     * True once connect has created a socket, even before it opens.
     */
    public boolean isAvailable() {
        return ws != null;
    }

    /**
     * The first call creates a HandlerThread whose handler re-arms itself: each message schedules
     * a tick four seconds later, and that tick raises delayTime and posts the next message, so
     * ticks repeat until the looper quits.
     */
    public void sendHeartBeat(){
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("websocket_heart");
            thread.start();
            mHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            delayTime++;
                            // With no text message in between, the sixth tick (about 24 seconds)
                            // makes delayTime 6, broadcasts SOCKET_DELAY and starts counting again
                            // from zero.
                            if (delayTime > 5) {
                                delayTime = 0;// 超时5次，置零
                                sendMsg(SOCKET_DELAY);
                            }
                            Log.d("Socket", "tick" + delayTime);
                            sendEmptyMessage(0);
                        }
                    }, 4000);
                }
            };

        }


        if (ws != null) {
            ws.getConnection().isOpen();
        }

        // This first message starts the tick chain.
        mHandler.sendEmptyMessage(0);
    }

    /**
     * A repeat of the same Context, the same event and the very same runnable instance is ignored;
     * equal but distinct runnables are added as separate entries.
     */
    public synchronized void registListener(Context context, String event, ParamRunnable runable) {
        for (E2Runnale l : listeners) {
            if (l.context.equals(context) && l.stringEvent.equals(event) && runable == l.runnable)
                return;
        }
        listeners.add(new E2Runnale(context, event, runable));
    }
    /**
     * A null runnable removes every listener for the event; otherwise only entries holding that
     * exact runnable instance are removed.
     */
    public synchronized void removeListener(String event, ParamRunnable runable) {
        // Removal goes through the iterator so the list can shrink while it is walked.
        Iterator<E2Runnale> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            E2Runnale l = iterator.next();
            if (runable == null) {
                if (l.stringEvent.equals(event)) {
                    iterator.remove();
                }
            } else {
                if (l.stringEvent.equals(event) && runable == l.runnable) {
                    iterator.remove();
                }
            }
        }
    }
    /**
     * 从观察者列表移除该context的观察者
     */
    public synchronized void removeListener(Context context) {
        if (context == null) {
            return;
        }
        Iterator<E2Runnale> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            E2Runnale l = iterator.next();
            if (l.context.equals(context)) {
                iterator.remove();
            }
        }
    }
    /**
     * 暂停观察者观察者状态
     *
     * @param context 观察者
     */
    public void pauseListener(Context context) {
        // Paused entries stay registered, but sendMsg skips them until resumeListener clears the
        // flag.
        for (E2Runnale l : listeners) {
            if (l.context.equals(context)) {
                l.isPaused = true;
            }
        }
    }
    /**
     * 恢复观察者观察者状态
     *
     * @param context 观察者
     */
    public void resumeListener(Context context) {
        for (E2Runnale l : listeners) {
            if (l.context.equals(context)) {
                l.isPaused = false;
            }
        }
    }

    /**
     * Matches unpaused entries by event string and posts each call to the main looper, so
     * listeners run later on the UI thread in registration order; pausing after the post does not
     * cancel a call that is already queued.
     */
    public synchronized void sendMsg(final String event, final Object... params) {
        for (E2Runnale l : listeners) {
            if (!l.isPaused && l.stringEvent != null && l.stringEvent.equals(event) && l.runnable != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.runnable.didReceiveMsg(l.stringEvent, params);
                    }
                });
            }
        }
    }
    /**
     * Matches on intEvent instead; entries created through registListener leave intEvent at 0.
     */
    public synchronized void sendMsg(final int event, final Object... params) {
        for (E2Runnale l : listeners) {
            if (!l.isPaused && l.intEvent == event && l.runnable != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.runnable.didReceiveMsg(l.intEvent, params);
                    }
                });
            }
        }
    }


    /**
     * The key is the event string or number the entry was stored under, and params are the
     * arguments given to sendMsg.
     */
    public interface ParamRunnable<T> {
        void didReceiveMsg(T key, Object... params);
    }

    /**
     * Adds an isClose flag to the library client so that callbacks can tell a deliberate close
     * from a dropped link.
     */
    private abstract class WebSocket extends WebSocketClient {
        protected boolean isClose = false;
        public void setClose(boolean close) {
            isClose = close;
        }

        public WebSocket(URI serverUri) {
            super(serverUri);
        }
    }

    /**
     * One registration: the owning Context used for bulk removal and pausing, the event key and
     * the callback.
     */
    private class E2Runnale {
        Context context;
        String stringEvent;
        int intEvent;
        ParamRunnable runnable;
        /**
         * Starts false, so a new entry receives events until pauseListener is called.
         */
        boolean isPaused;

        public E2Runnale(Context context, String event, ParamRunnable runable) {
            this.context = context;
            this.stringEvent = event;
            this.runnable = runable;
        }

        public E2Runnale(Context context, int event, ParamRunnable runable) {
            this.context = context;
            this.intEvent = event;
            this.runnable = runable;
        }
    }
}
