package cn.com.garrolix.xrm.message;

import android.content.Context;

import cn.com.garrolix.chat.RTChatManager;
import cn.com.garrolix.chat.RTConversation;
import cn.com.garrolix.chat.RTMessage;
import cn.com.garrolix.chat.TextMessageBody;
import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CorelibApplication;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.StringUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Local store and server sync for badge messages, keyed per Context. The Context must be a
 * BaseActivity because the REST client is taken from it.
 */
public class MessageManager {
    private Context mContext;
    /**
     * Managers are held per Context. Entries of finished or destroyed activities are dropped on
     * the next getInstance call.
     */
    private static final HashMap<Context, MessageManager> mMessageManagers = new HashMap<>();

    private MessageManager(Context context) {
        this.mContext = context;
    }

    public static synchronized MessageManager getInstance(Context context) {
        // A null context yields null, not a manager, so callers that chain on the result will
        // throw.
        if (context == null) {
            return null;
        }

        CorelibApplication.removeFinishedActivities(mMessageManagers.keySet(), context);

        if (mMessageManagers.get(context) == null) {
            mMessageManagers.put(context, new MessageManager(context));
        }

        return mMessageManagers.get(context);
    }

    private List<MessageTypeModel> getMessageTypes() throws IOException {
        String url = AppUtils.getServerUrl(mContext) + "api/message/GetMessageTypes";
        MessageTypeContainer container = ((BaseActivity) mContext).getRestClient().getObjectSync(url, MessageTypeContainer.class);
        // Any nonzero server error code becomes a RuntimeException carrying the server's message.
        if (container.getErrorCode() != 0) {
            throw new RuntimeException(container.getMessage());
        }

        return container.getData();
    }

    private String getMessageIcon(String code) throws IOException {
        String url = AppUtils.getServerUrl(mContext) + "api/message/GetBase64Icon?messageCode=" + code;
        MessageIconContainer container = ((BaseActivity) mContext).getRestClient().getObjectSync(url, MessageIconContainer.class);
        if (container.getErrorCode() != 0) {
            throw new RuntimeException(container.getMessage());
        }

        return container.getData();
    }

    private List<MessageModel> getMessages() throws IOException {
        String url = AppUtils.getServerUrl(mContext) + "api/message/GetBadgeMessages";
        MessageContainer container = ((BaseActivity) mContext).getRestClient().getObjectSync(url, MessageContainer.class);
        if (container.getErrorCode() != 0) {
            throw new RuntimeException(container.getMessage());
        }

        return container.getData();
    }

    public void syncMessageTypes() throws IOException {
        List<MessageTypeModel> list = getMessageTypes();
        // An empty or null server list leaves local types untouched. Nothing is deleted.
        if (list == null || list.size() == 0) {
            return;
        }

        ActiveAndroid.beginTransaction();
        try {
            for (MessageTypeModel model : list) {
                String code = model.getCode();
                MessageTypeModel localModel = MessageTypeModel.loadFromDb(code);
                if (localModel == null) {
                    localModel = new MessageTypeModel();
                    localModel.setCode(code);
                }
                localModel.setName(model.getName());
                // An icon is downloaded only once per type code. Later syncs keep the stored icon
                // even when the name changes.
                if (StringUtils.isNullOrEmpty(localModel.getIcon())) {
                    localModel.setIcon(getMessageIcon(code));
                }

                localModel.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void syncMessages() throws IOException {
        List<MessageModel> list = getMessages();
        if (list == null || list.size() == 0) {
            return;
        }

        // All saves commit together. An exception, including a failed icon download, rolls back
        // the whole batch.
        ActiveAndroid.beginTransaction();
        try {
            for (MessageModel model : list) {
                String from = model.getFrom();
                MessageModel localModel = MessageModel.loadFromDb(from, CurrentUser.getInstance().getId());
                if (localModel == null) {
                    // A sender with no local row is stored only if its badge is positive. Existing
                    // rows are always overwritten, even when the badge drops to zero.
                    if (model.getBadge() <= 0) {
                        continue;
                    }
                    localModel = new MessageModel();
                    localModel.setFrom(from);
                    localModel.setOwner(CurrentUser.getInstance().getId());
                }
                localModel.setTime(model.getTime());
                localModel.setContent(model.getContent());
                localModel.setBadge(model.getBadge());
                localModel.setAction(model.getAction());

                localModel.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public int getTotalBadgeNumber() {
        int badge = 0;
        // Only Id and MsgBadge are selected because only the badge is summed. For example, badges
        // 3, 0 and 2 give 5.
        List<MessageModel> list = new Select("Id", "MsgBadge").from(MessageModel.class).where("Owner=?", CurrentUser.getInstance().getId()).execute();
        if (list != null) {
            for (MessageModel model : list) {
                badge += model.getBadge();
            }
        }
        badge += RTChatManager.getInstance().getUnreadMsgsCount();
        return badge;
    }

    public List<MessageModel> getAllMessages() {
        List<MessageModel> list = new Select().from(MessageModel.class).where("Owner=?", CurrentUser.getInstance().getId()).execute();
        // Rows read from the database do not persist their source, so it is set here for
        // deleteLocalMessage to branch on.
        for (MessageModel model : list) {
            model.setSource(MessageSource.MESSAGE);
        }
        // a row per chat conversation: its last message and unread count
        Hashtable<String, RTConversation> conversations = RTChatManager.getInstance().getAllConversations();
        synchronized (conversations) {
            for (Map.Entry<String, RTConversation> e : conversations.entrySet()) {
                List<RTMessage> messages = e.getValue().getAllMessages();
                if (messages.isEmpty()) {
                    continue;
                }
                RTMessage last = messages.get(messages.size() - 1);
                MessageModel model = new MessageModel();
                model.setFrom(e.getKey());
                model.setTime(new Date(last.getMsgTime()));
                model.setContent(getMessageDigest(last));
                model.setBadge(e.getValue().getUnreadMsgCount());
                model.setSource(MessageSource.CONVERSATION);
                list.add(model);
            }
        }

        Collections.sort(list, new Comparator<MessageModel>() {
            @Override
            public int compare(final MessageModel con1, final MessageModel con2) {
                // Orders newest first. It throws if any row has a null time.
                if (con2.getTime().getTime() == con1.getTime().getTime()) {
                    return 0;
                } else if (con2.getTime().getTime() > con1.getTime().getTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });

        return list;
    }

    private String getMessageDigest(RTMessage message) {
        String digest = "";
        switch (message.getType()) {
            case LOCATION:
                digest = message.direct == RTMessage.Direct.RECEIVE ? String.format("[%1$s的位置]", message.getFrom()) : "[我的位置]";

                break;
            case IMAGE:
                digest = "[图片]";

                break;
            case VOICE:
                digest = "[语音]";

                break;
            case VIDEO:
                digest = "[视频]";
                break;
            case TXT:
                if (!message.getBooleanAttribute("is_voice_call", false)) {
                    digest = ((TextMessageBody) message.getBody()).getMessage();
                } else {
                    digest = "[语音通话]" + ((TextMessageBody) message.getBody()).getMessage();
                }

                break;
            case FILE:
                digest = "[文件]";

                break;
            default:
                System.err.println("error, unknow type");
                return "";
        }

        return digest;
    }

    public void deleteLocalMessage(MessageModel message) {
        if (message == null) {
            return;
        }

        if (StringUtils.isNullOrEmpty(message.getFrom())) {
            return;
        }

        // Rows of other sources go to the chat manager. A row with neither source is ignored.
        if (message.getSource() == MessageSource.MESSAGE) {
            new Delete().from(MessageModel.class).where("MsgFrom=? and Owner=?", message.getFrom(), CurrentUser.getInstance().getId()).execute();
        } else if (message.getSource() == MessageSource.CONVERSATION) {
            RTChatManager.getInstance().deleteConversation(message.getFrom());
        }
    }

    public void clearLocalMessages() {
        // Clears both tables for every owner, not only the current user.
        ActiveAndroid.beginTransaction();
        try {

            (new Delete()).from(MessageTypeModel.class).execute();
            (new Delete()).from(MessageModel.class).execute();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
