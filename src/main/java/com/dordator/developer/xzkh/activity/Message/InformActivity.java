/*
 * Shows a pull-to-refresh list of notice groups built in code, with no request. getData makes two
 * entries, each with a date, a picture and three text items, and hands them to InformAdapter.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.os.Bundle;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.InformAdapter;
import com.dordator.developer.xzkh.model.InformListModel;
import com.dordator.developer.xzkh.model.InformModel;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class InformActivity extends BaseAppActivity {

    private PullToRefreshListView listView;
    InformAdapter adapter;
    List<InformModel> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform);
        initViews();
        initEvents();
        getData();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // BOTH enables pulling from the top and the bottom; initEvents sets no refresh listener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        list = new ArrayList<>();
        adapter = new InformAdapter(this,list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initEvents() {

    }

    private void getData(){
        // Two groups of three items each, so six items in all.
        for (int i = 0;i<2;i++){
            InformModel model = new InformModel();
            model.setDate("周一 06:30");
            model.setPic(R.drawable.bg_chat);
            for (int j = 0;j<3;j++){
                InformListModel listModel = new InformListModel();
                listModel.setPic(R.drawable.pic1);
                listModel.setData("报名方式方式和资讯电话,要求3岁以上10岁以下的宝宝参与……");
                // Relies on getList() returning an existing list to append into.
                model.getList().add(listModel);
            }
            list.add(model);
        }
        // The adapter was built over this same list, which is passed to it again here.
        adapter.updateListView(list);
    }
}
