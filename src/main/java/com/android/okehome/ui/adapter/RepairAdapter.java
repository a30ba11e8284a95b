/*
 * Shows a list of image URLs as rows of an adapter view, loading each image with Universal Image
 * Loader's shared ImageLoader instance. getView reuses recycled row views through a ViewHolder
 * kept in each view's tag. initImageLoader configures that shared instance, and it has to run
 * before rows are displayed.
 */
package com.android.okehome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.okehome.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class RepairAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept by reference, and its size is the row count.
     */
    ArrayList<String> mImgurls;
    ViewHolder mViewHolder = null;
    DisplayImageOptions options = null;

    public RepairAdapter(Context context, ArrayList<String> imgurls) {
        this.context = context;
        this.mImgurls = imgurls;
    }
    public int getCount() {
        return mImgurls.size();
    }

    @Override
    public Object getItem(int position) {
        return mImgurls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and has its ImageView looked up. A recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.fixcontract_list_item, null);
            mViewHolder.image = (ImageView) convertView
                    .findViewById(R.id.movie_image);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // TextUtils.isEmpty treats null and empty URLs alike, so no load request is made for
        // either.
        if (!TextUtils.isEmpty(mImgurls.get(position))) {
            ImageLoader.getInstance().displayImage(mImgurls.get(position), mViewHolder.image);
        }
        return convertView;
    }


    public class ViewHolder {
        ImageView image;
    }
    public void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size of each image URI in the memory cache.
        config.denyCacheImageMultipleSizesInMemory();
        // Disk cache file names are the MD5 hash of the image URI.
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO makes the loader serve the most recently requested images first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
    }
}
