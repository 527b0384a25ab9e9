/*
 * Lets the user choose the app's server address from a list read from the assets file server.json,
 * or type a custom address when the fourth row (index 3) is chosen. getResource parses the file
 * and checks the row that matches the saved address. The row click handler then keeps a single row
 * checked, tracking it in currentNum, while mPosition records whether the custom row is selected.
 * saveServerAddress asks for confirmation and then stores the custom-server flag and the URL. It
 * also stops JPush, deletes the HTML5 directory, resets the stored HTML version and closes the
 * screen.
 */
package cn.com.garrolix.xrm.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.corelib.widget.WaitingDialog;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.version.VersionManager;
import cn.jpush.android.api.JPushInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ChangeServerUrlDevActivity extends BaseActivity {
	private ListView mlistView;

	private LinearLayout saveserver;

	private EditText etDiyServerurl;

	private List<ServerDevModel> datas;

	private WaitingDialog mWaitingDialog;

	/**
	 * Index of the checked row, or -1 while no row is checked.
	 */
	private int currentNum = -1;

	/**
	 * Last selected row. The value 3 means the custom address typed into etDiyServerurl.
	 */
	private int mPosition = 0;

	/**
	 * Joins the lines of an asset file with no separators between them. On an IOException it
	 * returns whatever was read so far, which may be an empty string.
	 */
	public static String getJson(String fileName, Context context) {
		// 将json数据变成字符串
		StringBuilder stringBuilder = new StringBuilder();
		try {
			// 获取assets资源管理器
			AssetManager assetManager = context.getAssets();
			// 通过管理器打开文件并读取
			BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
			String line;
			while ((line = bf.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			setContentView();
		} catch (Exception ex) {
			processException(ex);
		}
		mWaitingDialog = new WaitingDialog(this);
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_change_serverurl_dev;
	}

	@Override
	protected void initViews() {
		mlistView = (ListView) findViewById(R.id.list_server);

		saveserver = (LinearLayout) findViewById(R.id.save_server);

		etDiyServerurl = (EditText) findViewById(R.id.edit_server);
		saveserver.setEnabled(false);

		// This must run after saveserver is bound, because getResource enables it when it finds
		// the saved address in the list.
		datas = getResource();
		final ChangeServerUrlDevAdapter sua = new ChangeServerUrlDevAdapter(ChangeServerUrlDevActivity.this, datas);
		mlistView.setAdapter(sua);

		// In custom-server mode, the edit box opens showing the current saved URL and row 3 counts
		// as selected.
		if (AppUtils.getConfigDiyserverState(this)) {
			etDiyServerurl.setVisibility(View.VISIBLE);
			etDiyServerurl.setText(AppUtils.getServerUrl(this));
			mPosition = 3;
		}

		mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

				if (position == 3) {
					etDiyServerurl.setVisibility(View.VISIBLE);
					mPosition = position;
				} else {
					etDiyServerurl.setVisibility(View.GONE);
					mPosition = position;
				}

				// No row was pre-checked, so this first click checks the row without clearing any
				// others.
				if (currentNum == -1) {
					datas.get(position).setCheck(true);
					saveserver.setEnabled(true);
					currentNum = position;
				} else {
					// Clicking the row that is already checked changes nothing and skips the
					// redraw.
					if (currentNum == position) {
						return;
					} else {
						// All checks are cleared before the new row is checked, so only one row
						// stays selected.
						for (ServerDevModel serverDevModel : datas) {
							if (serverDevModel.isCheck()) {
								serverDevModel.setCheck(false);
							}
						}
						datas.get(position).setCheck(true);

						// Copies the edit text into the model only at click time. Later edits are
						// picked up when saving, because save reads the edit box directly in
						// custom mode.
						if (position == 3) {
							datas.get(position).setURL(etDiyServerurl.getText().toString());
						}

						saveserver.setEnabled(true);
						currentNum = position;
					}
				}
				sua.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 保存需要改变的服务器地址
	 */
	public void saveServerAddress(View v) {
		// Builds one confirmation dialog for each checked row. The click handler normally leaves
		// only one row checked.
		for (int i = 0; i < datas.size(); i++) {
			ServerDevModel serverDevModel = datas.get(i);

			if (serverDevModel.isCheck()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ChangeServerUrlDevActivity.this);
				builder.setCancelable(false);
				builder.setMessage("设置服务器地址为:" + serverDevModel.getServerName());
				builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						try {
							// The flag is written first, so every getConfigDiyserverState call
							// below reads the choice just made.
							if (mPosition == 3) {
								AppUtils.serDiyServerState(ChangeServerUrlDevActivity.this, true);
							} else {
								AppUtils.serDiyServerState(ChangeServerUrlDevActivity.this, false);
							}

							// 服务器地址为空时提示
							if (StringUtils.isNullOrEmpty(serverDevModel.getURL().toString()) && !AppUtils.getConfigDiyserverState(ChangeServerUrlDevActivity.this)) {
								ToastUtils.shortToast(ChangeServerUrlDevActivity.this, "服务器地址不能为空!");
								return;
							} else if (AppUtils.getConfigDiyserverState(ChangeServerUrlDevActivity.this) && StringUtils.isNullOrEmpty(etDiyServerurl.getText().toString())) {
								ToastUtils.shortToast(ChangeServerUrlDevActivity.this, "服务器地址不能为空!");
								return;
							}

							// 如果选择自定义服务器地址
							String serverUrl = "";
							if (AppUtils.getConfigDiyserverState(ChangeServerUrlDevActivity.this)) {
								serverUrl = etDiyServerurl.getText().toString();
							} else {
								serverUrl = serverDevModel.getURL().trim();
							}

							// 服务器地址不以/结尾时，帮他加上
							if (!serverUrl.endsWith("/")) {
								serverUrl = serverUrl + "/";
							}
							AppUtils.setServerUrl(ChangeServerUrlDevActivity.this, serverUrl);

							// 停止极光推送
							JPushInterface.stopPush(getApplicationContext());
							// 删除html5
							File dir = new File(VersionManager.getInstance(ChangeServerUrlDevActivity.this).getHtml5Dir());
							if (dir.exists()) {
								dir.delete();
							}
							AppUtils.setHtmlVersionCode(ChangeServerUrlDevActivity.this, "0.0.0.00000");
							finish();

						} catch (Exception e) {
							ToastUtils.longToast(ChangeServerUrlDevActivity.this, e.getMessage());
						}
					}
				});
				builder.setNegativeButton(getResources().getString(R.string.cancel), null);
				builder.show();
			}
		}
	}

	/**
	 * 读取server.json中的服务器列表并标记当前选中项
	 */
	private List<ServerDevModel> getResource() {
		// In custom mode, rows with an empty URL are checked. Otherwise, the row whose URL equals
		// the saved URL is checked, or the row matching the built-in default when nothing is
		// saved. Each match overwrites currentNum, so the last match wins.
		List<ServerDevModel> datas = new ArrayList<ServerDevModel>();
		String jsonString = getJson("server.json", ChangeServerUrlDevActivity.this);
		List<ServerDevModel> serverDevBeans = JsonUtils.parseArray(jsonString, ServerDevModel.class);
		for (ServerDevModel serverDevBean : serverDevBeans) {
			// 服务器地址已勾选事件
			if (AppUtils.getConfigDiyserverState(this)) {
				if (StringUtils.isNullOrEmpty(serverDevBean.getURL())) {
					serverDevBean.setCheck(true);
					currentNum = serverDevBeans.indexOf(serverDevBean);
					saveserver.setEnabled(true);
				}
			} else {
				if (serverDevBean.getURL().equals(StringUtils.isNullOrEmpty(AppUtils.getServerUrl(this))?"http://crm.example:7901/":AppUtils.getServerUrl(this))) {
					serverDevBean.setCheck(true);
					currentNum = serverDevBeans.indexOf(serverDevBean);
					saveserver.setEnabled(true);
				} else {
					serverDevBean.setCheck(false);
				}
			}

			datas.add(serverDevBean);
		}
		return datas;
	}
}
