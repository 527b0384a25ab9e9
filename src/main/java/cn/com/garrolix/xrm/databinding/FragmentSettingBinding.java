/*
 * Holds typed references to the views of the fragment_setting layout: a LinearLayout root with
 * eighteen required views beneath it (five ImageViews, five layouts and eight TextViews). Callers
 * either use one of the two inflate overloads, which both end in bind, or pass an already inflated
 * root to bind directly. bind looks up every view by id beneath the root and builds the object
 * only when all of them are present, so every public field is non-null once an instance exists. An
 * instance keeps no other state; each field points into the view tree.
 */
package cn.com.garrolix.xrm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.garrolix.xrm.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgDepartment;

  @NonNull
  public final ImageView imgMail;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView imgTelephone;

  @NonNull
  public final LinearLayout layoutAvatar;

  @NonNull
  public final RelativeLayout layoutAvatarContainer;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutSetting;

  @NonNull
  public final RelativeLayout layoutTelephone;

  @NonNull
  public final TextView txtDepart;

  @NonNull
  public final TextView txtDepartment;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtMail;

  @NonNull
  public final TextView txtNickname;

  @NonNull
  public final TextView txtTele;

  @NonNull
  public final TextView txtTelephone;

  @NonNull
  public final TextView txtUsername;

  /**
   * Private, so instances come only from bind, which has already null-checked every view; the
   * constructor itself does no checks.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgDepartment, @NonNull ImageView imgMail, @NonNull ImageView imgSetting,
      @NonNull ImageView imgTelephone, @NonNull LinearLayout layoutAvatar,
      @NonNull RelativeLayout layoutAvatarContainer, @NonNull LinearLayout layoutInfo,
      @NonNull RelativeLayout layoutSetting, @NonNull RelativeLayout layoutTelephone,
      @NonNull TextView txtDepart, @NonNull TextView txtDepartment, @NonNull TextView txtEmail,
      @NonNull TextView txtMail, @NonNull TextView txtNickname, @NonNull TextView txtTele,
      @NonNull TextView txtTelephone, @NonNull TextView txtUsername) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgDepartment = imgDepartment;
    this.imgMail = imgMail;
    this.imgSetting = imgSetting;
    this.imgTelephone = imgTelephone;
    this.layoutAvatar = layoutAvatar;
    this.layoutAvatarContainer = layoutAvatarContainer;
    this.layoutInfo = layoutInfo;
    this.layoutSetting = layoutSetting;
    this.layoutTelephone = layoutTelephone;
    this.txtDepart = txtDepart;
    this.txtDepartment = txtDepartment;
    this.txtEmail = txtEmail;
    this.txtMail = txtMail;
    this.txtNickname = txtNickname;
    this.txtTele = txtTele;
    this.txtTelephone = txtTelephone;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to resolve against; use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. attachToRoot stays false so that
    // inflate returns the layout root rather than parent; returning parent would break bind.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching is done by hand after inflation, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as a NullPointerException from bind, and by then the root may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the failing id; a full pass returns from inside and never leaves the block
    // normally.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if img_avatar and txt_tele
      // are both absent, only img_avatar is reported. findChildViewById searches below rootView
      // and does not match rootView itself.
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_department;
      ImageView imgDepartment = ViewBindings.findChildViewById(rootView, id);
      if (imgDepartment == null) {
        break missingId;
      }

      id = R.id.img_mail;
      ImageView imgMail = ViewBindings.findChildViewById(rootView, id);
      if (imgMail == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.img_telephone;
      ImageView imgTelephone = ViewBindings.findChildViewById(rootView, id);
      if (imgTelephone == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      LinearLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_avatar_container;
      RelativeLayout layoutAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarContainer == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_setting;
      RelativeLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetting == null) {
        break missingId;
      }

      id = R.id.layout_telephone;
      RelativeLayout layoutTelephone = ViewBindings.findChildViewById(rootView, id);
      if (layoutTelephone == null) {
        break missingId;
      }

      id = R.id.txt_depart;
      TextView txtDepart = ViewBindings.findChildViewById(rootView, id);
      if (txtDepart == null) {
        break missingId;
      }

      id = R.id.txt_department;
      TextView txtDepartment = ViewBindings.findChildViewById(rootView, id);
      if (txtDepartment == null) {
        break missingId;
      }

      id = R.id.txt_email;
      TextView txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_mail;
      TextView txtMail = ViewBindings.findChildViewById(rootView, id);
      if (txtMail == null) {
        break missingId;
      }

      id = R.id.txt_nickname;
      TextView txtNickname = ViewBindings.findChildViewById(rootView, id);
      if (txtNickname == null) {
        break missingId;
      }

      id = R.id.txt_tele;
      TextView txtTele = ViewBindings.findChildViewById(rootView, id);
      if (txtTele == null) {
        break missingId;
      }

      id = R.id.txt_telephone;
      TextView txtTelephone = ViewBindings.findChildViewById(rootView, id);
      if (txtTelephone == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type fails
      // here with ClassCastException, even though every child was found.
      return new FragmentSettingBinding((LinearLayout) rootView, imgAvatar, imgDepartment, imgMail,
          imgSetting, imgTelephone, layoutAvatar, layoutAvatarContainer, layoutInfo, layoutSetting,
          layoutTelephone, txtDepart, txtDepartment, txtEmail, txtMail, txtNickname, txtTele,
          txtTelephone, txtUsername);
    }
    // Only reached through a break, so id holds the first missing view and the message names it,
    // for example "cn.com.garrolix.xrm:id/txt_tele".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
