/*
 * Holds typed references to the views of the activity_meeting_main layout, whose root is a
 * ConstraintLayout. inflate builds the tree from that layout, and bind looks up all 24 required
 * views by ID in a fixed order. It stops at the first absent view and throws a
 * NullPointerException that names it. Only when every lookup succeeds does the private constructor
 * store the views in final fields, so a binding never holds a null view. Two of the references are
 * ViewStub placeholders, so the binding reflects the tree as it was before either stub was
 * inflated.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.rtc.ui.MeetingHeadBarView;

import com.serenegiant.widget.UVCCameraTextureView;

public final class ActivityMeetingMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UVCCameraTextureView cameraView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * A ConstraintLayout Group draws nothing itself; it applies its visibility and elevation to the
   * views whose IDs it references, so hiding it hides all of them together.
   */
  @NonNull
  public final Group groupBottomToolBar;

  /**
   * Same kind of Group as groupBottomToolBar; which views it covers is set in the layout, not
   * here.
   */
  @NonNull
  public final Group groupScreenCapture;

  @NonNull
  public final LinearLayout hangUpRelative;

  @NonNull
  public final Button imageviewCameraDefault;

  @NonNull
  public final Button imageviewHangUp;

  @NonNull
  public final Button imageviewVoiceMuting;

  @NonNull
  public final AppCompatImageButton imgAudio;

  @NonNull
  public final AppCompatImageButton imgBeauty;

  @NonNull
  public final AppCompatImageButton imgMember;

  @NonNull
  public final AppCompatImageButton imgMore;

  @NonNull
  public final AppCompatImageButton imgScreenShare;

  @NonNull
  public final AppCompatImageButton imgVideo;

  @NonNull
  public final RelativeLayout relativeCameraOperate;

  @NonNull
  public final RelativeLayout relativeHangupOperate;

  @NonNull
  public final RelativeLayout relativeVoiceOperate;

  /**
   * Shows no items until an adapter is attached; the binding supplies only the reference.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textviewHangupCancel;

  @NonNull
  public final TextView tvScreenCaptureTag;

  @NonNull
  public final TextView tvStopScreenCapture;

  @NonNull
  public final MeetingHeadBarView viewMeetingHeadBar;

  /**
   * A ViewStub: once inflate is called on it, the stub removes itself from the tree and the
   * inflated layout takes its place. This field then points at a detached stub, so the inflated
   * view has to be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub viewSelectUser;

  /**
   * Same one-shot behaviour as viewSelectUser: a second inflate call on this stub throws
   * IllegalStateException, because the stub no longer has a parent.
   */
  @NonNull
  public final ViewStub viewStubRemoteUser;

  /**
   * Private and reached only through bind after all 24 lookups have returned non-null; it only
   * copies the references.
   */
  private ActivityMeetingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull UVCCameraTextureView cameraView, @NonNull FrameLayout flContainer,
      @NonNull Group groupBottomToolBar, @NonNull Group groupScreenCapture,
      @NonNull LinearLayout hangUpRelative, @NonNull Button imageviewCameraDefault,
      @NonNull Button imageviewHangUp, @NonNull Button imageviewVoiceMuting,
      @NonNull AppCompatImageButton imgAudio, @NonNull AppCompatImageButton imgBeauty,
      @NonNull AppCompatImageButton imgMember, @NonNull AppCompatImageButton imgMore,
      @NonNull AppCompatImageButton imgScreenShare, @NonNull AppCompatImageButton imgVideo,
      @NonNull RelativeLayout relativeCameraOperate, @NonNull RelativeLayout relativeHangupOperate,
      @NonNull RelativeLayout relativeVoiceOperate, @NonNull RecyclerView rvList,
      @NonNull TextView textviewHangupCancel, @NonNull TextView tvScreenCaptureTag,
      @NonNull TextView tvStopScreenCapture, @NonNull MeetingHeadBarView viewMeetingHeadBar,
      @NonNull ViewStub viewSelectUser, @NonNull ViewStub viewStubRemoteUser) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.flContainer = flContainer;
    this.groupBottomToolBar = groupBottomToolBar;
    this.groupScreenCapture = groupScreenCapture;
    this.hangUpRelative = hangUpRelative;
    this.imageviewCameraDefault = imageviewCameraDefault;
    this.imageviewHangUp = imageviewHangUp;
    this.imageviewVoiceMuting = imageviewVoiceMuting;
    this.imgAudio = imgAudio;
    this.imgBeauty = imgBeauty;
    this.imgMember = imgMember;
    this.imgMore = imgMore;
    this.imgScreenShare = imgScreenShare;
    this.imgVideo = imgVideo;
    this.relativeCameraOperate = relativeCameraOperate;
    this.relativeHangupOperate = relativeHangupOperate;
    this.relativeVoiceOperate = relativeVoiceOperate;
    this.rvList = rvList;
    this.textviewHangupCancel = textviewHangupCancel;
    this.tvScreenCaptureTag = tvScreenCaptureTag;
    this.tvStopScreenCapture = tvStopScreenCapture;
    this.viewMeetingHeadBar = viewMeetingHeadBar;
    this.viewSelectUser = viewSelectUser;
    this.viewStubRemoteUser = viewStubRemoteUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the root is added at most once, by the addView below;
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_meeting_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labeled block missingId lets any failed lookup jump straight to the error path. Because
   * each step stores its ID in id first, the message names the first absent view in lookup order.
   * For example, if both rv_list and img_more are missing, img_more is reported, since it is
   * checked earlier.
   */
  @NonNull
  public static ActivityMeetingMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.camera_view;
      // findChildViewById searches the children of rootView, not rootView itself, and its generic
      // result is cast by the assignment. An ID that is present on a view of a different class
      // therefore throws ClassCastException rather than taking the missing-ID path.
      UVCCameraTextureView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.group_bottom_tool_bar;
      Group groupBottomToolBar = ViewBindings.findChildViewById(rootView, id);
      if (groupBottomToolBar == null) {
        break missingId;
      }

      id = R.id.group_screen_capture;
      Group groupScreenCapture = ViewBindings.findChildViewById(rootView, id);
      if (groupScreenCapture == null) {
        break missingId;
      }

      id = R.id.hang_up_relative;
      LinearLayout hangUpRelative = ViewBindings.findChildViewById(rootView, id);
      if (hangUpRelative == null) {
        break missingId;
      }

      id = R.id.imageview_camera_default;
      Button imageviewCameraDefault = ViewBindings.findChildViewById(rootView, id);
      if (imageviewCameraDefault == null) {
        break missingId;
      }

      id = R.id.imageview_hang_up;
      Button imageviewHangUp = ViewBindings.findChildViewById(rootView, id);
      if (imageviewHangUp == null) {
        break missingId;
      }

      id = R.id.imageview_voice_muting;
      Button imageviewVoiceMuting = ViewBindings.findChildViewById(rootView, id);
      if (imageviewVoiceMuting == null) {
        break missingId;
      }

      id = R.id.img_audio;
      AppCompatImageButton imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_beauty;
      AppCompatImageButton imgBeauty = ViewBindings.findChildViewById(rootView, id);
      if (imgBeauty == null) {
        break missingId;
      }

      id = R.id.img_member;
      AppCompatImageButton imgMember = ViewBindings.findChildViewById(rootView, id);
      if (imgMember == null) {
        break missingId;
      }

      id = R.id.img_more;
      AppCompatImageButton imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_screen_share;
      AppCompatImageButton imgScreenShare = ViewBindings.findChildViewById(rootView, id);
      if (imgScreenShare == null) {
        break missingId;
      }

      id = R.id.img_video;
      AppCompatImageButton imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.relative_camera_operate;
      RelativeLayout relativeCameraOperate = ViewBindings.findChildViewById(rootView, id);
      if (relativeCameraOperate == null) {
        break missingId;
      }

      id = R.id.relative_hangup_operate;
      RelativeLayout relativeHangupOperate = ViewBindings.findChildViewById(rootView, id);
      if (relativeHangupOperate == null) {
        break missingId;
      }

      id = R.id.relative_voice_operate;
      RelativeLayout relativeVoiceOperate = ViewBindings.findChildViewById(rootView, id);
      if (relativeVoiceOperate == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textview_hangup_cancel;
      TextView textviewHangupCancel = ViewBindings.findChildViewById(rootView, id);
      if (textviewHangupCancel == null) {
        break missingId;
      }

      id = R.id.tv_screen_capture_tag;
      TextView tvScreenCaptureTag = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCaptureTag == null) {
        break missingId;
      }

      id = R.id.tv_stop_screen_capture;
      TextView tvStopScreenCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvStopScreenCapture == null) {
        break missingId;
      }

      id = R.id.view_meeting_head_bar;
      MeetingHeadBarView viewMeetingHeadBar = ViewBindings.findChildViewById(rootView, id);
      if (viewMeetingHeadBar == null) {
        break missingId;
      }

      id = R.id.view_select_user;
      ViewStub viewSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectUser == null) {
        break missingId;
      }

      id = R.id.view_stub_remote_user;
      ViewStub viewStubRemoteUser = ViewBindings.findChildViewById(rootView, id);
      if (viewStubRemoteUser == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with a missing-ID error.
      return new ActivityMeetingMainBinding((ConstraintLayout) rootView, cameraView, flContainer,
          groupBottomToolBar, groupScreenCapture, hangUpRelative, imageviewCameraDefault,
          imageviewHangUp, imageviewVoiceMuting, imgAudio, imgBeauty, imgMember, imgMore,
          imgScreenShare, imgVideo, relativeCameraOperate, relativeHangupOperate,
          relativeVoiceOperate, rvList, textviewHangupCancel, tvScreenCaptureTag,
          tvStopScreenCapture, viewMeetingHeadBar, viewSelectUser, viewStubRemoteUser);
    }
    // Resolves the numeric ID left in id to its full resource name, so the exception names the
    // specific missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
