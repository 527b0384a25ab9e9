package cn.com.garrolix.xrm.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.garrolix.chat.RTGroup;
import cn.com.garrolix.chat.RTGroupManager;
import cn.com.garrolix.contact.Contact;
import cn.com.garrolix.contact.ContactManager;
import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.DensityUtils;
import cn.com.garrolix.corelib.widget.SwipeMenu;
import cn.com.garrolix.corelib.widget.SwipeMenuCreator;
import cn.com.garrolix.corelib.widget.SwipeMenuItem;
import cn.com.garrolix.corelib.widget.SwipeMenuListView;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.chat.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

/**
 * Shows the current user's message list, keeps the activity's total unread badge in step with it,
 * and lets rows open a web page or chat, or be swiped away.
 */
public class MessageFragment extends Fragment {
    private LinearLayout layoutEmpty;
    private TextView txtTotalBadge;
    private SwipeMenuListView lstMessages;
    private MessageAdapter mMessageAdapter;
    // the rows a worker read; the list shown takes them on the UI thread
    private volatile List<MessageModel> mLoadedMessages;
    private List<MessageModel> mMessageDataSource = new ArrayList<>();
    private boolean mMessageTypeSynchronized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            layoutEmpty = (LinearLayout) view.findViewById(R.id.layout_empty);
            // The badge view belongs to the host activity's layout, not to this fragment, so it is
            // looked up on getActivity().
            txtTotalBadge = (TextView) getActivity().findViewById(R.id.txt_unread_msg_number);
            lstMessages = (SwipeMenuListView) view.findViewById(R.id.lst_messages);

            initializeMessageView();
        } catch (Exception ex) {
            processException(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The adapter wraps the same list instance that refresh and bindLocalMessages clear
            // and refill, so those methods must mutate it in place and never reassign the field.
            mMessageAdapter = new MessageAdapter(getActivity(), mMessageDataSource);

            // Local rows are shown first so the list is filled before the slower server sync in
            // refresh finishes.
            bindLocalMessages();

            refresh();
        } catch (Exception ex) {
            processException(ex);
        }
    }

    /**
     * Syncs from the server off the main thread, then updates the empty view, the list and the
     * badge on the main thread. A failure at any step goes to the host activity's exception
     * handling.
     */
    public void refresh() {
        (new AndroidDeferredManager()).when(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Message types are fetched only on the first successful refresh of this fragment.
                // If that sync throws, the flag stays false and the next refresh tries again.
                if (!mMessageTypeSynchronized) {
                    MessageManager.getInstance(getActivity()).syncMessageTypes();
                    mMessageTypeSynchronized = true;
                }
                MessageManager.getInstance(getActivity()).syncMessages();

                // The rows are read on the worker thread; the shared list takes them in onDone,
                // on the UI thread, where the adapter is told of the change.
                mLoadedMessages = MessageManager.getInstance(getActivity()).getAllMessages();

                return MessageManager.getInstance(getActivity()).getTotalBadgeNumber();
            }
        }).done(new DoneCallback<Integer>() {
            @Override
            public void onDone(Integer result) {
                mMessageDataSource.clear();
                mMessageDataSource.addAll(mLoadedMessages);
                if (mMessageDataSource == null || mMessageDataSource.size() <= 0) {
                    if (layoutEmpty.getVisibility() == View.GONE) {
                        layoutEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (layoutEmpty.getVisibility() == View.VISIBLE) {
                        layoutEmpty.setVisibility(View.GONE);
                    }
                }

                mMessageAdapter.notifyDataSetChanged();

                // A total of zero or less hides the badge entirely rather than showing "0".
                if (result <= 0) {
                    txtTotalBadge.setText("");
                    txtTotalBadge.setVisibility(View.GONE);
                } else {
                    txtTotalBadge.setText(String.valueOf(result));
                    txtTotalBadge.setVisibility(View.VISIBLE);
                }
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                processException(result);
            }
        });
    }

    private void initializeMessageView() {
        lstMessages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageModel model = (MessageModel) mMessageAdapter.getItem(position);

                // Message rows (MessageSource.MESSAGE) open the row's action in the web view. Chat
                // rows are resolved first as a group by name, then as a contact by code, and
                // nothing happens if neither matches.
                if (model.getSource() == MessageSource.MESSAGE) {
                    gotoHtmlActivity(model.getAction());
                } else {
                    RTGroup groupModel = RTGroupManager.getInstance().getGroupByGroupName(model.getFrom());
                    if (groupModel != null) {
                        gotoGroupchatActivity(groupModel.getGroupId());
                    } else {
                        Contact contact = ContactManager.getInstance(getActivity()).getContactByCode(model.getFrom());
                        if (contact != null) {
                            gotoChatActivity(contact.getCode(), contact.getName());
                        }
                    }
                }
            }
        });

        lstMessages.setMenuCreator(new SwipeMenuCreator() {
            private static final int MENU_ITEM_DELETE_ID = 1000;

            @Override
            public void create(SwipeMenu menu) {
                // Rows with a view type above zero get no delete item. The removal only has effect
                // if the menu already holds one.
                if (menu.getViewType() > 0) {
                    removeDeleteMenuItem(menu);
                } else {
                    addDeleteMenuItem(menu);
                }
            }

            private void addDeleteMenuItem(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity().getApplicationContext());
                deleteItem.setId(MENU_ITEM_DELETE_ID);
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // The width is 80dp and the title 8sp, converted to pixels for the current screen
                // density.
                deleteItem.setWidth(DensityUtils.dip2px(getActivity(), 80F));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitleSize(DensityUtils.sp2px(getActivity(), 8F));
                menu.addMenuItem(deleteItem);
            }

            private void removeDeleteMenuItem(SwipeMenu menu) {
                if (menu == null) {
                    return;
                }

                for (SwipeMenuItem item : menu.getMenuItems()) {
                    if (item.getId() == MENU_ITEM_DELETE_ID) {
                        menu.removeMenuItem(item);
                        break;
                    }
                }
            }
        });

        lstMessages.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Deleting removes the row locally, then refresh re-syncs. A row whose server
                // badge is still above zero is created again by syncMessages.
                MessageModel model = (MessageModel) mMessageAdapter.getItem(position);
                if (model == null) {
                    return;
                }

                MessageManager.getInstance(getActivity()).deleteLocalMessage(model);

                refresh();
            }
        });
    }

    /**
     * Unlike refresh, this neither contacts the server nor shows the empty view. It only hides it,
     * and it attaches the adapter to the list.
     */
    private void bindLocalMessages() {
        (new AndroidDeferredManager()).when(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                mLoadedMessages = MessageManager.getInstance(getActivity()).getAllMessages();

                return MessageManager.getInstance(getActivity()).getTotalBadgeNumber();
            }
        }).done(new DoneCallback<Integer>() {
            @Override
            public void onDone(Integer result) {
                mMessageDataSource.clear();
                mMessageDataSource.addAll(mLoadedMessages);
                if (result <= 0) {
                    txtTotalBadge.setText("");
                    txtTotalBadge.setVisibility(View.GONE);
                } else {
                    txtTotalBadge.setText(String.valueOf(result));
                    txtTotalBadge.setVisibility(View.VISIBLE);
                }

                if (mMessageDataSource != null && mMessageDataSource.size() > 0) {
                    if (layoutEmpty.getVisibility() == View.VISIBLE) {
                        layoutEmpty.setVisibility(View.GONE);
                    }
                }

                lstMessages.setAdapter(mMessageAdapter);
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                processException(result);
            }
        });
    }

    private void gotoHtmlActivity(String action) {
        startActivity(new Intent(getActivity(), X5WebViewActivity.class).putExtra(X5WebViewActivity.EXTRA_URL, action));
    }

    private void gotoChatActivity(String userName, String userNick) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra(ChatActivity.EXTRA_USER_ID, userName);
        intent.putExtra(ChatActivity.EXTRA_USER_NICK, userNick);
        startActivity(intent);
    }

    private void gotoGroupchatActivity(String groupId) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // chatType 2 tells ChatActivity to open the group chat named by groupId rather than a
        // one-to-one chat.
        intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, ChatActivity.CHATTYPE_GROUP);
        intent.putExtra(ChatActivity.EXTRA_GROUP_ID, groupId);
        startActivity(intent);
    }

    /**
     * Assumes the host activity is a BaseActivity, otherwise the cast throws.
     */
    private void processException(Throwable ex) {
        ((BaseActivity) getActivity()).processException(ex);
    }
}
