/*
 * Shows one image full screen from the "url" intent extra, loaded through the shared ImageLoader.
 * The screen closes when the close icon is tapped or a touch-down reaches the activity.
 */
package com.android.okehome.ui.fragment.index;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imageloader.core.ImageLoaderConfiguration;

//图片查看
public class ProListImgFragment extends BaseActivity {
    private ImageView img_bg,delete;
    private String url = null;
    protected ImageLoader imageLoader = ImageLoader.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proliat_img_layout);
        // The singleton loader gets default settings before initview asks it to display the image.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ProListImgFragment.this));
        initview();


    }

    private void initview() {
        delete = (ImageView) findViewById(R.id.delete);
        url = getIntent().getStringExtra("url");

        img_bg = (ImageView) findViewById(R.id.img_bg);
        ImageLoader.getInstance().displayImage(url, img_bg);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down that reaches the activity finishes it. Every event is still passed to the
        // default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //点击关闭
                finish();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
