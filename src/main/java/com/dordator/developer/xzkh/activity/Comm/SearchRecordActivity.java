/*
 * Search screen. initViews loads saved search terms from SearchRecordModelDao into a simple list.
 * Both the search button and a tap on a saved term go through search(), which rejects empty input,
 * saves the term, returns it as the result and finishes. The DAO is created before initViews
 * because loading the history needs it.
 */
package com.dordator.developer.xzkh.activity.Comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.dao.SearchRecordModelDao;
import com.dordator.developer.xzkh.model.SearchRecordModel;
import com.dordator.xhb.easyandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：输入关键字或选择历史记录，关键字以 "keyWord" 返回
 */
public class SearchRecordActivity extends BaseAppActivity {
    private EditText edtKeyWord;
    private View btnSearch;
    private ListView listView;
    private SearchRecordModelDao searchRecordModelDao;
    private List<String> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_record);
        searchRecordModelDao = new SearchRecordModelDao(this);
        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {
    }

    @Override
    protected void initViews() {
        edtKeyWord = (EditText) findViewById(R.id.edtKeyWord);
        btnSearch = findViewById(R.id.btnSearch);
        listView = (ListView) findViewById(R.id.listView);
        // The same list backs the adapter and is read by position in the item click handler, so
        // the positions stay aligned.
        list = new ArrayList<String>();
        for (SearchRecordModel model : searchRecordModelDao.getAll()) {
            list.add(model.getSearch_content());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
    }

    @Override
    protected void initEvents() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed so that surrounding spaces are neither saved nor returned;
                // input of only spaces becomes empty and is rejected.
                search(edtKeyWord.getText().toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(list.get(position));
            }
        });
    }

    private void search(String keyWord) {
        if (StringUtil.IsEmpty(keyWord)) {
            showCustomToast("请输入搜索关键字");
            return;
        }
        // The term is saved before returning, through the same DAO whose getAll fills the history
        // list.
        searchRecordModelDao.add(new SearchRecordModel(keyWord));
        Intent intent = new Intent();
        intent.putExtra("keyWord", keyWord);
        setResult(RESULT_OK, intent);
        finish();
    }
}
