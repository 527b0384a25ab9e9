/*
 * Lists nearby and already-paired Bluetooth devices, opens a printer port to the one the user
 * taps, and returns RESULT_OK to the caller once the port opens. onCreate requests the permissions
 * that suit the Android version, and on grant initBlueTooth registers BluetoothReceiver and starts
 * discovery, or asks the system to turn Bluetooth on and carries on in onActivityResult. Each
 * ACTION_FOUND broadcast merges the bonded devices and the found device into the shared list and
 * rebuilds the RecyclerView adapter. A tap runs PortOpen on a worker thread, which posts its
 * result code to the main-thread handler, where the dialog is dismissed and the activity either
 * finishes or shows an error.
 */
package cn.com.garrolix.xrm.print;

import HPRTAndroidSDK.ZPL.HPRTPrinterHelper;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.dialog.ProgressDialog;
import cn.com.garrolix.xrm.print.adapter.DeviceAdapter;
import cn.com.garrolix.xrm.util.StatusBarUtils;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothActivity extends Activity {
	private final static String TAG = "BluetoothActivity";
	/**
	 * Request code that onActivityResult matches to recognise the answer to the enable-Bluetooth
	 * prompt.
	 */
	private static int REQUEST_ENABLE_BLUETOOTH = 1;
	private LinearLayout backlay,loadingLay;
	private RecyclerView rv;
	/**
	 * Backing list for the RecyclerView, filled by getBondedDevice and showDevicesData; a tapped
	 * row is looked up here by position, so its order must stay the same as the adapter's rows.
	 */
	List<BluetoothDevice> list = new ArrayList<BluetoothDevice>();
	BluetoothAdapter bluetoothAdapter;
	private BluetoothReceiver bluetoothReceiver;
	DeviceAdapter mAdapter;

	private ProgressDialog mConnectDialog;
	private RxPermissions rxPermissions;	//动态权益申请所需库
	private HPRTPrinterHelper mHPRTPrinterHelper;
	/**
	 * Created on the main thread, so connect's worker thread reports through it instead of
	 * touching views directly; only what 1000 is handled, and obj carries the boxed PortOpen
	 * result.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1000){
				// A value of 0 finishes with RESULT_OK; any other value, such as the 1 posted
				// after an exception, only shows the error toast and leaves the list open for
				// another try.
				if ((Integer)msg.obj == 0) {
					//连接成功之后就返回至主界面
					setResult(RESULT_OK);
					finish();
				} else {
					ToastUtils.shortToast(BluetoothActivity.this, getString(R.string.print_connect_error));
				}
				// Runs in both branches, because finish() does not end the current method.
				if(mConnectDialog != null){
					mConnectDialog.dismiss();
				}
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"),
				true);
		StatusBarUtils.setStatusBarTextColor(this, true);
		setContentView(R.layout.bluetooth);

		initView();
		checkVersion();
	}

	private void initView(){
		backlay = findViewById(R.id.bluetooth_back_layout);
		loadingLay = findViewById(R.id.loading_lay);
		rv = findViewById(R.id.rv);
		mHPRTPrinterHelper = HPRTPrinterHelper.getHPRT(this);
		mConnectDialog = new ProgressDialog(this);
        backlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

	}

	//Android12及以上申请蓝牙扫描/连接权限，更早的版本申请位置权限
	private void checkVersion() {
		permissionsRequest();
	}

	private void permissionsRequest() {
		// In both branches initBlueTooth runs only from onGranted, so after a denial no receiver
		// is registered and no discovery starts; the user gets only a toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			PermissionUtils.permission(Manifest.permission.BLUETOOTH_SCAN,
							Manifest.permission.BLUETOOTH_ADVERTISE,
							Manifest.permission.BLUETOOTH_CONNECT)
					.callback(
			new PermissionUtils.FullCallback() {
				@Override
				public void onGranted(List<String> permissionsGranted) {
					initBlueTooth();
				}
				@Override
				public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
					ToastUtils.longToast(BluetoothActivity.this, getString(R.string.toast_bluetooth_privilege));
				}
			}).request();
		} else {
			rxPermissions = new RxPermissions(this);
			// API 28 and below asks for ACCESS_COARSE_LOCATION, and API 29 to 30 asks for
			// ACCESS_FINE_LOCATION.
			final String[] permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? new String[]{Manifest.permission.ACCESS_COARSE_LOCATION} : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
			PermissionUtils
					.permission(permissions)
					.callback(new PermissionUtils.FullCallback() {
								  @Override
								  public void onGranted(List<String> permissionsGranted) {
									  initBlueTooth();
								  }

								  @Override
								  public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
									  showMsg(getString(R.string.toast_bluetooth_privilege));
								  }
							  }
					)
					.request();
		}
	}

	/**
	 * Registers the receiver before discovery is started, so the DISCOVERY_STARTED broadcast and
	 * the first ACTION_FOUND broadcasts are not missed.
	 */
	private void initBlueTooth() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

		bluetoothReceiver = new BluetoothReceiver();
		// From Android 14 the register call takes an export flag; RECEIVER_NOT_EXPORTED stops
		// other apps from sending to this receiver, while system Bluetooth broadcasts still
		// arrive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(bluetoothReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(bluetoothReceiver, intentFilter);
		}

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) {
			if (bluetoothAdapter.isEnabled()) {
				// When discovery is started again, the old rows are cleared first; mAdapter stays
				// null until the first ACTION_FOUND builds it.
				if(mAdapter != null){
					list.clear();
					mAdapter.notifyDataSetChanged();
				}

				// Without BLUETOOTH_SCAN on Android 12+ no scan starts, but the receiver stays
				// registered and is removed in onDestroy.
				if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) &&
						(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
					return;
				}
				bluetoothAdapter.startDiscovery();
			} else {
				// When Bluetooth is off, the system is asked to enable it. The result shows a
				// toast, and discovery starts once the user enables it.
				Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_ENABLE_BLUETOOTH);
			}
		} else {
			// A null default adapter means the device has no Bluetooth, so only a toast is shown.
			showMsg(getString(R.string.bluetooth_unused));
		}
	}

	private void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
			if (resultCode == RESULT_OK) {
				showMsg(getString(R.string.bluetooth_open));
				// Below Android 12 the permission check is skipped; from 12 on, discovery restarts
				// only if BLUETOOTH_SCAN is held.
				if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S) ||
						(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)) {
					bluetoothAdapter.startDiscovery();
				}
			} else {
				showMsg(getString(R.string.bluetooth_close));
			}
		}
	}

	/**
	 * Runs for every ACTION_FOUND broadcast. Bonded devices are merged in first, then the found
	 * device is appended unless indexOf finds it already there (BluetoothDevice equality compares
	 * addresses) or it has no name, and finally a new adapter is attached over the same list.
	 */
	private void showDevicesData(Context context, Intent intent) {
		getBondedDevice();
		BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if (list.indexOf(device) == -1) {// 防止重复添加
			// On Android 12+, getName needs BLUETOOTH_CONNECT, so without it the method returns
			// before adding anything or redrawing the list.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) &&
					(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED))
			{
				return;
			}
			if(device.getName()!=null){
				list.add(device);
			}
		}

		// A fresh adapter and click listener replace the old ones on each broadcast; since the
		// adapter wraps list itself, a row's position indexes the same device in list.
		mAdapter = new DeviceAdapter(R.layout.item_device_list, list);
		rv.setLayoutManager(new LinearLayoutManager(context));
		rv.setAdapter(mAdapter);
		mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				BluetoothDevice bluetoothDevice = list.get(position);//获取蓝牙设备
				connect(bluetoothDevice);//连接打印机
			}
		});
	}

	/**
	 * obj is autoboxed to Integer here, and handleMessage casts it back; for example,
	 * sendMsg(1000, 0) reaches the success branch.
	 */
	private void sendMsg(int code, int obj){
		if(handler != null){
			Message msg = handler.obtainMessage();
			msg.what = code;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}
	//根据蓝牙设备连接打印机 开线程调用 HPRTPrinterHelper中的PortOpen方法来连接打印机
	private void connect(BluetoothDevice bluetoothDevice) {
		// The dialog is shown on the main thread before the blocking PortOpen call moves to a
		// worker thread; the handler dismisses it.
		mConnectDialog.show(getString(R.string.print_connecting));
		new Thread(() -> {
			int openResult;
			try {
				// The port string is "Bluetooth," followed by the device's MAC address; the return
				// code goes to the handler unchanged, and 0 counts as connected.
				openResult = mHPRTPrinterHelper.PortOpen("Bluetooth," + bluetoothDevice.getAddress());
			} catch (Exception e) {
				e.printStackTrace();
				openResult = 1;
				sendMsg(1000, 1);
			}
			sendMsg(1000, openResult);
		}).start();
	}

	/**
	 * Adds each bonded device that has a name and is not yet listed, without notifying the
	 * adapter; showDevicesData, its only caller, rebuilds the adapter right after.
	 */
	private void getBondedDevice() {
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) &&
				(ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED))
		{
			return;
		}
		Set<BluetoothDevice> bdevice = bluetoothAdapter.getBondedDevices();
		if (bdevice.size() > 0) {
			for (BluetoothDevice btd : bdevice) {
				if (list.indexOf(btd) == -1 && btd.getName() != null) {// 防止重复添加
					list.add(btd);// 添加已配对设备
				}
			}
		}
	}

	// 自动配队和取消配对的方法
	private void createOrRemoveBond(int type, BluetoothDevice device) {
		// Type 1 calls BluetoothDevice.createBond and type 2 calls removeBond, both looked up by
		// reflection; any other type does nothing, and a failure is only logged.
		switch (type) {
			case 1:// 配队
				try {
					Method createBondMethod = BluetoothDevice.class
							.getMethod("createBond");
					createBondMethod.invoke(device);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
			case 2:// 取消配对
				try {
					Method removeBondMethod = BluetoothDevice.class
							.getMethod("removeBond");
					removeBondMethod.invoke(device);
					// Runs only if removeBond did not throw, so a failed unpair leaves the device
					// listed.
					list.remove(device);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				break;
		}
	}


	private void showDialog(String dialogTitle, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(dialogTitle);
		builder.setPositiveButton(getString(R.string.ok),onClickListener);
		// Cancel has no listener, so it only closes the dialog.
		builder.setNegativeButton(getString(R.string.cancel),null);
		builder.create().show();
	}

	/**
	 * The loading row is visible between DISCOVERY_STARTED and DISCOVERY_FINISHED, each found
	 * device goes through showDevicesData, and bond-state changes go to the adapter once one
	 * exists.
	 */
	private class BluetoothReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
					loadingLay.setVisibility(View.VISIBLE);
					break;
				case BluetoothDevice.ACTION_FOUND:
					showDevicesData(context, intent);
					break;
				case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
					loadingLay.setVisibility(View.GONE);
					break;
				case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
					if (mAdapter != null) {
						mAdapter.changeBondDevice();
					}
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 权限被拒绝时接收器从未注册
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
		}
	}
}
