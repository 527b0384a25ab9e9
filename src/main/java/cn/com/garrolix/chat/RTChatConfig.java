/*
 * Process-wide configuration: a lazily created singleton plus static fields holding domains,
 * server addresses and the chat port, each with a built-in default. Because those fields are
 * static, every setter changes the value for all readers, not just one instance. setDomain derives
 * the suffix and group-domain strings from the domain it is given. RTChat.init calls loadConfig,
 * which stores the application context that getApplicationContext later returns.
 */
package cn.com.garrolix.chat;

import android.content.Context;

public class RTChatConfig
{
	/**
	 * Defaults to true; RTChat.setDebugMode overwrites it.
	 */
	public static boolean debugMode = true;
    public static boolean debugTrafficMode = false; // 流量有关的测试模式

    // 配置key：聊天域名
    private static final String CONFIG_GARROLIX_CHAT_DOMAIN = "GARROLIX_CHAT_DOMAIN";

    // 配置key：群组域名
    private static final String CONFIG_GARROLIX_GROUP_DOMAIN = "GARROLIX_CHAT_GROUP_DOMAIN";

    // 配置key：聊天服务地址
    private static final String CONFIG_GARROLIX_CHAT_ADDRESS = "GARROLIX_CHAT_ADDRESS";

    // 配置key：api服务地址
    private static final String CONFIG_GARROLIX_API_URL = "GARROLIX_API_URL";

    /**
     * 单例对象
     */
    private static RTChatConfig instance;
    /**
     * TAG
     */
    private static final String TAG = "CONFIG";

    /**
     * app的appkey
     */
    static String APPKEY = "";


    /**
     * 域名，这里域名定义是和聊天服务对应的域名，conference开头的不属于这里
     */
    static String DOMAIN = "corp.example";

    /**
     * Assigning DOMAIN directly does not update this or the group-domain fields; only setDomain
     * rebuilds all four together.
     */
    static String DOMAIN_SUFFIX = "@corp-cn.example";

    /**
     * 组的域名
     */
    static String MUC_DOMAIN = "conference.corp-cn.example";

    static String MUC_DOMAIN_SUFFIX = "@conference.corp-cn.example";

    /**
     * 聊天服务器地址
     */
    static String CHATSERVER = "im.corp-cn.example";

    /**
     * 聊天服务器端口
     */
    static int CHATPORT = 5222;

    /**
     * 默认api服务器地址
     */
    static String USER_SERVER = "api.corp-cn.example";

    /**
     * 是否使用https
     */
    boolean isHttps = false;

    /**
     * 云存储服务是否已经开开关
     */
    boolean mIsSupport = false;

    String AccessToken = null;

    long AccessTokeSavedTime = 0L;

    /**
     * 私有构造函数，不允许创建多个RTChatConfig对象
     */
    private RTChatConfig()
    {
    }

    /**
     * 获得单例对象
     *
     * @return
     */
    public static RTChatConfig getInstance()
    {
        // Created on first call and reused after that.
        if (null == instance)
        {
            instance = new RTChatConfig();
        }
        return instance;
    }

    /**
     * app携带过来的IM的key
     */
    final static String TOKEN_ENTITY = "entities";
    final static String SHARE_SERCRET = "share-secret";
    final static String UUID = "uuid";

    /**
     * 保存应用上下文
     *
     * @param context
     */
    boolean loadConfig(Context context)
    {

        // ret ends up true on every path, so RTChat.init never fails on this check.
        boolean ret = false;
        // RTChat.init passes the application context, not the caller's one.
        applicationContext = context;
        ret = true; // 默认为true

        return ret;
    }


    /**
     * 设置聊天域名
     *
     * @param domain 域名
     */
    public void setDomain(String domain)
    {
        // Example: setDomain("chat.example") gives "@chat.example", "conference.chat.example" and
        // "@conference.chat.example". MUC_DOMAIN must be assigned before MUC_DOMAIN_SUFFIX because
        // the suffix is built from it. A null domain turns into the text "null" in the derived
        // strings.
        DOMAIN = domain;
        DOMAIN_SUFFIX = "@" + DOMAIN;
        MUC_DOMAIN = "conference." + DOMAIN;
        MUC_DOMAIN_SUFFIX = "@" + MUC_DOMAIN;
    }

    /**
     * IM聊天服务器地址，建议使用ip地址，省去dns解析的时间
     *
     * @param address 聊天服务器地址
     */
    public void setChatServer(String address)
    {
        CHATSERVER = address;
    }

    /**
     * IM聊天服务器地址，建议使用ip地址，省去dns解析的时间
     *
     * @param address 聊天服务器地址
     * @param port    聊天服务器端口
     */
    public void setChatServer(String address, int port)
    {
        // The one-argument form leaves CHATPORT at its current value, 5222 by default.
        setChatServer(address);
        CHATPORT = port;
    }


    /**
     * 设置IM api服务器
     *
     * @param address
     */
    public void setApiUrl(String address)
    {
        // This is also the value getStorageUrl returns.
        USER_SERVER = address;
    }


    /**
     * 获取域名
     */
    public String getDomain()
    {
        return DOMAIN;
    }

    /**
     * 获取应用上下文
     *
     * @return applicationContext
     */
    public Context getApplicationContext()
    {
        // Stays null until loadConfig has run.
        return applicationContext;
    }

    /**
     * 应用上下文
     */
    Context applicationContext = null;

    public boolean getIsHttps(){
        // The field is package-private and starts false, so only code in this package can change
        // it.
        return this.isHttps;
    }
    public String getStorageUrl(){
        // USER_SERVER is static, so every instance returns the same address, the one last set
        // through setApiUrl.
        return this.USER_SERVER;
    }
    public boolean isSupport()
    {
        return mIsSupport;
    }

    public void setIsSupport(boolean issupport)
    {
        // The value is held on the singleton and read back by isSupport.
        mIsSupport = issupport;
    }

}
