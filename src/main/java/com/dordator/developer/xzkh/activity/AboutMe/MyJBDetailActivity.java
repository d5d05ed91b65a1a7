/*
 * Shows the details of one complaint record, picked by an "id" passed in the intent extras:
 * merchant name and address, content, handling status, reply, and its images in a grid. initViews
 * builds the grid adapter, reads the id and calls getData. getData posts the id, parses the nested
 * reply and passes the model to initView, which fills the text views and replaces the image list.
 * Tapping an image opens the image browser with every image path, either as an album at the tapped
 * position or as a single photo.
 */
package com.dordator.developer.xzkh.activity.AboutMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Comm.ImageBrowserActivity;
import com.dordator.developer.xzkh.adapter.GridImageAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ImageModel;
import com.dordator.developer.xzkh.model.JBDetailModel;
import com.dordator.developer.xzkh.model.NearByPeopleProfile;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyJBDetailActivity extends BaseAppActivity {

    private TextView txtName,txtAddress,txtContent,txtStatu,txtHandleResult;
    private UIGridView gridView;
    /**
     * Images shown in the grid. initView replaces this reference with the model's list, and the
     * click handler reads this field, so taps always see the latest images.
     */
    private List<ImageModel> list;
    private GridImageAdapter adapter;
    /**
     * Read from the "id" extra; if there are no extras it stays null and the request is still
     * sent.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myjb_detail);

        initViews();
        initEvents();
    }

    @Override
    protected void initActionBar() {

    }

    @Override
    protected void initViews() {
        txtName=(TextView)findViewById(R.id.txtName);
        txtAddress=(TextView)findViewById(R.id.txtAddress);
        txtContent=(TextView)findViewById(R.id.txtContent);
        gridView=(UIGridView)findViewById(R.id.gridView);
        txtStatu =(TextView) findViewById(R.id.txtStatu);
        txtHandleResult =(TextView) findViewById(R.id.txtHandleResult);
        list=new ArrayList<>();
        adapter=new GridImageAdapter(this,list,0);
        gridView.setAdapter(adapter);
        Bundle b=getIntent().getExtras();
        if(b!=null)
        {
            id=b.getString("id");
        }
        // Called after the adapter exists, because initView pushes the loaded images into it.
        getData();
    }

    @Override
    protected void initEvents() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NearByPeopleProfile profile = new NearByPeopleProfile();
                List<String> strList = new ArrayList<String>();
                // Paths are collected in grid order, so the tapped position i points to the same
                // image in the browser.
                if (list != null) {
                    for (int j = 0; j < list.size(); j++) {
                        strList.add(list.get(j).getImage());
                    }
                }
                profile.setPhotos(strList);
                Intent intent = new Intent(MyJBDetailActivity.this, ImageBrowserActivity.class);
                // With two or more images the browser opens as an album at the tapped position;
                // with exactly one it opens that single photo. With none, the intent is started
                // without an image type extra.
                if (strList.size() > 1) {
                    intent.putExtra("image_type", "image_album");
                    intent.putExtra("position", i);
                    intent.putExtra("entity_profile", profile);
                } else if (strList.size() == 1) {
                    intent.putExtra("image_type", "image_photo");
                    intent.putExtra("path", strList.get(0));
                }
                startActivity(intent);
            }
        });
    }

    private void getData()
    {
        RequestParams par = new RequestParams();
        par.put("Id", id);
        HttpUtil.post("http://203.0.113.10:81/rest/Complaints/Details", par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog("请求中...");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    BaseResultModel data = JSON.parseObject(s, BaseResultModel.class);
                    if (data.getStatu() == 1) {
                        // Data holds the detail record as a JSON string, so it is parsed a second
                        // time into the model.
                        JBDetailModel model = JSON.parseObject(data.getData(), JBDetailModel.class);
                        if (model != null) {
                          initView(model);
                        }
                    } else {
                        showCustomToast(data.getData());
                    }
                } catch (Exception ex) {
                    // Any parse failure is reported to the user as a network error.
                    ex.printStackTrace();
                    showCustomToast("网络错误！");

                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                showCustomToast("网络错误！");
                dismissLoadingDialog();

            }
        });
    }
    private void initView(JBDetailModel model)
    {
        txtName.setText(model.getMerchanName());
        txtAddress.setText(model.getMerchanAddress());
        txtContent.setText(model.getContent());
        txtStatu.setText(model.getHandState());//处理状态
        // An empty reply message shows "暂无" instead of a blank field.
        if(StringUtil.IsEmpty(model.getReturnMsg()))
        {
            txtHandleResult.setText("暂无");
        }else
        {
            txtHandleResult.setText(model.getReturnMsg());
        }
        // The field itself is replaced as well as the adapter data, so later taps build their path
        // list from the new images.
        list=model.getImages();
        adapter.updateListView(list);
    }
}
