/*
 * Detail screen that lists comment rows and lets the user type a message with an emoji panel.
 * getData seeds three default rows. Sending non-empty text closes the panel and keyboard, clears
 * the input and appends another row to the list the adapter holds. The back key closes the emoji
 * panel first, then the keyboard, and only then finishes the activity.
 */
package com.dordator.developer.xzkh.activity.Message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.adapter.InformDetailListAdapter;
import com.dordator.developer.xzkh.emoji.EmojiconEditText;
import com.dordator.developer.xzkh.model.InformDetailListModel;
import com.dordator.developer.xzkh.view.EmoteInputView;
import com.nostra13.universalimageloader.utils.L;
import com.dordator.xhb.easyandroid.weight.ScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情
 */
public class InformDetailActivity extends BaseAppActivity implements View.OnClickListener{

    ScrollListView listView;
    InformDetailListAdapter adapter;
    List<InformDetailListModel> list;

    /**
     * Emoji panel bound to txtInputView in initViews; the face button shows it, and back or a
     * successful send hides it.
     */
    private EmoteInputView faces;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_detail);
        initViews();
        initEvents();
        getData();
    }

    @Override
    protected void initActionBar() {
        setTitle("详情");
    }

    private View face;

    private Button send;

    protected void initViews() {
        txtInputView = (EmojiconEditText) findViewById(R.id.txtInputView);
        faces = (EmoteInputView) findViewById(R.id.faces);
        // txtInputView must be found before it is handed to the panel.
        faces.setEditText(txtInputView);
        list = new ArrayList<>();
        listView = (ScrollListView)findViewById(R.id.listView);
        // The adapter holds this list, so later additions only need notifyDataSetChanged.
        adapter = new InformDetailListAdapter(context,list);
        listView.setAdapter(adapter);

        face = findViewById(R.id.face);
        send = (Button) findViewById(R.id.send);
    }

    protected void initEvents() {
        face.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    private void getData(){
        // Three rows with default values; no request is made.
        for (int i = 0;i<3;i++){
            InformDetailListModel model = new InformDetailListModel();
            list.add(model);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.face:
                faces.setVisibility(View.VISIBLE);
                break;
            case R.id.send:
                sendMessage();
                break;

        }
    }

    protected void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, which throws here and is caught
            // below.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            L.e("Base", "关闭键盘出错");
        }
    }
    @Override
    public void onBackPressed() {
        // The keyboard branch compares the window's softInputMode setting with
        // SOFT_INPUT_STATE_VISIBLE, not whether the keyboard is on screen right now.
        if (faces.isShown()) {
            faces.setVisibility(View.GONE);
        }else if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            hideKeyBoard();
        } else {
            finish();
        }
    }
    protected EmojiconEditText txtInputView;


    private void sendMessage(){
        String content = txtInputView.getText().toString().trim();
        // Trimmed first, so text made only of spaces counts as empty.
        if ("".equals(content)) {
            showShortToast("发送的内容不能为空!");
        } else {
            faces.setVisibility(View.GONE);
            hideKeyBoard();
            txtInputView.setText("");
            InformDetailListModel model = new InformDetailListModel();
            // The appended row is a new default model; notifyDataSetChanged redraws the list with
            // it.
            list.add(model);
            adapter.notifyDataSetChanged();
        }
    }
}
