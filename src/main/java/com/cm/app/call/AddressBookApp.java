/*
 * Shows a searchable contact list for picking one or several contacts. onCreate reads the ISMULT,
 * TITLE and DATA extras and wires the title bar, the letter index, the five candidate-letter views
 * and the bottom select buttons. It then binds one ContactSearchAdapter to both the search box and
 * the list. The two static helpers fill or blank the candidate views kept in matchedViews. The
 * listener objects in the fields each receive this activity when they are built.
 */
package com.cm.app.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加通讯录联系人
 *
 */
public class AddressBookApp extends Activity {
    ListView listView;
    String searchHint;
    AutoCompleteTextView searchView;
    /**
     * Static, so it holds the letter index set by the most recent onCreate of any AddressBookApp.
     */
    public static MyLetterListView letterView;
    LinearLayout matchedWordList;
    
    /**
     * Candidate-letter views in fixed order, first to fifth, added by onCreate; showMatchedWords
     * writes entry i of its list into view i.
     */
    ArrayList matchedViews =new ArrayList();
    private TextView matchedFirstChar;
    private TextView matchedSecondChar;
    private TextView matchedThirdChar;
    private TextView matchedFourthChar;
    private TextView matchedFifthChar;
    
    ContactSearchAdapter adapter;
    
    Handler handler;
    HideRunnable hideRunnable;
    //显示搜索到的字母
    TextView matchedWordChar;
    boolean isMultiple;
    private String title;
    //多选按钮中的全选
    Button selectAllButton;
    //多选
    Button selectOkButton;
    List selectedItems=new ArrayList();
        //存储所有联系人
    List contacts;
    //搜索框当前的文字，列表按它高亮姓名
    String searchKeyword;
    private LinearLayout bottomLayout;
    /**
     * Field initializers run at construction, before onCreate, so these listeners already exist
     * when onCreate registers them.
     */
    private View.OnClickListener clickListener = new AddressBookClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
    private View.OnClickListener matchedClickListener = new MatchedWordClickListener(this);

    //把匹配到的字母依次显示到候选的TextView上
    static void showMatchedWords(AddressBookApp app, ArrayList list) {
        // Does nothing for an empty list. Otherwise each TaggedValue at index i puts its label on
        // the i-th candidate view and its count, boxed as an Integer, into that view's tag; e.g.
        // [("A",3),("B",7)] sets views one and two and leaves the rest with their old text.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TaggedValue item = (TaggedValue) list.get(i);
                TextView view = (TextView) app.matchedViews.get(i);
                view.setTag(Integer.valueOf(item.count));
                view.setText(item.label);
            }
        }
    }

    //清空候选的TextView
    static void clearMatchedWords(AddressBookApp app) {
        // Only the text is blanked; tags set by showMatchedWords stay on the views.
        for (int i = 0; i < app.matchedViews.size(); i++) {
            ((TextView) app.matchedViews.get(i)).setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addressbook_main);
        SkinManager.applyTitleBarSkin(this);
        bottomLayout=(LinearLayout)findViewById(R.id.bottom_button);
        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
            // A missing ISMULT reads as false, so the screen is single-select unless the caller
            // asks for multiple.
            isMultiple=bundle.getBoolean("ISMULT");
            title=bundle.getString("TITLE");
            // DATA becomes the full contact list, which the hint count and the empty tip below
            // both use.
            contacts=(List)bundle.getSerializable("DATA");
            ((TextView)findViewById(R.id.tv_title)).setText(title);
            if(isMultiple){//是否多选如果是多选了显示多选的确定布局
                bottomLayout.setVisibility(View.VISIBLE);
            }
        }
        findViewById(R.id.btn_left).setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.listView);
        hideRunnable=new HideRunnable(this);
        handler=new Handler();
        searchView = (AutoCompleteTextView)findViewById(R.id.edit_Search);
        letterView=(MyLetterListView)findViewById(R.id.letter_view);
        letterView.setOnLetterChangedListener(new SearchTextCallback(this));
        matchedWordList=(LinearLayout)findViewById(R.id.matched_word_list);
        matchedWordChar=(TextView)findViewById(R.id.matched_word_charater);
        matchedFirstChar=(TextView)findViewById(R.id.matched_first_charater);
        matchedViews.add(matchedFirstChar);
        matchedSecondChar=(TextView)findViewById(R.id.matched_second_charater);
        matchedViews.add(matchedSecondChar);
        matchedThirdChar=(TextView)findViewById(R.id.matched_third_charater);
        matchedViews.add(matchedThirdChar);
        matchedFourthChar=(TextView)findViewById(R.id.matched_forth_charater);
        matchedViews.add(matchedFourthChar);
        matchedFifthChar=(TextView)findViewById(R.id.matched_fifth_charater);
        matchedViews.add(matchedFifthChar);
        for ( int i =0;i<matchedViews.size();i++) {
            TextView matchedView=(TextView)matchedViews.get(i);
            matchedView.setOnClickListener(matchedClickListener);
        }
        // One adapter serves both views: typing in the search box filters it, and with the
        // drop-down height set to 0 below, the matches are seen in the list that shares it.
        adapter = new ContactSearchAdapter(this);      
        
        // A missing bundle or "DATA" extra is taken as an empty list, so the adapters below can
        // count it and the empty tip further down shows.
        if (contacts == null) {
            contacts = new ArrayList();
        }
        // E.g. 25 contacts give a hint ending in 共有25个联系人; this needs the null guard above so that
        // size() can be called.
        searchView.setHint("搜索联系人"+" - 共有"+contacts.size()+"个联系人");
        searchView.setAdapter(adapter);
        searchView.setDropDownHeight(0);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        
        selectOkButton = (Button) findViewById(R.id.sel_ok_btn);
        selectAllButton=(Button)findViewById(R.id.all_choose_btn);
        selectOkButton.setOnClickListener(clickListener);
        selectAllButton.setOnClickListener(clickListener);
        // The tip is made visible only for an empty list; otherwise it keeps its layout
        // visibility.
        if(contacts==null||contacts.size()==0){
            findViewById(R.id.tipTv).setVisibility(View.VISIBLE);
        }
    }	 
   
}
