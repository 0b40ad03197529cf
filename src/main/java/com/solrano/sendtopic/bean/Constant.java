/*
 * Gathers app-wide constants and builds lookup tables when the class loads. Static initializers
 * run top to bottom: the first creates the app's folder tree under external storage, or under the
 * system root if that path is empty. The second fills the game and app category lists and the
 * article type list. The third builds absolute priority download paths from sdcardDir. canUpload
 * tests a file extension against the |-separated UpLoadFileType string, and getById finds a
 * category by id in a given list.
 */
package com.solrano.sendtopic.bean;

import android.os.Environment;
import android.text.TextUtils;

import com.solrano.sendtopic.DrawableIds;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Constant 
{
	/**
	 * Relative paths built from one another, so filename is "sampleco/fleamarket" and logfile is
	 * "sampleco/fleamarket/log"; renaming dirname moves all four folders.
	 */
	public static final String dirname= "sampleco";
	public static final String filename= dirname+"/fleamarket";
	public static final String logfile=filename+"/log";
	public static final String tmpfile=filename+"/.cache";
	public static final String httpimgfile=filename+"/httpimg";
	
	/**
	 * Read once at class load; every path below is fixed from these values.
	 */
	public static String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();  
	public static String rootDir=Environment.getRootDirectory().getAbsolutePath();  

	/**
	 * mkdirs creates missing parent folders too; an empty or null path is skipped, and any
	 * exception is printed rather than thrown, so class loading still completes.
	 */
	private static void initFile(String path) 
	{
		try 
		{
			if(!TextUtils.isEmpty(path)) 
			{
				File file_path = new File(path);
				if(!file_path.exists()) 
				{
					file_path.mkdirs();
				}
			}
		} 
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	static{
		// Each of the four blocks picks sdcardDir when it is non-empty, else rootDir; with
		// sdcardDir "/sdcard" the first path is "/sdcard/sampleco/fleamarket".
		String path;
		if(!TextUtils.isEmpty(sdcardDir)){
			path=sdcardDir+"/"+filename;
		}
		else{
			path=rootDir+"/"+filename;
		}
		initFile(path);

		if(!TextUtils.isEmpty(sdcardDir)){
			path=sdcardDir+"/"+logfile;
		}
		else{
			path=rootDir+"/"+logfile;
		}
		initFile(path);

		if(!TextUtils.isEmpty(sdcardDir)){
			path=sdcardDir+"/"+tmpfile;
		}
		else{
			path=rootDir+"/"+tmpfile;
		}
		initFile(path);
		
		if(!TextUtils.isEmpty(sdcardDir)){
			path=sdcardDir+"/"+httpimgfile;
		}
		else{
			path=rootDir+"/"+httpimgfile;
		}
		initFile(path);

	}

	
	/** 该文章为下载文件 */
	public static final int ARTICLE_TYPE_APK = 1;
	/** 该文章为游戏 */
	public static final int ARTICLE_TYPE_GAME = 0;
	/** 该文章为视频 */
	public static final int ARTICLE_TYPE_VIDEO = 2;
	/** 该文章为音乐 */
	public static final int ARTICLE_TYPE_MUSIC = 3;
	
	public final static String[] gameTypeArray = { "赛车游戏", "体育竞技", "角色扮演",
			"动作格斗", "益智游戏", "冒险游戏"};
	
	/**
	 * Each Music entry holds a display name, a category id and a drawable id; ids are not
	 * contiguous (10 is absent, 12 comes last), so find entries with getById, not by list index.
	 */
	public static List<Music> gameList = new ArrayList<Music>();
	public static List<Music> appList = new ArrayList<Music>();
	/**
	 * ArticleType pairs a numeric type id with its display name.
	 */
	public static List<ArticleType> articleTypeList = new ArrayList<ArticleType>();
	
	static {
		gameList.add(new Music("竞速赛车", 1, DrawableIds.game_ace_default_logo_racing_img));
		gameList.add(new Music("体育运动", 2, DrawableIds.game_ace_default_logo_sports_img));
		gameList.add(new Music("角色扮演", 3, DrawableIds.game_ace_default_logo_role_img));
		gameList.add(new Music("动作格斗", 4, DrawableIds.game_ace_default_logo_action_img));
		gameList.add(new Music("益智休闲", 5, DrawableIds.game_ace_default_logo_intelligence_img));
		gameList.add(new Music("冒险解谜", 6, DrawableIds.game_ace_default_logo_adventure_img));
		gameList.add(new Music("模拟器类", 7, DrawableIds.game_ace_default_logo_imitate_img));
		gameList.add(new Music("棋牌游戏", 8, DrawableIds.game_ace_default_logo_chess_img));
		gameList.add(new Music("射击游戏", 9, DrawableIds.game_ace_default_logo_shoot_img));
		gameList.add(new Music("经营策略", 11, DrawableIds.game_ace_default_logo_strategy_img));
		gameList.add(new Music("养成游戏", 13, DrawableIds.game_ace_default_logo_develop_img));
		gameList.add(new Music("飞行游戏", 20, DrawableIds.game_ace_default_logo_flight_img));
		gameList.add(new Music("模拟塔防", 21, DrawableIds.game_ace_default_logo_tower_img));
		gameList.add(new Music("其它游戏", 12, DrawableIds.game_ace_default_logo_other_img));
		
		appList.add(new Music("系统工具", 1, DrawableIds.ace_default_logo_system_img));
		appList.add(new Music("网络工具", 2, DrawableIds.ace_default_logo_network_img));
		appList.add(new Music("通讯辅助", 3, DrawableIds.ace_default_logo_message_img));
		appList.add(new Music("日常工具", 4, DrawableIds.ace_default_logo_life_img));
		appList.add(new Music("中文输入", 5, DrawableIds.ace_default_logo_input_img));
		appList.add(new Music("播放器类", 6, DrawableIds.ace_default_logo_video_img));
		appList.add(new Music("图像摄影", 8, DrawableIds.ace_default_logo_photo_img));
		appList.add(new Music("杀毒软件", 9, DrawableIds.ace_default_logo_secure_img));
		appList.add(new Music("字库词典", 10, DrawableIds.ace_default_logo_read_img));
		appList.add(new Music("城市指南", 11, DrawableIds.ace_default_logo_navigation_img));
		appList.add(new Music("即时聊天", 19, DrawableIds.ace_default_logo_sociality_img));
		appList.add(new Music("桌面插件", 20, DrawableIds.ace_default_logo_desktop_img));
		appList.add(new Music("理财", 25, DrawableIds.ace_default_logo_finance_img));
		appList.add(new Music("办公", 26, DrawableIds.ace_default_logo_office_img));
		appList.add(new Music("资讯", 27, DrawableIds.ace_default_logo_information_img));
		appList.add(new Music("其他", 12, DrawableIds.ace_default_logo_other_img));
		
		articleTypeList.add(new ArticleType(1, "综合帖"));
		articleTypeList.add(new ArticleType(101, "软件帖"));
		articleTypeList.add(new ArticleType(102, "游戏帖"));
		articleTypeList.add(new ArticleType(106, "音乐帖"));
		articleTypeList.add(new ArticleType(107, "视频帖"));
		articleTypeList.add(new ArticleType(7, "提问帖"));
		articleTypeList.add(new ArticleType(81, "祝福帖"));
		articleTypeList.add(new ArticleType(5, "隐藏帖"));
		articleTypeList.add(new ArticleType(4, "投票帖"));
	}
	/**
	 * split takes a regex, so the bar is escaped; the argument must be a bare extension, so "MP3"
	 * matches while ".mp3" or "mp" do not, and null gives false.
	 */
	public static boolean canUpload(String str){
		// Each entry of the list is matched whole, ignoring case.
		for(String type:UpLoadFileType.split("\\|")){
			if(type.equalsIgnoreCase(str))
				return true;
		}
		return false;
	}
	
	/**
	 * Linear scan returning the first entry with the id, or null if none; getById(12, gameList)
	 * returns the last game entry.
	 */
	public static Music getById(int id,List<Music> list){
		for(Music bean:list){
			if(bean.id==id)
				return bean;
		}
		return null;
	}
	
	/**
	 * Parallel to article_type_id: the name at index i belongs to the id at the same index, and
	 * these ids are the game, software, video and music entries of articleTypeList.
	 */
	public static String[] article_type = { "游戏", "软件", "视频",
		"音乐" };
	public static int[] article_type_id = { 102, 101, 107, 106 };
	
	/**
	 * Lower-case extensions joined by |; canUpload reads this field on every call, so reassigning
	 * it changes what is accepted.
	 */
	public static String UpLoadFileType = "jar|jad|sis|mid|midi|imy|wav|adp|mmf|amr|wma|aac|m4a|mp3|gif|jpg|jpeg|png|wbmp|mp4|3gp|sis|sdt|std|thm|cab|mpeg|avi|nol|jad|sis|rmvb|m1v|m2v|mpg|vob|asf|wma|divx|ogm|mkv|ifo|lrc|mp4|ogg|rm|wmv|mjp|umd|tsk|nth|utz|mtf|sisx|hme|mtf|mpkg|mtf|mpkg|cab|jar|cer|ape|flac|n-gage|mrp|pxl|nes|zip|rar|apk|swf|ipa|mth|install|pkg|oth|med|apt|deb|jra|app|mgx|mgs|smt|wgz|xap|ssfx|sgs|met|mor|meg|app|axf|jra|wgt|bada|medx|m4r|bmp|mbm|bds|uct|lfm|mtz";
	public static String[] filterDirs={"log","logs","theme","tencent","tempdata","images","image","camera","dcim","framework","/mnt/obb","/mnt/asec","/mnt/secure","/mnt/usbdrive"};
	/**
	 * Relative forms of the same folders that the next block adds to priorityDirList as absolute
	 * paths, so both must be edited together.
	 */
	public static String[] priorityDirs={"/taoupdate","/wandoujia/app","/ucdownloads","/download","/pris/download","/qcpicture/softupdate","/qqbrowser/download","/qyer/qyerguide/zip","/tqpic/reload","/samplecodownload"};
	public static List<String> priorityDirList=new ArrayList<String>();
	static{
		priorityDirList.add(Constant.sdcardDir+"/taoupdate");
		priorityDirList.add(Constant.sdcardDir+"/wandoujia/app");
		priorityDirList.add(Constant.sdcardDir+"/ucdownloads");
		priorityDirList.add(Constant.sdcardDir+"/download");
		priorityDirList.add(Constant.sdcardDir+"/pris/download");
		priorityDirList.add(Constant.sdcardDir+"/qcpicture/softupdate");
		priorityDirList.add(Constant.sdcardDir+"/qqbrowser/download");
		priorityDirList.add(Constant.sdcardDir+"/qyer/qyerguide/zip");
		priorityDirList.add(Constant.sdcardDir+"/tqpic/reload");
		priorityDirList.add(Constant.sdcardDir+"/samplecodownload");
	}
	public final static int BLACK_DIALOG_EXIST_TIME=4000;
}
