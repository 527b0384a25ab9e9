/*
 * Activity that shows a camera preview, photographs a card and turns the recognition result into a
 * VCard that is returned to the caller. The surface callbacks tie the camera's lifetime to the
 * preview surface: the camera opens on create, gets its size and preview on change, and closes on
 * destroy. A shutter click disables the button and starts focus and capture. CameraManager then
 * posts message 5 with the saved path, which is relayed as message 1. Message 1 starts a worker
 * thread that checks the network and calls Scan, then posts 3 with failure text or 4 with the
 * result. Message 4 parses the result into a VCard, returns it under the extra "result" and
 * finishes. All UI changes run in mHandler on the main thread.
 */
package cn.com.garrolix.ocr;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.garrolix.corelib.utils.JsonUtils;
import cn.com.garrolix.ocr.models.VCardAddressItemModel;
import cn.com.garrolix.ocr.models.VCardAddressModel;
import cn.com.garrolix.ocr.models.VCardEmailModel;
import cn.com.garrolix.ocr.models.VCardModel;
import cn.com.garrolix.ocr.models.VCardNameModel;
import cn.com.garrolix.ocr.models.VCardOrganizationModel;
import cn.com.garrolix.ocr.models.VCardTelephoneItemModel;
import cn.com.garrolix.ocr.models.VCardTelephoneModel;
import cn.com.garrolix.ocr.models.VCardTitleModel;
import cn.com.garrolix.ocr.models.VCardUrlModel;
import cn.com.garrolix.ocr.utils.HttpUtil;
import cn.com.garrolix.ocr.utils.NetUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
	private CameraManager mCameraManager;
	protected static final String tag = "CaptureActivity";
	private SurfaceView mSurfaceView;
	private ImageButton mShutter;
	private ProgressBar pb;
	private SurfaceHolder mSurfaceHolder;
	private String flashModel = Camera.Parameters.FLASH_MODE_OFF;
	private File file;
	/**
	 * Created during activity construction, so it is bound to the main thread's looper, and
	 * CameraManager's callbacks reach the UI through it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Capture failed. The preview is restarted because Camera.takePicture stops it.
			case 0: {
				String str = "拍照失败";
				Toast.makeText(getBaseContext(), str, Toast.LENGTH_SHORT).show();
				mCameraManager.initPreView();
				mShutter.setEnabled(true);
			}
				break;
			case 1: {
				String strPath = (String) msg.obj;
				// The file field is shared with the worker thread started below.
				file = new File(strPath);
				if(null != file) {
				pb.setVisibility(View.VISIBLE);
				new Thread(new Runnable() {
			        public void run() {
			      // Both the network check and the recognition call run off the main thread.
			      if(NetUtil.isNetworkConnectionActive(CaptureActivity.this)){
					String ret = Scan(file);
					Log.d("tag", "<----->>" + ret);

					// A null result, or text starting with "BEGIN:VCARD", counts as failure; only
					// other text goes on to JSON parsing in case 4.
					if(ret == null || ret.startsWith("BEGIN:VCARD")) {
						mHandler.sendMessage(mHandler.obtainMessage(3, "识别失败！"));
						return;
					}
					mHandler.sendMessage(mHandler.obtainMessage(4, ret));					
					}else{
					mHandler.sendMessage(mHandler.obtainMessage(3, "无网络，请确定网络是否连接!"));}
			        }
			      }).start();				
                }
			}
				break;
			// Shows the failure text carried in obj and restarts the stopped preview.
			case 3: {
				pb.setVisibility(View.GONE);
				String message = msg.obj + "";
				Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
				mCameraManager.initPreView();
				// The shutter was disabled on click and is enabled again here, in cases 0 and 6, in
				// case 4 on a result, or by leaving the activity.
				mShutter.setEnabled(true);
			}
			break;
			// The shutter is re-enabled first, so a parse failure that is reposted as message 3
			// still leaves the button usable.
			case 4: {
				mShutter.setEnabled(true);
				pb.setVisibility(View.GONE);
				String message = msg.obj + "";
				VCard vcard = generateVCard(message);
				if(null==vcard) {
					mHandler.sendMessage(mHandler.obtainMessage(3, "识别失败"));
					return;
				}
				
				Intent resultIntent = new Intent();
				// Putting VCard in the Intent as an extra requires it to be Parcelable or
				// Serializable.
				resultIntent.putExtra("result", vcard);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
			break;
			// Relays CameraManager's saved path as message 1; an empty path becomes message 0.
			case 5: {
				String strPath = msg.obj + "";
				if(null != strPath && strPath.length() > 0) {
					mHandler.sendMessage(mHandler.obtainMessage(1, strPath));
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(0));// ,拍照失败
				}
			}
			break;
			// The image file could not be opened, usually because storage is missing.
			case 6: {
				String str = "请插入存储卡！";
				Toast.makeText(getBaseContext(), str, Toast.LENGTH_SHORT).show();
				mCameraManager.initPreView();
				mShutter.setEnabled(true);
			}
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ocr_camera);
		mCameraManager = new CameraManager(CaptureActivity.this, mHandler);
		initViews();
		// finish() does not end onCreate, so the directory code below still runs.
		if(!(Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED)){
			Toast.makeText(this.getBaseContext(), "请插入存储卡", Toast.LENGTH_LONG).show();;
			this.finish();
		}
		File dir = new File(CameraManager.strDir);
		if(!dir.exists()){
			// mkdir creates only the last path element and relies on external storage being
			// mounted.
			dir.mkdir();
		}
	}

	private void initViews() {
		pb=(ProgressBar) this.findViewById(R.id.reco_recognize_bar);
		mSurfaceView = (SurfaceView) findViewById(R.id.camera_preview);
		mShutter = (ImageButton) findViewById(R.id.camera_shutter);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(CaptureActivity.this);
		// Push buffers are needed for camera preview on older Android versions.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mShutter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCameraManager.requestFocuse();
				// Stays disabled until the handler's message 0, 3, 4 or 6 re-enables it.
				mShutter.setEnabled(false);
			}
		});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mCameraManager.openCamera(mSurfaceHolder);
			// The current mode is kept when supported; otherwise the camera's first supported mode
			// replaces it.
			if(flashModel == null || !mCameraManager.isSupportFlash(flashModel)) {
				flashModel = mCameraManager.getDefaultFlashMode();
			}

			mCameraManager.setCameraFlashMode(flashModel);
		} catch (RuntimeException e) {
			Toast.makeText(CaptureActivity.this, R.string.camera_open_error, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(CaptureActivity.this, R.string.camera_open_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Camera sizes are listed landscape, so the larger dimension is passed as width; a
		// 1080x1920 portrait surface becomes setPreviewSize(1920, 1080).
		if (width > height) {
			mCameraManager.setPreviewSize(width, height);
		} else {
			mCameraManager.setPreviewSize(height, width);
		}
		// The preview starts only after the size has been set.
		mCameraManager.initPreView();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the camera so other apps can use it.
		mCameraManager.closeCamera();
	}
	
	/**
	 * Called only from the worker thread in case 1, keeping the recognition call off the main
	 * thread.
	 */
	public static String Scan(File file) {

		return HttpUtil.recognize(file);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The result is RESULT_OK but without a "result" extra, so the caller must check for
			// the extra.
			setResult(RESULT_OK);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Parses JSON into VCardModel and returns null when that parse yields null. Name, title,
	 * organization, email, address and URL take only the first list entry, while every telephone
	 * item with a non-null item is added.
	 */
	private VCard generateVCard(String cardstr) {
		VCardModel cardModel = JsonUtils.parseObject(cardstr, VCardModel.class);
		if(null == cardModel) return null;
		VCard vcard = new VCard();

		if(null != cardModel.getName() && cardModel.getName().size() > 0) {
			VCardNameModel nameinfo = cardModel.getName().get(0);
			if( nameinfo != null && null != nameinfo.getItem()) {
				// Family and given names are joined with no separator: "Li" and "Ming" give
				// "LiMing". A null part appears as the text "null".
				vcard.setName(nameinfo.getItem().getFamilyName()+nameinfo.getItem().getGivenName());
			}
		}

		if(null != cardModel.getTitle() && cardModel.getTitle().size() > 0) {
			VCardTitleModel titleinfo = cardModel.getTitle().get(0);
			if( titleinfo != null) {
				vcard.setTitle(titleinfo.getItem());
			}
		}

		if(null != cardModel.getOrganization() && cardModel.getOrganization().size() > 0) {
			VCardOrganizationModel orginfo = cardModel.getOrganization().get(0);
			if( orginfo != null) {
				vcard.setOrganization(orginfo.getItem());
			}
		}
		
		if(null != cardModel.getTelephone() && cardModel.getTelephone().size() > 0) {
			// Numbers are appended to the list that getTelephone returns.
			List<String> numbers = vcard.getTelephone();
			for(VCardTelephoneModel telinfo : cardModel.getTelephone()) {
				VCardTelephoneItemModel item = telinfo.getItem();
				if ( null != item) {
					numbers.add(item.getNumber());
				}
			}
		}

		if(null != cardModel.getEmail() && cardModel.getEmail().size() > 0) {
			VCardEmailModel emailinfo = cardModel.getEmail().get(0);
			if( emailinfo != null) {
				vcard.setEmail(emailinfo.getItem());
			}
		}

		if(null != cardModel.getAddress() && cardModel.getAddress().size() > 0) {
			VCardAddressModel addressinfo = cardModel.getAddress().get(0);
			if( addressinfo != null) {
				VCardAddressItemModel item = addressinfo.getItem();
				if ( null != item) {
					VCard.Address addr = new VCard.Address();
					addr.setCountry(item.getCountry());
					// The model's locality is stored as the city.
					addr.setCity(item.getLocality());
					addr.setPostalCode(item.getPostalCode());
					addr.setStreet(item.getStreet());
					vcard.setAddress(addr);
				}
			}
		}

		if(null != cardModel.getUrl() && cardModel.getUrl().size() > 0) {
			VCardUrlModel urlinfo = cardModel.getUrl().get(0);
			if( urlinfo != null) {
				vcard.setUrl(urlinfo.getItem());
			}
		}

		return vcard;
	}

}
