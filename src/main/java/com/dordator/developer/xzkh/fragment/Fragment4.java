/*
 * Builds the home tab's top carousel and its six-entry shortcut grid. initViews gives the pager
 * three blank pages tied to a circle indicator. It also fills the grid from the paired icon and
 * name arrays, and routes each tapped position to its screen, with login or user-type checks on
 * some entries. onCreateView then starts a timer task that posts message 1 to the handler every
 * few seconds. The handler moves the indicator through pages 0, 1 and 2 using the shared index
 * field. onDestroy cancels the task and the timer.
 */
package com.dordator.developer.xzkh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.BaseFragment;
import com.dordator.developer.xzkh.activity.AboutMe.GetPwdActivity;
import com.dordator.developer.xzkh.activity.Forum.ConferenceHtmlActivity;
import com.dordator.developer.xzkh.activity.Forum.ForumListActivity;
import com.dordator.developer.xzkh.activity.Forum.PopularScienceActivity;
import com.dordator.developer.xzkh.activity.Message.SendMessageActivity;
import com.dordator.developer.xzkh.activity.Shopping.JiaYanJBActivity;
import com.dordator.developer.xzkh.activity.Shopping.LeaveMessageActivity;
import com.dordator.developer.xzkh.adapter.SlipImageFragmentForumAdapter;
import com.dordator.developer.xzkh.model.ImageModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.viewpagerindicator.CirclePageIndicator;
import com.dordator.xhb.easyandroid.weight.UIGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class Fragment4 extends BaseFragment {
	private ViewPager mPager;
	private SlipImageFragmentForumAdapter mAdapter;
	private CirclePageIndicator mIndicator;
	private UIGridView gview;
	private SimpleAdapter sim_adapter;
	private List<Map<String, Object>> data_list;

	/**
	 * Paired by index with iconName: grid position i shows icon[i] and iconName[i], and the click
	 * switch uses the same position, so reordering one array means reordering the other and the
	 * switch cases.
	 */
	private int[] icon = { R.drawable.icon_talk_gird1,
			R.drawable.icon_talk_gird2, R.drawable.icon_talk_gird3,
			R.drawable.icon_talk_gird4, R.drawable.icon_talk_gird5,
			R.drawable.icon_talk_gird6};
	private String[] iconName = { "我的需求", "留言", "论坛", "假烟举报", "政策法规", "问卷调查" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_4, null, false);
		initViews(view);
		initEvents();
		// A TimerTask runs on the timer's own thread, so it only posts a message and leaves the
		// pager change to the main-thread handler. A view made anew stops the old view's task.
		if (timerTask != null) timerTask.cancel();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// The first message comes after 1000 ms, then one every 6000 ms: page 0 shows at 1 s, page
		// 1 at 7 s, page 2 at 13 s, and page 0 again at 19 s.
		timer.schedule(timerTask, 1000, 6000);
		return view;
	}

	@Override
	protected void initViews(View view) {
		// Three blank models give the pager three pages; the handler's wrap at 3 depends on this
		// count.
		List<ImageModel > imgs=new ArrayList<ImageModel>();
		ImageModel m=new ImageModel();
		imgs.add(m);
		ImageModel m1=new ImageModel();
		imgs.add(m1);
		ImageModel m2=new ImageModel();
		imgs.add(m2);
		mAdapter = new SlipImageFragmentForumAdapter(getFragmentManager(), imgs);
		mPager = (ViewPager) view.findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		
		// Created fresh before getData, because getData appends to this list and never clears it.
		data_list = new ArrayList<Map<String, Object>>();
		gview = (UIGridView) view.findViewById(R.id.gridView);
		// 生成动态数组，并且转入数据
		String[] from = { "image", "text" };
		getData();
		// 实例化一个适配器
		sim_adapter = new SimpleAdapter(getActivity(), data_list,
				R.layout.xzkh_list_item_grid, from, new int[] { R.id.image,
						R.id.text });
		// 添加并且显示
		gview.setAdapter(sim_adapter);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				BaseAppActivity ac = (BaseAppActivity) getActivity();
				UserModel user = PreferenceUtils.getLoginUser();
				// Position is the index into icon and iconName, 0 to 5.
				switch (position) {
				case 0:
					// Logged in here means a stored user whose id is not empty.
					if (null != user
							&& !StringUtil.IsEmpty(user.getId())) {
						ac.startActivity(SendMessageActivity.class, "聊天中");
					} else {
						showCustomToast("请登录！");
						startActivity(GetPwdActivity.class, "登录");
					}
					break;
				case 1:
					startActivity(LeaveMessageActivity.class, "留言");
					break;
				case 2:
					if (null != user
							&& !StringUtil.IsEmpty(user.getId())) {
						// Only user type 10 opens the forum; any other logged-in user gets a toast
						// and stays here.
						if (user.getUserType() == 10) {
							ac.startActivity(ForumListActivity.class,
									"论坛");
						} else {
							showCustomToast("只有铜烟管理员可以查看论坛!");
						}

					} else {
						showCustomToast("请登录！");
						startActivity(GetPwdActivity.class, "登录");
					}
					break;
				case 3:
					ac.startActivity(JiaYanJBActivity.class, "假烟举报");
					break;
				case 4:
					ac.startActivity(PopularScienceActivity.class,
							iconName[4]);
					break;
				case 5:
					Bundle b=new Bundle();
					UserModel userModel= PreferenceUtils.getLoginUser();
					String url="http://203.0.113.10:81/Questionnaire/index";
					// Without a stored user the questionnaire URL has no query; with one, the user
					// name, not the id, goes in as userId.
					if(userModel != null)
					{
						url=url+"?userId="+userModel.getUserName();
					}
					b.putString("url", url);
					ac.startActivity(ConferenceHtmlActivity.class,"问卷调查",b);
					break;
				}
			}
		});

	}

	@Override
	protected void initEvents() {

	}

	/**
	 * Next page for the carousel to show; only the handler reads and advances it.
	 */
	private int index = 0;
	TimerTask timerTask = null;
	private Timer timer = new Timer();
	// 轮播：依次切换到三张图片
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The indicator was bound to mPager in initViews, so this is what moves the pager.
				mIndicator.setCurrentItem(index);
				index++;
				// After page 2 is shown, index becomes 3 and wraps to 0, so the next tick shows
				// page 0.
				if (index == 3) {
					index = 0;
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the task stops the slide messages, so the handler no longer touches views
		// after the fragment is destroyed; cancelling the timer ends its thread.
		timerTask.cancel();
		timerTask = null;
		timer.cancel();
	}

	/**
	 * Appends one map per icon, keyed "image" and "text" to match the adapter's from array, and
	 * returns the same shared list.
	 */
	public List<Map<String, Object>> getData() {
		// icon和iconName的长度是相同的，这里任选其一都可以
		for (int i = 0; i < icon.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", icon[i]);
			map.put("text", iconName[i]);
			data_list.add(map);
		}
		return data_list;
	}
}
