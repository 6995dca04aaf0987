/*
 * Binds the note-editing layout to typed fields. These cover the title and body editors, the
 * category row, the tool buttons, the attachment list, the image slider and its indicator, the
 * video player and its options, the map container, and the save, encrypt and decrypt buttons.
 * Either inflate overload inflates activity_edit_note and passes the root to bind. bind checks
 * thirty-three children one by one and only then constructs the instance. The first missing child
 * stops binding with an exception that names its ID.
 */
package app.lanveto.privatdiary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.lanveto.privatdiary.NoteEditText;
import app.lanveto.privatdiary.R;
import app.lanveto.privatdiary.adapter.NonScrollListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.potyvideo.library.AndExoPlayerView;

/**
 * ViewBinding 用于 activity_edit_note.xml。
 * <p>
 * 编辑笔记的布局，包含标题、分类、正文、附件、视频播放器、地图与工具栏等组件。
 */
public final class ActivityEditNoteBinding implements ViewBinding {
  // 根布局
  private final LinearLayout rootView;

  // 视频播放器
  public final AndExoPlayerView andExoPlayerView;

  // 顶部 AppBar 布局
  public final AppBarLayout appbar;

  // 附件列表
  public final NonScrollListView attachmentlistview;

  // 附件区域的标题文本
  public final TextView attachmenttitle;

  // 保存按钮
  public final MaterialButton btSave;

  // 工具按钮：附件
  public final ImageButton buttonAttachment;

  // 工具按钮：日期
  public final ImageButton buttonDate;

  // 工具按钮：邮件
  public final ImageButton buttonEmail;

  // 工具按钮：照片
  public final ImageButton buttonFoto;

  // 工具按钮：Google 地图
  public final ImageButton buttonGooglemap;

  // 工具按钮：时间
  public final ImageButton buttonTime;

  // 工具按钮：标题日期
  public final ImageButton buttonTittledate;

  // 工具按钮：视频
  public final ImageButton buttonVideo;

  // 类别下拉箭头
  public final ImageView catDrop;

  // 类别图标
  public final ImageView catIcon;

  // 类别文本
  public final TextView catText;

  // 笔记正文编辑器
  public final NoteEditText content;

  // 图片轮播的页面指示器
  public final PagerIndicator customIndicator;

  // 解密按钮
  public final MaterialButton decryptBtn;

  // 加密按钮
  public final MaterialButton encryptBtn;

  // 与根布局为同一个 LinearLayout
  public final LinearLayout layoutEdit;

  // 底部容器
  public final RelativeLayout layoutbottom;

  // 附件区域
  public final LinearLayout linearattachment;

  // 视频区域
  public final LinearLayout linearvideo;

  // 分类显示容器
  public final LinearLayout lytCategory;

  // 地图容器
  public final FragmentContainerView mapHolder;

  // 笔记图片
  public final ImageView notePhoto;

  // 主 ScrollView
  public final ScrollView scrollview;

  // 图片轮播控件
  public final SliderLayout slider;

  // 时间文本
  public final TextView time;

  // 标题输入框
  public final EditText tittle;

  // Toolbar
  public final Toolbar toolbar;

  // 视频选项按钮
  public final MaterialButton videooptions;

  // 视频区域的标题文本
  public final TextView videotitle;

  /**
   * Every argument has already been checked non-null by bind. The parameter order must match the
   * argument list at the end of bind: many neighbours share a type, such as the eight
   * ImageButtons, so a swapped pair would still compile but would wire the wrong views.
   */
  private ActivityEditNoteBinding(LinearLayout rootView, AndExoPlayerView andExoPlayerView,
      AppBarLayout appbar, NonScrollListView attachmentlistview, TextView attachmenttitle,
      MaterialButton btSave, ImageButton buttonAttachment, ImageButton buttonDate,
      ImageButton buttonEmail, ImageButton buttonFoto, ImageButton buttonGooglemap,
      ImageButton buttonTime, ImageButton buttonTittledate, ImageButton buttonVideo,
      ImageView catDrop, ImageView catIcon, TextView catText, NoteEditText content,
      PagerIndicator customIndicator, MaterialButton decryptBtn, MaterialButton encryptBtn,
      LinearLayout layoutEdit, RelativeLayout layoutbottom, LinearLayout linearattachment,
      LinearLayout linearvideo, LinearLayout lytCategory, FragmentContainerView mapHolder,
      ImageView notePhoto, ScrollView scrollview, SliderLayout slider, TextView time,
      EditText tittle, Toolbar toolbar, MaterialButton videooptions, TextView videotitle) {
    this.rootView = rootView;
    this.andExoPlayerView = andExoPlayerView;
    this.appbar = appbar;
    this.attachmentlistview = attachmentlistview;
    this.attachmenttitle = attachmenttitle;
    this.btSave = btSave;
    this.buttonAttachment = buttonAttachment;
    this.buttonDate = buttonDate;
    this.buttonEmail = buttonEmail;
    this.buttonFoto = buttonFoto;
    this.buttonGooglemap = buttonGooglemap;
    this.buttonTime = buttonTime;
    this.buttonTittledate = buttonTittledate;
    this.buttonVideo = buttonVideo;
    this.catDrop = catDrop;
    this.catIcon = catIcon;
    this.catText = catText;
    this.content = content;
    this.customIndicator = customIndicator;
    this.decryptBtn = decryptBtn;
    this.encryptBtn = encryptBtn;
    this.layoutEdit = layoutEdit;
    this.layoutbottom = layoutbottom;
    this.linearattachment = linearattachment;
    this.linearvideo = linearvideo;
    this.lytCategory = lytCategory;
    this.mapHolder = mapHolder;
    this.notePhoto = notePhoto;
    this.scrollview = scrollview;
    this.slider = slider;
    this.time = time;
    this.tittle = tittle;
    this.toolbar = toolbar;
    this.videooptions = videooptions;
    this.videotitle = videotitle;
  }

  /**
   * Narrowed to LinearLayout, matching the cast that bind applies to the root.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the returned root is not added to any view
   * group.
   */
  public static ActivityEditNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEditNoteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the inflated root, not parent, is handed to bind; parent
    // only supplies the LayoutParams type for that root.
    View root = inflater.inflate(R.layout.activity_edit_note, parent, false);
    // Attaching is manual, so attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in a fixed order. The first absent child ends the walk with
   * NullPointerException. A root that is not a LinearLayout ends it with ClassCastException, as
   * does any element whose class does not match its typed variable.
   */
  public static ActivityEditNoteBinding bind(View rootView) {
    // 任一必需视图缺失时跳出代码块，并抛出带资源名的异常
    int id;
    // Every step writes id before it looks the view up, so after a break the statement below the
    // block knows which ID failed.
    missingId: {
      id = R.id.andExoPlayerView;
      AndExoPlayerView andExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (andExoPlayerView == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.attachmentlistview;
      NonScrollListView attachmentlistview = ViewBindings.findChildViewById(rootView, id);
      if (attachmentlistview == null) {
        break missingId;
      }

      id = R.id.attachmenttitle;
      TextView attachmenttitle = ViewBindings.findChildViewById(rootView, id);
      if (attachmenttitle == null) {
        break missingId;
      }

      id = R.id.bt_save;
      MaterialButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.button_attachment;
      ImageButton buttonAttachment = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachment == null) {
        break missingId;
      }

      id = R.id.button_date;
      ImageButton buttonDate = ViewBindings.findChildViewById(rootView, id);
      if (buttonDate == null) {
        break missingId;
      }

      id = R.id.button_email;
      ImageButton buttonEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmail == null) {
        break missingId;
      }

      id = R.id.button_foto;
      ImageButton buttonFoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonFoto == null) {
        break missingId;
      }

      id = R.id.button_googlemap;
      ImageButton buttonGooglemap = ViewBindings.findChildViewById(rootView, id);
      if (buttonGooglemap == null) {
        break missingId;
      }

      id = R.id.button_time;
      ImageButton buttonTime = ViewBindings.findChildViewById(rootView, id);
      if (buttonTime == null) {
        break missingId;
      }

      id = R.id.button_tittledate;
      ImageButton buttonTittledate = ViewBindings.findChildViewById(rootView, id);
      if (buttonTittledate == null) {
        break missingId;
      }

      id = R.id.button_video;
      ImageButton buttonVideo = ViewBindings.findChildViewById(rootView, id);
      if (buttonVideo == null) {
        break missingId;
      }

      id = R.id.cat_drop;
      ImageView catDrop = ViewBindings.findChildViewById(rootView, id);
      if (catDrop == null) {
        break missingId;
      }

      id = R.id.cat_icon;
      ImageView catIcon = ViewBindings.findChildViewById(rootView, id);
      if (catIcon == null) {
        break missingId;
      }

      id = R.id.cat_text;
      TextView catText = ViewBindings.findChildViewById(rootView, id);
      if (catText == null) {
        break missingId;
      }

      id = R.id.content;
      // content must be the app's NoteEditText class, not a plain EditText, or this typed
      // assignment throws ClassCastException.
      NoteEditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.custom_indicator;
      // The indicator and the slider below are separate children, each with its own ID, and both
      // must exist for binding to succeed.
      PagerIndicator customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.decryptBtn;
      MaterialButton decryptBtn = ViewBindings.findChildViewById(rootView, id);
      if (decryptBtn == null) {
        break missingId;
      }

      id = R.id.encryptBtn;
      MaterialButton encryptBtn = ViewBindings.findChildViewById(rootView, id);
      if (encryptBtn == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, because findChildViewById searches only
      // the root's descendants and cannot return the root itself. The cast value later fills both
      // the root slot and the layoutEdit slot. It comes after the first twenty lookups, so a
      // missing one of those is reported before a root of the wrong type.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.layoutbottom;
      RelativeLayout layoutbottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutbottom == null) {
        break missingId;
      }

      id = R.id.linearattachment;
      LinearLayout linearattachment = ViewBindings.findChildViewById(rootView, id);
      if (linearattachment == null) {
        break missingId;
      }

      id = R.id.linearvideo;
      LinearLayout linearvideo = ViewBindings.findChildViewById(rootView, id);
      if (linearvideo == null) {
        break missingId;
      }

      id = R.id.lyt_category;
      LinearLayout lytCategory = ViewBindings.findChildViewById(rootView, id);
      if (lytCategory == null) {
        break missingId;
      }

      id = R.id.map_holder;
      FragmentContainerView mapHolder = ViewBindings.findChildViewById(rootView, id);
      if (mapHolder == null) {
        break missingId;
      }

      id = R.id.note_photo;
      ImageView notePhoto = ViewBindings.findChildViewById(rootView, id);
      if (notePhoto == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tittle;
      EditText tittle = ViewBindings.findChildViewById(rootView, id);
      if (tittle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videooptions;
      MaterialButton videooptions = ViewBindings.findChildViewById(rootView, id);
      if (videooptions == null) {
        break missingId;
      }

      id = R.id.videotitle;
      TextView videotitle = ViewBindings.findChildViewById(rootView, id);
      if (videotitle == null) {
        break missingId;
      }

      // rootView_ is passed twice, as the binding root and as layoutEdit. The other arguments
      // follow the constructor's parameter order exactly.
      return new ActivityEditNoteBinding(rootView_, andExoPlayerView, appbar, attachmentlistview,
          attachmenttitle, btSave, buttonAttachment, buttonDate, buttonEmail, buttonFoto,
          buttonGooglemap, buttonTime, buttonTittledate, buttonVideo, catDrop, catIcon, catText,
          content, customIndicator, decryptBtn, encryptBtn, rootView_, layoutbottom,
          linearattachment, linearvideo, lytCategory, mapHolder, notePhoto, scrollview, slider,
          time, tittle, toolbar, videooptions, videotitle);
    }
    // Example: if only the videotitle view is absent, every earlier check passes and id ends as
    // R.id.videotitle. The message is then "Missing required view with ID: " followed by a name of
    // the form package:id/videotitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails with an exception instead of returning a partial object, so callers never hold
    // a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
