package com.netease.ntespm.socket;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.netease.ntespm.socket.protobuf.SocketMessage$AuthBackend;
import com.netease.ntespm.socket.protobuf.SocketMessage$HeartBeat;
import com.netease.ntespm.socket.protobuf.SocketMessage$Publish;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The socket push client. One TCP connection to the push server (the "netty_push_server" setting
 * in the default preferences, "host:port"; push.example:6002 when unset). Each frame on the wire
 * is one type byte followed by a length-delimited protobuf message: the client sends AuthBackend
 * on connect, a Publish without body to subscribe or unsubscribe a topic, and a HeartBeat each
 * minute; the server sends Publish messages, whose body goes to the topic's subscribers on the
 * main thread. Connecting, subscribing and closing run one at a time on a TaskHandler thread; a
 * failed connection is only logged, and reopenConnection tries again.
 */
public class NettyPushManager {
    private static final String TAG = "SocketPushManager";
    static final String SERVER_SETTING = "netty_push_server";
    static final String DEFAULT_SERVER = "push.example:6002";
    static final int FRAME_AUTH = 1;
    static final int FRAME_HEARTBEAT = 2;
    static final int FRAME_PUBLISH = 3;
    static final int FRAME_SUBSCRIBE = 4;
    static final int FRAME_UNSUBSCRIBE = 5;
    static final long HEARTBEAT_INTERVAL = 60 * 1000;
    static final int CONNECT_TIMEOUT = 10 * 1000;

    private static final NettyPushManager instance = new NettyPushManager();

    private Context context;
    private int productCode;
    private String deviceId;
    private String authToken;
    private TaskHandler taskHandler;
    private Handler mainHandler;
    private Socket socket;
    private OutputStream out;
    private int requestId;
    final Map<Topic, List<Subscriber>> subscribers = new LinkedHashMap<Topic, List<Subscriber>>();

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            sendHeartBeat();
        }
    };

    public static NettyPushManager getInstance() {
        return instance;
    }

    private NettyPushManager() {
    }

    /**
     * Keeps the identity sent on each connection and starts the task thread. Connects on
     * reopenConnection.
     */
    public synchronized void initialize(Context context, int productCode, String deviceId, String authToken) {
        this.context = context.getApplicationContext();
        this.productCode = productCode;
        this.deviceId = deviceId == null ? "" : deviceId;
        this.authToken = authToken == null ? "" : authToken;
        if (taskHandler == null) {
            HandlerThread thread = new HandlerThread("netty_push");
            thread.start();
            taskHandler = new TaskHandler(thread.getLooper());
            taskHandler.sendEmptyMessage(TaskHandler.MESSAGE_POP);
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public void reopenConnection() {
        post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    public void closeConnection() {
        post(new Runnable() {
            @Override
            public void run() {
                close();
            }
        });
    }

    public void subscribeTopic(final Topic topic, Subscriber subscriber) {
        if (topic == null || subscriber == null) {
            return;
        }
        synchronized (subscribers) {
            List<Subscriber> list = subscribers.get(topic);
            if (list == null) {
                list = new ArrayList<Subscriber>();
                subscribers.put(topic, list);
            }
            if (!list.contains(subscriber)) {
                list.add(subscriber);
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                sendTopic(FRAME_SUBSCRIBE, topic);
            }
        });
    }

    /**
     * The server is told only when the topic's last subscriber leaves.
     */
    public void unsubscribeTopic(final Topic topic, Subscriber subscriber) {
        if (topic == null) {
            return;
        }
        synchronized (subscribers) {
            List<Subscriber> list = subscribers.get(topic);
            if (list == null) {
                return;
            }
            list.remove(subscriber);
            if (!list.isEmpty()) {
                return;
            }
            subscribers.remove(topic);
        }
        post(new Runnable() {
            @Override
            public void run() {
                sendTopic(FRAME_UNSUBSCRIBE, topic);
            }
        });
    }

    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Queues the task on the task thread; it releases the queue when done. Without initialize
     * nothing runs.
     */
    private synchronized void post(final Runnable task) {
        if (taskHandler == null) {
            return;
        }
        taskHandler.sendMessage(taskHandler.obtainMessage(TaskHandler.MESSAGE_NEW_TASK, new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    taskHandler.notifyPop();
                }
            }
        }));
    }

    void connect() {
        if (isConnected() || context == null) {
            return;
        }
        String server = PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_SETTING, DEFAULT_SERVER);
        int colon = server.lastIndexOf(':');
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))), CONNECT_TIMEOUT);
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
            }
            send(FRAME_AUTH, SocketMessage$AuthBackend.newBuilder().setRequestId(nextRequestId()).setProductCode(productCode)
                    .setAuthToken(authToken).build());
            List<Topic> topics;
            synchronized (subscribers) {
                topics = new ArrayList<Topic>(subscribers.keySet());
            }
            for (Topic topic : topics) {
                sendTopic(FRAME_SUBSCRIBE, topic);
            }
            new Thread(new Reader(s), "netty_push_reader").start();
            taskHandler.postDelayed(heartbeat, HEARTBEAT_INTERVAL);
        } catch (IOException e) {
            Log.d(TAG, "connect to " + server + " failed: " + e);
            closeQuietly(s);
        } catch (RuntimeException e) {
            Log.d(TAG, "bad push server setting " + server + ": " + e);
            closeQuietly(s);
        }
    }

    synchronized void close() {
        if (taskHandler != null) {
            taskHandler.removeCallbacks(heartbeat);
        }
        closeQuietly(socket);
        socket = null;
        out = null;
    }

    void sendTopic(int frameType, Topic topic) {
        if (!isConnected()) {
            return;
        }
        try {
            send(frameType, SocketMessage$Publish.newBuilder().setRequestId(nextRequestId()).setProductCode(productCode)
                    .setTopic(topic.getName()).setPushType(topic.getPushType()).setDeviceId(deviceId)
                    .setAccountId(topic.getAccountId() == null ? "" : topic.getAccountId()).build());
        } catch (IOException e) {
            Log.d(TAG, "send topic " + topic + " failed: " + e);
            close();
        }
    }

    void sendHeartBeat() {
        if (!isConnected()) {
            return;
        }
        try {
            send(FRAME_HEARTBEAT, SocketMessage$HeartBeat.newBuilder().setRequestId(nextRequestId()).build());
            taskHandler.postDelayed(heartbeat, HEARTBEAT_INTERVAL);
        } catch (IOException e) {
            Log.d(TAG, "heartbeat failed: " + e);
            close();
        }
    }

    private synchronized void send(int frameType, MessageLite message) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        out.write(frameType);
        message.writeDelimitedTo(out);
        out.flush();
    }

    private synchronized int nextRequestId() {
        return ++requestId;
    }

    /**
     * Hands the body of a pushed message to the subscribers of its topic, on the main thread.
     */
    void dispatch(SocketMessage$Publish message) {
        final String body = message.getBody().toStringUtf8();
        final List<Subscriber> targets = new ArrayList<Subscriber>();
        synchronized (subscribers) {
            for (Map.Entry<Topic, List<Subscriber>> entry : subscribers.entrySet()) {
                if (entry.getKey().getName().equals(message.getTopic())) {
                    targets.addAll(entry.getValue());
                }
            }
        }
        for (final Subscriber subscriber : targets) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscriber.onReceive(body);
                }
            });
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Reads the server's frames until the connection ends or an unknown frame arrives.
     */
    class Reader implements Runnable {
        final Socket readSocket;

        Reader(Socket socket) {
            this.readSocket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream in = readSocket.getInputStream();
                int type;
                while ((type = in.read()) != -1) {
                    if (type == FRAME_PUBLISH) {
                        SocketMessage$Publish message = SocketMessage$Publish.parseDelimitedFrom(in);
                        if (message == null) {
                            break;
                        }
                        dispatch(message);
                    } else if (type == FRAME_HEARTBEAT) {
                        if (SocketMessage$HeartBeat.parseDelimitedFrom(in) == null) {
                            break;
                        }
                    } else {
                        Log.d(TAG, "unknown frame " + type);
                        break;
                    }
                }
            } catch (IOException e) {
                Log.d(TAG, "connection lost: " + e);
            }
            synchronized (NettyPushManager.this) {
                if (socket == readSocket) {
                    close();
                } else {
                    closeQuietly(readSocket);
                }
            }
        }
    }
}
