/*
 * Shows the current user's menu tree as a list of groups under a banner header. When the activity
 * is created it starts two background jobs: one reads the stored tree, the other syncs menus from
 * the server once per fragment instance and reads the tree again. Each job loads into mLoadedMenus
 * on a worker thread and then, on the main thread, refills mSystemMenuDataSource, the list the
 * adapter holds. Any failure is passed to the hosting BaseActivity.
 */
package cn.com.garrolix.xrm.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.xrm.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.android.AndroidDeferredManager;

@SuppressWarnings("UnusedDeclaration")
public class ApplicationFragment extends Fragment {
    private ListView lvMenuGroupList;
    /**
     * Always the same list instance that every MenuGroupListAdapter here gets; it is cleared and
     * refilled in place, never replaced.
     */
    private List<SystemMenuModel> mSystemMenuDataSource = new ArrayList<>();
    // the menus a worker read; the list shown takes them on the main thread
    private volatile List<SystemMenuModel> mLoadedMenus;
    private MenuGroupListAdapter mGroupAdapter;
    /**
     * Set only after syncSystemMenus returns without throwing, so a failed sync is tried again on
     * the next synchronize call.
     */
    private boolean mSystemMenuSynchronized = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_application, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            lvMenuGroupList = (ListView) view.findViewById(R.id.lv_menugroup_list);
            View headerView = getActivity().getLayoutInflater().inflate(R.layout.fragment_application_banner, null);
            // Older Android versions need header views added before setAdapter; this runs in
            // onViewCreated, before either job's done callback sets the adapter.
            lvMenuGroupList.addHeaderView(headerView);
        }catch (Exception ex){
            // The cast in processException needs the host to be a BaseActivity.
            this.processException(ex);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            //加载本地数据
            this.bindLocalSystemMenus();
            //同步数据
            this.synchronize();
        } catch (Exception ex) {
            processException(ex);
        }
    }

    //同步菜单
    private void synchronize() {
        // AndroidDeferredManager runs the Callable on a background thread and delivers done and
        // fail on the main thread, so only the callbacks touch views.
        new AndroidDeferredManager().when(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (!mSystemMenuSynchronized) {
                    SystemMenuManager.getInstance(ApplicationFragment.this.getActivity()).syncSystemMenus();
                    mSystemMenuSynchronized = true;
                }
                // The same list backs the adapter, so it is refilled in place on the main thread
                // (onDone), where the adapter sees the change after notifyDataSetChanged.
                mLoadedMenus = SystemMenuModel.loadTree(CurrentUser.getInstance().getId());
                return null;
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                // If loadTree returned null, the list is left empty and the list view shows no
                // groups.
                mSystemMenuDataSource.clear();
                if (mLoadedMenus != null)
                    mSystemMenuDataSource.addAll(mLoadedMenus);
                // The adapter may still be null when this job finishes before bindLocalSystemMenus
                // has set one.
                if (mGroupAdapter == null)
                    mGroupAdapter = new MenuGroupListAdapter(getActivity(), mSystemMenuDataSource);
                // Once an adapter is set, getAdapter is non-null (the header makes it a wrapper),
                // so later results only call notifyDataSetChanged on the shared list.
                if (lvMenuGroupList.getAdapter() == null)
                    lvMenuGroupList.setAdapter(mGroupAdapter);
                else
                    mGroupAdapter.notifyDataSetChanged();
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                processException(result);
            }
        });
    }

    //绑定本地菜单
    private void bindLocalSystemMenus() {
        new AndroidDeferredManager().when(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                mLoadedMenus = SystemMenuModel.loadTree(CurrentUser.getInstance().getId());
                return null;
            }
        }).done(new DoneCallback<Void>() {
            @Override
            public void onDone(Void result) {
                mSystemMenuDataSource.clear();
                if (mLoadedMenus != null)
                    mSystemMenuDataSource.addAll(mLoadedMenus);
                // Always makes a new adapter, even if synchronize finished first; both adapters
                // wrap the same list, so no loaded data is lost.
                mGroupAdapter = new MenuGroupListAdapter(getActivity(), mSystemMenuDataSource);
                lvMenuGroupList.setAdapter(mGroupAdapter);
            }
        }).fail(new FailCallback<Throwable>() {
            @Override
            public void onFail(Throwable result) {
                processException(result);
            }
        });
    }

    public void refresh(){

    }
    /**
     * The cast throws if the fragment is hosted by an activity that is not a BaseActivity.
     */
    private void processException(Throwable ex) {
        ((BaseActivity) getActivity()).processException(ex);
    }
}
