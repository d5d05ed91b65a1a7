/*
 * Shows one product's detail screen: it starts a location listener, binds the views, then fetches
 * the product by the launching extra "id" or, when that is empty, by the extra "txm" barcode. Both
 * fetches post to the server. When the reply's statu is 1, its data field is parsed into a
 * GoodDetailModel. initData spreads that model over the text views, the HTML description, the
 * image pager and the video area. initData sets imgUrl to the video path before calling
 * initVideoView, which reads it to choose between a clickable preview image, inline playback or a
 * hidden player. The buy button and the video launchers pass the stored id or video path on to
 * other activities.
 */
package com.dordator.developer.xzkh.activity.Shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.dordator.developer.xhkh.R;
import com.dordator.developer.xzkh.BaseAppActivity;
import com.dordator.developer.xzkh.activity.Comm.FullScreamView;
import com.dordator.developer.xzkh.activity.Comm.MV2VideoPlayer;
import com.dordator.developer.xzkh.adapter.SlipImageFragmentAdapter;
import com.dordator.developer.xzkh.model.BaseResultModel;
import com.dordator.developer.xzkh.model.GoodDetailModel;
import com.dordator.developer.xzkh.model.ImageModel;
import com.dordator.developer.xzkh.model.UserModel;
import com.dordator.developer.xzkh.util.HttpUtil;
import com.dordator.developer.xzkh.util.LocationHelper;
import com.dordator.developer.xzkh.util.OnAfterBaiDuLocation;
import com.dordator.developer.xzkh.util.PreferenceUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dordator.xhb.easyandroid.util.StringUtil;
import com.dordator.xhb.easyandroid.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GoodsDetailActivity extends BaseAppActivity {
	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private SlipImageFragmentAdapter mAdapter;
	private TextView txtName, txtMoney, txtType, txtJYL, txtYQYJL,
			txtYQYYHTL, txtTXM, txtTBTXM, txtPacking, txtBuyTel, txtBZZSD,
			txtBZFSD;
	private WebView txtDescription;
	private View btnToBuy, frameVideo, viewNo;
	private ImageView imgShow;
	private FullScreamView video_view;
	private String strId, imgUrl;
	private LocationHelper locationHelper;
	/**
	 * Latest position written by the location callback; both stay at the double default of 0.0
	 * until a fix arrives.
	 */
	private double curentLat, curentLng;
	private double desLat, desLng;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// The callback only records latitude and longitude; the helper is started right after and
		// stopped in onDestroy.
		locationHelper = new LocationHelper(GoodsDetailActivity.this,
				new OnAfterBaiDuLocation() {
					@Override
					public void OnAfter(BDLocation location) {
						curentLat = location.getLatitude();
						curentLng = location.getLongitude();
					}
				});
		locationHelper.startLocation();
		initViews();
		initEvents();

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationHelper.stopLocation();
    }

    @Override
	protected void initActionBar() {

	}

	@Override
	protected void initViews() {
		mPager = (ViewPager) findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		txtName = (TextView) findViewById(R.id.txtName);
		txtMoney = (TextView) findViewById(R.id.txtMoney);
		txtType = (TextView) findViewById(R.id.txtType);
		txtJYL = (TextView) findViewById(R.id.txtJYL);
		txtYQYJL = (TextView) findViewById(R.id.txtYQYJL);
		txtYQYYHTL = (TextView) findViewById(R.id.txtYQYYHTL);
		txtTXM = (TextView) findViewById(R.id.txtTXM);
		txtTBTXM = (TextView) findViewById(R.id.txtTBTXM);
		txtPacking = (TextView) findViewById(R.id.txtPacking);
		txtBZZSD = (TextView) findViewById(R.id.txtBZZSD);
		txtBZFSD = (TextView) findViewById(R.id.txtBZFSD);
		txtDescription = (WebView) findViewById(R.id.txtDescription);
		video_view = (FullScreamView) findViewById(R.id.video_view);
		viewNo = findViewById(R.id.viewNo);
		frameVideo = findViewById(R.id.frameVideo);
		imgShow = (ImageView) findViewById(R.id.imgShow);
		txtBuyTel = (TextView) findViewById(R.id.txtBuyTel);
		btnToBuy = findViewById(R.id.btnToBuy);
		// The video frame is visible only for a stored login whose IsWatchVideo value equals 1; no
		// login or any other value hides it.
		UserModel userModel = PreferenceUtils.getLoginUser();
		if (userModel != null && userModel.getIsWatchVideo() == 1) {
			frameVideo.setVisibility(View.VISIBLE);
		} else {
			frameVideo.setVisibility(View.GONE);
		}
		// getData runs last because its response handlers write into the views looked up above.
		getData();
	}

	/**
	 * Decides the video presentation from imgUrl, the relative video path set by initData, and
	 * img, a relative preview image path. With both present, the preview image is shown and a tap
	 * opens MV2VideoPlayer with the video path. With a video path but no preview, the inline
	 * FullScreamView plays it directly and viewNo opens the same player. With no video path the
	 * inline player is hidden whatever img holds.
	 */
	private void initVideoView(String img) {
		if (!StringUtil.IsEmpty(imgUrl)) {
			if (!StringUtil.IsEmpty(img)) {
				imgShow.setVisibility(View.VISIBLE);
				imgShow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url", imgUrl);
						startActivityForResult(MV2VideoPlayer.class, "播放视频",
								bundle);
					}
				});
				mApplication.imgloader.ShowIamge(imgShow, "http://203.0.113.10:81"
						+ img);
			} else {
				imgShow.setVisibility(View.GONE);
				viewNo.setVisibility(View.VISIBLE);
				video_view.setVisibility(View.VISIBLE);
				// The server base is prefixed to the relative video path, passed through
				// HttpUtil.map, and the result is parsed as the stream URI for the inline player.
				Uri uri = Uri.parse(HttpUtil.map("http://203.0.113.10:81" + imgUrl));
				video_view = (FullScreamView) findViewById(R.id.video_view);
				viewNo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("url", imgUrl);
						startActivityForResult(MV2VideoPlayer.class, "播放视频",
								bundle);
					}
				});
				// The MediaController gives the inline player on-screen controls, and start begins
				// playback at once without waiting for a tap.
				video_view.setMediaController(new MediaController(this));
				video_view.setVideoURI(uri);
				video_view.requestFocus();
				video_view.start();
			}

		} else {
			video_view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvents() {
		// strId is only ever read from the launching extras, so after a barcode lookup it keeps
		// whatever value was read there, not an id from the reply.
		btnToBuy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id", strId);
				startActivity(NearSJActivity.class, "附近商家", bundle);
			}
		});
	}

	/**
	 * A non-empty "id" extra selects the id lookup; otherwise the "txm" extra is sent as a
	 * barcode. With no extras at all nothing is requested and the views stay unfilled.
	 */
	private void getData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			strId = bundle.getString("id");
			if (StringUtil.IsEmpty(strId)) {
				String strTXM = bundle.getString("txm");
				getDataByTXM(strTXM);
			} else {
				getDataById(strId);
			}
		}
	}

	/**
	 * 根据id获取产品详情
	 */
	private void getDataById(String strId) {
		// A reply with statu 1 carries the product as JSON in data; any other statu carries a
		// message in data that is shown as a toast. Parse errors and HTTP failures both show the
		// network error toast, and the dialog opened in onStart is dismissed after each outcome.
		RequestParams par = new RequestParams();
		par.put("Id", strId);
		HttpUtil.post("http://203.0.113.10:81/rest/Product/FinBykey", par,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog("请求中...");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							BaseResultModel baseModel = JSON.parseObject(
									responseString, BaseResultModel.class);
							if (baseModel.getStatu() == 1) {
                                GoodDetailModel goodDetailModel = JSON.parseObject(
										baseModel.getData(),
										GoodDetailModel.class);
								initData(goodDetailModel);
							} else {
								showCustomToast(baseModel.getData());
							}
						} catch (Exception e) {
							Log.i("TEST", String.valueOf(e.getMessage()));
							showCustomToast("网络错误！");
						}
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						showCustomToast("网络错误！");
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * 通过条形码获取产品信息
	 * 
	 * @param strTXM
	 */
	private void getDataByTXM(String strTXM) {
		// The logged-in user's Id is added only when a user is stored and its id is non-empty.
		RequestParams par = new RequestParams();
		par.put("barcode", strTXM);
		UserModel userModel = PreferenceUtils.getLoginUser();
		if (userModel != null && !StringUtil.IsEmpty(userModel.getId()))
			par.put("Id", userModel.getId());
		HttpUtil.post("http://203.0.113.10:81/rest/Product/SetBarcode", par,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showLoadingDialog("请求中...");
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						try {
							BaseResultModel baseModel = JSON.parseObject(
									responseString, BaseResultModel.class);
							// Unlike the id lookup, a non-1 statu or a reply that parses to no
							// product closes the activity with a not-found toast rather than
							// leaving an empty screen.
							if (baseModel.getStatu() == 1) {
								GoodDetailModel goodDetailModel = JSON
										.parseObject(baseModel.getData(),
												GoodDetailModel.class);
								if (goodDetailModel != null) {
									initData(goodDetailModel);
								} else {
									finish();
									showCustomToast("未找到商品！");
									return;
								}
							} else {
								finish();
								showCustomToast("未找到商品！");
								return;
							}
						} catch (Exception e) {
							Log.i("TEST", String.valueOf(e.getMessage()));
							showCustomToast("网络错误！");
						}
						dismissLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						showCustomToast("网络错误！");
						dismissLoadingDialog();
					}
				});
	}

	/**
	 * A null model is ignored. imgUrl must be assigned before initVideoView, which reads it. The
	 * price is shown as the yuan sign plus the raw value plus a fixed suffix, e.g. a price of 12.5
	 * becomes "￥12.5" followed by two spaces and the label.
	 */
	private void initData(GoodDetailModel goodDetailModel) {
		if (goodDetailModel != null) {
			imgUrl = goodDetailModel.getMp4Pahth();// 视频路径
			initVideoView(goodDetailModel.getMp4Image());
			txtName.setText(goodDetailModel.getName());
			txtMoney.setText("￥" + goodDetailModel.getPrice() + "  建议零售价格");
			txtType.setText(goodDetailModel.getProductType());
			txtJYL.setText(goodDetailModel.getJYL());
			txtYQYJL.setText(goodDetailModel.getYQYJL());
			txtYQYYHTL.setText(goodDetailModel.getYYHTL());
			txtTXM.setText(goodDetailModel.getXHTXM());
			txtTBTXM.setText(goodDetailModel.getTBTXM());
			txtPacking.setText(goodDetailModel.getPacking());
			txtBZZSD.setText(goodDetailModel.getBZZSD());
			txtBZFSD.setText(goodDetailModel.getBZFSD());
			// The description is HTML markup loaded as UTF-8 data with a null base URL rather than
			// fetched as a page.
			txtDescription.loadDataWithBaseURL(null,
					goodDetailModel.getDescription(), "text/html", "utf-8",
					null);
			txtBuyTel.setText(goodDetailModel.getAdvice());// 购买方式
			// 获取列表图片
			List<ImageModel> goodImgs = goodDetailModel.getImages();
			// A missing image list becomes an empty one so the pager adapter is never built from
			// null; the indicator is bound only after the pager has its adapter.
			if (goodImgs == null) {
				goodImgs = new ArrayList<ImageModel>();
			}
			mAdapter = new SlipImageFragmentAdapter(getSupportFragmentManager(),
					goodImgs);
			mPager.setAdapter(mAdapter);
			mIndicator.setViewPager(mPager);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Restarts the inline player whenever any activity started from here returns, such as the
		// full-screen player opened from viewNo.
		video_view.start();
	}
}
