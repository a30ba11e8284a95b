/*
 * An abstract base for fragments built on SupportFragment. On attach it keeps the host activity as
 * both Activity and Context. It offers one reusable short Toast and one long Toast, both centred.
 * It configures the app-wide ImageLoader singleton and checks whether the stored token is empty.
 * It also hides the soft keyboard when the fragment is destroyed.
 */
package com.android.okehome.ui.baseui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.okehome.other.SharedPreferanceUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment{

    protected Activity mActivity = null;
    protected Context mContext = null;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
        this.mActivity = activity;
    }


    private int REQUEST_CODE_PERMISSION= 0x00099;
    Toast toastShort,toastLong;
    /**
     * Reuses one Toast per fragment, so repeated calls replace the text of the same toast instead
     * of queuing new ones. The first call creates it from getActivity(), so it needs an attached
     * fragment.
     */
    public Toast showShortToast(String message) {
        if (toastShort== null) {
            toastShort= Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        } else {
            toastShort.setText(message);
            toastShort.setDuration(Toast.LENGTH_SHORT);
        }
        toastShort.setGravity(Gravity.CENTER,0,0);
        toastShort.show();
        return toastShort;
    }

    public Toast showLongToast(String message){
        if(toastLong==null){
            toastLong=Toast.makeText(getActivity(),message,Toast.LENGTH_LONG);
        }else {
            toastLong.setText(message);
            toastLong.setDuration(Toast.LENGTH_LONG);
        }
        toastLong.setGravity(Gravity.CENTER,0,0);
        toastLong.show();
        return toastLong;
    }

    /** 初始化加载图片 */
    public void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). The disk cache is 52,428,800
        // bytes with MD5 file names. LIFO order loads the most recent request first. ImageLoader
        // is a singleton, so this configuration serves every displayImage call in the app.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }




   /**
    * True only when the stored token equals the empty string. The result is a boxed Boolean.
    */
   public Boolean isEmptyToken(){
       SharedPreferanceUtils sharedPreferanceUtils=new SharedPreferanceUtils(getActivity());
      String token=sharedPreferanceUtils.getToken();
       if(token.equals("")){
             return true;
       }
           return false;

   }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard through SupportFragment so it does not stay open after this fragment
        // goes away.
        hideSoftInput();
    }


    protected static final String TAG="BaseFragment";

    /**
     * The return type is inferred from the caller's target, so call sites need no cast.
     */
    protected final <T extends View> T $(@NonNull View view, @IdRes int id) {
        return view.findViewById(id);
    }





}
