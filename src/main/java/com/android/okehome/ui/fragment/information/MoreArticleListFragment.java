/*
 * Shows a paged list of articles for one column, fetched from one of two server endpoints chosen
 * by the tag argument. Tag 0 uses the hortMore endpoint with a single list; any other tag uses the
 * articleMore endpoint, and a radio toggle switches between isTop 0 and isTop 1. Each request
 * builds a signed parameter map, shows a progress dialog guarded by a shared timeout checker, then
 * parses the JSON reply into MoreArticleEntity items. Those items are appended to one accumulated
 * list that backs the adapter. Refresh, toggle and retry restart from page 0, while the adapter's
 * load-more callback requests the next page only while mState is LOAD_ADD.
 */
package com.android.okehome.ui.fragment.information;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.constants.Constants;
import com.android.okehome.entity.GroupBean;
import com.android.okehome.entity.MoreArticleEntity;
import com.android.okehome.entity.URLEntity;
import com.android.okehome.network.HttpClient;
import com.android.okehome.network.JsonResponseHandler;
import com.android.okehome.other.SharedPreferanceUtils;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.activity.MainActivity;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.ui.fragment.index.IndexWebFragment;
import com.android.okehome.utils.FullyLinearLayoutManager;
import com.android.okehome.utils.LogUtils;
import com.android.okehome.utils.SignUtil;
import com.android.okehome.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import xyz.zpayh.adapter.BaseAdapter;
import xyz.zpayh.adapter.BaseViewHolder;
import xyz.zpayh.adapter.OnItemClickListener;
import xyz.zpayh.adapter.OnLoadMoreListener;

/**
 * The fragment itself is the listener for clicks, the segment toggle, swipe refresh and adapter
 * load-more, so every user action ends up in the request methods below.
 */
public class MoreArticleListFragment extends BaseFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
	// 标题
	private TextView topbar_textview_leftitle = null;
	private TextView topbar_textview_title = null;
	// 时间检测
	private TimeChecker timeChecker = null;
	// 数据加载
	private ProgressDrawableAlertDialog pDialogUtils = null;
	private RecyclerView recycle_articlelist = null;
	// 最新文章按钮
	private RadioGroup segmentbutton = null;
	// 最新文章
	private RadioButton lastest_articlelist = null;
	// 软文
	private RadioButton welcome_articlelist = null;
	// 存储
	private SharedPreferanceUtils mSharePreferanceUtils = null;
	// 网络异常显示和加载异常
	private RelativeLayout neterror_relative = null;
	private RelativeLayout article_ry_display = null;
	private Button btn_loadingrefresh = null;
	/**
	 * Shown instead of the list when the first page comes back with an empty array.
	 */
	private ImageView null_img;
	// 页面数
	private int pageIndex = 0;
	// 最新文章
	private List<MoreArticleEntity> moreArticleEntity = null;
	private List<GroupBean> groupBeanlists;

	// 页数
	private int pageCount = 0;
	// fragment根据页面catlog进行判断参数
	private int tag = -1;
	// 刷新
	private SwipeRefreshLayout refreshLayout = null;

	// 其他文章进行上拉加载判断
	public final static int LOAD_ADD = 0;
	/**
	 * mState holds one of these values: onLoadMore fetches the next page only in LOAD_ADD, calls
	 * loadFailed in LOAD_FAILED, and does nothing otherwise.
	 */
	public final static int LOAD_FAILED = 1;
	public final static int LOAD_COMPLETED = 2;
	/**
	 * Starts as LOAD_ADD so the first load-more issues a request.
	 */
	private int mState = LOAD_ADD;

	/**
	 * Read from the arguments; when it is empty, initData leaves the top bar title and the
	 * article_ry_display visibility as inflated.
	 */
	private String titlename = null;
	// 文章信息适配器
	private ArticleListAdapter articleListAdapter = null;
	// 分类id
	private int columnId = -1;
	/**
	 * Items accumulated across pages. It is the list passed to setData, and item clicks index into
	 * it by adapter position, so its order must match what the adapter shows. It is cleared on
	 * refresh, on toggle changes and by any page-0 reply.
	 */
	private List<MoreArticleEntity> moreArticleEntityArrayList = new ArrayList<MoreArticleEntity>();

	/**
	 * Packs the arguments into a Bundle so they survive fragment recreation, and onCreate reads
	 * them back. Tag 0 selects the hortMore mode, and a columnId of -1 turns every request into a
	 * no-op.
	 */
	public static MoreArticleListFragment newInstance(int tag, int columnId,
			String titlename) {
		Bundle bundle = new Bundle();
		MoreArticleListFragment fragment = new MoreArticleListFragment();
		bundle.putInt("tag", tag);
		bundle.putInt("columnId", columnId);
		bundle.putString("titlename", titlename);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is dereferenced directly, so the fragment must be created through
		// newInstance.
		tag = getArguments().getInt("tag");
		columnId = getArguments().getInt("columnId");
		titlename = getArguments().getString("titlename");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Order matters: initView binds the views that initData and AddLinstener use, and initData
		// creates the adapter that AddLinstener attaches the load-more listener to.
		View view = inflater.inflate(
				R.layout.information_decorateprogress_fragment, container,
				false);
		initView(view);
		initData();
		AddLinstener();
		return view;
	}

	private void initView(View view) {
		topbar_textview_leftitle = (TextView) view
				.findViewById(R.id.topbar_textview_leftitle);
		topbar_textview_title = (TextView) view
				.findViewById(R.id.topbar_textview_title);
		topbar_textview_leftitle.setVisibility(View.VISIBLE);
		// 实例化
		null_img = (ImageView) view.findViewById(R.id.null_img);
		recycle_articlelist = (RecyclerView) view
				.findViewById(R.id.recycle_articlelist);
		segmentbutton = (RadioGroup) view.findViewById(R.id.segmentbutton);
		lastest_articlelist = (RadioButton) view
				.findViewById(R.id.lastest_articlelist);
		welcome_articlelist = (RadioButton) view
				.findViewById(R.id.welcome_articlelist);
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
		neterror_relative = (RelativeLayout) view
				.findViewById(R.id.neterror_relative);
		btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
		article_ry_display = (RelativeLayout)view.findViewById(R.id.article_ry_display);
	}

	private void initData() {
		// One checker is shared by every request in this fragment: each request calls start and
		// each reply calls check.
		timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
		pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
		mSharePreferanceUtils = new SharedPreferanceUtils(getActivity());
		refreshLayout.setColorSchemeColors(Color.BLACK, Color.RED, Color.GREEN,
				Color.BLUE);
		// 设置适配器
		recycle_articlelist.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
		articleListAdapter = new ArticleListAdapter(getActivity());
		recycle_articlelist.setAdapter(articleListAdapter);
		// The head and foot are always shown, and auto load-more makes the adapter call onLoadMore
		// when the footer is reached.
		articleListAdapter.setErrorLayout(R.layout.app_loadfail_layout);
		// 保持显示
		articleListAdapter.setAlwaysShowHead(true);
		articleListAdapter.setAlwaysShowFoot(true);
		articleListAdapter.openAutoLoadMore(true);
		// The adapter setup above runs in every case; only the title and layout switch are skipped
		// when tag is -1 or the title is empty.
		if (tag == -1) {
			return;
		}
		if (TextUtils.isEmpty(titlename)) {
			return;
		}
		// Tag 0 hides article_ry_display and shows only the list. Other tags show it and append
		// "文章" to the title.
		if (tag == 0) {
			topbar_textview_title.setText(titlename);
			recycle_articlelist.setVisibility(View.VISIBLE);
			article_ry_display.setVisibility(View.GONE);
		} else {
			topbar_textview_title.setText(titlename + "文章");
			article_ry_display.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * All listeners point back at this fragment, so the adapter must already exist from initData.
	 */
	private void AddLinstener() {
		// 添加点击事件
		btn_loadingrefresh.setOnClickListener(this);
		topbar_textview_leftitle.setOnClickListener(this);
		segmentbutton.setOnCheckedChangeListener(this);
		refreshLayout.setOnRefreshListener(this);
		articleListAdapter.setOnLoadMoreListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only toggles the network-error view against the list on each resume; no request is
		// issued here.
		if (!Utils.isNetWorkConnected(getActivity())) {
			neterror_relative.setVisibility(View.VISIBLE);
			recycle_articlelist.setVisibility(View.GONE);
		} else {
			neterror_relative.setVisibility(View.GONE);
			recycle_articlelist.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// The first load happens here, after the views exist. Tag 0 loads hortMore page 0, and
		// other tags load articleMore page 0 with isTop 0.
		super.onActivityCreated(savedInstanceState);
		// 获取文章接口
		neterror_relative.setVisibility(View.GONE);
		recycle_articlelist.setVisibility(View.VISIBLE);
		if (tag == 0) {
			initHortRefersh();
		} else {
			initRefersh(0, columnId);
		}
	}

	/**
	 * Always starts from page 0. isTop is passed through unchanged: 0 for the latest button, 1 for
	 * the other one.
	 */
	public void initRefersh(int isTop, int columnId) {
		if (columnId == -1) {
			return;
		}
		ArticleMorePost(isTop, 0, columnId);

	}

	public void initHortRefersh() {
		if (columnId == -1) {
			return;
		}
		ArticleHortMorePost(0, columnId);

	}

	@Override
	public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
		super.onFragmentResult(requestCode, resultCode, data);
		// Request code 1 is the one used by startForResult in the hortMore item click, so
		// returning from an article reloads the first page.
		if (requestCode == 1) {
			if (tag == 0) {
				initHortRefersh();
			} else {
				initRefersh(0, columnId);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// A toggle change drops the accumulated items and requests page 0 with isTop 0 for the
		// latest button or 1 for the other. With columnId -1 the change is ignored.
		switch (checkedId) {
		case R.id.lastest_articlelist:
			if (columnId == -1) {
				return;
			}
			if (moreArticleEntityArrayList != null
					&& moreArticleEntityArrayList.size() > 0) {
				moreArticleEntityArrayList.clear();
			}
			ArticleMorePost(0, 0, columnId);
			break;
		case R.id.welcome_articlelist:
			if (columnId == -1) {
				return;
			}
			if (moreArticleEntityArrayList != null
					&& moreArticleEntityArrayList.size() > 0) {
				moreArticleEntityArrayList.clear();
			}
			ArticleMorePost(1, 0, columnId);
			break;
		}
	}

	// 重写下拉刷新接口
	@Override
	public void onRefresh() {
		// In tag 0 mode the reload runs at once and the spinner stops immediately. In other modes
		// the work is posted 1000 ms later, and the runnable stops the spinner, clears the items
		// and reloads page 0 for whichever toggle is checked at that moment.
		if (tag == 0) {
			if (moreArticleEntityArrayList != null
					&& moreArticleEntityArrayList.size() > 0) {
				moreArticleEntityArrayList.clear();
			}
			initHortRefersh();
			refreshLayout.setRefreshing(false);
		} else {
			if (lastest_articlelist.isChecked()) {
				recycle_articlelist.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
						if (moreArticleEntityArrayList != null
								&& moreArticleEntityArrayList.size() > 0) {
							moreArticleEntityArrayList.clear();
						}
						initRefersh(0, columnId);
					}
				}, 1000);
			} else {
				recycle_articlelist.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
						if (moreArticleEntityArrayList != null
								&& moreArticleEntityArrayList.size() > 0) {
							moreArticleEntityArrayList.clear();
						}
						initRefersh(1, columnId);
					}
				}, 1000);
			}
		}
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// Tag 0 reads mState at once, while other modes read it inside a runnable that runs 1000
		// ms later, so the state at run time decides.
		if (tag == 0) {
			if (mState == LOAD_ADD) {
				NexthortPost();
			} else if (mState == LOAD_FAILED) {
				articleListAdapter.loadFailed();
			}
		} else {
			if (lastest_articlelist.isChecked()) {
				recycle_articlelist.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mState == LOAD_ADD) {
							NextPost(0);
						} else if (mState == LOAD_FAILED) {
							articleListAdapter.loadFailed();
						}
					}
				}, 1000);
			} else {
				recycle_articlelist.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mState == LOAD_ADD) {
							NextPost(1);
						} else if (mState == LOAD_FAILED) {
							articleListAdapter.loadFailed();
						}
					}
				}, 1000);
			}
		}
	}

	/**
	 * Advances from the page index last reported by the server: after a reply with pageIndex 0,
	 * this requests page 1.
	 */
	public void NextPost(int isTop) {
		pageIndex++;
		if (columnId == -1) {
			return;
		}
		ArticleMorePost(isTop, pageIndex, columnId);
	}

	public void NexthortPost() {
		pageIndex++;
		if (columnId == -1) {
			return;
		}
		ArticleHortMorePost(pageIndex, columnId);

	}

	/**
	 * Two maps are built. params1 holds the common fields (version, time, device token, client,
	 * device id, platform) plus the request fields and is used only to compute the signature,
	 * which is stored in the shared Constants.SIGN before the post. The POST body, params, carries
	 * only pageNo, isTop and columnId.
	 */
	public void ArticleMorePost(int isTop, final int pageNo, int columnId) {
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("v", Constants.APPVERSION);
		params1.put("t", Constants.TIME);
		params1.put("deviceToken", Constants.DEVICETOKEN);
		params1.put("client", Constants.CLIENT);
		LogUtils.e("ArticleMorePost time =", Constants.TIME);
		params1.put("deviceId", URLEntity.getInstance().getImei());
		params1.put("platform", Constants.PLAFORM);
		params1.put("pageNo", String.valueOf(pageNo));
		params1.put("isTop", String.valueOf(isTop));
		params1.put("columnId", String.valueOf(columnId));
		params.put("pageNo", String.valueOf(pageNo));
		params.put("isTop", String.valueOf(isTop));
		params.put("columnId", String.valueOf(columnId));
		// timeout第一次是10秒；
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		String sign = SignUtil.getInstance().getSign(params1);
		Constants.SIGN = sign;
		HttpClient.post("http://api.homeapp.example/api2/Article/articleMore.koala", params,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String response) {
						super.onSuccess(statusCode, response);
						// Both callbacks stop the timer, dismiss the dialog and clear the shared
						// dialog reference before handling the reply.
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						try {
							JSONTokener jsonTokener = new JSONTokener(response);
							JSONObject data = (JSONObject) jsonTokener
									.nextValue();
							String code = data.optString("code");
							String message = data.optString("message");
							// "N000000" is treated as success, and the server's pageIndex and
							// pageCount replace the fields.
							if (code.equals("N000000")) {
								JSONObject objectMessage = data
										.optJSONObject("data");
								pageIndex = objectMessage.optInt("pageIndex");
								pageCount = objectMessage.optInt("pageCount");
								JSONArray articleJsonArray = objectMessage
										.optJSONArray("data");
								recycle_articlelist.setVisibility(View.VISIBLE);
								// An empty array on page 0 hides the list and shows null_img.
								// Processing then continues, and the branch below falls to
								// loadCompleted because the array has no items.
								if (articleJsonArray.toString().equals("[]")
										&& pageIndex == 0) {
									null_img.setVisibility(View.VISIBLE);
									recycle_articlelist
											.setVisibility(View.GONE);
								} else {
									null_img.setVisibility(View.GONE);
								}
								// Items are appended only while the server's pageIndex is within
								// pageCount and the page is non-empty. With pageIndex 3, pageCount
								// 3 and 5 items, they are appended; with pageIndex 4 and pageCount
								// 3, loading is marked complete.
								if ((pageIndex <= pageCount && articleJsonArray
										.length() > 0)) {
									final Gson gson = new Gson();
									moreArticleEntity = gson
											.fromJson(
													articleJsonArray.toString(),
													new TypeToken<ArrayList<MoreArticleEntity>>() {
													}.getType());
									// pageNo is the value captured when the request was made, so a
									// page-0 reply replaces the list instead of appending and a
									// refresh does not duplicate rows.
									if (pageNo == 0) {
										moreArticleEntityArrayList.clear();
									}
									moreArticleEntityArrayList
											.addAll(moreArticleEntity);
									// containsAll relies on MoreArticleEntity equality. If the
									// adapter already holds every accumulated item, the page
									// counts as nothing new and loading is marked complete;
									// otherwise the whole accumulated list is handed to setData.
									if (articleListAdapter.getData()
											.containsAll(
													moreArticleEntityArrayList)) {
										articleListAdapter.loadCompleted();
									} else {
										articleListAdapter
												.setData(moreArticleEntityArrayList);
									}

									// The click listener is set again on every successful page. It
									// reads the accumulated list by position and opens the article
									// with start, not for a result.
									articleListAdapter
											.setOnItemClickListener(new OnItemClickListener() {
												@Override
												public void onItemClick(
														@NonNull View view,
														int position) {
													final MoreArticleEntity moreArticleEntityList = moreArticleEntityArrayList
															.get(position);
													if (moreArticleEntityList == null) {
														return;
													}
													start(IndexWebFragment
															.newInstance(
																	moreArticleEntityList.getTitle(),
																	moreArticleEntityList.getUrl(),
																	4,moreArticleEntityList.getId(),moreArticleEntityList.getLaudNum(),0,false));
												}
											});
									mState = LOAD_ADD;
								} else {
									articleListAdapter.loadCompleted();
								}
							} else if (code
									.equals(Constants.STATUSTOKENERROR)) {
								if (!message.equals("null")) {
									showShortToast(message);
									mState = LOAD_FAILED;
								}
							} else {
								if (!message.equals("null")) {
									showShortToast(message);
									mState = LOAD_FAILED;
								}
							}
						} catch (JSONException e) {
							// A parse failure sets LOAD_FAILED, so the next load-more calls
							// loadFailed instead of requesting.
							LogUtils.e("UserDetailPost", "获取用户信息异常");
							mState = LOAD_FAILED;
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						LogUtils.e("onFailure", "" + throwable.toString());
						mState = LOAD_FAILED;
					}
				});

	}

	@Override
	public void onClick(View view) {
		// Back sends 1 to the MainActivity handler when tag is 1, and 2 otherwise, before the
		// activity handles back.
		switch (view.getId()) {
		case R.id.topbar_textview_leftitle:
			if (tag == 1) {
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(1);
			} else {
				MainActivity.HideHomeBarHanlder.sendEmptyMessage(2);
			}
			_mActivity.onBackPressed();
			break;
		case R.id.btn_loadingrefresh:// 加载失败重新刷新
			// Fast repeated taps are ignored so one retry issues only one request.
			if (Utils.isFastDoubleClick()) {
				return;
			}
			// 请求前查看设备是否联网
			if (!Utils.isNetWorkConnected(getActivity())) {
				neterror_relative.setVisibility(View.VISIBLE);
				recycle_articlelist.setVisibility(View.GONE);
				showShortToast("网络状态弱，请重试");
			} else {
				neterror_relative.setVisibility(View.GONE);
				if (tag == 0) {
					recycle_articlelist.setVisibility(View.VISIBLE);
					initHortRefersh();
				} else if (lastest_articlelist.isChecked()) {
					recycle_articlelist.setVisibility(View.VISIBLE);
					initRefersh(0, columnId);
				} else {
					recycle_articlelist.setVisibility(View.GONE);
					initRefersh(1, columnId);
				}
			}
			break;
		}
	}

	/**
	 * Same flow as ArticleMorePost but without isTop and against the hortMore endpoint. It differs
	 * in three ways: an empty first page returns early, reaching the end shows a toast, and item
	 * clicks open the article for a result.
	 */
	public void ArticleHortMorePost(final int pageNo, int columnId) {
		HashMap<String, String> params = new HashMap<String, String>();
		HashMap<String, String> params1 = new HashMap<String, String>();
		params1.put("v", Constants.APPVERSION);
		params1.put("t", Constants.TIME);
		params1.put("deviceToken", Constants.DEVICETOKEN);
		params1.put("client", Constants.CLIENT);
		LogUtils.e("ArticleHortMorePost time =", Constants.TIME);
		params1.put("deviceId", URLEntity.getInstance().getImei());
		params1.put("platform", Constants.PLAFORM);
		params1.put("pageNo", String.valueOf(pageNo));
		params1.put("columnId", String.valueOf(columnId));
		params.put("pageNo", String.valueOf(pageNo));
		params.put("columnId", String.valueOf(columnId));
		// timeout第一次是10秒；
		TimeOutHandler.pDialogUtils = pDialogUtils;
		pDialogUtils.show();
		timeChecker.start();
		String sign = SignUtil.getInstance().getSign(params1);
		Constants.SIGN = sign;
		HttpClient.post("http://api.homeapp.example/api2/Article/hortMore.koala", params,
				new JsonResponseHandler() {
					@Override
					public void onSuccess(int statusCode, String response) {
						super.onSuccess(statusCode, response);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						try {
							JSONTokener jsonTokener = new JSONTokener(response);
							JSONObject data = (JSONObject) jsonTokener
									.nextValue();
							String code = data.optString("code");
							String message = data.optString("message");

							if (code.equals("N000000")) {
								JSONObject objectMessage = data
										.optJSONObject("data");
								pageIndex = objectMessage.optInt("pageIndex");
								pageCount = objectMessage.optInt("pageCount");
								JSONArray articleJsonArray = objectMessage
										.optJSONArray("data");
								// Returns before touching the adapter, so an empty first page only
								// swaps the list for null_img.
								if (articleJsonArray.toString().equals("[]")
										&& pageIndex == 0) {
									recycle_articlelist.setVisibility(View.GONE);
									null_img.setVisibility(View.VISIBLE);
									recycle_articlelist
											.setVisibility(View.GONE);
									return;
								}
								// Same page rule as ArticleMorePost: with pageIndex 2, pageCount 2
								// and items present, the items are appended.
								if (pageIndex <= pageCount
										&& articleJsonArray.length() > 0) {
									final Gson gson = new Gson();
									moreArticleEntity = gson
											.fromJson(
													articleJsonArray.toString(),
													new TypeToken<ArrayList<MoreArticleEntity>>() {
													}.getType());
									if (pageNo == 0) {
										moreArticleEntityArrayList.clear();
									}
									moreArticleEntityArrayList
											.addAll(moreArticleEntity);
									if (articleListAdapter.getData()
											.containsAll(
													moreArticleEntityArrayList)) {
										articleListAdapter.loadCompleted();
									} else {
										articleListAdapter
												.setData(moreArticleEntityArrayList);
									}
									articleListAdapter
											.setOnItemClickListener(new OnItemClickListener() {
												@Override
												public void onItemClick(
														@NonNull View view,
														int position) {
													// 列表显示的是累计数据，按累计列表取条目
													final MoreArticleEntity moreArticleEntityList = moreArticleEntityArrayList
															.get(position);
													// Request code 1 makes onFragmentResult reload page
													// 0 when the article screen returns.
													startForResult(
															IndexWebFragment
																	.newInstance(
																			moreArticleEntityList
																					.getTitle(),
																			moreArticleEntityList
																					.getUrl(),
																			6,moreArticleEntityList.getId(),moreArticleEntityList.getLaudNum(),0,false),
															1);
												}
											});
									mState = LOAD_ADD;
								} else {
									// Reached when the server's pageIndex passes pageCount or a
									// later page is empty.
									articleListAdapter.loadCompleted();
									showShortToast("已经到最后一条");
								}
							} else if (code
									.equals(Constants.STATUSTOKENERROR)) {
								if (!message.equals("null")) {
									showShortToast(message);
									mState = LOAD_FAILED;
								}
							} else {
								if (!message.equals("null")) {
									showShortToast(message);
									mState = LOAD_FAILED;
								}
							}
						} catch (JSONException e) {
							LogUtils.e("UserDetailPost", "获取用户信息异常");
							mState = LOAD_FAILED;
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						super.onFailure(throwable);
						timeChecker.check();
						pDialogUtils.dismiss();
						TimeOutHandler.pDialogUtils = null;
						LogUtils.e("onFailure", "" + throwable.toString());
						mState = LOAD_FAILED;
					}
				});
	}

	/**
	 * Binds each MoreArticleEntity row: title, subtitle, read count and first image. mWidth caches
	 * the screen width in pixels at construction.
	 */
	private class ArticleListAdapter extends BaseAdapter<MoreArticleEntity> {
		// 手机宽度
		private int mWidth = 0;

		public ArticleListAdapter(Context context) {
			super();
			Resources resources = context.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			mWidth = dm.widthPixels;
		}

		@Override
		public int getLayoutRes(int viewType) {
			return R.layout.information_articleitem_layout;
		}

		@Override
		public void convert(BaseViewHolder holder, MoreArticleEntity item,
				int position) {
			// Null items are skipped.
			if (item != null) {
				holder.setText(R.id.article_title, item.getTitle())
						.setText(R.id.article_des, item.getHelperTitle())
						.setText(R.id.yuedu_num, "阅读量：" + item.getPreviewNum());
				final ImageView articleImage = holder.itemView
						.findViewById(R.id.article_im);
				// getImgPath is dereferenced directly. An empty path list shows a placeholder
				// drawable; otherwise the first path is loaded with ImageLoader.
				if (item.getImgPath().size()==0) {
					articleImage.setImageResource(R.drawable.actionsheet_bottom_normal);
				} else {
					ImageLoader.getInstance().displayImage(
							item.getImgPath().get(0), articleImage);
				}
			}

		}

		@Override
		public void bind(BaseViewHolder holder, int viewType) {

		}
	}
}
