/*
 * Lazily created singleton entry point that gets the SDK ready for the rest of the chat code. init
 * copies the application context into RTChatConfig, then fetches the chat, session and contact
 * manager singletons. In single-process mode, init first checks a pid file, which lets a second
 * call from the same running process skip that work. setAppInited is a separate step, called once
 * message receivers exist, that triggers processing of stored offline messages.
 */
package cn.com.garrolix.chat;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * IM聊天的总入口
 */
public class RTChat
{
    private static RTChat instance;
    
    /**
     * IM聊天相关操作的入口
     */
    private RTChatManager chatManager;
    
    /**
     * 会话相关操作的入口
     */
    private RTSessionManager sessionManager;

    private RTContactManager contactManager;

    private static final String TAG = "CHAT";
    
    private static final String version = "2.0.8";

    /**
     * Set to true by setAppInited and never reset in this class.
     */
    boolean appInited = false;
    
    /**
     * 是否只初始化一次
     */
    private boolean initSingleProcess = true;
    
    /**
     * sdk是否初始化
     */
    private boolean sdkInited = false;

    
    public RTChat()
    {
        // The manager fields stay null until init completes; an init that returns early leaves
        // them null.
        chatManager = null;
        sessionManager = null;
        contactManager = null;
    }
    
    public static RTChat getInstance()
    {
        // Created on first call; later calls return the same object.
        if (instance == null)
        {
            instance = new RTChat();
        }
        return instance;
    }
    
    public void setDebugMode(boolean mode)
    {
        RTChatConfig.debugMode = mode;
    }

    /**
     * 消息接收器初始化完成
     * app中能收到消息的类调用此方法，比如BaseActivity
     */
    public void setAppInited()
    {
        appInited = true;
        // Runs in a fixed order: presence messages, then one-to-one messages, then group messages.
        // A single try block covers all three, so an exception in one step skips the steps after
        // it, and the error is only printed.
        try
        {
            // 预处理点对点离线透传系统消息
            RTChatManager.getInstance().processOfflinePresenceMessages();

            // 预处理点对点离线消息
            RTChatManager.getInstance().processOfflineMessages();

            // 预处理群组离线消息
            RTGroupManager.getInstance().processOfflineMessages();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * 是否允许多个进程同时调用 SDK 初始化逻辑
     * @param init : 
     * true： 单进程
     * false：多进程
     * default is true
     */
    public void setInitSingleProcess(boolean init)
    {
        initSingleProcess = init;
    }
    
    /**
     * 使用IM之前必须初始化
     * 
     * @param context 应用程序上下文
     */
    public void init(Context context)
    {
        // Because of short-circuiting, the pid file is read or written only in single-process
        // mode. A true result means a running process already wrote its pid, so init returns with
        // sdkInited still false.
        if (initSingleProcess && checkSDKInited(context))
        {
            return;
        }
        
        // The application context is used from here on, so the singletons keep the long-lived
        // application context rather than the caller's one.
        context = context.getApplicationContext();
        boolean ret;
        // The loadConfig shown always returns true, so this exception is reached only if
        // loadConfig changes.
        ret = RTChatConfig.getInstance().loadConfig(context);
        if (!ret)
            throw new RuntimeException("Initialization failed! : wrong configuration");

        chatManager = RTChatManager.getInstance();

        sessionManager = RTSessionManager.getInstance(context);

        contactManager = RTContactManager.getInstance();
        
        // Set only after every manager has been obtained.
        sdkInited = true;
    }
    
    // 检查pid文件中记录的进程是否仍在运行
    private boolean checkSDKInited(Context context)
    {
        // Returns true only when the first line of the pid file parses to the pid of a currently
        // running app process. In every other case it writes this process's pid to the file and
        // returns false: a missing file, a read error, a non-numeric or absent line, or no
        // matching process. For example, if the file holds 1234 and process 1234 is running, the
        // result is true.
        boolean valid = false;
        String fileName = ".easemob.pid";
        
        File pidFile = new File(context.getFilesDir(), fileName);
        if (pidFile.exists())
        {
            BufferedReader reader;
            try
            {
                reader = new BufferedReader(new FileReader(pidFile));
                String pid = reader.readLine();
                reader.close();
                
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                
                for (ActivityManager.RunningAppProcessInfo rapi : am.getRunningAppProcesses())
                {
                    // The pid is parsed inside the loop, so a bad value throws only if at least
                    // one running process is listed; the catch below then treats that as not
                    // running.
                    if (rapi.pid == Integer.parseInt(pid))
                    {
                        valid = true;
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                valid = false;
            }
        }
        if (!valid)
        {
            // pid无效，写入当前进程的pid
            try
            {
                // A failed write is ignored, so the next check also finds no valid pid and returns
                // false.
                FileWriter pidWriter = new FileWriter(pidFile);
                // readLine stops at the \n, so the next read gets only the digits, and parseInt
                // accepts them.
                pidWriter.write(Integer.toString(android.os.Process.myPid()) + "\n\r");
                pidWriter.close();
            }
            catch (Exception ex)
            {
                
            }
        }
        
        return valid;
    }

    public String getVersion()
    {
        return version;
    }
    
    /**
     * 空实现
     */
    public void uploadLog(RTCallback callback)
    {
    }
}
