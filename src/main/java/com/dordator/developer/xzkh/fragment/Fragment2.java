/*
 * Shows a paged, letter-sorted list of merchants fetched from the server, filtered by an optional
 * search keyword and merchant type. In onStart the search field view is placed into the host
 * activity's search container, and in onStop the activity's title goes back there. Tapping the
 * field opens a search-record screen whose keyword comes back through onActivityResult. Every
 * filter change, clear or pull-down resets PageIndex to 1, empties list and calls getData, while
 * pull-up calls getData with the current PageIndex. Each non-empty page is appended to list,
 * tagged with first letters by filledDatas and re-sorted, and the side letter bar scrolls to a
 * letter's first row.
 */
package com.dordator.developer.xzkh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.AddressBook.CharacterParser;
import com.dordator.developer.xzkh.activity.AddressBook.PinyinComparator;
import com.dordator.developer.xzkh.activity.Comm.SearchRecordActivity;
import com.dordator.developer.xzkh.activity.Shopping.ShopDetailActivity;
import com.dordator.developer.xzkh.activity.Shopping.ShopNearMapActivity;
import com.dordator.developer.xzkh.adapter.ShangjiaListAdapter;
import com.dordator.developer.xzkh.adapter.SimplyAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.ShangjiaModel;
import com.dordator.developer.xzkh.model.SimplyObjModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.OnItemClick;
import com.dordator.developer.xzkh.view.OptionSelectPopuWindow;
import com.dordator.developer.xzkh.view.WordLetterView;
import com.dordator.xhb.easyandroid.View.HandyTextView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshBase;
import com.dordator.xhb.easyandroid.pull_refresh.PullToRefreshListView;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.weight.ClearEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

public class Fragment2 extends BaseFragment {
    public static final String TAG = "Fragment2";
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private PullToRefreshListView listView;

    /**
     * PageIndex is the 1-based page the next getData call asks for; it advances only when a
     * non-empty page arrives, so after an empty page the next pull-up requests the same page
     * again. PageSize stays 8.
     */
    private int PageIndex, PageSize;
    /**
     * Backing list shared with adapter; getData appends each page to it, and the item click
     * handler indexes into it.
     */
    private List<ShangjiaModel> list;


    private ShangjiaListAdapter adapter;
    private WordLetterView right_letter;
    private HandyTextView txtDialog;
    private TextView txtShopType;
    private ClearEditText txtSearch;
    private View linShopType;
    /**
     * 搜索关键字
     */
    private String key;
    private View topView;
    private LinearLayout box;


    /**
     * The popup's item position indexes into spList1, which getShopType replaces with the server
     * list headed by an all-types entry.
     */
    private SimplyAdapter searchAdapter1;
    private List<SimplyObjModel> spList1;
    //商家类别选择弹出窗口
    OptionSelectPopuWindow popuWindow;
    /**
     * filledDatas appends every model it tags to this list; it is created once in onCreateView and
     * never cleared.
     */
    List<ShangjiaModel> friends;

    /**
     * 商家类别id
     */
    private String typeValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_2, null, false);
        // Paging starts at page 1 with 8 merchants per request.
        PageIndex = 1;
        PageSize = 8;
        friends = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();
        // initViews must run before initEvents, because initEvents attaches listeners to listView
        // and right_letter, which initViews creates; initViews also sends the first merchant and
        // type requests.
        initViews(view);
        initEvents();
        return view;
    }

    @Override
    protected void initViews(View view) {
        linShopType = view.findViewById(R.id.linShopType);
        BaseAppActivity activity = ((BaseAppActivity) getActivity());
        // The search field is kept in its own inflated view so onStart and onStop can move it in
        // and out of the activity's shared search box.
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_edt, null);
        box = activity.getLinSearchBox();

        txtSearch = (ClearEditText) topView.findViewById(R.id.et);
        // Starts out not focusable, so a tap reaches the click listener and opens the search
        // screen instead of starting text entry.
        txtSearch.setFocusable(false);
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Request code 1 is the one onActivityResult checks before it reads the chosen
                // keyword.
                startForActivity(SearchRecordActivity.class, "搜索", 1, null);
            }
        });
        txtSearch.setOnCleanClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing drops the keyword so getData leaves out the name parameter, then
                // reloads from page 1.
                key = null;
                PageIndex = 1;
                list.clear();
                adapter.updateListView(list);
                getData();
            }
        });
        activity.getActionBarRightButtom().setImageResource(R.drawable.icon_location_top);
        activity.getActionBarRightButtom().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ShopNearMapActivity.class, "附近商家");
            }
        });


        //----------------------------------------商家类型----------------------------------------------------
        spList1 = new ArrayList<>();
        // Starts empty; getShopType supplies the type list when the server answers.
        searchAdapter1 = new SimplyAdapter(getActivity(), spList1);
        txtShopType = (TextView) view.findViewById(R.id.txtShopType);

        txtDialog = (HandyTextView) view.findViewById(R.id.txtDialog);
        right_letter = (WordLetterView) view.findViewById(R.id.right_letter);
        // The letter bar shows the touched letter in txtDialog.
        right_letter.setTextView(txtDialog);
        list = new ArrayList<>();
        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        listView.setEmptyView(view1);
        // BOTH enables pull-down refresh and pull-up paging, which initEvents handles.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new ShangjiaListAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // Both requests start here, and each one shows the loading dialog and dismisses it in its
        // callbacks.
        getData();
        getShopType();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Puts this fragment's search view in place of whatever the shared box holds.
        box.removeAllViews();
        box.addView(topView);

        if (txtSearch != null) {
            // Restores the current keyword, which is null after a clear.
            txtSearch.setText(key);
            txtSearch.setFocusable(true);
            txtSearch.setFocusableInTouchMode(true);
            txtSearch.requestFocus();
            //以上使搜索框获得焦点
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        box.removeAllViews();
        // Hands the shared box back to the activity's title view.
        box.addView(((BaseAppActivity) getActivity()).actionbarTitle);
    }

    /**
     * Tags each model with the uppercase first letter of its name's pinyin, or "#" when that
     * letter is not A–Z, then sorts the passed list in place with pinyinComparator. For example, a
     * pinyin starting "zhang" gives "Z" and one starting with a digit gives "#". substring(0, 1)
     * needs a non-empty pinyin. Any exception thrown here is caught in getData's onSuccess and
     * shows the network-error toast.
     */
    private void filledDatas(List<ShangjiaModel> user) {


        for (ShangjiaModel sortModel : user) {
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(sortModel.getName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            friends.add(sortModel);
        }

        // 根据a-z进行排序
        Collections.sort(user, pinyinComparator);
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Click positions run one ahead of list indexes in this refreshable list, so i - 1
                // is the index into list; the letter listener adds 1 for the same offset.
                ShangjiaModel model = list.get(i - 1);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                startActivity(ShopDetailActivity.class, model.getName(), bundle);
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts paging: it clears and redraws the list before fetching page
                // 1.
                PageIndex = 1;
                list.clear();
                adapter.updateListView(list);
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-up fetches PageIndex as it stands, which is the page after the last
                // non-empty one.
                getData();
            }
        });
        right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
        linShopType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  定义 弹出popupwindow
                popuWindow = new OptionSelectPopuWindow(getActivity(), searchAdapter1, new OnItemClick() {
                    @Override
                    public void OnItemClick(int positon, Object model) {

                        // spList1 is the same list getShopType handed to searchAdapter1, so the
                        // popup position maps straight to it. Position 0 is the all-types entry,
                        // whose null value makes getData leave out the Value parameter.
                        SimplyObjModel spModel = spList1.get(positon);
                        typeValue = spModel.getValue();
                        txtShopType.setText(spModel.getName());
                        PageIndex = 1;
                        list.clear();
                        adapter.updateListView(list);
                        getData();
                        popuWindow.dismiss();
                    }
                });
                // 显示窗口
                popuWindow.showAsDropDown(txtShopType, 0, 5); // 设置layout在PopupWindow中显示的位置


            }
        });
    }

    /**
     * Scrolls the list to the first merchant whose sort letter matches the touched letter.
     */
    private class LetterListViewListener implements WordLetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // getPositionForSection returns -1 when no merchant has that letter, and the list then
            // stays where it is; otherwise the +1 accounts for the same leading row that the click
            // handler subtracts.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                listView.getRefreshableView().setSelection(position + 1);
            }
        }
    }


    /**
     * 获取网络数据
     */
    private void getData() {
        RequestParams par = new RequestParams();
        par.put("PageIndex", PageIndex);
        par.put("PageSize", PageSize);
        // Keyword and type are sent only when StringUtil.IsEmpty reports them non-empty; without
        // them the request is not filtered by name or type.
        if (!StringUtil.IsEmpty(key)) par.put("name", key);
        if (!StringUtil.IsEmpty(typeValue)) par.put("Value", typeValue);
        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Merchant/list", par,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            Log.i("GET_MERCHANT_LIST", responseString);
                            BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                            // Statu 1 means data holds the JSON array of merchants; for any other
                            // value, data is shown as a message.
                            if (data.getStatu() == 1) {
                                List<ShangjiaModel> plist = JSON.parseArray(data.getData(), ShangjiaModel.class);
                                if (plist.size() > 0) {
                                    // The page advances only on a non-empty result, so an empty
                                    // page does not skip ahead.
                                    PageIndex++;
                                    list.addAll(plist);
                                    // Tags and re-sorts the whole accumulated list, so earlier
                                    // pages are sorted together with the new one and list stays in
                                    // letter order.
                                    filledDatas(list);
                                }

                                // Redraws even when the page came back empty.
                                adapter.updateListView(list);

                            } else {
                                showCustomToast(data.getData());
                            }
                        } catch (Exception ex) {
                            showCustomToast("网络错误！");
                        }
                        // Reached after the try block whatever its outcome, so the refresh
                        // indicator and the loading dialog are closed on both the success and the
                        // error paths.
                        listView.onRefreshComplete();
                        dismissLoadingDialog();
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        showCustomToast("网络错误！");
                        listView.onRefreshComplete();
                        dismissLoadingDialog();
                    }
                }
        );
    }

    /**
     * Loads merchant types for the popup, sending no request parameters.
     */
    private void getShopType() {
        RequestParams par = new RequestParams();

        showLoadingDialog("正在获取数据...");
        HttpUtil.post("http://203.0.113.10:81/rest/Merchant/TypeList", par,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        try {
                            Log.i("GET_MERCHANT_LIST", responseString);
                            BaseResultModel data = JSON.parseObject(responseString, BaseResultModel.class);
                            if (data.getStatu() == 1) {
                                // Replaces spList1 rather than filling it, so the popup's click
                                // handler reads this new list.
                                spList1 = JSON.parseArray(data.getData(), SimplyObjModel.class);
                                //把全部加入筛选条件里
                                SimplyObjModel m = new SimplyObjModel();
                                m.setName("全部类型");
                                m.setValue(null);
                                // The all-types entry at index 0 carries a null value, and
                                // choosing it clears typeValue.
                                spList1.add(0, m);
                                searchAdapter1.updateListView(spList1);

                            } else {
                                showCustomToast(data.getData());
                            }
                        } catch (Exception ex) {
                            showCustomToast("网络错误！");
                        }
                        // Also ends any refresh in progress on listView.
                        listView.onRefreshComplete();
                        dismissLoadingDialog();
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        showCustomToast("网络错误！");
                        listView.onRefreshComplete();
                        dismissLoadingDialog();
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the search field click; when the Intent is null, no keyword
        // came back and the current filters stay as they are.
        if (requestCode == 1 && data != null) {
            Bundle b = data.getExtras();
            if (b != null) {
                // A missing keyWord extra leaves key null.
                key = b.getString("keyWord");
                txtSearch.setText(key);
                txtSearch.setFocusable(true);
                txtSearch.setFocusableInTouchMode(true);
                txtSearch.requestFocus();
                //以上使搜索框获得焦点
                PageIndex = 1;
                // Starts a fresh search from page 1.
                list.clear();
                adapter.updateListView(list);
                getData();

            }
        }
    }
}
