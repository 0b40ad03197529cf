/*
 * Extends the resource-adding screen so that picking one file closes the screen and returns that
 * file's request id, name, path and size to the caller. A file scan runs on a new ResListLoader
 * thread started in onCreate. onStop stops the scanner. The request id and the selection limit are
 * read from the launching intent during initData, before the base class initialises.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.CFileM;
import com.solrano.sendtopic.draft.FileMQuery;
import com.solrano.sendtopic.file.FileCategoryHelper.FileCategory;
import com.solrano.sendtopic.file.FileItem;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.loader.FileScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择资源
 *
 */
public class SelResActivity extends AddResActivity {
	ProgressBar progressBar ;
	boolean scanning = false;
	String filter = "";
	List<FileItem> scannedFiles =new ArrayList();
	boolean firstScan = true;
	boolean scanFinished = false;
	SelResHandler scanHandler = new SelResHandler(this);
	int requestId = 0;
	FileScanner scanner = null;
	boolean scanStopped = false;

	/**
	 * Appends one FileItem for each row returned by FileMQuery.queryFiles(ids, 0) and never clears
	 * the list, so callers must clear it first. Returns true only when at least one row came back.
	 */
	public static boolean loadFiles(Activity context,int ids, List<FileItem> list) {
		boolean loaded = false;
		FileMQuery q = new FileMQuery(context.getApplication());
		List<CFileM> files = q.queryFiles(ids, 0);
		if(files!=null && files.size()>0){
			for (CFileM file : files) {
				FileItem item = new FileItem();
				item.path = file.filepathandName;
				item.name = FileUtils.getFileName(item.path);
				item.size = file.size;
				list.add(item);
			}
			loaded = true;
		}
		return loaded;
	}
	
	@Override
	public void returnResult(FileItem mf) {
		Intent it = new Intent();
		it.putExtra("id", requestId);
		it.putExtra("name", mf.name);
		it.putExtra("url", mf.path);
		it.putExtra("size", mf.size);
		setResult(RESULT_OK, it);

		Log.e("music", "music size........" + mf.name);

		finish();
	}

	public void deleteRepeat(List<FileItem> ls) {
		if (ls != null && ls.size() > 0) {
			try {
				Map<String , String> tmap = new HashMap();
				// Walking from the end keeps the unvisited indexes valid after a removal and keeps
				// the last copy of each path, so [a, b, a] becomes [b, a]. Items whose path is
				// null are all kept, because the value stored for them is null as well.
				for (int i=ls.size()-1;i>=0 ;i--) {
					FileItem cf = ls.get(i);
					String cPath = tmap.get(cf.path);
					if (cPath == null) {
						tmap.put(cf.path, cf.path);
					} else {
						ls.remove(i);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ErrorReporter.report(e);
			}
		}
	}

	public void startScan(boolean first) {
		new Thread(new ResListLoader(SelResActivity.this, first)).start();
	}

	/**
	 * 扫描后刷新：正在看安装包、压缩包或文档列表时重新读取它，再重新统计各分类的个数。
	 */
	public void refreshList() {
		if (categoryMode) {
			FileCategory category = categoryHelper.getCurrentCategory();
			// Apk gives 6, Zip 5 and Doc 4. Any other category gives 0 and skips the reload, while
			// the refresh thread below starts in every case.
			int type = category == FileCategory.Apk ? 6 : category == FileCategory.Zip ? 5
					: category == FileCategory.Doc ? 4 : 0;
			if (type > 0) {
				// Cleared first because loadFiles only appends.
				selectedFiles.clear();
				loadFiles(this, type, selectedFiles);
				categoryAdapter.notifyDataSetChanged();
				updateEmptyState(selectedFiles.size() > 0, PostStringRes.tips_no_result_file);
			}
		}
		new Thread(new AddResRefreshTask(this)).start();
	}

	@Override
	public void onAttachmentsChanged() {
		categoryAdapter.selectedPosition = -1;
		if (secondAdapter != null)
		 secondAdapter.selectedPosition = -1;
	}
	

	public void handleBackPress(){
		Intent it = getIntent();
		// requestId defaults to 0 and maxSelect to 10 when the extras are missing. The gallery
		// appears only when sel_goal is 11 and CAPP.uploadfileMap already holds files.
		requestId = it.getIntExtra("id",0);
		maxSelect = it.getIntExtra("sel_goal",10);
		Log.e(TAG, new StringBuilder(String.valueOf(maxSelect)).append("--SEL_GOAL").toString());
		if(maxSelect == 11 && CAPP.uploadfileMap.size() > 0){
			galleryLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void initData() {
		// Any failure while reading the intent closes the screen, but super.initData still runs
		// afterwards.
		try {
			handleBackPress();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReporter.report(e);
			finish();
		}
		super.initData();
	}

	@Override
	public void initView() {
		super.initView();
		progressBar = (ProgressBar) findViewById(IdIds.id_loading_process);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		TAG="SelResActivity";
        super.onCreate(savedInstanceState);
        
        // progressBar is used right after super.onCreate, so the base onCreate must already have
        // called initView.
        progressBar.setVisibility(View.VISIBLE);
        startScan(true);
    }
	
	@Override
	protected void onDestroy() {
		System.out.println(" onDestroy, stop scan..");
		try {
			if (scanner != null) {
				scanner.stop();
				scanner =null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		// Scanning stops as soon as the screen is no longer visible and starts again in onRestart.
		// onDestroy repeats this only if scanner is still set.
		System.out.println(" onDestroy, stop scan..");
		try {
			if (scanner != null) {
				scanner.stop();
				scanner =null;
				scanStopped = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A scan that was stopped after firstScan became false is not started again.
		if (scanStopped && firstScan) {
			scanStopped = false;
			scanFinished = false;
			progressBar.setVisibility(View.VISIBLE);
			startScan(firstScan);
		}
	}

	
}
