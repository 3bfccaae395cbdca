/*
 * Shows saved notes in the reverse of the order the database returns them, with an optional search
 * box that filters by time or note text and highlights matches in red. showData reloads from
 * NoteBeanSqlUtil and builds a new adapter. It runs on each resume, after a row is deleted, and
 * whenever a ChaneNoteBean event arrives over EventBus. The TextWatcher and the adapter's setData
 * share the activity's mSearchName, which both filtering and highlighting read. Whether the search
 * bar or the title bar's menu icon shows is read from DataUtil on resume and written back when the
 * bar is closed.
 */
package com.syvolin.locr.Activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.Bean.ChaneNoteBean;
import com.syvolin.locr.Bean.NoteBean;
import com.syvolin.locr.Bean.NoteBeanSqlUtil;
import com.syvolin.locr.R;
import com.syvolin.locr.Util.DataUtil;
import com.syvolin.locr.Util.LayoutDialogUtil;
import com.syvolin.locr.Util.OCRUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NoteActivity extends BaseActivity {
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    @Bind(R.id.id_search_edit)
    EditText mIdSearchEdit;
    @Bind(R.id.id_clear)
    ImageView mIdClear;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_search_close)
    ImageView mIdSearchClose;
    @Bind(R.id.id_search_layout)
    CardView mIdSearchLayout;

    /**
     * The full list as last loaded by showData. Filtering builds new lists from it and leaves it
     * unchanged.
     */
    private List<NoteBean> mNoteList;
    private NoteAdapter mNoteAdapter;
    /**
     * The current query, written by the TextWatcher and by NoteAdapter.setData. An empty or null
     * value means no filtering and no highlighting.
     */
    private String mSearchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // checked first; events arrive at onMessageEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTitle();
        setEdit();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Passing null means addNote gets no existing note, unlike the row click, which
                // passes the tapped one.
                OCRUtils.addNote(NoteActivity.this, false, null);
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }

    private void setEdit() {
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored before filtering because getView reads this field for highlighting.
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if(mNoteAdapter!=null){
                        mNoteAdapter.setData(mNoteList,null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<NoteBean> clipList = new ArrayList<>();
                    // Matching is a case-sensitive substring test on time or text, e.g. the query
                    // "an" keeps "banana" but not "Anna". With no notes loaded, the adapter is
                    // left showing what it had.
                    if (mNoteList != null && mNoteList.size() > 0) {
                        for (NoteBean noteBean : mNoteList) {
                            if (noteBean.getTime().contains(mSearchName) || noteBean.getNoteText().contains(mSearchName)) {
                                clipList.add(noteBean);
                            }
                        }
                        if(mNoteAdapter!=null){
                            mNoteAdapter.setData(clipList,mSearchName);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search bar and the menu icon are always in opposite states, both driven by the same
        // stored flag.
        mIdSearchLayout.setVisibility(DataUtil.getShowSearchNote(NoteActivity.this)?View.VISIBLE:View.GONE);
        mIdTitleBar.showIvMenu(!DataUtil.getShowSearchNote(NoteActivity.this));
        // Clearing the box fires the TextWatcher and empties mSearchName before showData runs, so
        // a resume with a visible box starts unfiltered.
        if(mIdSearchEdit.getVisibility()==View.VISIBLE){
            mIdSearchEdit.setText("");
        }
        showData();
    }

    private void showData() {
        // Reloaded from the database on each call; an empty result shows the empty-state label
        // instead of rows.
        mNoteList = NoteBeanSqlUtil.getInstance().searchAll();
        if(mNoteList.size()==0){
            mIdEmpty.setVisibility(View.VISIBLE);
        }else{
            mIdEmpty.setVisibility(View.GONE);
        }
        // Reversed in place, so rows appear in the opposite order to searchAll's result.
        Collections.reverse(mNoteList);
        // A new adapter is made on each reload. It starts with the full list even when a query is
        // active, until the setText below filters it again.
        mNoteAdapter = new NoteAdapter(mNoteList);
        mIdListview.setAdapter(mNoteAdapter);
        // A query still in the box is applied again, so the reloaded list stays filtered.
        if(!TextUtils.isEmpty(mSearchName)){
            // setText fires onTextChanged, which filters the new mNoteList and hands the result to
            // the new adapter. setSelection then puts the cursor at the end of the text.
            mIdSearchEdit.setText(mSearchName);
            mIdSearchEdit.setSelection(mSearchName.length());
        }
    }

    private class NoteAdapter extends BaseAdapter {

        private List<NoteBean> mList;

        public NoteAdapter(List<NoteBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is not reused; each row is inflated and wired afresh.
            View view = View.inflate(NoteActivity.this, R.layout.item_note, null);
            ImageView imageView = view.findViewById(R.id.id_img);
            TextView textView = view.findViewById(R.id.id_name);
            TextView detail = view.findViewById(R.id.id_detail);
            TextView del = view.findViewById(R.id.id_del);
            TextView start=view.findViewById(R.id.id_start);

            final NoteBean noteBean = mList.get(position);

            // The icon depends on the note's type string; any type other than "text" or "img"
            // leaves the icon empty.
            switch (noteBean.getType()){
                case "text":
                    Glide.with(NoteActivity.this).load(R.drawable.s_word).into(imageView);
                    break;
                case "img":
                    Glide.with(NoteActivity.this).load(R.drawable.png).into(imageView);
                    break;
            }

            // Concatenating with "" turns a null text into the string "null" instead of failing.
            String name=""+noteBean.getNoteText();
            if(TextUtils.isEmpty(mSearchName)){
                textView.setText(name);
            }else{
                // The text and the query are HTML-escaped, then every occurrence of the query is
                // wrapped in a red font tag and rendered with Html.fromHtml.
                String query=TextUtils.htmlEncode(mSearchName);
                // For example, the text "a<b" with the query "<" becomes "a&lt;b" with "&lt;"
                // wrapped in the font tag, so characters typed in a note are never read as markup.
                textView.setText(Html.fromHtml(TextUtils.htmlEncode(name).replace(query,"<font color='#FF0000'>"+query+"</font>")));
            }
            String time=""+noteBean.getTime();
            if(TextUtils.isEmpty(mSearchName)){
                detail.setText(time);
            }else{
                // The time is marked up the same way, but it is inserted without escaping.
                detail.setText(Html.fromHtml(time.replace(mSearchName,"<font color='#FF0000'>"+mSearchName+"</font>")));
            }

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete only runs when the dialog reports isOK. showData then reloads, so
                    // the rows and the empty label reflect the removal.
                    LayoutDialogUtil.showSureDialog(NoteActivity.this, "温馨提示", "删除记录后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isOK) {
                            if(isOK){
                                try {
                                    NoteBeanSqlUtil.getInstance().delByID(noteBean.getNoteID());
                                    showData();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    },false);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row hands this note to addNote, which the title bar's menu button
                    // calls with null.
                    OCRUtils.addNote(NoteActivity.this,false,noteBean);
                }
            });

            return view;
        }

        /**
         * Also writes the activity's mSearchName, which this inner class shares, before notifying,
         * so the redrawn rows use the new highlighting.
         */
        public void setData(List<NoteBean> list,String name) {
            mList = list;
            mSearchName=name;
            notifyDataSetChanged();
        }
    }

    @OnClick({R.id.id_clear, R.id.id_search_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_clear:
                // Emptying the text goes through the TextWatcher, which hides this icon and
                // restores the full list.
                mIdSearchEdit.setText("");
                break;
            case R.id.id_search_close:
                // Storing false means the next onResume keeps the bar hidden and the menu icon
                // visible.
                DataUtil.setShowSearchNote(NoteActivity.this,false);
                mIdSearchLayout.setVisibility(View.GONE);
                mIdTitleBar.showIvMenu(true);
                break;
        }
    }

    /**
     * Delivered on the main thread, so showData can update the views; every ChaneNoteBean triggers
     * a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChaneNoteBean chaneNoteBean) {
        showData();
    }
}
