/*
 * Shows every stored recognition as a row with a thumbnail, the recognised text and the time. The
 * list is reloaded from the history store on each resume, so changes made on other screens show
 * when the user comes back. The adapter and the row click handler both read the shared mList. A
 * click passes the row's historyID, which is the image path, to ResultActivity as extra "imgPath".
 */
package com.syvolin.locr.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.syvolin.locr.Bean.HistoryBean;
import com.syvolin.locr.Bean.HistoryBeanSqlUtil;
import com.syvolin.locr.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists every recognition, newest first; a row opens its result.
 */
public class HistoryActivity extends BaseActivity {
    private ListView mListView;
    private TextView mEmpty;
    /**
     * Snapshot taken at the last onResume, newest first; adapter positions index straight into it.
     */
    private List<HistoryBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ((LmiotTitleBar) findViewById(R.id.id_title_bar)).setOnItemClickListener(new WebViewActivity.BackListener(this));
        mListView = findViewById(R.id.id_listview);
        mEmpty = findViewById(R.id.id_empty);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryActivity.this, ResultActivity.class);
                // The position indexes mList directly. This holds because the adapter set in
                // onResume reads the same list object.
                intent.putExtra("imgPath", mList.get(position).getHistoryID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate means any change to the history table shows after
        // returning from another screen.
        mList = HistoryBeanSqlUtil.getInstance().searchAll();
        // searchAll returns rows in id order, oldest first, so reversing gives newest first; for
        // example ids 1, 2, 3 are listed as 3, 2, 1.
        Collections.reverse(mList);
        // The empty placeholder shows only when the table has no rows; otherwise it is removed
        // from the layout.
        mEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public Object getItem(int position) {
                return mList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = View.inflate(HistoryActivity.this, R.layout.item_history, null);
                HistoryBean bean = mList.get(position);
                // Glide loads the thumbnail from historyID, which is the stored image path.
                Glide.with(HistoryActivity.this).load(bean.getHistoryID()).into((ImageView) view.findViewById(R.id.id_img));
                ((TextView) view.findViewById(R.id.id_result)).setText(bean.getResult());
                ((TextView) view.findViewById(R.id.id_time)).setText(bean.getTime());
                return view;
            }
        });
    }
}
