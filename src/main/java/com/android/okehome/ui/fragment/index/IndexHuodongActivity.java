package com.android.okehome.ui.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.ZhuCaiBean;
import com.android.okehome.ui.baseui.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 套餐详情: the commodities of a promotion package, handed over as the Serializable extra "bean".
 */
public class IndexHuodongActivity extends BaseActivity implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private ListView huodong_list = null;
    private List<ZhuCaiBean> zhuCaiBeanList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_huodong_activity);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        huodong_list = (ListView) findViewById(R.id.huodong_list);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("套餐详情");
        topbar_textview_leftitle.setOnClickListener(this);

        // The whole list arrives in the Serializable extra "bean". The cast is unchecked, and a
        // missing extra leaves the list null.
        zhuCaiBeanList = (List<ZhuCaiBean>) getIntent().getSerializableExtra("bean");
        huodong_list.setAdapter(new ZhuCaiAdapter());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }

    private class ZhuCaiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView never asks getItem or getView for a row
            // in that case.
            return zhuCaiBeanList == null ? 0 : zhuCaiBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return zhuCaiBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(IndexHuodongActivity.this).inflate(R.layout.recy_item_text, parent, false);
            }
            ZhuCaiBean zhuCaiBean = zhuCaiBeanList.get(position);
            // relll is hidden on every row, whether recycled or new. The number shown is
            // one-based, so position 0 shows "1".
            convertView.findViewById(R.id.relll).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.textView2)).setText(String.valueOf(position + 1));
            ((TextView) convertView.findViewById(R.id.recy_item_text_name)).setText(zhuCaiBean.getTitleName());
            ((TextView) convertView.findViewById(R.id.recy_item_text_chicun)).setText(zhuCaiBean.getStandard());
            ((TextView) convertView.findViewById(R.id.recy_item_image_pinpai)).setText(zhuCaiBean.getBrandName());
            ((TextView) convertView.findViewById(R.id.recy_item_image_xinghao)).setText(zhuCaiBean.getModel());
            ((TextView) convertView.findViewById(R.id.recy_item_text_gongyi)).setText("工艺及材料说明：" + zhuCaiBean.getDescription());
            ((TextView) convertView.findViewById(R.id.recy_item_text_chanpinbaohan)).setText("产品包含：" + zhuCaiBean.getProductPresentation());
            // The image is loaded on every call because convertView may be a recycled row still
            // showing another item.
            Glide.with(IndexHuodongActivity.this).load(zhuCaiBean.getUrl()).into((ImageView) convertView.findViewById(R.id.recy_item_image_img));
            return convertView;
        }
    }
}
