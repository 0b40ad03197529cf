/*
 * Edits the answer options of a poll as a list of input rows and returns them to the caller as one
 * "|"-separated string. initData fills the options list from the "content" extra, or with two
 * blanks, and hands it to VoteOptionAdapter for optionList. The focused row's text is copied back
 * into the list by saveCurrentOption before a row is added and before the result is built. The
 * back arrow, the right button and the hardware back key all end in finishWithResult.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.sendtopic.adapter.VoteOptionAdapter;
import com.solrano.sendtopic.view.ResListView;

import java.util.ArrayList;
import java.util.List;

/**
 *   投票选项 采用ListAdapter形式  
 */
public class VoteOptionActivity extends BaseActivity implements View.OnClickListener {
    final String tag="VoteOptionActivity";
    LinearLayout continueAddLayout;
    boolean  ready=true;
    /**
     * Option texts by position; passed to VoteOptionAdapter in initData, and grown by the add
     * button.
     */
    private List<String> options=new ArrayList<String>();//投票选项
    VoteOptionAdapter adapter;
    int   count=0;
    Button rightButton;// 完成
    ResListView optionList;
    private TextView titleView;
    private ImageView backButton;
    
    // 把当前获得焦点的输入框内容写回选项列表
    private void saveCurrentOption(){
        try{
            LinearLayout focusView=(LinearLayout) optionList.getFocusedChild();
            LinearLayout layout=(LinearLayout) focusView.getChildAt(0);
            System.out.println("getChildCount: "+layout.getChildCount());
            View childView=layout.getChildAt(2);
            if(childView instanceof EditText){
                EditText editText = (EditText) childView;
                Integer pos=(Integer)editText.getTag();
                System.out.println("pos:"+pos);
                // An index outside the list is dropped so set() cannot throw.
                if(pos>=0 && pos<options.size()){
                    options.set(pos, editText.getText().toString());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Blank options are skipped and each kept one gets a trailing "|": ["A", "", "B"] gives "A|B|"
     * and size 2; the result is always RESULT_OK.
     */
    public void finishWithResult(){
        System.out.println("  goback ......");
        // Without this, text typed in the focused row would not yet be in options.
        saveCurrentOption();
        StringBuffer sb=new StringBuffer();
        int number=0;
        for(String s:options){
            if(!TextUtils.isEmpty(s)){
                number++;
                sb.append(s+"|");
            }
        }
        System.out.println("num:"+number+"--"+sb.toString());
        Intent intent=new Intent();
        intent.putExtra("size", number);
        intent.putExtra("vote",sb.toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initData() {
        String data=getIntent().getStringExtra("content");
        if(!TextUtils.isEmpty(data)){
            // split takes a regex, so "|" must be escaped; "A|B|" yields ["A", "B"] because
            // String.split drops trailing empty strings.
            String[] voites = data.split("\\|");  //.split  切分正则表达式
            System.out.println("voites  size:"+voites.length);
            for(String s:voites){
                options.add(s);
            }
        }else{
            // Two empty rows are the starting point of a new poll.
            options.add("");
            options.add("");
        }
        adapter  = new VoteOptionAdapter(VoteOptionActivity.this, options);
        optionList.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initView() {
        
        backButton = (ImageButton) this.findViewById(IdIds.phone_act_head_imbtn_back_id);
        backButton.setOnClickListener(this);
        titleView = (TextView) this.findViewById(IdIds.phone_act_head_title_text_id);
        titleView.setText("选择投票选项");

        optionList=(ResListView) findViewById(IdIds.ace_post_list_chosed_id);
        continueAddLayout=(LinearLayout) findViewById(IdIds.ace_post_btn_continue_add_id);
        continueAddLayout.setOnClickListener(this);
        rightButton = (Button) findViewById(IdIds.phone_act_head_imbtn_right_id);
        rightButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        int id= v.getId();
        // Saves the focused row first, then appends a blank option and sets the same adapter again
        // so the list rebuilds with the new row.
        if (id == IdIds.ace_post_btn_continue_add_id) {
            System.out.println("pos:");
            saveCurrentOption();
            options.add("");
            optionList.setAdapter(adapter);
        } else if (id == IdIds.phone_act_head_imbtn_back_id || id == IdIds.phone_act_head_imbtn_right_id) {
            finishWithResult();
        }
        
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.ace_post_setup_vote_g12_1);
        // initView must run before initData, which uses optionList.
        initView();
        initData();
        initEvent();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns the result; super is skipped for this key, so finishWithResult alone
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("onKeyDown...KeyEvent.KEYCODE_BACK");
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
