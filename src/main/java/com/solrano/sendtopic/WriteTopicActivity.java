/*
 * Screen for writing a forum post, or for editing a stored draft when the "intent" extra equals
 * editMode. onCreate reads the forum and user from a deep-link URI or from intent extras, then
 * initArticle builds or loads the Article and places a type-specific fragment in the body
 * container. The header title opens a popup of post types; picking one posts the list position to
 * ArticleTypeHandler, which calls switchTypeFragment to swap fragments while keeping the same
 * Article. The header's right button asks the current fragment to submit, and onArticle then
 * validates, saves and queues the post for SendService; back asks whether to keep a draft. The
 * static typeIndex, the Article shared with each fragment and the thread pool handed to attachment
 * fragments are the state that these paths share.
 */
package com.solrano.sendtopic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.sendtopic.adapter.TypeMenuAdapter;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.bean.CAPP;
import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.draft.ArticleStore;
import com.solrano.sendtopic.listener.ArticleListener;
import com.solrano.sendtopic.manager.ActivityRegistry;
import com.solrano.sendtopic.post.AskRewardFragment;
import com.solrano.sendtopic.post.AttachmentFragment;
import com.solrano.sendtopic.post.BaseRewardFragment;
import com.solrano.sendtopic.post.BlessingRewardFragment;
import com.solrano.sendtopic.post.CompositeFragment;
import com.solrano.sendtopic.post.HideContentFragment;
import com.solrano.sendtopic.post.VoteFragment;
import com.solrano.sendtopic.post.dialog.TwoButtonDialog;
import com.solrano.sendtopic.send.SendService;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.ErrorReporter;
import com.solrano.sendtopic.util.ImageChecker;
import com.solrano.sendtopic.view.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发帖入口
 */
public class WriteTopicActivity  extends FragmentActivity implements View.OnClickListener,  ArticleListener{
    /**
     * Tag the quit dialog is shown under in the fragment manager.
     */
    final String dialogTag="dialog";
    boolean  ready=true;
    String debugInfo="";
    /**
     * Value of mode that means a stored draft is being edited.
     */
    final int editMode=6;
    
    
    
    /**
     * Position of the current type in Constant.articleTypeList; static, so it outlives an
     * instance, and initArticle resets it to 0.
     */
    public static int typeIndex=0;
    /**
     * Always replaced in initArticle by the "intent" extra, default 0.
     */
    int mode=5;
    int forumId=0;  //帖子的论坛ID
    String forumName;
    TextView titleView;
    /**
     * The one Article for this screen; every fragment created here gets this same reference.
     */
    public Article article;
   
    ImageButton rightButton;// 发送 保存 按钮
    BaseRewardFragment currentFragment;
    private ImageButton backButton;
    /**
     * Keeps only a WeakReference, so queued messages do not hold a closed activity; msg.obj is the
     * chosen position in Constant.articleTypeList.
     */
    private static class ArticleTypeHandler extends Handler {
        final WeakReference<WriteTopicActivity> mActivity;

        ArticleTypeHandler(WriteTopicActivity wp) {
            mActivity = new WeakReference<WriteTopicActivity>(wp);
        }

        @Override
        public void handleMessage(Message msg) {
            WriteTopicActivity act = mActivity.get();
            
            if(act!=null ){
                // Missing position, header not yet set up, or a negative position: nothing
                // changes.
                if(msg.obj==null){
                    return;
                }
                if(act.titleView==null){
                    return;
                }
                Integer pos=(Integer) msg.obj;
                if(pos<0){
                    return;
                }
                //  更新 
                 com.solrano.sendtopic.bean.ArticleType typeItem=Constant.articleTypeList.get(pos);
                 
                 // The popup is dismissed only while the activity is alive; typeIndex and the
                 // title change before the fragment swap so the header matches the new type.
                 if(act.article!=null){
                     if (act.menuPopup != null && !act.isFinishing()) act.menuPopup.dismiss();
                     typeIndex=pos;
                     act.titleView.setText("发"+typeItem.name);
                     
                     act.switchTypeFragment(typeItem.type_id);
                     
                 }
            }
        }
    }
    
    TypeMenuAdapter menuAdapter;
    Handler handler=new ArticleTypeHandler (WriteTopicActivity.this);
    PopupWindow menuPopup;// 菜单
    
    
    /**
     * Choosing the type already shown is ignored outside edit mode; in edit mode the first call
     * from initArticle must still build the fragment, since none has been added yet. The old
     * fragment runs validate(false) and the upload list is cleared even when typeId matches no
     * branch, in which case the fragment, cid and currentFragment stay unchanged.
     */
    void switchTypeFragment(int typeId){
        if(typeId==article.topicBean.cid && mode!=editMode ){
            System.out.println("  不变  ...................");
            return;
        }
        
        if(currentFragment!=null){
            currentFragment.validate(false);
        }
        CAPP.clearUploadList();
        BaseRewardFragment fragment=null;
        // Each branch puts its fragment in the container, then gives it the Article, mode as
        // postType and records typeId in cid; commitAllowingStateLoss only schedules the
        // transaction, so these fields are set before the fragment is attached.
        if(typeId==7){//求助
            AskRewardFragment rewardFragment=new AskRewardFragment();
            replaceFragment(rewardFragment);
            fragment=rewardFragment;
            rewardFragment.article=article;
            rewardFragment.postType=mode;
            article.topicBean.cid=typeId;
            currentFragment=fragment;
        }else if(typeId ==101 || typeId==102 || typeId==106 || typeId ==107){
            AttachmentFragment rewardFragment=new AttachmentFragment();
            replaceFragment(rewardFragment);
            rewardFragment.article=article;
            rewardFragment.postType=mode;
            article.topicBean.cid=typeId;
            rewardFragment.executor=threadPool;
            fragment=rewardFragment;
            currentFragment=fragment;
            
        }else if(typeId ==81){  // 祝福
            BlessingRewardFragment rewardFragment=new BlessingRewardFragment();
            replaceFragment(rewardFragment);
            fragment=rewardFragment;
            rewardFragment.article=article;
            rewardFragment.postType=mode;
            article.topicBean.cid=typeId;
            currentFragment=fragment;
        } else if(typeId ==5){  // 隐藏贴
            System.out.println(" 隐藏帖   ");
            HideContentFragment rewardFragment=new HideContentFragment();
            replaceFragment(rewardFragment);
            rewardFragment.article=article;
            rewardFragment.postType=mode;
            article.topicBean.cid=typeId;
            fragment=rewardFragment;
            currentFragment=fragment;
        }else if(typeId ==4){  // 投票贴
            VoteFragment rewardFragment=new VoteFragment();
            replaceFragment(rewardFragment);
            rewardFragment.article=article;
            rewardFragment.postType=mode;
            article.topicBean.cid=typeId;
            fragment=rewardFragment;
            currentFragment=fragment;
        }else if(typeId ==1){  // 综合贴
            System.out.println(" 综合帖   ");
            CompositeFragment rewardFragment=new CompositeFragment();
            replaceFragment(rewardFragment);
            rewardFragment.article=article;
            rewardFragment.postType=mode;
            article.topicBean.cid=typeId;
            currentFragment=rewardFragment;
            fragment=rewardFragment;
        }
    }
    
    /**
     * Used only for the first fragment of a new post, when the container is empty; errors are
     * printed and the screen stays without a fragment.
     */
    private void addFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(IdIds.id_containerBody, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }
    
    /**
     * Replaces whatever fragment the container holds; commitAllowingStateLoss lets this run even
     * after state was saved.
     */
    private void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = this
                        .getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(IdIds.id_containerBody, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * The title text reads typeIndex, so this must follow initArticle, which sets it from a
     * draft's type.
     */
    public void initHeaderViews() {
        backButton = (ImageButton) this.findViewById(IdIds.phone_act_head_imbtn_wrong_id);
        backButton.setOnClickListener(this);
        rightButton = (ImageButton) this
                .findViewById(IdIds.phone_act_head_imbtn_right_id);
        rightButton.setOnClickListener(this);
        titleView = (TextView) this
                .findViewById(IdIds.phone_act_head_title_text_id);
        SubmitClickListener listener=new SubmitClickListener(this);
        titleView.setOnClickListener(listener);
        titleView.setText("发"+Constant.articleTypeList.get(typeIndex).name);
    }
    
    
    /**
     * The passed Article is not used; the checks and the send work on this.article, and sending
     * happens only when saving succeeded.
     */
    @Override
    public void onArticle(Article article) {
        if(validateTitleAndContent(this.article.topicBean.title,this.article.topicBean.content)){
            if (saveArticle(this.article)) {
                sendArticle(this.article);
            }
        }
    }
    
    /**
     * Checks in order and toasts only the first failure; titles need 3 to 30 characters and
     * content 9 to 4000, so a 2-character title fails before content is looked at.
     */
    public boolean  validateTitleAndContent(String title,String content){
        boolean validate=false;
        if(title.length()<3){
            ToastUtil.showToast(this, StringRes.len_title_3);
        }else if(title.length()>30){
            ToastUtil.showToast(this, StringRes.len_title_30);
        }else if(content.length()<9){
            ToastUtil.showToast(this, StringRes.len_content_9);
        }else if(content.length()>4000){
            ToastUtil.showToast(this, StringRes.len_content_4k);
        }else{
            validate=true;
        }
        return validate;
    }

    /**
     * In edit mode the draft id must be above 0 or the screen closes; a new post starts with the
     * first type's fragment and an Article for the current user and forum. Both paths then clean
     * the draft table on a separate thread and reload the config.
     */
    public void initArticle(){
        typeIndex=0;
        System.out.println("FindBackPwd2Act-->"+debugInfo);
        Intent intent=getIntent();
        mode=intent.getIntExtra("intent", 0);
        if(mode==editMode){
            System.out.println("/编辑");
            int id=intent.getIntExtra("id", -1);
            if(id>0){
                article=ArticleStore.loadArticle(this, id);
                if(article!=null && article.topicBean!=null){
                    System.out.println("cid:"+article.topicBean.cid+"  formid:"+article.topicBean.forumid);
                    switchTypeFragment(article.topicBean.cid);
                    // 标题和类型菜单显示草稿的类型
                    for (int i = 0; i < Constant.articleTypeList.size(); i++) {
                        if (Constant.articleTypeList.get(i).type_id == article.topicBean.cid) typeIndex = i;
                    }
                    
                }
            }else{
                finish();
                ToastUtil.showToast(WriteTopicActivity.this, "请重试");
            }
            
        }else{
        System.out.println("add  ............");
        CompositeFragment rewardFragment=new CompositeFragment();
        addFragment(rewardFragment);
        currentFragment=rewardFragment;
         typeIndex=0;
         article = new Article(AppConfig.userId, forumId, forumName, Constant.articleTypeList.get(typeIndex).type_id);
        article.topicBean.cid=Constant.articleTypeList.get(typeIndex).type_id;
        rewardFragment.article=article;
        
        }
        new Thread(new Runnable() {
            public void run() {
                ArticleStore.cleanupTable(WriteTopicActivity.this);
            };
        }).start();
        
        loadInBackground();
    }
    
    /**
     * Refuses only when title, content and attachments are all empty; once past that it returns
     * true and updates the draft in edit mode or stores a new one otherwise.
     */
    public boolean saveArticle(Article article) {
        boolean success = false;
        if (TextUtils.isEmpty(article.topicBean.title)
                && TextUtils.isEmpty(article.topicBean.content)
                && article.adjunctMap.size() == 0) {
            ToastUtil.showToast(this, StringRes.len_content_no);
        } else {
            // The save time in epoch milliseconds.
            article.topicBean.addtime = new Date().getTime();
            ErrorReporter.report("WriteTopicActivity  开始保存帖子"+article.topicBean.title);
            System.out.println("WriteTopicActivity开始保存帖子" +article.topicBean.content);
            success = true;
            if (mode == editMode) {
                ArticleStore store = new ArticleStore(this);
                store.updateArticle(article);
            } else {
                ArticleStore store = new ArticleStore(this);
                store.saveArticle(article);
            }
        }
        return success;
    }

    @Override
    protected void onResume() {
        ActivityUtils.onActivityResumed(WriteTopicActivity.this);
        super.onResume();
    }

    public void setupListeners() {
    }
    
    ExecutorService threadPool;

    /**
     * The article is added to SendingActivity's list, given state 1 and offered to SendService's
     * queue before the service is started; the screen then closes.
     */
    public void sendArticle(Article article) {
         System.out.println("WriteTopicActivitystart send......");
        SendingActivity.addArticle2List(article);
        article.setArticleState(1);
        SendService.articleQueue.offer(article);
        
        startService(new Intent(this, SendService.class));
        ActivityUtils.hideKeyboard(this);
        finish();
    }

    /**
     * A null article closes at once; text or attachments always ask about the draft. With both
     * texts empty and no attachments, only data in the type's own fields asks: cid 7 with score 5
     * shows the dialog, cid 1 never does.
     */
    public void handleBack() {
        if(currentFragment!=null){
            currentFragment.validate(false);
        }
        boolean back = false;
        if (this.article == null) {
            back = true;
            finish();
        } else if (TextUtils.isEmpty(this.article.topicBean.title)
                && TextUtils.isEmpty(this.article.topicBean.content)
                && this.article.adjunctMap.size() == 0) {
            int cid=article.topicBean.cid;
            back = false;
            if (cid == 7
                    && article.topicBean.score > 0) {
                back = true;
            } else if ((cid == 101 || cid == 102)
                    && article.topicBean.classid > 0) {
                back = true;
            } else if (cid == 81 && (article.topicBean.rlyscore > 0 || article.topicBean.score>0 ) ){
                back=true;
            }else if(cid ==5 && !TextUtils.isEmpty(article.topicBean.hideContent)){
                back=true;
            }else if(cid ==4 && !TextUtils.isEmpty(article.topicBean.voteContent)){
                back=true;
            }else if (cid == 1) {
                back = false;
            }
            if (back) {
                // 显示保存退出的对话框
                showQuitDialog();
            } else {
                finish();
            }
        } else {
            showQuitDialog();
        }
    }
    
    TwoButtonDialog quitDialog;
    
    /**
     * The save-draft listener goes on the first button and the close listener on the second; the
     * message differs between editing a draft and writing a new post.
     */
    void showQuitDialog() {
        CloseClickListener listenClose=new CloseClickListener(this);
        SaveDraftClickListener listen=new SaveDraftClickListener(this);
        String msg;
        if(mode==editMode){
            msg=this.getString(StringRes.tips_ask_back_edit);
        }else{
            msg=this.getString(StringRes.tips_ask_back);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        quitDialog = new TwoButtonDialog().setButtons(listen, listenClose,this.getString(StringRes.tip_quit_yes),this.getString(StringRes.tip_quit_no), msg);
        
         FragmentTransaction ft=fragmentManager.beginTransaction();  
         ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
         quitDialog.show(ft, dialogTag);
    }
    
    /**
     * The popup is built once and reused later, refreshing its adapter. x is half of the screen
     * width minus the value dipToPx returns for 120; a 1080 px screen and 360 returned give x =
     * 360.
     */
    public void showTypeMenu() {
        try {
            ActivityUtils.hideKeyboard(this);
            DisplayMetrics metric = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int woffset = metric.widthPixels;
            if (menuPopup != null && menuAdapter != null) {
                int x=(woffset-ActivityUtils.dipToPx(this,120.0F))/2;
                menuPopup.showAsDropDown(this.findViewById(IdIds.id_head_layout), x,0);
                menuAdapter.notifyDataSetChanged();
            } else {
                View view = LayoutInflater.from(this).inflate(
                        LayoutIds.phone_ace_submenu_yy,null);
                menuPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, true);
                menuPopup.setBackgroundDrawable(new BitmapDrawable());
                menuPopup.setOutsideTouchable(true);
                menuPopup.setFocusable(true);
                menuPopup.setAnimationStyle(StyleIds.popwin_anim_style);
                int x=(woffset-ActivityUtils.dipToPx(this,120.0F))/2;
                menuPopup.showAsDropDown(this.findViewById(IdIds.id_head_layout),x,0);
                ListView list_menu = (ListView) view
                        .findViewById(IdIds.phone_ace_list_submenu_id);
                // The adapter gets handler, the route by which a picked type reaches
                // ArticleTypeHandler.
                menuAdapter = new TypeMenuAdapter(this, Constant.articleTypeList, handler);
                list_menu.setAdapter(menuAdapter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * AppConfig.loadConfig runs on a new plain thread, so this method returns before loading
     * finishes.
     */
    public void loadInBackground(){
        new Thread(new Runnable() {
            public void run() {
                AppConfig.loadConfig();
              
            };
        }).start();
        
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdIds.phone_act_head_imbtn_wrong_id) {
            // 返回箭头
            System.out.println("back");
            ActivityUtils.hideKeyboard(this);// 点击返回键时候隐藏输入框
            handleBack();// 点击返回键时候提示保存草稿
        }else if(v.getId() ==IdIds.phone_act_head_imbtn_right_id && currentFragment!=null){//提交帖子
            currentFragment.submit();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("WriteTopicActivity", "  onConfigurationChanged  ");
        // Both orientations request portrait, so the screen stays portrait after any rotation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横竖屏切换时都保持竖屏显示
            Log.i("info", "onConfigurationChanged  landscape");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "onConfigurationChanged  portrait");
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.write_topic);
        System.out.println("WriteTopicActivity onCreate --------0202-------------------------------  ");
        ActivityRegistry.getInstance().register("WriteTopicActivity", this);
        // A deep-link URI supplies forum id, user id, lxt and forum name, and its id strings are
        // parsed by ImageChecker.parseId; without a URI the extras are used, and a forum id of 0
        // or below closes the screen unless a draft is edited.
        try {
            Uri uri = this.getIntent().getData();
            if (uri != null) {
                Log.v("WriteTopicActivity", "getScheme: " + "uri  " + uri.toString());
                Log.v("WriteTopicActivity", "getScheme: " + uri.getScheme());
                Log.v("WriteTopicActivity", "getScheme: userid " + uri.getQueryParameter("userid"));
                Log.v("WriteTopicActivity", "getScheme: forumid  "+ uri.getQueryParameter("forumid"));
                // Only whether lxt is present is logged, never its value.
                Log.v("WriteTopicActivity","getScheme: lxt  " + (TextUtils.isEmpty(uri.getQueryParameter("lxt")) ? "" : "***"));
                forumId = ImageChecker.parseId( uri.getQueryParameter("forumid"));
                AppConfig.lxt = uri.getQueryParameter("lxt");
                AppConfig.userId = ImageChecker.parseId( uri.getQueryParameter("userid"));
                forumName = uri.getQueryParameter("forumname");
                
            } else {
                // intent 表示下级页面进入的编辑模式
                Intent intent = this.getIntent();
                forumId = intent.getIntExtra("forumid", 0);
                forumName = intent.getStringExtra("forumname");
                mode = intent.getIntExtra("intent", 0);
                Log.v("WriteTopicActivity", "intent: " + mode + (mode == editMode));
                if (forumId <= 0 && mode !=editMode) {
                    finish();
                    ToastUtil.showToast(WriteTopicActivity.this, "请先选择论坛！");
                    return;
                }
            }
        } catch (Exception ee) {
            ee.printStackTrace();
            ErrorReporter.report(ee);
            ToastUtil.showToast(WriteTopicActivity.this,"启动失败");
            finish();
        }
        
        // Created before initArticle because switchTypeFragment passes it to attachment fragments.
        threadPool = Executors.newFixedThreadPool(6);
        initArticle();
        initHeaderViews();
        setupListeners();
    }

    
    /**
     * shutdown stops new tasks but lets queued ones finish; the upload list is cleared and the
     * registry entry removed.
     */
    @Override
    protected void onDestroy() {
        System.out.println("WriteTopicActivityonDestroy  ..........    ");
        CAPP.clearUploadList();
        ActivityRegistry.getInstance().unregister("WriteTopicActivity");
        if (threadPool != null) {
            threadPool.shutdown();
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is skipped for the back key, so handleBack alone decides whether the screen closes
        // or asks first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("onKeyDown...KeyEvent.KEYCODE_BACK");
            ActivityUtils.hideKeyboard(this);
            handleBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    
}
