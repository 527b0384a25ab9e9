/*
 * Runs a foreground service that records audio and streams it over a WebSocket to a speech
 * transcription server, then passes each server reply on to the app as a broadcast. onStartCommand
 * posts the foreground notification and stores the task id and URL from the intent through
 * GlobalKeeper. It reads them back, starts RecordManager, opens the socket and schedules a timer
 * that refreshes the notification through the handler. The recorder callback sends each audio
 * chunk only once the socket has opened. Text replies and failure reports go out as RECORD_ACTION
 * broadcasts carrying the JSON in "record_data". stopService releases the timer, recorder, socket
 * and notification and then stops the service; onDestroy and a socket failure both call it.
 */
package cn.com.garrolix.xrm.record;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.keeper.GlobalKeeper;
import cn.com.garrolix.xrm.util.Utils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import tech.oom.idealrecorder.utils.Log;

public class RecordService extends Service {

    /**
     * Handles message 1, which the timer sends. It builds the notification that reads "speech
     * recognition running in background" and posts it under NOTIFICATION_ID, so it replaces the
     * "running in background" notification that startForeground showed, without a second entry.
     */
    private Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                Notification notification = createForegroundNotification2();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * A drawable resource id is reused as the notification id. startForeground, the handler's
     * notify and cancelNotify all pass this same value, so they all act on one notification.
     */
    private final int NOTIFICATION_ID = R.drawable.ic_launcher;
    public static final String TAG = RecordService.class.getSimpleName();
    private Notification notification;
    private RecordManager recordManager;
    /**
     * Set in onCreate, so getInstance returns null until the system has created the service at
     * least once.
     */
    private static RecordService instance;
    private String url;
    /**
     * Serves both as the PendingIntent request code and as the close code that stopService passes
     * to WebSocket.close. In the WebSocket protocol, 1000 means a normal closure.
     */
    private final int NOTIFICATION_REQUEST_CODE = 1000;
    /**
     * Action of every broadcast this service sends. The server reply or the failure JSON travels
     * in the "record_data" extra.
     */
    public static final String RECORD_ACTION = "cn.com.garrolix.realtime.record";
    /**
     * The two intent extra keys the starter supplies: the socket URL and the transcription task
     * id.
     */
    public static final String SOCKET_URL = "socket.url";
    public static final String SOCKET_TASK_ID = "socket.task.id";
    private String taskId;
    /**
     * Only one Timer exists for each service instance, and stopService cancels it.
     */
    private final Timer timer = new Timer();

    public static RecordService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtils.d("\nRecordService【onStartCommand】");
            // startForeground runs first, before anything that can throw. A service started as a
            // foreground service is therefore promoted at once, even if the socket setup later
            // fails.
            notification = createForegroundNotification();
            startForeground(NOTIFICATION_ID, notification);

            // the starter's extras are the parameters read below
            if (intent != null) GlobalKeeper.setRecordParams(intent.getStringExtra(SOCKET_TASK_ID), intent.getStringExtra(SOCKET_URL));
            // When START_STICKY restarts the service, the intent is null and the set is skipped,
            // so the URL and task id saved by the earlier start are reused.
            HashMap<String, String> params = GlobalKeeper.getRecordParams();

            url = params.get(GlobalKeeper.TASK_URL);
            taskId = params.get(GlobalKeeper.TASK_ID);
            LogUtils.d("onStartCommand: url:" + url + ",taskId:" + taskId);
            recordManager = new RecordManager(this);
            // Each recorded chunk goes out as one binary frame. Until onOpen assigns mWebSocket,
            // chunks are dropped. OkHttp's send returns false when the socket is closing or its
            // outgoing buffer is full, and only then is the chunk logged in Base64.
            recordManager.beginRecord2(new RecordManager.RecordDataCb() {
                @Override
                public void onUpdateWaveView(short[] data, int length, byte[] bytes) {
                    if (mWebSocket != null) {
                        boolean send = mWebSocket.send(ByteString.of(bytes));
                        if (!send) {
                            LogUtils.d("Socket send:" + send + ";data:" + Base64.encodeToString(bytes, Base64.DEFAULT));
                        }
                    }
                }

                @Override
                public void onVoiceVolume(int i) {
                }

                @Override
                public void showWaveView(boolean show) {
                }
            });

            // OkHttp pings every 40 s. If a pong does not arrive in time, the socket fails and
            // onFailure runs, which stops the service.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .pingInterval(40, TimeUnit.SECONDS)
                    .build();
            // A null or malformed url throws here, after the recorder has already started. The
            // catch below logs it, no socket opens and the refresh timer is never scheduled.
            Request request = new Request.Builder().url(url).build();
            okHttpClient.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    super.onOpen(webSocket, response);
                    // Audio can flow only from this point on, because mWebSocket stays null until
                    // the handshake succeeds.
                    mWebSocket = webSocket;
                    LogUtils.d("\nSocket onOpen:" + response.toString());
                    SocketEntity socketEntity = new SocketEntity();
                    // The handshake message: a StartTranscription header with a fresh random
                    // message id, plus a payload declaring 16000 Hz PCM. It is sent as a JSON text
                    // frame before any audio chunk can be sent.
                    SocketHeader header = new SocketHeader(taskId, "StartTranscription");
                    socketEntity.header = header;
                    SocketPayload socketPayload = new SocketPayload("PCM", 16000);
                    socketEntity.payload = socketPayload;
                    webSocket.send(new Gson().toJson(socketEntity));
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    super.onMessage(webSocket, text);
                    Log.i(TAG, "Socket onMessage: " + text);
                    Gson gson = new Gson();
                    // Only the header status is checked: 20000000 is treated as success and any
                    // other value is logged. The reply is broadcast in either case, so the
                    // receiver sees errors as well.
                    SocketEntity socketEntity = gson.fromJson(text, new TypeToken<SocketEntity>() {
                    }.getType());
                    if (socketEntity.header != null) {
                        if (socketEntity.header.status != 20000000) {
                            LogUtils.d("Socket onMessage error: " + text);
                        }
                    }
                    // The raw server JSON is forwarded unchanged, so receivers parse the same
                    // format as the server sends.
                    Intent intent = new Intent(RECORD_ACTION);
                    intent.putExtra("record_data", text);
                    sendBroadcast(intent);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    super.onMessage(webSocket, bytes);
                    LogUtils.d("\nSocket onMessage bytes" + bytes.base64());
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    super.onClosing(webSocket, code, reason);

                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    LogUtils.d("\nSocket onClosed: code:" + code + ";reason:" + reason);
                    SocketEntity socketEntity = new SocketEntity();
                    SocketHeader header = new SocketHeader(taskId, "StopTranscription");
                    socketEntity.header = header;
                    webSocket.send(new Gson().toJson(socketEntity));
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    LogUtils.d("\nSocket onFailure:WebSocket>>>" + webSocket + ";Throwable:" + t.getMessage() + ";response:" + response);
                    // The service is stopped first: the recorder ends, the socket is closed and
                    // the notification is removed. After that, a synthetic "failure" header is
                    // still broadcast so the app learns why.
                    stopService(NOTIFICATION_REQUEST_CODE, "Socket onFailure");
                    SocketEntity socketEntity = new SocketEntity();
                    SocketHeader header = new SocketHeader(taskId, "failure");
                    // The status tells receivers the cause: 9999 when Utils reports no connection,
                    // 8888 otherwise. For example, with no network the broadcast carries a header
                    // with name "failure" and status 9999, and no payload, because Gson leaves out
                    // null fields by default.
                    if (!Utils.isConnected()) {
                        LogUtils.e("\n" + " Socket onFailure:WebSocket>>> no network");
                        header.status = 9999;
                    } else {
                        header.status = 8888;
                    }
                    socketEntity.header = header;
                    Intent intent = new Intent(RECORD_ACTION);
                    intent.putExtra("record_data", new Gson().toJson(socketEntity));
                    sendBroadcast(intent);
                }
            });
            // Refresh the foreground notification after 15 s, then every 10 minutes
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHanlder.sendEmptyMessage(1);
                }
            }, 15000, 10 * 60 * 1000);
        } catch (Throwable e) {
            LogUtils.d("\nonStartCommand: " + e.getMessage());
        }
        // START_STICKY asks the system to recreate the service after it is killed. It is
        // redelivered with a null intent, which is why the parameters are kept in GlobalKeeper.
        return START_STICKY;
    }

    private WebSocket mWebSocket;
    MediaPlayer mediaplayer = null;

    @Override
    public IBinder onBind(Intent intent) {

        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ties cleanup to destruction as well, so the recorder and socket are released even when
        // stopService was not called explicitly.
        stopService(NOTIFICATION_REQUEST_CODE, "Service onDestroy");
    }

    /**
     * The timer is cancelled first so that no refresh can post the notification again after
     * cancelNotify. The recorder ends before the socket closes, so no chunk is sent into a closing
     * socket. Both recordManager and mWebSocket may still be null if setup failed, hence the
     * checks.
     */
    public void stopService(int code, String reason) {
        timer.cancel();
        if (mediaplayer != null) {
            mediaplayer.stop();
            mediaplayer = null;
        }

        if (recordManager != null) {
            recordManager.endRecord2();
        }
        if (mWebSocket != null) {
            mWebSocket.close(code, reason);
        }
        cancelNotify();
        stopForeground(true);
        stopSelf();
    }

    /**
     * The notification shown by startForeground. On Android O and later it needs a channel;
     * creating a channel with an existing id only updates its name and description. Sound and
     * vibration are turned off so that the repeated refreshes stay silent. The small icon is the
     * application icon, taken from TUILogin's app context.
     */
    private Notification createForegroundNotification() {
        final String CHANNEL_ID = "notification.channel.record";
        String CHANNEL_NAME = "";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_NAME = getResources().getString(R.string.app);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(false);
            notificationChannel.setDescription("晨星助手识别");
            notificationChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Context applicationContext = TUILogin.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(applicationContext.getApplicationInfo().icon);
        builder.setContentTitle(getResources().getString(R.string.app));
        builder.setContentText("正在后台运行");
        builder.setWhen(System.currentTimeMillis());
        builder.setSound(null);
        return builder.build();
    }

    /**
     * The same channel and settings as createForegroundNotification, with only the content text
     * changed. Posting it under the same id replaces the shown notification in place.
     */
    private Notification createForegroundNotification2() {
        final String CHANNEL_ID = "notification.channel.record";
        String CHANNEL_NAME = "";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CHANNEL_NAME = getResources().getString(R.string.app);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("晨星助手识别");
            notificationChannel.enableVibration(false);
            notificationChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Context applicationContext = TUILogin.getAppContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setSmallIcon(applicationContext.getApplicationInfo().icon);
        builder.setContentTitle(getResources().getString(R.string.app));
        builder.setContentText("正在后台语音识别");
        builder.setWhen(System.currentTimeMillis());
        builder.setSound(null);
        return builder.build();
    }

    /**
     * Removes the notification posted under NOTIFICATION_ID and clears the cached Notification
     * field.
     */
    private void cancelNotify() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
        notification = null;
    }

    private void cancelAlarm(Context context) {
        Intent intent = new Intent(context, RecordService.class);
        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pi = PendingIntent.getForegroundService(context, NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getService(context, NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pi);
    }

    private void buildAlarm() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, RecordService.class);
        PendingIntent pi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pi = PendingIntent.getForegroundService(context, NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pi = PendingIntent.getService(context, NOTIFICATION_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, 1 * 60 * 1000, pi);
    }

    /**
     * Compares serviceName with the fully qualified class name of each running service, for
     * example "cn.com.garrolix.xrm.record.RecordService", not the simple name. Returns false when
     * the list is empty. From Android O on, getRunningServices lists only the caller's own
     * services.
     */
    public static boolean isRunService(Context context, String serviceName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo si : serviceList) {
            if (serviceName.equals(si.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    String base64 = "AAAAGGZ0eXBtcDQyAAAAAG1wNDFpc29tAAAAKHV1aWRcpwj7Mo5CBahhZQ7KCpWWAAAADDEwLjAuMTgzNjMuMAAAAG5tZGF0AAAAAAAAABAnDEMgBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBAIBDSX5AAAAAAAAB9Pp9Pp9Pp9Pp9Pp9Pp9Pp9Pp9Pp9Pp9Pp9AAAC/m1vb3YAAABsbXZoZAAAAADeilCc3opQnAAAu4AAAAIRAAEAAAEAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAMAAAHBdHJhawAAAFx0a2hkAAAAAd6KUJzeilCcAAAAAgAAAAAAAAIRAAAAAAAAAAAAAAAAAQAAAAABAAAAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAABXW1kaWEAAAAgbWRoZAAAAADeilCc3opQnAAAu4AAAAIRVcQAAAAAAC1oZGxyAAAAAAAAAABzb3VuAAAAAAAAAAAAAAAAU291bmRIYW5kbGVyAAAAAQhtaW5mAAAAEHNtaGQAAAAAAAAAAAAAACRkaW5mAAAAHGRyZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAAMxzdGJsAAAAZHN0c2QAAAAAAAAAAQAAAFRtcDRhAAAAAAAAAAEAAAAAAAAAAAACABAAAAAAu4AAAAAAADBlc2RzAAAAAAOAgIAfAAAABICAgBRAFQAGAAACM2gAAjNoBYCAgAIRkAYBAgAAABhzdHRzAAAAAAAAAAEAAAABAAACEQAAABxzdHNjAAAAAAAAAAEAAAABAAAAAQAAAAEAAAAYc3RzegAAAAAAAAAAAAAAAQAAAF4AAAAUc3RjbwAAAAAAAAABAAAAUAAAAMl1ZHRhAAAAkG1ldGEAAAAAAAAAIWhkbHIAAAAAAAAAAG1kaXIAAAAAAAAAAAAAAAAAAAAAY2lsc3QAAAAeqW5hbQAAABZkYXRhAAAAAQAAAADlvZXpn7MAAAAcqWRheQAAABRkYXRhAAAAAQAAAAAyMDIyAAAAIWFBUlQAAAAZZGF0YQAAAAEAAAAA5b2V6Z+z5py6AAAAMVh0cmEAAAApAAAAD1dNL0VuY29kaW5nVGltZQAAAAEAAAAOABUA2rD/dVfYAQ==";

}
