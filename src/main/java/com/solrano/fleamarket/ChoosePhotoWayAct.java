/*
 * Offers camera, gallery, material library and cancel, launching the matching activity with
 * request code 1, 2 or 3 and turning its result into this screen's result. onCreate builds the
 * camera output path from the cache directory and a generated .png name before the views are set
 * up, and each click wraps it in a file Uri. The launching intent is kept in a field: result
 * extras and data are merged into it, and finishWithResult returns it with the chosen path and
 * type. Gallery and camera results are returned in new intents instead.
 */
package com.solrano.fleamarket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.solrano.common.util.FileNameUtil;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sendtopic.PhotoListAct;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;

import java.io.File;

@SuppressLint("WorldWriteableFiles")
public class ChoosePhotoWayAct extends BaseActivity implements View.OnClickListener{
	/** 选择照片方式Activity */
	private Button cameraButton;
	private Button galleryButton;
	private Button cancelButton;
	private Button resButton;
	
	private int viewId;
	private int fromId;
	private int sortNo;
	private Intent intent;
	public String cameraPhotoPath = null;
	public String photoFileName = null;
	private boolean fromExternal = false;
	
	@Override
	protected void initViews() {
		super.initViews();
		intent = getIntent();
		if(intent != null){
			// Defaults when extras are missing are sortNo 1, viewId 0 and fromId 1; fromExternal
			// is true for any fromId other than 1.
			sortNo = intent.getIntExtra("sortno", 1);
			viewId = intent.getIntExtra("viewid", 0);
			fromId = intent.getIntExtra("fromid", 1);
			fromExternal = fromId == 1?false:true;
		}
		cameraButton = (Button)findViewById(R.id.flea_btn_chose_camare);
		galleryButton = (Button)findViewById(R.id.flea_btn_chose_gallery);
		resButton = (Button)findViewById(R.id.flea_btn_chose_res);
		cancelButton = (Button)findViewById(R.id.flea_btn_cencel);
	}
	/**
	 * Reuses the launching intent, so its original extras and any merged result extras come back
	 * along with these keys.
	 */
	public void finishWithResult(String photoPath,int type){
		intent.putExtra("photopath", photoPath);
		intent.putExtra("type", type);
		intent.putExtra("fromid", fromId);
		intent.putExtra("sortno", sortNo);
		intent.putExtra("viewid", viewId);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		cameraButton.setOnClickListener(this);
		galleryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		resButton.setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	@Override
	protected void finishWithResult() {
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancel, change nothing and keep this screen
		// open.
		if( resultCode == RESULT_OK){
			if (data != null) {
				if (data.getExtras() != null) {
					// Merging into the stored intent lets finishWithResult hand these extras back
					// to the caller.
					intent.putExtras(data.getExtras());
					Log.v("photo_dev", " data.getExtras:"+data.getExtras());
				}
				if (data.getData() != null) {
					intent.setData((Uri) data.getData());
				}
				Bundle bra = data.getExtras();
		         if(bra!=null){ 
		                for(String key:bra.keySet()){
		                System.out.println("Key="+ key+",Value="+bra.get(key));}
		         }
			}
			switch (requestCode) {
			case 2://相册
				// Gallery: a new Intent carries only size (num, default 0) and type 2.
				String filePath = data.getStringExtra("filePath");
				int num = data.getIntExtra("num", 0);
				Log.i("cj","choose++++"+num);
				Intent intent = new Intent();
				intent.putExtra("size", num);
				intent.putExtra("type", 2);
				this.setResult(RESULT_OK, intent);
				this.finish();
				break;
			case 3://素材库
				// Library: the returned url goes back with type 3, the request code.
				String url = data.getStringExtra("url");
				finishWithResult(url,requestCode);
				break;
			case 1://照相机
				Intent finishIntent = new Intent();
				finishIntent.putExtra("type", 1);
				// Camera: when the photo exists at cameraPhotoPath it is queued with
				// CAPP.addUploadList together with its byte size; the result holds only type 1
				// either way.
				if(!TextUtils.isEmpty(cameraPhotoPath)){
					File file = new File(cameraPhotoPath);
					if(file.exists()){
						CFileM fileInfo = new CFileM();
						fileInfo.prevpath = "";
						fileInfo.filepathandName = cameraPhotoPath;
						fileInfo.size = file.length();
						CAPP.addUploadList(fileInfo);
						
					}
				}
				Log.v("photo_dev", "OPERATE_WAY_RES----------"+cameraPhotoPath);
				
				this.setResult(RESULT_OK, finishIntent);
				this.finish();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// Built for every click, but only the camera branch uses it; cameraPhotoPath is already
		// set in onCreate.
		Uri uri = Uri.fromFile(new File(cameraPhotoPath));
		switch (v.getId()) {
		case R.id.flea_btn_chose_camare:
			try{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
				// Request codes 1, 2 and 3 must match the cases in onActivityResult.
				startActivityForResult(intent,1);
				
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.flea_btn_chose_gallery:
			System.out.println(" select   photo  ");
			Intent intent = new Intent(ChoosePhotoWayAct.this, PhotoListAct.class);
			intent.putExtra("sel_goal", 11);
			startActivityForResult(intent, 2);
			break;
		case R.id.flea_btn_chose_res:
			Intent intentRes  = new Intent(this, SelResActivity.class);
			intentRes.putExtra("sel_goal", 11);
			startActivityForResult(intentRes, 3);
			break;
		case R.id.flea_btn_cencel:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exitOnBack = false;
		setContentView(R.layout.incluide_chose_photos_way);
		// For a cache dir "/x/cache" and generated name "n.png", this yields "/x/cache/n.png"; a
		// missing trailing slash is added.
		cameraPhotoPath = CommonUtils.getCacheDir(context).getAbsolutePath();
		photoFileName = FileNameUtil.createName()+".png";
		if(!cameraPhotoPath.endsWith("/")){
			cameraPhotoPath += "/";
		}
		cameraPhotoPath += photoFileName;
		initViews();
		initListeners();
		initData();
	}
	
}
