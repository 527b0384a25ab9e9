/*
 * Binds the views of the activity_rtc layout to typed final fields so callers can reach them
 * without repeated id lookups. Both inflate overloads load the layout and pass its root to bind.
 * bind looks up fifteen required child views by id in a fixed order and builds the binding only
 * when every one is found. Otherwise it stops at the first missing id and throws. The root is
 * exposed through getRoot as a RelativeLayout; the children include a main video view and six
 * numbered ones.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds the layout root and fifteen child views, all set once by the private constructor, so
 * instances come only from bind or either inflate overload.
 */
public final class ActivityRtcBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the incoming root to RelativeLayout, so the
   * layout's root element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTrtcMuteVideoDefault;

  @NonNull
  public final Button trtcBtnLogInfo;

  @NonNull
  public final Button trtcBtnMuteAudio;

  @NonNull
  public final Button trtcBtnMuteVideo;

  @NonNull
  public final Button trtcBtnSwitchCamera;

  @NonNull
  public final TextView trtcIcBack;

  @NonNull
  public final LinearLayout trtcLlController;

  /**
   * The six numbered video views and the main one below are all required: bind fails if any of
   * these seven ids is absent.
   */
  @NonNull
  public final TXCloudVideoView trtcTcCloudView1;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView2;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView3;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView4;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView5;

  @NonNull
  public final TXCloudVideoView trtcTcCloudView6;

  @NonNull
  public final TXCloudVideoView trtcTcCloudViewMain;

  @NonNull
  public final TextView trtcTvRoomNumber;

  /**
   * Called only from bind, after every lookup has returned a non-null view, so each field is
   * guaranteed to be set.
   */
  private ActivityRtcBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llTrtcMuteVideoDefault, @NonNull Button trtcBtnLogInfo,
      @NonNull Button trtcBtnMuteAudio, @NonNull Button trtcBtnMuteVideo,
      @NonNull Button trtcBtnSwitchCamera, @NonNull TextView trtcIcBack,
      @NonNull LinearLayout trtcLlController, @NonNull TXCloudVideoView trtcTcCloudView1,
      @NonNull TXCloudVideoView trtcTcCloudView2, @NonNull TXCloudVideoView trtcTcCloudView3,
      @NonNull TXCloudVideoView trtcTcCloudView4, @NonNull TXCloudVideoView trtcTcCloudView5,
      @NonNull TXCloudVideoView trtcTcCloudView6, @NonNull TXCloudVideoView trtcTcCloudViewMain,
      @NonNull TextView trtcTvRoomNumber) {
    this.rootView = rootView;
    this.llTrtcMuteVideoDefault = llTrtcMuteVideoDefault;
    this.trtcBtnLogInfo = trtcBtnLogInfo;
    this.trtcBtnMuteAudio = trtcBtnMuteAudio;
    this.trtcBtnMuteVideo = trtcBtnMuteVideo;
    this.trtcBtnSwitchCamera = trtcBtnSwitchCamera;
    this.trtcIcBack = trtcIcBack;
    this.trtcLlController = trtcLlController;
    this.trtcTcCloudView1 = trtcTcCloudView1;
    this.trtcTcCloudView2 = trtcTcCloudView2;
    this.trtcTcCloudView3 = trtcTcCloudView3;
    this.trtcTcCloudView4 = trtcTcCloudView4;
    this.trtcTcCloudView5 = trtcTcCloudView5;
    this.trtcTcCloudView6 = trtcTcCloudView6;
    this.trtcTcCloudViewMain = trtcTcCloudViewMain;
    this.trtcTvRoomNumber = trtcTvRoomNumber;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get layout-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-specific layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityRtcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because passing true would make
    // inflate return the parent rather than the new root, and bind would then search the wrong
    // view. The parent is still passed so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.activity_rtc, parent, false);
    // The attach is done by hand after inflation; this path requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRtcBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ll_trtc_mute_video_default;
      LinearLayout llTrtcMuteVideoDefault = ViewBindings.findChildViewById(rootView, id);
      if (llTrtcMuteVideoDefault == null) {
        break missingId;
      }

      id = R.id.trtc_btn_log_info;
      Button trtcBtnLogInfo = ViewBindings.findChildViewById(rootView, id);
      if (trtcBtnLogInfo == null) {
        break missingId;
      }

      id = R.id.trtc_btn_mute_audio;
      Button trtcBtnMuteAudio = ViewBindings.findChildViewById(rootView, id);
      if (trtcBtnMuteAudio == null) {
        break missingId;
      }

      id = R.id.trtc_btn_mute_video;
      Button trtcBtnMuteVideo = ViewBindings.findChildViewById(rootView, id);
      if (trtcBtnMuteVideo == null) {
        break missingId;
      }

      id = R.id.trtc_btn_switch_camera;
      Button trtcBtnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (trtcBtnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.trtc_ic_back;
      TextView trtcIcBack = ViewBindings.findChildViewById(rootView, id);
      if (trtcIcBack == null) {
        break missingId;
      }

      id = R.id.trtc_ll_controller;
      LinearLayout trtcLlController = ViewBindings.findChildViewById(rootView, id);
      if (trtcLlController == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_1;
      TXCloudVideoView trtcTcCloudView1 = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudView1 == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_2;
      TXCloudVideoView trtcTcCloudView2 = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudView2 == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_3;
      TXCloudVideoView trtcTcCloudView3 = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudView3 == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_4;
      TXCloudVideoView trtcTcCloudView4 = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudView4 == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_5;
      TXCloudVideoView trtcTcCloudView5 = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudView5 == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_6;
      TXCloudVideoView trtcTcCloudView6 = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudView6 == null) {
        break missingId;
      }

      id = R.id.trtc_tc_cloud_view_main;
      TXCloudVideoView trtcTcCloudViewMain = ViewBindings.findChildViewById(rootView, id);
      if (trtcTcCloudViewMain == null) {
        break missingId;
      }

      id = R.id.trtc_tv_room_number;
      TextView trtcTvRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (trtcTvRoomNumber == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivityRtcBinding((RelativeLayout) rootView, llTrtcMuteVideoDefault,
          trtcBtnLogInfo, trtcBtnMuteAudio, trtcBtnMuteVideo, trtcBtnSwitchCamera, trtcIcBack,
          trtcLlController, trtcTcCloudView1, trtcTcCloudView2, trtcTcCloudView3, trtcTcCloudView4,
          trtcTcCloudView5, trtcTcCloudView6, trtcTcCloudViewMain, trtcTvRoomNumber);
    }
    // id still holds the first missing id, because the lookups stop at the first failure. For
    // example, if trtc_btn_log_info and trtc_tv_room_number are both absent, only the former is
    // reported, as cn.com.garrolix.xrm:id/trtc_btn_log_info, since getResourceName returns a
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name, so the failure points at the id the inflated
    // layout lacks, not at a later use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
