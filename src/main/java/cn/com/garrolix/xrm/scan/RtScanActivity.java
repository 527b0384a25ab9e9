/*
 * Runs a camera scanner for QR codes and barcodes and returns the outcome to the caller as JSON.
 * Camera hits, single hits from a picked gallery image and codes tapped on the multi-code overlay
 * all pass through mQBarSdkCallback, which fills the shared mScanEntity and then calls
 * outActivtiy. The back button, back key, manual-input button and failures also end through
 * outActivtiy and differ only by errorCode and errorMsg. A picked image is downsampled and
 * JPEG-compressed before it is decoded. The activity's lifecycle events are forwarded to the scan
 * view.
 */
package cn.com.garrolix.xrm.scan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.utils.ToastUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.XrmApplication;
import cn.com.garrolix.xrm.model.ScanEntity;
import cn.com.garrolix.xrm.util.StatusBarUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.scanlib.kit.QBarCodeKit;
import com.tencent.scanlib.kit.QBarConfig;
import com.tencent.scanlib.kit.QBarSdkCallback;
import com.tencent.scanlib.model.ScanResult;
import com.tencent.scanlib.model.ScanResultWithDetect;
import com.tencent.scanlib.ui.ScanCodeDetectView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RtScanActivity extends BaseActivity {

  private static final String TAG = RtScanActivity.class.getSimpleName();
  private LinearLayout mBackLayout;
  private ImageView mFlashImg;
  private TextView mInputBtn;
  private ScanCodeDetectView mScanView;
  private boolean mOpenFlash;
  /**
   * Created in initViews and shared by every exit path; each path sets errorCode (3 success, -1
   * failure, 1 back, 2 manual input) before it is serialized.
   */
  private ScanEntity mScanEntity;
  private String mKey;
  private RelativeLayout mHeaderLayout;
  private TextView mPhoto;
  private RelativeLayout mDetectViewLayout;
  private DetectCodeView mDetectCodeView;
  /**
   * A single callback for the camera view, for gallery decodes with exactly one hit, and for codes
   * tapped on the overlay, so all of them produce the same result format.
   */
  private QBarSdkCallback mQBarSdkCallback = new QBarSdkCallback() {
    @Override
    public void onIdentityResult(ScanResult result) {
      String data = result.getData();
      LogUtils.d("data:" + data + ",charset:" + result.getTypeName() + ",typeName:" + result.getCharset());
      // Empty data stops the preview but does not finish, so the screen stays open with no result
      // set.
      if (TextUtils.isEmpty(data)) {
        mScanView.stopCurrentPreview();
        return;
      }
      if (!TextUtils.isEmpty(data) && data.contains("MMM=")) {
        // For example, for data "a?MMM={\"k5\":\"x\"}" the text after the marker is {"k5":"x"},
        // and "x" becomes the scan result.
        String webParamsJson = data.substring(data.indexOf("MMM=") + "MMM=".length());
        try {
          String k5 = JSONObject.parseObject(webParamsJson).getString("k5");


          // 直接拿"MMM=" 后面的数据当作json，获取出k5当作扫描结果
          Log.d(TAG, "顺丰二维码 data:" + webParamsJson);
          mScanEntity.errorCode = 3;
          mScanEntity.scanResult = k5;
          mScanEntity.errorMsg = getString(R.string.scan_result_ok);
        } catch (Throwable t) {
          mScanEntity.errorCode = -1;
          mScanEntity.scanResult = data;
          mScanEntity.errorMsg = getString(R.string.scan_result_error);
        }
      } else {
        mScanEntity.errorCode = 3;
        mScanEntity.scanResult = data;
        mScanEntity.errorMsg = getString(R.string.scan_result_ok);
      }

      // The raw decoder result is returned next to the processed scanResult, so the caller gets
      // both.
      mScanEntity.originalScanResult = result;
      // 出去页面
      outActivtiy();
    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
      LogUtils.d("errorCode:" + errorCode + ",errorMsg:" + errorMessage);
      // Decoder failures still leave the screen with RESULT_OK; only errorCode -1 and the
      // decoder's message mark them as failed.
      mScanEntity.errorCode = -1;
      mScanEntity.errorMsg = errorMessage;
      // 出去页面
      outActivtiy();
    }
  };
  /**
   * Registered as a field initializer, because the Activity Result API requires registration
   * before the activity reaches STARTED.
   */
  private final ActivityResultLauncher<Intent> selectImgLaucher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      result -> {
        // A cancelled picker or a missing intent ends here, and the scanner stays open.
        if (result.getData() != null && result.getResultCode() == RESULT_OK) {
          Uri uri = result.getData().getData();
          Bitmap bitmap = null;
          if (null != uri) {
            try {
              bitmap = getBitmapFormUri(this, uri);
              // getBitmapFormUri returns null when the bounds cannot be read, so the size is
              // logged only when a bitmap was returned.
              if (null != bitmap) {
                Log.e(TAG, "bitmap " + bitmap.getWidth() + " height: " + bitmap.getHeight());
              }
            } catch (IOException e) {
              e.printStackTrace();
              Log.e(TAG, "select io Exception");
            }
            // If reading the image threw, bitmap is still null at this point and is passed to the
            // decoder as is.
            List<ScanResultWithDetect> scanResults = QBarCodeKit.getInstance().decodeImageWithDetect(bitmap, getApplicationContext());
            if (null != scanResults) {

              dealWithResult(scanResults, bitmap);
            }
          }
        }
      });

  /**
   * Chooses a path from the number of detected codes: none ends the screen with an error, one is
   * handled like a camera hit, and more are shown so the user can pick one.
   */
  private void dealWithResult(final List<ScanResultWithDetect> scanResults, Bitmap bitmap) {
    if (scanResults.size() == 0) {
      mScanEntity.errorCode = -1;
      mScanEntity.errorMsg = "未扫描到二维码/条码";

      ToastUtils.shortToastCenter(this, mScanEntity.errorMsg);
      // 出去页面
      outActivtiy();
    } else if (scanResults.size() == 1) {

      // 如果照片上只识别出了一个条码，直接返回结果
      mQBarSdkCallback.onIdentityResult(scanResults.get(0).getScanResult());
    } else {
      // The overlay shows the picked bitmap together with the detected code regions; a tap there
      // returns through the DetectTouchListener set in initViews.
      mDetectViewLayout.setVisibility(View.VISIBLE);

      mDetectCodeView.setImageBitmap(bitmap);
      mDetectCodeView.setResultWithDetects(scanResults);

    }

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_scan;
  }

  @Override
  protected void initViews() {

    // The SDK is initialised before the scan view is created and started at the end of this
    // method.
    initQBarCodeSdk();

    mScanEntity = new ScanEntity();
    // The "params" extra is parsed as JSON and echoed back in webParams; if parsing fails,
    // webParams stays unset and scanning still goes ahead.
    mKey = getIntent().getStringExtra("params");
    try {
      JSONObject jobj = JSONObject.parseObject(mKey);
      mScanEntity.webParams = jobj;
    } catch (Throwable t) {
      t.printStackTrace();
    }

    mHeaderLayout = (RelativeLayout) findViewById(R.id.head);
    // The header gets a fixed 50dp height plus a top margin equal to the status bar height, so it
    // sits just below the status bar.
    int height = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        50,
        getResources().getDisplayMetrics()
    );
    int statusBarHeight = StatusBarUtils.getStateBarHeight(this);
    LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    headerLayoutParams.setMargins(0, statusBarHeight, 0, 0);
    mHeaderLayout.setLayoutParams(headerLayoutParams);

    mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
    mBackLayout.setOnClickListener(v -> {

      mScanEntity.errorCode = 1;
      mScanEntity.errorMsg = "返回按钮返回";
      // 出去页面
      outActivtiy();
    });

    mFlashImg = (ImageView) findViewById(R.id.flash);
    mFlashImg.setOnClickListener(v -> {
      // Only the local flag is toggled, so the icon and the torch state depend on every change
      // going through this handler.
      mOpenFlash = !mOpenFlash;
      mScanView.setFlashIsOpen(mOpenFlash);

      if (mOpenFlash) {
        mFlashImg.setImageResource(R.drawable.flash_open);
      } else {
        mFlashImg.setImageResource(R.drawable.flash_close);
      }
    });
    mInputBtn = (TextView) findViewById(R.id.input_btn);
    mInputBtn.setOnClickListener(v -> {
      mScanEntity.errorCode = 2;
      mScanEntity.errorMsg = "需要手动输入";

      // 出去页面
      outActivtiy();
    });

    mScanView = (ScanCodeDetectView) findViewById(R.id.scan_view);
    // The callback is attached before mScanView.onCreate at the end of initViews.
    mScanView.setScanCallBack(mQBarSdkCallback);

    mPhoto = findViewById(R.id.photo);
    mPhoto.setOnClickListener(v -> {
      Intent intent = new Intent(Intent.ACTION_PICK);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      selectImgLaucher.launch(intent);
    });
    mDetectViewLayout = findViewById(R.id.select_img_layout);
    mDetectCodeView = findViewById(R.id.show_select_image);
    // A null tap result is only logged and leaves the overlay visible.
    mDetectCodeView.setDetectTouchListener(new DetectTouchListener() {
      @Override
      public void onSelectEvent(ScanResult result) {
        if (result == null) {
          Log.e(TAG, "scanResult is null!");
          return;
        }
        mQBarSdkCallback.onIdentityResult(result);
      }
    });

    mScanView.onCreate();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 设置状态栏的颜色 和 字体的颜色
    StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
    StatusBarUtils.setStatusBarTextColor(this, true);

    // The status bar colour and text colour are set before super.onCreate runs.
    super.onCreate(savedInstanceState);

    setContentView();

  }

  @Override
  protected void onResume() {
    super.onResume();
    mScanView.onResume();

  }

  @Override
  protected void onPause() {
    super.onPause();
    mScanView.onPause();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mScanView.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The torch is switched off before the scan view is destroyed, and the flag is cleared so both
    // stay in agreement.
    if (mOpenFlash) {
      mOpenFlash = false;
      mScanView.setFlashIsOpen(mOpenFlash);
    }
    mScanView.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The hardware back key also returns RESULT_OK, with errorCode 1, as the back button does.
    mScanEntity.errorCode = 1;
    mScanEntity.errorMsg = "返回键返回";
    // 出去页面
    outActivtiy();
  }

  /**
   * Every exit goes through here: mScanEntity is serialized with Gson into the "scan_data" extra,
   * the result is always RESULT_OK, and the screen finishes.
   */
  private void outActivtiy() {
    Intent intent = new Intent();
    Gson gson = new Gson();
    String jsonValue = gson.toJson(mScanEntity);
    intent.putExtra("scan_data", jsonValue);
    setResult(RESULT_OK, intent);
    finish();
  }

  private void initQBarCodeSdk() {
    // 初始化腾讯云SDK
    QBarConfig qBarConfig = new QBarConfig();

    qBarConfig.setMaxCodeNumber(3); // maxCodeNumberMax show size is 3

    QBarCodeKit.getInstance().initQBarCodeKit(
        "YOUR_QBAR_APP_ID",
        "YOUR_QBAR_APP_SECRET",
        this,
        qBarConfig,
        new QBarCodeKit.OnSdkKitInitCallback() {
          @Override
          public void onInitResult(String status, String desc) {
            // The SDK counts as ready only when status equals the string "0"; any other status
            // sets the shared flag to false.
            XrmApplication.isQbarSdkPrepared = String.valueOf(0).equals(status);
            LogUtils.d("initQBarCodeSdk: " + XrmApplication.isQbarSdkPrepared);
          }
        }
    );
  }

  /**
   * Reads the image twice. The first pass reads only the bounds to choose a sample size, and the
   * second pass decodes the downsampled bitmap, which is then JPEG-compressed.
   */
  public Bitmap getBitmapFormUri(Context ac, Uri uri) throws IOException {
    InputStream input = ac.getContentResolver().openInputStream(uri);
    BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
    onlyBoundsOptions.inJustDecodeBounds = true;
    onlyBoundsOptions.inDither = true;//optional
    BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
    input.close();

    int originalWidth = onlyBoundsOptions.outWidth;
    int originalHeight = onlyBoundsOptions.outHeight;
    // Returns null when the bounds cannot be read from the stream.
    if ((originalWidth == -1) || (originalHeight == -1))
      return null;

    //图片分辨率以720x1080为标准
    float hh = 1080f;//这里设置高度为1080f
    float ww = 720f;//这里设置宽度为720f
    //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
    int be = 1;//be=1表示不缩放
    // For 4000x3000, be = (int)(4000/720) = 5, which the decoder may round down to the nearest
    // power of two. For 3000x4000, be = (int)(4000/1080) = 3. A square image matches neither
    // branch and is not downsampled.
    if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
      be = (int) (originalWidth / ww);
    } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
      be = (int) (originalHeight / hh);
    }
    // Values below 1 cannot reach inSampleSize, so be is never less than 1.
    if (be <= 1)
      be = 1;

    //比例压缩
    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
    bitmapOptions.inSampleSize = be;//设置缩放比例
    bitmapOptions.inDither = true;//optional
    // A fresh stream is needed, because the bounds pass already read and closed the first one.
    input = ac.getContentResolver().openInputStream(uri);
    Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
    input.close();

    return compressImage(bitmap);//再进行质量压缩
  }

  /**
   * Re-encodes the bitmap as JPEG, lowering the quality by 10 until the bytes are at most 512 KB,
   * then decodes those bytes back into a new bitmap.
   */
  public static Bitmap compressImage(Bitmap image) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
    int options = 100;
    // The size uses integer division, so for example 524,800 bytes gives 512 and ends the loop. A
    // 700 KB image at quality 100 is tried again at 90, 80, and so on.
    while (baos.toByteArray().length / 1024 > 512) {  //循环判断如果压缩后图片是否大于512kb,大于继续压缩
      baos.reset();//重置baos即清空baos
      options -= 10;//每次都减少10
      image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中

    // The bitmap returned is decoded from the compressed JPEG bytes, so it carries the compression
    // artifacts, not the input pixels.
    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    baos.close();
    isBm.close();
    return bitmap;
  }
}
