/*
 * Gives the chat screen typed, non-null references to the views of R.layout.activity_chat: a
 * ChatListView, a PasteEditText, a ViewPager, a ProgressBar and many buttons, images, text views
 * and containers. inflate expands the layout and calls bind. bind looks up thirty-one children by
 * id in a fixed order, stops at the first one absent and throws a NullPointerException naming it.
 * The RelativeLayout root is exposed twice, through getRoot and through the public rootLayout
 * field. Instances are immutable holders, and each reference is set once in the private
 * constructor.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.com.garrolix.xrm.R;
import cn.com.garrolix.xrm.chat.widget.ChatListView;
import cn.com.garrolix.xrm.chat.widget.PasteEditText;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so the layout's root must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, it is non-null after construction, because bind only constructs
   * once all thirty-one lookups have succeeded.
   */
  @NonNull
  public final LinearLayout barBottom;

  @NonNull
  public final ImageView btnFile;

  @NonNull
  public final ImageView btnLocation;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ImageView btnPicture;

  /**
   * Typed as LinearLayout even though the id reads like a button, so code using it gets container
   * methods, not Button ones.
   */
  @NonNull
  public final LinearLayout btnPressToSpeak;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSetModeKeyboard;

  @NonNull
  public final Button btnSetModeVoice;

  @NonNull
  public final ImageView btnTakePicture;

  @NonNull
  public final ImageView btnVideo;

  @NonNull
  public final ImageView btnVoiceCall;

  @NonNull
  public final RelativeLayout containerRemove;

  @NonNull
  public final RelativeLayout containerToGroup;

  @NonNull
  public final LinearLayout containerVoiceCall;

  @NonNull
  public final RelativeLayout edittextLayout;

  @NonNull
  public final PasteEditText etSendmessage;

  @NonNull
  public final ImageView ivEmoticonsChecked;

  @NonNull
  public final ImageView ivEmoticonsNormal;

  @NonNull
  public final ChatListView list;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final LinearLayout llFaceContainer;

  @NonNull
  public final ImageView micImage;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar pbLoadMore;

  @NonNull
  public final RelativeLayout recordingContainer;

  @NonNull
  public final TextView recordingHint;

  /**
   * Typed LinearLayout despite the rl prefix, and separate from barBottom; the two come from
   * distinct ids and lookups.
   */
  @NonNull
  public final LinearLayout rlBottom;

  /**
   * Public alias of the root, the same object that getRoot returns, so code holding only the
   * fields can still reach the whole tree.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final ViewPager vPager;

  /**
   * Private, so bind is the only way to get an instance; the constructor only stores references
   * and does no checks of its own.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout barBottom, @NonNull ImageView btnFile, @NonNull ImageView btnLocation,
      @NonNull Button btnMore, @NonNull ImageView btnPicture,
      @NonNull LinearLayout btnPressToSpeak, @NonNull Button btnSend,
      @NonNull Button btnSetModeKeyboard, @NonNull Button btnSetModeVoice,
      @NonNull ImageView btnTakePicture, @NonNull ImageView btnVideo, @NonNull ImageView btnVoiceCall,
      @NonNull RelativeLayout containerRemove, @NonNull RelativeLayout containerToGroup,
      @NonNull LinearLayout containerVoiceCall, @NonNull RelativeLayout edittextLayout,
      @NonNull PasteEditText etSendmessage, @NonNull ImageView ivEmoticonsChecked,
      @NonNull ImageView ivEmoticonsNormal, @NonNull ChatListView list,
      @NonNull LinearLayout llBtnContainer, @NonNull LinearLayout llFaceContainer,
      @NonNull ImageView micImage, @NonNull LinearLayout more, @NonNull TextView name,
      @NonNull ProgressBar pbLoadMore, @NonNull RelativeLayout recordingContainer,
      @NonNull TextView recordingHint, @NonNull LinearLayout rlBottom,
      @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout topBar,
      @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.barBottom = barBottom;
    this.btnFile = btnFile;
    this.btnLocation = btnLocation;
    this.btnMore = btnMore;
    this.btnPicture = btnPicture;
    this.btnPressToSpeak = btnPressToSpeak;
    this.btnSend = btnSend;
    this.btnSetModeKeyboard = btnSetModeKeyboard;
    this.btnSetModeVoice = btnSetModeVoice;
    this.btnTakePicture = btnTakePicture;
    this.btnVideo = btnVideo;
    this.btnVoiceCall = btnVoiceCall;
    this.containerRemove = containerRemove;
    this.containerToGroup = containerToGroup;
    this.containerVoiceCall = containerVoiceCall;
    this.edittextLayout = edittextLayout;
    this.etSendmessage = etSendmessage;
    this.ivEmoticonsChecked = ivEmoticonsChecked;
    this.ivEmoticonsNormal = ivEmoticonsNormal;
    this.list = list;
    this.llBtnContainer = llBtnContainer;
    this.llFaceContainer = llFaceContainer;
    this.micImage = micImage;
    this.more = more;
    this.name = name;
    this.pbLoadMore = pbLoadMore;
    this.recordingContainer = recordingContainer;
    this.recordingHint = recordingHint;
    this.rlBottom = rlBottom;
    this.rootLayout = rootLayout;
    this.topBar = topBar;
    this.vPager = vPager;
  }

  /**
   * Narrows the return type from the View that ViewBinding declares to RelativeLayout, so callers
   * get layout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root has no layout params until something adds
   * it to a container.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with the parent but attach set to false lets the parent supply layout params while
   * the root stays detached; addView attaches it only on request, which requires a non-null
   * parent.
   */
  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the id of the first missing one is reported.
    int id;
    // The lookups run in this order, so a layout missing several views reports only the earliest;
    // for example, if both btn_send and vPager are absent, the error names btn_send.
    missingId: {
      id = R.id.bar_bottom;
      LinearLayout barBottom = ViewBindings.findChildViewById(rootView, id);
      if (barBottom == null) {
        break missingId;
      }

      id = R.id.btn_file;
      ImageView btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btn_location;
      ImageView btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_picture;
      ImageView btnPicture = ViewBindings.findChildViewById(rootView, id);
      if (btnPicture == null) {
        break missingId;
      }

      id = R.id.btn_press_to_speak;
      LinearLayout btnPressToSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnPressToSpeak == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_set_mode_keyboard;
      Button btnSetModeKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeKeyboard == null) {
        break missingId;
      }

      id = R.id.btn_set_mode_voice;
      Button btnSetModeVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnSetModeVoice == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      ImageView btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.btn_video;
      ImageView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btn_voice_call;
      ImageView btnVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceCall == null) {
        break missingId;
      }

      id = R.id.container_remove;
      RelativeLayout containerRemove = ViewBindings.findChildViewById(rootView, id);
      if (containerRemove == null) {
        break missingId;
      }

      id = R.id.container_to_group;
      RelativeLayout containerToGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerToGroup == null) {
        break missingId;
      }

      id = R.id.container_voice_call;
      LinearLayout containerVoiceCall = ViewBindings.findChildViewById(rootView, id);
      if (containerVoiceCall == null) {
        break missingId;
      }

      id = R.id.edittext_layout;
      RelativeLayout edittextLayout = ViewBindings.findChildViewById(rootView, id);
      if (edittextLayout == null) {
        break missingId;
      }

      id = R.id.et_sendmessage;
      // findChildViewById is generic, so the cast to PasteEditText happens at this assignment; a
      // view of another class under this id throws ClassCastException here, not the missing-view
      // error.
      PasteEditText etSendmessage = ViewBindings.findChildViewById(rootView, id);
      if (etSendmessage == null) {
        break missingId;
      }

      id = R.id.iv_emoticons_checked;
      ImageView ivEmoticonsChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonsChecked == null) {
        break missingId;
      }

      id = R.id.iv_emoticons_normal;
      ImageView ivEmoticonsNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoticonsNormal == null) {
        break missingId;
      }

      // The ChatListView type gets the same cast-at-assignment check as et_sendmessage, so the
      // layout must declare that class at R.id.list.
      id = R.id.list;
      ChatListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.ll_face_container;
      LinearLayout llFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFaceContainer == null) {
        break missingId;
      }

      id = R.id.mic_image;
      ImageView micImage = ViewBindings.findChildViewById(rootView, id);
      if (micImage == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pb_load_more;
      ProgressBar pbLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadMore == null) {
        break missingId;
      }

      id = R.id.recording_container;
      RelativeLayout recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }

      id = R.id.recording_hint;
      TextView recordingHint = ViewBindings.findChildViewById(rootView, id);
      if (recordingHint == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      // The root is taken as it is rather than searched for, because findChildViewById only
      // searches below rootView and would never match the root itself; this step cannot fail.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.vPager;
      ViewPager vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; there are nine ImageView
      // parameters alone, so a swap would still compile but bind the wrong views.
      return new ActivityChatBinding((RelativeLayout) rootView, barBottom, btnFile, btnLocation,
          btnMore, btnPicture, btnPressToSpeak, btnSend, btnSetModeKeyboard, btnSetModeVoice,
          btnTakePicture, btnVideo, btnVoiceCall, containerRemove, containerToGroup,
          containerVoiceCall, edittextLayout, etSendmessage, ivEmoticonsChecked, ivEmoticonsNormal,
          list, llBtnContainer, llFaceContainer, micImage, more, name, pbLoadMore,
          recordingContainer, recordingHint, rlBottom, rootLayout, topBar, vPager);
    }
    // id is the last value assigned before the break, so the name matches the failed lookup;
    // getResourceName gives a package:type/entry form, such as one ending in id/top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
