/*
 * Hosts the dashboard web page in a WebView and bridges it to native features. onViewCreated
 * registers two JavaScript objects, sends each navigation through dispatchUrl, and loads the home
 * route built by prepareUrl. Marked URLs open a new web activity or start the camera, and http(s)
 * links to other hosts go to the system. takePhoto keeps the file path and size limits in fields.
 * onActivityResult then stores the photo as Base64 in mResult, which the page reads and clears
 * through XrmImageData.
 */
package cn.com.garrolix.xrm.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.garrolix.corelib.app.BaseActivity;
import cn.com.garrolix.corelib.app.CurrentUser;
import cn.com.garrolix.corelib.network.NetworkUtils;
import cn.com.garrolix.corelib.utils.AppUtils;
import cn.com.garrolix.corelib.utils.BitmapUtils;
import cn.com.garrolix.corelib.utils.FileUtils;
import cn.com.garrolix.corelib.utils.StringUtils;
import cn.com.garrolix.corelib.utils.URLUtils;
import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.app.Environment;
import cn.com.garrolix.xrm.app.X5WebViewActivity;
import cn.com.garrolix.xrm.version.VersionManager;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Locale;

public class DashboardFragment extends Fragment {
	/**
	 * 请求相机
	 */
	public static final int REQUEST_TAKE_PHOTO = 199;

	/**
	 * Relative route: prepareUrl adds a leading slash and puts it after '#' in index.html, giving
	 * "...index.html#/dashboard/main".
	 */
	private static final String URL_HOME = "dashboard/main";

	/**
	 * Matched anywhere in the lowercased URL; the same URL may carry "px" and "kb" query
	 * parameters.
	 */
	private static final String KEYWORD_TAKE_PHOTO = "take-photo";

	private static final String KEYWORD_OPEN_HEADER = "openheader@";

	private static final String KEYWORD_OPEN_NEW = "opennew@";

	/**
	 * 照片路径
	 */
	private String mTempPhotoAbsolutePath;

	/**
	 * 照片尺寸
	 */
	private int mImagePx = 800;

	/**
	 * 照片大小
	 */
	private int mImageKb = 100;

	/**
	 * 结果
	 */
	private String mResult = "";

	public DashboardFragment() {
		// Required empty public constructor
	}


	/**
	 * Inflate the layout for this fragment
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_dashboard, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		WebView webView = view.findViewById(R.id.x5WebView);

		// Passing true also drops disk-cached files, so each new view fetches the page's resources
		// again.
		webView.clearCache(true);

		// Scripts see these as window.XrmDeviceData and window.XrmImageData; as inner classes they
		// read and write this fragment's fields.
		webView.addJavascriptInterface(new DashboardFragment.XrmDeviceData(), "XrmDeviceData");
		webView.addJavascriptInterface(new DashboardFragment.XrmImageData(), "XrmImageData");

		// Returning true stops the WebView from loading the URL; false lets it load normally.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return dispatchUrl(url);
			}
		});

		WebSettings webSettings = webView.getSettings();

		//开启javascript渲染或执行
		webSettings.setJavaScriptEnabled(true);

		//开启dom存储。
		webSettings.setDomStorageEnabled(true);

		//允许访问文件
		webSettings.setAllowFileAccess(true);

		//开启数据库
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		//file:// 页面的脚本不得读取其他本地文件，也不得跨域访问
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);

		//加载页面
		webView.loadUrl(prepareUrl(URL_HOME));
	}

	/**
	 * 将相对路径转换为可加载的完整URL
	 */
	private String prepareUrl(String originalUrl) {
		String url = null;

		if (!StringUtils.isNullOrEmpty(originalUrl)) {
			originalUrl = originalUrl.replace("http//", "http://").replace("https//", "https://");
		}

		String lowerUrl = originalUrl.toLowerCase(Locale.getDefault());
		// Absolute URLs are returned untouched, so a marker inside one is not stripped here.
		if (lowerUrl.startsWith("http")) {
			url = originalUrl;
		} else if (lowerUrl.contains(KEYWORD_OPEN_NEW)) {
			int idx = originalUrl.indexOf(KEYWORD_OPEN_NEW);
			url = originalUrl.substring(idx + KEYWORD_OPEN_NEW.length());
		} else if (lowerUrl.contains(KEYWORD_OPEN_HEADER)) {
			int idx = originalUrl.indexOf(KEYWORD_OPEN_HEADER);
			url = originalUrl.substring(idx + KEYWORD_OPEN_HEADER.length());
		} else {
			if (!originalUrl.startsWith("/")) {
				originalUrl = "/" + originalUrl;
			}

			// In HTML debug mode the page comes from the server; otherwise from the local HTML5
			// copy that VersionManager points to.
			if (AppUtils.isHtmlDebuggable(getActivity())) {
				url = AppUtils.getServerUrl(getActivity()) + "/debug/index.html#" + originalUrl;
			} else {
				url = "file:///" + VersionManager.getInstance(getActivity()).getHtml5Dir() + "/index.html#" + originalUrl;
			}
		}

		return url;
	}

	/**
	 * 处理URL
	 *
	 * @param url
	 */
	private boolean dispatchUrl(String url) {
		boolean isIntercept = false;

		String lowerUrl = url.toLowerCase(Locale.getDefault());
		// Keyword checks run before the host check, so an external URL that contains a keyword is
		// handled as that keyword.
		if (lowerUrl.contains(KEYWORD_OPEN_NEW)) {
			int idx = url.indexOf(KEYWORD_OPEN_NEW);

			openNewWebViewActivity(url.substring(idx + KEYWORD_OPEN_NEW.length()));

			isIntercept = true;

		} else if (lowerUrl.contains(KEYWORD_OPEN_HEADER)) {
			int idx = url.indexOf(KEYWORD_OPEN_HEADER);

			openNewWebViewActivity(url.substring(idx + KEYWORD_OPEN_HEADER.length()));

			isIntercept = true;

		} else if (lowerUrl.contains(KEYWORD_TAKE_PHOTO)) {
			takePhoto(URLUtils.getParamValue(url, "px"), URLUtils.getParamValue(url, "kb"));

			isIntercept = true;

		} else if (isForeignUrl(url)) {
			try {
				// ACTION_VIEW lets the system choose an app; a failure such as no matching app is
				// passed to processException, and the URL still counts as intercepted.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				processException(e);
			}

			isIntercept = true;
		}

		return isIntercept;
	}

	/**
	 * 判断是否为服务器以外的http(s)地址
	 */
	private boolean isForeignUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
			return false;
		}
		String serverHost = Uri.parse(AppUtils.getServerUrl(getActivity())).getHost();
		// An http(s) URL with no host is treated as foreign.
		return uri.getHost() == null || !uri.getHost().equalsIgnoreCase(serverHost);
	}

	/**
	 * 拍照
	 *
	 * @param px
	 * @param kb
	 */
	private void takePhoto(String px, String kb) {
		// A missing or non-numeric value keeps the previous setting (800 px and 100 KB at first),
		// so a value from an earlier request carries over.
		if (!StringUtils.isNullOrEmpty(px)) {
			try {
				mImagePx = Integer.valueOf(px);
			} catch (Exception ex) {
				// do nothing
			}
		}

		if (!StringUtils.isNullOrEmpty(kb)) {
			try {
				mImageKb = Integer.valueOf(kb);
			} catch (Exception ex) {
				// do nothing
			}
		}

		// A fixed file name, so each photo overwrites the last one.
		mTempPhotoAbsolutePath = Environment.getTempDirectory(getActivity()).getAbsolutePath()
				+ "/Xmobile_temp_photo.jpg";

		File imageFromCamera = new File(mTempPhotoAbsolutePath);

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this file through a content Uri instead of returning
		// it in the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(getActivity(), imageFromCamera));
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		// 120 * 1024 = 122880 bytes.
		intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 120 * 1024);
		intent.putExtra("return-data", false);
		// The result arrives in onActivityResult under this request code.
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

	/**
	 * 打开新窗口
	 *
	 * @param url
	 */
	private void openNewWebViewActivity(String url) {
		Intent intent = new Intent(getActivity(), X5WebViewActivity.class);
		intent.putExtra(X5WebViewActivity.EXTRA_URL, url);

		startActivity(intent);
	}

	/**
	 * 错误处理
	 *
	 * @param error
	 */
	private void processException(Throwable error) {
		// If the host activity is not a BaseActivity, the cast fails and the error is dropped.
		try {
			((BaseActivity) getActivity()).processException(error);
		} catch (Exception e) {
			// do nothing
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// A cancelled capture leaves mResult as it was.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (requestCode == REQUEST_TAKE_PHOTO) {
			try {
				// The photo is scaled to at most mImagePx on each side and mImageKb in size.
				// Nothing pushes the result to the page, so the page has to call getXrmImageData.
				mResult = BitmapUtils.toBase64(
						mTempPhotoAbsolutePath, mImagePx, mImagePx, mImageKb);
			} catch (Exception e) {
				processException(e);
			}
		}
	}

	/**
	 * X5Mobile画面导出供javascript调用的方法
	 */
	class XrmDeviceData {
		@JavascriptInterface
		public String getXrmAuthToken() {
			// JavascriptInterface methods are called on a WebView background thread, not the UI
			// thread.
			return CurrentUser.getInstance().getToken();
		}

		@JavascriptInterface
		public String getXrmBaseUrl() {
			return AppUtils.getServerUrl(getActivity());
		}

		@JavascriptInterface
		public String getUserId() {
			return CurrentUser.getInstance().getId();
		}

		@JavascriptInterface
		public String getUserName() {
			return CurrentUser.getInstance().getName();
		}

		@JavascriptInterface
		public String getNetworkType() {
			// Returns JSON such as {"networkType":"<name>"}.
			String networkTypeName = NetworkUtils.getNetworkTypeName(getActivity());

			JSONObject obj = new JSONObject();
			obj.put("networkType", networkTypeName);

			return obj.toJSONString();
		}

		@JavascriptInterface
		public String getDeviceType() {
			JSONObject obj = new JSONObject();
			// Returns JSON with a fixed "osType" of "android" and the device type.
			obj.put("osType", "android");
			obj.put("deviceType", AppUtils.getDeviceType(getActivity()));

			return obj.toJSONString();
		}
	}

	/**
	 * X5Mobile画面导出供javascript调用的Image相关方法
	 */
	class XrmImageData {
		@JavascriptInterface
		public String getXrmImageData() {
			// Returns "" until a photo has been encoded, and keeps returning the same string until
			// clearImageData runs.
			return mResult;
		}

		@JavascriptInterface
		public void clearImageData() {
			mResult = "";
		}
	}
}
