/*
 * Shows a web page in a WebView chosen by the launching intent's "tag" extra, under a top bar
 * whose title follows the page and whose right item, for one tag, opens a share board. onCreate
 * registers with EventBus, then runs initView before initData, because initData configures and
 * loads into the views that initView looks up. WebViewClientClass keeps navigation inside the same
 * WebView, sets the title when a page finishes, and closes the activity when a finished URL ends
 * in "#back". A successful share posts a sticky EdouTaskEvent, and the registration is undone in
 * onDestroy.
 */
package com.android.okehome.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.android.okehome.R;
import com.android.okehome.event.EdouTaskEvent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.rong.eventbus.EventBus;

public class WebViewActivity extends Activity {

	private TextView topbar_textview_leftitle=null;
	private TextView topbar_textview_title=null;
	private TextView topbar_textview_righttitle=null;
	private WebView mIndexdetail_webview=null;
	/**
	 * Set from the "title" extra in initData and read by onPageFinished. It becomes null if the
	 * extra is absent, which onPageFinished treats like an empty string.
	 */
	private String title="";
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		EventBus.getDefault().register(this);
		initView();
		initData();
	}
	
	protected void initView(){
		
		topbar_textview_leftitle=(TextView)this.findViewById(R.id.topbar_textview_leftitle);	
		topbar_textview_righttitle=(TextView)this.findViewById(R.id.topbar_textview_righttitle);
		topbar_textview_title=(TextView)this.findViewById(R.id.topbar_textview_title);	
		    topbar_textview_leftitle.setVisibility(View.VISIBLE);
			// Placeholder text stays until onPageFinished replaces it.
			topbar_textview_title.setText("载入中....");

			mIndexdetail_webview=(WebView)this.findViewById(R.id.webview);
		
		
	}
	
	
	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
	protected  void initData(){

		
		mIndexdetail_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mIndexdetail_webview.getSettings().setJavaScriptEnabled(true);
        mIndexdetail_webview.getSettings().setAppCacheEnabled(true);
        mIndexdetail_webview.getSettings().setDomStorageEnabled(true);
        mIndexdetail_webview.getSettings().setDatabaseEnabled(true);
		mIndexdetail_webview.getSettings().setAllowFileAccess(true);
		mIndexdetail_webview.getSettings().setAllowContentAccess(true);
        mIndexdetail_webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mIndexdetail_webview.getSettings().setSupportZoom(true);
        mIndexdetail_webview.getSettings().setBuiltInZoomControls(true); 
        mIndexdetail_webview.getSettings().setUseWideViewPort(true);
        mIndexdetail_webview.getSettings().setLoadWithOverviewMode(true);
        
		mIndexdetail_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		   
		    // Before KitKat the page first loads without images, and onPageFinished switches
		    // automatic image loading back on. From KitKat on, images load at once and that later
		    // check does nothing.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

		    	mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
		    } else {

		    	mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(false);
		    }
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		    	
		    	mIndexdetail_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		    }
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

		   
		    	mIndexdetail_webview.getSettings().setMediaPlaybackRequiresUserGesture(false); 
		    }
		    // The client is installed before any loadUrl below, so the first page's onPageFinished
		    // already reaches it.
		    mIndexdetail_webview.setWebViewClient(new WebViewClientClass());
	        topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
	        // A missing "tag" becomes 0, which falls to the default case: nothing is loaded and
	        // the placeholder title stays. The "url" extra is only used by tags 2 and 3 and may be
	        // null.
	        int tag=getIntent().getIntExtra("tag", 0);
	        String url=getIntent().getStringExtra("url");
	 	    title=getIntent().getStringExtra("title");
	 	   // The listener is attached for every tag, but only case 3 makes the item visible here.
	 	   topbar_textview_righttitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // The shared title, text and link are fixed and do not depend on the page
				 // currently shown.
				 shareApp("一站搞定成品家，为您省钱又省心", "下载体验OKE家，一键开启智能环保家装之旅", "http://appsite.example/temp/app2/b/8.html");
			}
		});
	        
	        // For example, tag 3 with a url loads that url and shows "分享" on the right, while tag
	        // 1 ignores any url extra and loads the fixed help page.
	        switch (tag) {
			case 1:
				mIndexdetail_webview.loadUrl("http://www.appsite.example/h5/SetMeal/help.html");
				break;
			case 2:
				
				mIndexdetail_webview.loadUrl(url);
				
				break;
			case 3:
				mIndexdetail_webview.loadUrl(url);
				topbar_textview_righttitle.setVisibility(View.VISIBLE);
				topbar_textview_righttitle.setText("分享");
				break;

			default:
				break;
			}
		
	}
	
	
	/**
	 * The board lists two platforms. Clicking one starts a second ShareAction for that platform
	 * with the same web media and the launcher icon as thumbnail, and its outcome is reported to
	 * umShareListener.
	 */
	private void shareApp(String title,String description,String url) {
	
		UMImage image = new UMImage(this, R.mipmap.ic_launcher);
		UMWeb web = new UMWeb(url);
		web.setTitle(title);//标题
		web.setDescription(description);//描述
		web.setThumb(image);
		 new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
		    .setShareboardclickCallback(new ShareBoardlistener() {
                  @Override
		        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
		    	  new ShareAction(WebViewActivity.this).setPlatform(share_media).setCallback(umShareListener).withMedia(web)
		            .share();
		        }
		    }).open();
	}

	
	/**
	 * Only onResult posts an event, with code 3. postSticky keeps it on the bus, so a subscriber
	 * that registers later still receives it.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
       }

       @Override
       public void onResult(SHARE_MEDIA platform) {
           Toast.makeText(WebViewActivity.this, "分享活动成功", Toast.LENGTH_SHORT).show();
           EventBus.getDefault().postSticky(new EdouTaskEvent("分享下载任务成功", 3));
       }

       @Override
       public void onError(SHARE_MEDIA platform, Throwable t) {
           Toast.makeText(WebViewActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
       }

       @Override
       public void onCancel(SHARE_MEDIA platform) {
           Toast.makeText(WebViewActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
       }
   };
	

	private class WebViewClientClass extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,WebResourceRequest request) {
		    // On API 21 and above the request's URL is loaded in this same view. Returning true
		    // tells the WebView the client has handled the navigation itself.
		    if (Build.VERSION.SDK_INT >= 21) {
		        view.loadUrl(request.getUrl().toString());
		    } else {
		        view.loadUrl(request.toString());
		    }
		    return true;
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		      // Pages with invalid certificates are not loaded
		      handler.cancel();
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			// Turns image loading back on after a page loaded without images on pre-KitKat
			// devices.
			if(!mIndexdetail_webview.getSettings().getLoadsImagesAutomatically()) {
				mIndexdetail_webview.getSettings().setLoadsImagesAutomatically(true);
			}
			// An empty or missing "title" extra lets the page's own title replace the "载入中...."
			// placeholder; a non-empty extra is shown instead.
			if(title == null || title.equals("")) {
				topbar_textview_title.setText(view.getTitle());
			} else {
				topbar_textview_title.setText(title);
			}
			// The title is set before this check, so a URL such as "page.html#back" updates the
			// title and then closes the activity.
			if(url.endsWith("#back")){
				finish();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate. Without it the bus would keep a reference to
		// the destroyed activity.
		EventBus.getDefault().unregister(this);
	}
	//不用删  此处用到EventBus
	 public void onEvent(EdouTaskEvent event) {
	 
	    }
}
