package com.android.okehome.ui.fragment.index;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseActivity;

/**
 * 门店位置 (an Activity, started by an Intent): the store's name, address and coordinates handed
 * over in the extras name, address, latitude and longitude.
 */
public class LocationSourceFragment extends BaseActivity implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView location_address = null;
    private TextView location_latlng = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_source_activity);
        topbar_textview_leftitle = (TextView) findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title = (TextView) findViewById(R.id.topbar_textview_title);
        location_address = (TextView) findViewById(R.id.location_address);
        location_latlng = (TextView) findViewById(R.id.location_latlng);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_leftitle.setOnClickListener(this);

        // Without extras, the title, address and coordinates stay as the layout has them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            topbar_textview_title.setText(extras.getString("name"));
            location_address.setText(extras.getString("address"));
            // Longitude comes first. The coordinates must be passed as strings: Bundle.getString
            // yields null for a missing or non-String value, which prints as "null".
            location_latlng.setText("经度: " + extras.getString("longitude") + "  纬度: " + extras.getString("latitude"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_textview_leftitle:
                finish();
                break;
        }
    }
}
