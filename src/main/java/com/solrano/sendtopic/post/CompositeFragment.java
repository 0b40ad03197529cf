/*
 * Post editor screen that collects a title, body text and two attachment lists, pictures and
 * resources, and writes them into the shared article on validate. Bottom buttons toggle one of
 * three grids (pictures, faces, resources) inside one container. Picking photos or resources, or
 * taking a camera photo, goes out through startActivityForResult and returns through
 * onActivityResult, which rebuilds or extends the lists. Each list keeps an empty placeholder as
 * its last entry, so counts subtract one and new items go before it. Picked files are also
 * registered in CAPP's upload list and in article.adjunctMap, which CompositeHandler updates on
 * deletion.
 */
package com.solrano.sendtopic.post;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.PhotoListAct;
import com.solrano.sendtopic.PostStringRes;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.adapter.PicAdapter;
import com.solrano.sendtopic.adapter.ResAdapter;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.ExpressionUtil;
import com.solrano.sendtopic.util.Expressions;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.sendtopic.post.dialog.PicChooseDialog;
import com.solrano.sendtopic.view.CustomRelativeLayout;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompositeFragment extends BaseRewardFragment implements View.OnClickListener {

	/**
	 * Hooks called by CompositeHandler when KeyboardListener reports the keyboard state; empty
	 * here, subclasses may override them.
	 */
	public void onKeyboardShown() {}

	public void onKeyboardHidden() {}
	
	EditText titleEdit, contentEdit;
	ImageButton cameraBtn, picBtn, attBtn, faceBtn, keyboardBtn, boldBtn;

	TextView attCount, picCount;//附件个数
	GridView picGrid, faceGrid, resGrid; //picture, expression, res
	FrameLayout resContainer; //res表情附件布局
	
	PicAdapter picAdapter;
	ResAdapter resAdapter;
	
	PicChooseDialog photoDialog;
	
	public final int maxPicCount = 3;
	
	/**
	 * Appended by the bold button, which then places the cursor between the opening and closing
	 * markers.
	 */
	public final String boldTag = "(b)(/b)";
	/**
	 * Once loadData has run, each list holds an empty TopicAttachmentBean as its last entry, and
	 * real items are inserted before it.
	 */
	List<TopicAttachmentBean> picList = new ArrayList<TopicAttachmentBean>(), resList = new ArrayList<TopicAttachmentBean>();

	/**
	 * Directory that camera photos are written to; built once from the external storage root when
	 * the fragment is constructed.
	 */
	public String cacheDir = Environment.getExternalStorageDirectory().getPath()
			+ "/" + "solrano/fleamarket" + "/" + ".cache";
	/**
	 * Target file of the pending camera capture, set just before the camera intent starts and
	 * cleared after the request-code 2 result is handled.
	 */
	String photoPath = null;

	/**
	 * Shared with both adapters and KeyboardListener; CompositeHandler turns their messages 1, 2
	 * and 10 into keyboard and deletion updates.
	 */
	Handler handler = new CompositeHandler(this);


	@Override
	public void initViews() {
		
		titleEdit = (EditText) rootView.findViewById(IdIds.post_edit_title_content_id);
		contentEdit = (EditText) rootView.findViewById(IdIds.ace_post_edit_content_id);
		
		// 底部按钮
		cameraBtn = (ImageButton) rootView.findViewById(IdIds.ace_post_imgbt_camera_id);
		picBtn = (ImageButton) rootView.findViewById(IdIds.ace_post_imgbt_pic_id);
		
		cameraBtn.setOnClickListener(this);
		picBtn.setOnClickListener(this);
		
		
		attBtn = (ImageButton) rootView.findViewById(IdIds.ace_post_imgbt_atte_id);
		attBtn.setOnClickListener(this);
		
		faceBtn = (ImageButton) rootView.findViewById(IdIds.ace_post_imgbt_face_id);
		faceBtn.setOnClickListener(this);
		
		keyboardBtn = (ImageButton) rootView.findViewById(IdIds.ace_post_imgbt_akeyboard_id);
		keyboardBtn.setOnClickListener(this);
		
		
		picGrid = (GridView) rootView.findViewById(IdIds.gridview_pic);
		
		
		resContainer = (FrameLayout) rootView.findViewById(IdIds.ly_res_show);
		faceGrid = (GridView) rootView.findViewById(IdIds.gridview_face);
		resGrid = (GridView) rootView.findViewById(IdIds.gridview_res);
		
		
		// Count labels start hidden; setCountText shows them once a list holds a real item.
		attCount = (TextView) rootView.findViewById(IdIds.ace_post_text_att_number_id);
		attCount.setVisibility(View.GONE);
		
		picCount = (TextView) rootView.findViewById(IdIds.ace_post_text_pic_number_id);
		picCount.setVisibility(View.GONE);
		
		hidePicLayout();
		
		
		boldBtn = (ImageButton) rootView.findViewById(IdIds.ace_post_imgbt_blod_id);
		boldBtn.setOnClickListener(this);

	}

	/**
	 * Makes the shared container visible and shows only the given grid, so at most one of the
	 * picture, face and resource grids is visible at a time.
	 */
	public void showPanel(GridView gv) {
		resContainer.setVisibility(View.VISIBLE);
		picGrid.setVisibility(View.GONE);
		faceGrid.setVisibility(View.GONE);
		resGrid.setVisibility(View.GONE);
		
		gv.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean validate(boolean isSend) {
		article.topicBean.title = titleEdit.getText().toString().trim();
		article.topicBean.content = contentEdit.getText().toString().trim();
		
		// Clearing first means repeated validate calls do not add the same attachments twice.
		article.clearAdjunct();
		
		
		System.out.println("resList.size:"+resList.size());
		for(TopicAttachmentBean tab : resList) {
			if(!TextUtils.isEmpty(tab.localurl)) {
				article.add(tab);
			}
		}
		System.out.println("article.adjunctList.size:"+article.adjunctList.size());

		System.out.println("picList.size:"+picList.size());
		for(TopicAttachmentBean tab : picList) {
			if(!TextUtils.isEmpty(tab.localurl)) {
				article.add(tab);
			}
		}
		System.out.println("article.adjunctList.size:"+article.adjunctList.size());
		
		return true;
	}


	/**
	 * Hides the picture row and the camera button; HideContentFragment overrides this to hide the
	 * keyboard button and resource row instead.
	 */
	public void hidePicLayout() {
		hideLayout(IdIds.id_pic_layout);
		cameraBtn.setVisibility(View.GONE);
	}
	
	/**
	 * Zero selects the resource row as a default; an id not found in rootView is ignored because
	 * of the null check.
	 */
	public void hideLayout(int layoutId) {
		RelativeLayout rl = null;
		if(layoutId == 0) {
			rl = (RelativeLayout) rootView.findViewById(IdIds.id_res_layout);
		} else {
			rl = (RelativeLayout) rootView.findViewById(layoutId);
		}
		if(rl != null) rl.setVisibility(View.GONE);
	}
	

	@Override
	public void loadData() {
		// For post type 6 the article's existing attachments are copied into resList, and each
		// file is registered in CAPP's upload list the same way a newly picked file is.
		if(postType == 6) {
			if (article != null && article.adjunctMap != null) {
				for(TopicAttachmentBean tab : article.adjunctList) {
					resList.add(tab);
					CFileM cf = new CFileM();
					cf.prevpath = "";
					cf.filepathandName = tab.localurl;
					cf.size = tab.filesize;
					CAPP.addUploadList(cf);
				}
			}
		}
		
		titleEdit.setText(article.topicBean.title);
		// The body goes through ExpressionUtil into a SpannableString rather than plain text,
		// matching how face items are appended as spans.
		SpannableString s = ExpressionUtil.getExpressionString(activity,article.topicBean.content);
		contentEdit.setText(s);
		System.out.println(article.adjunctMap.size() + "  initdata picList size: " + picList.size());
		System.out.println("initdata resList size: " + resList.size());

		// Trailing placeholder for the picture grid; the pic button checks size() == 1 to know
		// that no real picture exists yet.
		picList.add(new TopicAttachmentBean());

		picAdapter = new PicAdapter(activity, this.picList, handler, null, this);

		picGrid.setAdapter(picAdapter);

		initFaceGrid();

		// Same placeholder for resources. For example, two restored files give a size of 3, and
		// setCountText shows "2".
		resList.add(new TopicAttachmentBean());
		setCountText(attCount, resList);

		resAdapter = new ResAdapter(activity, this, resList, handler);

		resGrid.setAdapter(resAdapter);

		CustomRelativeLayout layout = (CustomRelativeLayout) rootView
				.findViewById(IdIds.ly_input_layout);
		// Keyboard messages are only sent when the layout contains this view id.
		if (layout != null) {
			layout.setOnKeyboardChangeListener(new KeyboardListener(this));
		}
	}
	
	/**
	 * Shows the number of real items, which is the list size minus the trailing placeholder. For
	 * example, [a, b, placeholder] has size 3 and shows "2". A list holding only the placeholder,
	 * or an empty list, shows "0" and hides the label.
	 */
	final void setCountText(TextView tv, List l) {
		int count = l.size() - 1;
		if(count <= 0) {
			tv.setText("0");
			tv.setVisibility(View.GONE);
		} else {
			tv.setText("" + count);
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Linear search by local path, used so one file is not put into both lists. path must be
	 * non-null, which callers ensure by checking isEmpty first.
	 */
	private boolean hasPath(List<TopicAttachmentBean> l, String path) {
		for (TopicAttachmentBean tab : l) {
			if (path.equals(tab.localurl)) return true;
		}
		return false;
	}

	@Override
	public void setupListeners() {
		// Tapping a face inserts that expression into the body.
		faceGrid.setOnItemClickListener(new FaceItemClickListener(this));
	}

	

	/**
	 * Builds one map per expression image under the "image" key and binds it to id_face in the
	 * face item layout. A grid position is therefore the index into Expressions.expressionImgs,
	 * and that position is what FaceItemClickListener receives.
	 */
	public void initFaceGrid() {
		faceGrid.setVisibility(View.GONE);
		List<Map<String, Object>> faceList = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < Expressions.expressionImgs.length; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", Expressions.expressionImgs[i]);
			faceList.add(map);
		}
		System.out.println("  Expressions.expressionImgs.length   "
				+ Expressions.expressionImgs.length);
		SimpleAdapter simpleAdapter = new SimpleAdapter(activity, faceList,
				LayoutIds.face_expression, new String[] { "image" },
				new int[] { IdIds.id_face });

		faceGrid.setAdapter(simpleAdapter);

		// A transparent selector removes the default highlight when a face is pressed.
		faceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}



	/**
	 * Hides the whole container and so whichever grid was showing; each grid's own visibility is
	 * left for the next showPanel to set.
	 */
	public void hideResPanel() {
		System.out.println("隐藏  hideRES" );
		resContainer.setVisibility(View.GONE);
	}







	
	/**
	 * Null tags mark every toggle button as closed, so the next tap on any of them opens its panel
	 * in onClick. The icons are switched back from the keyboard icon to their defaults.
	 */
	public void resetButtons() {
		cameraBtn.setTag(null);
		attBtn.setTag(null);
		picBtn.setTag(null);
		faceBtn.setTag(null);
		
		cameraBtn.setImageResource(DrawableIds.click_ico_comment_camera);
		attBtn.setImageResource(DrawableIds.click_ico_comment_att);
		picBtn.setImageResource(DrawableIds.click_ico_comment_pic);
		faceBtn.setImageResource(DrawableIds.click_ico_comment_face);
	}
	
	/**
	 * Shows the camera/album chooser with a fade and keeps it in photoDialog, so either option
	 * listener can dismiss it before acting.
	 */
	void showPhotoDialog() {

				CameraOptionListener camera = new CameraOptionListener(this);
				AlbumOptionListener album = new AlbumOptionListener(this);
				FragmentManager fm = activity.getSupportFragmentManager();
				photoDialog = new PicChooseDialog()
				.setListeners(camera, album);
				FragmentTransaction ft = fm.beginTransaction();
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				photoDialog.show(ft, dialogTag);
	}
	 final String dialogTag = "SelectPicDialogFragment";
	

	/**
	 * Starts camera capture into a new .jpg under cacheDir and remembers the path in photoPath,
	 * which the request-code 2 branch of onActivityResult reads back. A file already at that path
	 * is deleted first, so the existence check on return only sees a file the camera wrote.
	 * Failures are only printed, and the buttons are reset either way.
	 */
	public void takeCameraPhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoPath = cacheDir + "/" + FileNames.newFileName();
			photoPath += ".jpg";
			File f = new File(photoPath);
			if (f.exists()) {
				System.out.println("清除之前的拍照图片...");
				f.delete();
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

			startActivityForResult(
					intent,
					2 );
		} catch (Exception e) {
			e.printStackTrace();
		}

		resetButtons();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult............article.....");
		if (resultCode == Activity.RESULT_OK) {
			System.out.println("onActivityResult............article");
			if(requestCode == 1) {
				//selectphotolist    ok
				int num = data.getIntExtra("num", 0);
				System.out.println("onActivityResult............"+num);
				// The picture list is rebuilt from CAPP's full upload list rather than appended
				// to, with the placeholder restored first. Paths already in resList are skipped,
				// so a file is not put into both lists.
				picList.clear();
				picList.add(new TopicAttachmentBean());
				for (String path : CAPP.uploadfileList) {
					CFileM cf = CAPP.uploadfileMap.get(path);
					if (cf != null
							&& !TextUtils.isEmpty(cf.filepathandName)
							&& !hasPath(resList, cf.filepathandName)) {
						TopicAttachmentBean bean = new TopicAttachmentBean();

						bean.title = "";
						bean.localurl = cf.filepathandName;
						bean.filesize = cf.size;
						bean.exfiletype =FileNames.getExtension(bean.localurl);
						bean.addtime = new Date().getTime();
						bean.isshow = 3;
						// Inserting at size()-1 keeps the placeholder last. With [placeholder],
						// the first bean goes to index 0, giving [bean, placeholder].
						picList.add(picList.size() - 1, bean);
						article.adjunctMap.put(bean.localurl, bean);
						System.out.println(" selct  path:" + bean.localurl);

					} else {
						System.out.println(" selct  path: is null");
					}
				}
				picAdapter.notifyDataSetChanged();
				showPanel(picGrid);
				setCountText(picCount, picList);
			} else if(requestCode == 2) {
				//camera ok
				System.out.println("------------------------camera---");
				try {
					if (TextUtils.isEmpty(photoPath) == false) {
						File f = new File(photoPath);
						if (f.exists()) {
							TopicAttachmentBean bean = new TopicAttachmentBean();
							bean.title ="";
							bean.localurl = photoPath;
							bean.filesize = f.length();
							bean.exfiletype =FileNames.getExtension(bean.localurl);
							bean.addtime = new Date().getTime();

							bean.isshow = 3;


							Log.e(tag, "article.topicBean.cid" + "   "+ article.topicBean.cid);
							if(article.topicBean.cid == 1) { //cid为1时放到附件里
								System.out.println("res =======");
								showPanel(resGrid);
								resList.add(resList.size() - 1, bean);
								resAdapter.notifyDataSetChanged();
								setCountText(attCount, resList);
							} else { //其他的添加到图片里
								System.out.println("pic =======");
								showPanel(picGrid);
								picList.add(picList.size() - 1, bean);
								picAdapter.notifyDataSetChanged();
								setCountText(picCount, picList);
							}
							
							
							// The photo is registered for upload only inside the exists check,
							// that is, only when a file was actually written at photoPath.
							CFileM cf = new CFileM();
							cf.prevpath = "";
							cf.filepathandName = bean.localurl;
							cf.size = bean.filesize;
							CAPP.addUploadList(cf);
						}

					} else {
						ToastUtil.showToast(activity, PostStringRes.tips_take_photo_null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Cleared in finally so a later result cannot reuse an old path, even if
					// processing threw.
					photoPath = null;
				}
			} else if(requestCode == 3) {
				// The resource grid is shown before the name check, so a result with an empty name
				// still opens the panel.
				showPanel(resGrid);
				String ResName = data.getStringExtra("name");
				String ResPath = data.getStringExtra("url");
				long ResSize = data.getLongExtra("size", 0);
				if (ResName == null || "".equals(ResName)) {
					return;
				}
				// adjunctMap is keyed by local path, so an already attached resource gets a toast
				// instead of being added twice.
				TopicAttachmentBean bean = article.adjunctMap.get(ResPath);
				if (bean != null) {
					ToastUtil.showToast(activity, PostStringRes.tips_res_added);
				} else {
					bean = new TopicAttachmentBean();
					bean.title = "";
					bean.localurl = ResPath;
					bean.filesize = ResSize;
					bean.exfiletype = FileNames.getExtension(bean.localurl);
					bean.addtime = new Date().getTime();
					resList.add(resList.size() - 1, bean);
					article.adjunctMap.put(ResPath, bean);
					this.resAdapter.notifyDataSetChanged();
					System.out.println("添加一附件：" + bean.localurl);
				}
				setCountText(attCount, resList);
			} else if(requestCode == 9) {
				//selcetreslist ok
				int num = data.getIntExtra("num", 0);
				System.out.println("onActivityResult............"+num);
				// Mirror of request 1 for resources: rebuilt from CAPP's upload list, skipping
				// paths already in picList. These beans are not put into adjunctMap here.
				resList.clear();
				resList.add(new TopicAttachmentBean());
				for (String path : CAPP.uploadfileList) {
					CFileM cf = CAPP.uploadfileMap.get(path);
					if (cf != null
							&& !TextUtils.isEmpty(cf.filepathandName)
							&& !hasPath(picList, cf.filepathandName)) {
						TopicAttachmentBean bean = new TopicAttachmentBean();

						bean.title = "";
						bean.localurl = cf.filepathandName;
						bean.filesize = cf.size;
						bean.exfiletype =FileNames.getExtension(bean.localurl);
						bean.addtime = new Date().getTime();
						resList.add(resList.size() - 1, bean);
						System.out.println("添加一附件：" + bean.localurl);
					}
				}
				resAdapter.notifyDataSetChanged();
				showPanel(resGrid);
				setCountText(attCount, resList);
			} 
		} else {
			Log.v(tag, "======no s select=========================");
			// A cancelled pick leaves the button tags alone while a panel is visible, so the
			// tapped button still works as a close toggle.
			if(resContainer.getVisibility() == View.GONE) {
				resetButtons();
			}
		}
	}

	@Override
	public void onClick(View v) {
		System.out.println("click....................");
		int id = v.getId();
		// Every button except bold hides the soft keyboard first; bold keeps the user typing in
		// the body.
		if(id != IdIds.ace_post_imgbt_blod_id) {
			ActivityUtils.hideSoftInput(activity);
		}
		
		if(id == IdIds.ace_post_imgbt_blod_id) { //加粗
			try {
				// The cursor lands between the markers. With a body of "hi", appending "(b)(/b)"
				// gives length 9 and selection 5, right after "hi(b)".
				contentEdit.append(boldTag);
				contentEdit.requestFocus();
				String t = contentEdit.getText().toString();
				contentEdit.setSelection(t.length() - 4);
				ActivityUtils.showSoftInput(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if(id == IdIds.ace_post_imgbt_akeyboard_id) {
			// The keyboard-icon button opens the camera/album chooser, not the keyboard.
			showPhotoDialog();
		} else if(id == IdIds.ace_post_imgbt_camera_id) {
			//camera
			try {
				// Same capture steps as takeCameraPhoto; the result returns under request code 2.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				photoPath = cacheDir + "/" + FileNames.newFileName();
				photoPath += ".jpg";
				File f = new File(photoPath);
				if (f.exists()) {
					System.out.println("清除之前的拍照图片...");
					f.delete();
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));

				startActivityForResult(
						intent,
						2 );
			} catch (Exception e) {
				e.printStackTrace();
			}

			resetButtons();
		} else {
			try {
				// The tag makes the face, picture and attachment buttons toggles. A null tag means
				// closed, so the tap resets the others, marks this button open and swaps its icon.
				// A non-null tag closes the panel and brings back the keyboard.
				Object obj = v.getTag();
				System.out.println("-----------"+obj);
				if (obj == null) {
					resetButtons();
					v.setTag(true);
					((ImageButton)v).setImageResource(DrawableIds.click_ico_comment_keyboard);
					if (id == IdIds.ace_post_imgbt_pic_id) {
						// If only the placeholder is present there is no picture yet, so the
						// picker opens directly; otherwise the existing grid is shown.
						if (picList.size() == 1) {
							Intent intent = new Intent(activity,PhotoListAct.class);
							startActivityForResult(intent,1);
						} else {
							showPanel(picGrid);
						}
					} else if (id == IdIds.ace_post_imgbt_atte_id) {
						// With no real attachment the resource picker opens under request code 9;
						// otherwise the existing resource grid appears.
						if(resList.size() == 1) {
							Intent intent = new Intent(activity,
									SelResActivity.class);
							intent.putExtra("sel_goal",
									11);
							startActivityForResult(intent,
									9);

						} else {
							showPanel(resGrid);
						}
					} else if (id == IdIds.ace_post_imgbt_face_id) {
						showPanel(faceGrid);
					}
				} else {
					resetButtons();
					hideResPanel();
					ActivityUtils.showSoftInput(activity);
				}
			} catch (Exception e) {

			}
		}
	}




	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.e("frament", "  onConfigurationChanged  ");
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i("info", "onConfigurationChanged  landscape");
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "onConfigurationChanged  portrait");
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onConfigurationChanged(newConfig);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.ace_post_composite_d, container, false);
		return rootView;
	}

	@Override
	public void onDestroy() {
		System.out.println("CompositeFragment    onDestroy------ ");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
