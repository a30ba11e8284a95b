/*
 * Shows an electronic contract PDF whose URL, tag and type arrive as fragment arguments. When type
 * is not 1, the file name is taken from the URL's last path segment and looked up in the external
 * storage download folder. An existing file is rendered at once. Otherwise a background thread
 * downloads it, stores the result text in the msg field and signals handler, which renders the
 * file or reveals the network-error panel. The refresh button reruns initView to retry, and
 * onResume shows or hides the error panel by current connectivity.
 */
package com.android.okehome.ui.fragment.project;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.other.TimeChecker;
import com.android.okehome.other.TimeOutHandler;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.ProgressDrawableAlertDialog;
import com.android.okehome.utils.HttpDown;
import com.android.okehome.utils.Utils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;

/**
 * 显示电子签合同
 */
public class ShowSignCompactsFragment extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;//顶部返回按钮
    private TextView topbar_textview_title = null;//顶部标题
    private ProgressDrawableAlertDialog pDialogUtils = null;//动画
    private TimeChecker timeChecker = null;//超时接口
    private RelativeLayout neterror_relative = null;//网络异常界面
    private Button btn_loadingrefresh = null;//异常界面刷新按钮
    private HttpDown http;
    private String msg;
    private String webview_url;
    private int type = -1;
    private String mTag = "";
    private PDFView pdfView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set through newInstance; getInt yields 0 when "type" is
        // absent, which still takes the PDF path in initView.
        webview_url = getArguments().getString("webview_url");
        mTag = getArguments().getString("tag");
        type = getArguments().getInt("type");
    }

    /**
     * Packs the values into a Bundle so the fragment can read them back in onCreate, including
     * after the system recreates it.
     */
    public static ShowSignCompactsFragment newInstance(String tag, String webview_url, int type) {
        Bundle args = new Bundle();
        ShowSignCompactsFragment fragment = new ShowSignCompactsFragment();
        args.putString("webview_url", webview_url);
        args.putString("tag", tag);
        args.putInt("type", type);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), container, false);
        //初始化控件
        initView(view);
        //初始化数据状态
        initData();
        //控件加监听事件
        addLinstener();

        return view;
    }


    protected int getLayoutId() {
        return R.layout.showsigncompacts_webviewlayout;
    }

    protected void initView(View view) {
        topbar_textview_leftitle = (TextView) view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("电子合同");
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        neterror_relative = (RelativeLayout) view.findViewById(R.id.neterror_relative);
        btn_loadingrefresh = (Button) view.findViewById(R.id.btn_loadingrefresh);
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        // Type 1 hides the PDF viewer and starts no download.
        if (type == 1) {
            pdfView.setVisibility(View.GONE);
        } else {
            // For "files/c123.pdf", lastIndexOf gives 5, so name is "c123.pdf"; a URL with no
            // slash gives index -1, and the whole string becomes the name.
            final String name = webview_url.substring(webview_url.lastIndexOf("/") + 1, webview_url.length());
            // The local copy is keyed only by this name, so two URLs ending in the same file name
            // share one local file.
            final String pdfName = Environment.getExternalStorageDirectory() + "/download/";
            File pdf = new File(pdfName + name);
            if (!pdf.exists()) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The download runs off the UI thread; msg is assigned before the empty
                        // message is sent, so handleMessage reads the finished result.
                        http = new HttpDown();
                        String ur = webview_url;
                        msg = http.download(ur, pdfName, name);
                        handler.sendEmptyMessage(0);
                    }
                }).start();
            } else {
                // The file is already on storage, so it is shown without any network access.
                loaduri(pdfName,name,null);
            }
        }
    }
    private void loaduri(String pdfName,String name,Uri uri){
        // pdfName already ends in a slash and is used as the parent directory.
        Uri sdUri = Uri.fromFile(new File(pdfName,name));
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromUri(sdUri)
                .defaultPage(0)
                .enableDoubletap(true)
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int i) {
                    }
                })
                .enableDoubletap(true)
                .load();
    }
    // 下载完成后显示合同
    private Handler handler = new Handler() {
        int process = 0;

        // Runs on the handler's looper rather than on the download thread, so it may touch views;
        // only the exact string "success" counts as a completed download.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!"success".equals(ShowSignCompactsFragment.this.msg)) { // 下载失败: 显示网络错误页, 可点击刷新重试
                neterror_relative.setVisibility(View.VISIBLE);
                return;
            }
            // Recomputes the same name and folder as initView, so the file just downloaded is the
            // one loaded.
            final String name = webview_url.substring(webview_url.lastIndexOf("/") + 1, webview_url.length());
            final String pdfName = Environment.getExternalStorageDirectory() + "/download/";
            loaduri(pdfName,name,null);
        }
    };
    protected void initData() {
        timeChecker = new TimeChecker(TimeOutHandler.timeOutHandler, 10);
        pDialogUtils = new ProgressDrawableAlertDialog(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reflects connectivity each time the fragment resumes, whether or not the PDF has already
        // loaded.
        if (!Utils.isNetWorkConnected(getActivity())) {
            neterror_relative.setVisibility(View.VISIBLE);
        } else {
            neterror_relative.setVisibility(View.GONE);
        }
    }

    protected void addLinstener() {
        topbar_textview_leftitle.setOnClickListener(this);
        btn_loadingrefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
            case R.id.btn_loadingrefresh:
                // Without a network, the error panel is shown, the screen is closed by a back
                // press, and a toast asks the user to retry.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    neterror_relative.setVisibility(View.VISIBLE);
                    _mActivity.onBackPressed();
                    showShortToast("网络状态弱，请重试");
                } else {
                    neterror_relative.setVisibility(View.GONE);
                    // Calling initView again re-finds the views and repeats the storage check,
                    // starting a fresh download when the file is still missing.
                    initView(getView()); // 重新下载合同
                }
                break;
        }
    }
}
