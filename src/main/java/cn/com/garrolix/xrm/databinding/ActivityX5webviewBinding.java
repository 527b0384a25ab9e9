/*
 * Holds typed references to the views of the activity_x5webview layout, so callers reach fifteen
 * child views and the LinearLayout root without separate findViewById calls. A caller either
 * inflates the layout through one of the inflate overloads, both of which end in bind, or passes
 * an already inflated root straight to bind. bind resolves every child ID in a fixed order and
 * builds an instance only when all of them are present; otherwise it throws with the resource name
 * of the first absent ID. All fields are final and set once in the private constructor, so an
 * instance never changes after creation.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.record.WaveView;

public final class ActivityX5webviewBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and exposed only through getRoot; the cast in bind
   * requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final LinearLayout btnGoback;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final RelativeLayout layoutHeader;

  @NonNull
  public final FrameLayout recordLayout;

  @NonNull
  public final TextView recordTxt;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final TextView txtHeaderTitle;

  @NonNull
  public final Button vidoetest;

  /**
   * Typed as the app's record WaveView, so the layout must place that class, or a subclass, at
   * R.id.wave_view for bind to succeed.
   */
  @NonNull
  public final WaveView waveView;

  @NonNull
  public final RelativeLayout webRootLayout;

  @NonNull
  public final FrameLayout webviewLayout;

  @NonNull
  public final Button webviewTakePhotoTest;

  /**
   * Declared as the platform android.webkit.WebView type; the view found under R.id.x5WebView must
   * be that class or a subclass.
   */
  @NonNull
  public final WebView x5WebView;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every argument is non-null.
   */
  private ActivityX5webviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backLayout,
      @NonNull LinearLayout btnGoback, @NonNull LinearLayout closeLayout,
      @NonNull GridView gridview, @NonNull RelativeLayout layoutHeader,
      @NonNull FrameLayout recordLayout, @NonNull TextView recordTxt, @NonNull View statusbarView,
      @NonNull TextView txtHeaderTitle, @NonNull Button vidoetest, @NonNull WaveView waveView,
      @NonNull RelativeLayout webRootLayout, @NonNull FrameLayout webviewLayout,
      @NonNull Button webviewTakePhotoTest, @NonNull WebView x5WebView) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.btnGoback = btnGoback;
    this.closeLayout = closeLayout;
    this.gridview = gridview;
    this.layoutHeader = layoutHeader;
    this.recordLayout = recordLayout;
    this.recordTxt = recordTxt;
    this.statusbarView = statusbarView;
    this.txtHeaderTitle = txtHeaderTitle;
    this.vidoetest = vidoetest;
    this.waveView = waveView;
    this.webRootLayout = webRootLayout;
    this.webviewLayout = webviewLayout;
    this.webviewTakePhotoTest = webviewTakePhotoTest;
    this.x5WebView = x5WebView;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root class
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout_ attributes on the root element are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityX5webviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX5webviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type, while attaching is left to the check below.
    View root = inflater.inflate(R.layout.activity_x5webview, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX5webviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup break out to the throw below while id still holds
    // the ID just tried; success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // id is set before each lookup so that a break reports the right view; for example, if
      // back_layout is found but btn_goback is not, the exception names btn_goback and no later ID
      // is checked.
      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.btn_goback;
      LinearLayout btnGoback = ViewBindings.findChildViewById(rootView, id);
      if (btnGoback == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.layout_header;
      RelativeLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.record_layout;
      FrameLayout recordLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordLayout == null) {
        break missingId;
      }

      id = R.id.record_txt;
      TextView recordTxt = ViewBindings.findChildViewById(rootView, id);
      if (recordTxt == null) {
        break missingId;
      }

      id = R.id.statusbar_view;
      View statusbarView = ViewBindings.findChildViewById(rootView, id);
      if (statusbarView == null) {
        break missingId;
      }

      id = R.id.txt_header_title;
      TextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      id = R.id.vidoetest;
      Button vidoetest = ViewBindings.findChildViewById(rootView, id);
      if (vidoetest == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.web_root_layout;
      RelativeLayout webRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (webRootLayout == null) {
        break missingId;
      }

      id = R.id.webview_layout;
      FrameLayout webviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewLayout == null) {
        break missingId;
      }

      id = R.id.webview_take_photo_test;
      Button webviewTakePhotoTest = ViewBindings.findChildViewById(rootView, id);
      if (webviewTakePhotoTest == null) {
        break missingId;
      }

      id = R.id.x5WebView;
      // The lookup's result is assigned to WebView, so a view of another class under this ID fails
      // with a ClassCastException here rather than with the missing-view exception.
      WebView x5WebView = ViewBindings.findChildViewById(rootView, id);
      if (x5WebView == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose top element is another class
      // fails here with a ClassCastException even after every child was found.
      return new ActivityX5webviewBinding((LinearLayout) rootView, backLayout, btnGoback,
          closeLayout, gridview, layoutHeader, recordLayout, recordTxt, statusbarView,
          txtHeaderTitle, vidoetest, waveView, webRootLayout, webviewLayout, webviewTakePhotoTest,
          x5WebView);
    }
    // getResourceName turns the numeric ID into its full name in the package:type/entry form, so
    // the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance is built on this path, so a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
