/*
 * Displays and sends the text messages of one conversation held by RTChatManager. onCreate
 * resolves the peer or group id from the extras and finishes at once without one. Otherwise it
 * fetches the conversation, fills the list and registers a receiver for new-message broadcasts.
 * Every event that can change the conversation (a send, the send callbacks, a matching broadcast)
 * ends in refreshMessages. That method re-copies all messages, sends read receipts for received
 * single-chat messages, clears the unread count and scrolls to the last row. The messages list is
 * shared with the adapter and is changed only in refreshMessages, which every caller runs on the
 * UI thread.
 */
package cn.com.garrolix.xrm.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cn.com.garrolix.chat.RTCallback;
import cn.com.garrolix.chat.RTChatManager;
import cn.com.garrolix.chat.RTConversation;
import cn.com.garrolix.chat.RTGroup;
import cn.com.garrolix.chat.RTGroupManager;
import cn.com.garrolix.chat.RTMessage;
import cn.com.garrolix.chat.TextMessageBody;
import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.databinding.ActivityChatBinding;

/**
 * One-to-one or group chat: the conversation's messages, a text input and send button, and
 * live updates from the chat layer's new-message broadcast.
 * Extras: userId + userNick (single chat), or chatType 2 + groupId (group chat).
 */
public class ChatActivity extends BaseActivity {
    private static final String TAG = "ChatActivity";

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NICK = "userNick";
    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_GROUP_ID = "groupId";
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    private ActivityChatBinding binding;
    private RTChatManager chatManager;
    private RTConversation conversation;
    // user name of the peer, or the group id
    private String toChatId;
    private boolean isGroup;
    /**
     * Filled in place, never replaced, so the adapter always reads the current contents.
     */
    private final List<RTMessage> messages = new ArrayList<>();
    private MessageListAdapter adapter;
    private BroadcastReceiver newMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the value 2 selects group mode; a missing or unknown chatType is treated as a
        // single chat.
        isGroup = intent.getIntExtra(EXTRA_CHAT_TYPE, CHATTYPE_SINGLE) == CHATTYPE_GROUP;
        toChatId = intent.getStringExtra(isGroup ? EXTRA_GROUP_ID : EXTRA_USER_ID);
        // Finishing here leaves binding, chatManager, conversation and the receiver null, which is
        // why onResume and onDestroy check before using them.
        if (TextUtils.isEmpty(toChatId)) {
            finish();
            return;
        }

        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.name.setText(getChatTitle(intent));
        // only text messages here: voice, emoticons and the "more" panel stay hidden
        binding.btnSetModeVoice.setVisibility(View.GONE);
        binding.btnMore.setVisibility(View.GONE);
        binding.btnSend.setVisibility(View.VISIBLE);
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });

        chatManager = RTChatManager.getInstance(getApplicationContext());
        conversation = chatManager.getConversation(toChatId, isGroup);
        adapter = new MessageListAdapter();
        binding.list.setAdapter(adapter);
        // The first refresh also marks messages already received as read and clears the unread
        // count.
        refreshMessages();
        registerNewMessageReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (chatManager != null) {
            // clears the chat notification
            chatManager.activityResumed();
        }
    }

    @Override
    protected void onDestroy() {
        if (newMessageReceiver != null) {
            // Registered in onCreate and removed here, so the receiver cannot call refreshMessages
            // on a destroyed activity.
            unregisterReceiver(newMessageReceiver);
            newMessageReceiver = null;
        }
        super.onDestroy();
    }

    private String getChatTitle(Intent intent) {
        if (isGroup) {
            // The lookup uses the id as the group name; when the group is not known locally, the
            // raw id becomes the title.
            RTGroup group = RTGroupManager.getInstance().getGroupByGroupName(toChatId);
            return group != null ? group.getNick() : toChatId;
        }
        String nick = intent.getStringExtra(EXTRA_USER_NICK);
        return TextUtils.isEmpty(nick) ? toChatId : nick;
    }

    private void sendText() {
        String text = binding.etSendmessage.getText() == null ? "" : binding.etSendmessage.getText().toString();
        // Blank or whitespace-only input is ignored, but non-blank text is sent untrimmed.
        if (text.trim().length() == 0) {
            return;
        }
        RTMessage message = new RTMessage(RTMessage.Type.TXT);
        message.setBody(new TextMessageBody(text));
        message.setTo(toChatId);
        // Single chats keep the message's default chat type; only groups set it explicitly.
        if (isGroup) {
            message.setChatType(RTMessage.ChatType.GroupChat);
        }
        try {
            // saves the message into the conversation, then sends it on the chat layer's thread
            chatManager.sendMessage(message, new RTCallback() {
                @Override
                public void onSuccess() {
                    // The callback arrives on the chat layer's thread, so the refresh is posted to
                    // the UI thread.
                    refreshOnUiThread();
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.shortToast(ChatActivity.this, getString(R.string.network_error));
                            // Refreshes even after a failure so the list matches what the
                            // conversation now holds.
                            refreshMessages();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        } catch (Exception e) {
            // chat not signed in (no database or session yet): keep the text
            Log.e(TAG, "send failed", e);
            ToastUtils.shortToast(this, getString(R.string.network_error));
            // The input is left as typed on this path, so the user can send again.
            return;
        }
        // Cleared only after sendMessage returned without throwing; the refresh shows the message
        // the conversation now holds.
        binding.etSendmessage.setText("");
        refreshMessages();
    }

    private void registerNewMessageReceiver() {
        newMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // group messages carry the group id in "from"
                if (toChatId.equals(intent.getStringExtra("from"))) {
                    refreshMessages();
                }
            }
        };
        IntentFilter filter = new IntentFilter(chatManager.getNewMessageBroadcastAction());
        // RTNotifier sends to this package only
        ContextCompat.registerReceiver(this, newMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void refreshOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMessages();
            }
        });
    }

    private void refreshMessages() {
        // Send callbacks and broadcasts can arrive after finish(); they are dropped then.
        if (isFinishing() || conversation == null) {
            return;
        }
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        // the user is looking at them now: read, also in the chat database (read receipt to the sender)
        for (RTMessage m : messages) {
            // Read receipts go out only for received single-chat messages not yet acked. isAcked
            // is set only after the ack succeeds, so a failed ack is retried on the next refresh.
            if (!isGroup && m.direct == RTMessage.Direct.RECEIVE && !m.isAcked) {
                try {
                    chatManager.ackMessageRead(m.getFrom(), m.getMsgId());
                    m.isAcked = true;
                } catch (Exception e) {
                    Log.w(TAG, "not marked read: " + e.getMessage());
                }
            }
        }
        // Reset on every refresh, because anything shown here counts as read.
        conversation.resetUnreadMsgCount();
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Keeps the newest message, the last row, in view.
            binding.list.setSelection(messages.size() - 1);
        }
    }

    /**
     * Text bodies are shown as is, with null as empty. Any other body shows its type name in lower
     * case in brackets, e.g. a type constant FOO as "[foo]".
     */
    private static String textOf(RTMessage message) {
        if (message.getBody() instanceof TextMessageBody) {
            String text = ((TextMessageBody) message.getBody()).getMessage();
            return text == null ? "" : text;
        }
        return message.getType() == null ? "" : "[" + message.getType().name().toLowerCase() + "]";
    }

    /**
     * Rows: sender above the text; own messages aligned to the right.
     */
    private class MessageListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Rows are recycled; only a missing row is inflated from the platform two-line layout.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            RTMessage message = messages.get(position);
            boolean sent = message.direct == RTMessage.Direct.SEND;
            TextView sender = view.findViewById(android.R.id.text1);
            TextView body = view.findViewById(android.R.id.text2);
            String from = message.getFrom();
            sender.setText(from == null ? "" : from);
            // The sender line is shown only for received messages that have a non-empty sender.
            sender.setVisibility(sent || TextUtils.isEmpty(from) ? View.GONE : View.VISIBLE);
            body.setText(textOf(message));
            int gravity = sent ? Gravity.END : Gravity.START;
            sender.setGravity(gravity);
            body.setGravity(gravity);
            return view;
        }
    }
}
