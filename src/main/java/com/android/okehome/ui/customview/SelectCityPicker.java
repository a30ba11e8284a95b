/*
 * Shows a four-column wheel picker for a province, city, county and town tree and reports the
 * chosen path to a listener. The tree is a list of provinces, and each entry's getChildren() holds
 * the next level down. makeCenterView builds the four wheels and fills them from the first branch.
 * Rolling a wheel refills every wheel below it. onSubmit walks the tree using each wheel's
 * selected index and stops at the first level that has no children.
 */
package com.android.okehome.ui.customview;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.okehome.entity.SelectCityEnity;
import com.android.okehome.ui.customview.wheel.WheelPicker;
import com.android.okehome.ui.customview.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择器
 */
public class SelectCityPicker extends WheelPicker {
    /**
     * Null until setOnCitySelectListener is called. onSubmit checks for null and reports nothing
     * when no listener is set.
     */
    private OnCitySelectListener mOnCitySelectListener;
    private Activity mContext;
    /**
     * These four wheels are created only in makeCenterView. The roll handlers and onSubmit read
     * them, so they must not run before the center view is built.
     */
    private WheelView provinceView;
    private WheelView cityView;
    private WheelView countyView;
    private WheelView townView;
    /**
     * Each province's children are cities, each city's children are counties, and each county's
     * children are towns.
     */
    private ArrayList<SelectCityEnity> mSelectProviceEnities;

    public SelectCityPicker(Activity context, ArrayList<SelectCityEnity> selectProviceEnity) {
        super(context);
        mContext = context;
        mSelectProviceEnities = selectProviceEnity;
    }

    /**
     * Refills the city, county and town wheels for the newly selected province, starting from its
     * first city and first county. For example, index 2 loads the cities of province 2, the
     * counties of its city 0 and the towns of that city's county 0.
     */
    private void onProvinceWheelRoll(int currentIndex) {
        List<String> cityItems = getCityNames(currentIndex);
        cityView.setItems(cityItems);
        List<String> countyItems = getCountyNames(currentIndex, 0);
        countyView.setItems(countyItems);
        List<String> townItems = getTownNames(currentIndex, 0, 0);
        townView.setItems(townItems);
    }

    /**
     * Keeps the current province and reloads the counties of the new city, then the towns of that
     * city's first county.
     */
    private void onCityWheelRoll(int currentIndex) {
        List<String> countyItems = getCountyNames(provinceView.getSelectedIndex(), currentIndex);
        countyView.setItems(countyItems);
        List<String> townItems = getTownNames(provinceView.getSelectedIndex(), currentIndex, 0);
        townView.setItems(townItems);
    }

    /**
     * Wired to the county wheel, so currentIndex is a county index. Only the town wheel below it
     * is refilled.
     */
    private void onTownWheelRoll(int currentIndex) {
        List<String> townItems = getTownNames(provinceView.getSelectedIndex(), cityView.getSelectedIndex(), currentIndex);
        townView.setItems(townItems);
    }

    /**
     * Null provinces become empty strings, so wheel positions stay aligned with list indices that
     * onSubmit uses to look entries up.
     */
    private List<String> getProvinceNames() {
        List<String> items = new ArrayList<>();
        for (SelectCityEnity province : mSelectProviceEnities) {
            if (province == null)
                items.add("");
            else items.add(province.getName());
        }
        return items;
    }

    private List<String> getCityNames(int provinceIndex) {
        // An index equal to the list size is pulled back to the last province. With 5 provinces,
        // index 5 becomes 4. No other index is adjusted.
        if (provinceIndex == mSelectProviceEnities.size()) {
            provinceIndex = mSelectProviceEnities.size() - 1;
        }
        List<String> items = new ArrayList<>();
        for (SelectCityEnity city : mSelectProviceEnities.get(provinceIndex).getChildren()) {
            if (city == null) {
                items.add("");
            } else items.add(city.getName());
        }
        return items;
    }

    private List<String> getCountyNames(int provinceIndex, int cityIndex) {
        if (provinceIndex == mSelectProviceEnities.size()) {
            provinceIndex = mSelectProviceEnities.size() - 1;
        }
        List<String> items = new ArrayList<>();
        // A province without cities yields an empty list, which leaves the county wheel empty.
        if (mSelectProviceEnities.get(provinceIndex).getChildren().size() > 0) {
            for (SelectCityEnity county : mSelectProviceEnities.get(provinceIndex).getChildren().get(cityIndex).getChildren()) {
                items.add(county.getName());
            }
        }
        return items;
    }

    private List<String> getTownNames(int provinceIndex, int cityIndex, int countryIndex) {
        if (provinceIndex == mSelectProviceEnities.size()) {
            provinceIndex = mSelectProviceEnities.size() - 1;
        }
        List<String> items = new ArrayList<>();
        // A province without cities gives the town wheel a single empty item rather than no items.
        if (mSelectProviceEnities.get(provinceIndex).getChildren().isEmpty()) {
            items.add("");
            return items;
        }
        // A city without counties yields an empty town list.
        if (mSelectProviceEnities.get(provinceIndex).getChildren().get(cityIndex).getChildren().size() > 0) {
            for (SelectCityEnity town : mSelectProviceEnities.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(countryIndex).getChildren()) {
                if (town == null) {
                    items.add("");
                } else items.add(town.getName());
            }
        }
        return items;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SelectCityPicker setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.mOnCitySelectListener = onCitySelectListener;
        return this;
    }

    @Override
    @NonNull
    protected View makeCenterView() {
        // An empty province list stops here, before any wheel is built.
        if (mSelectProviceEnities.size() == 0) {
            throw new IllegalArgumentException("please initial options at first, can't be empty");
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        provinceView = new WheelView(activity);
        // Each wheel is a quarter of the screen width, so the four columns together span the full
        // width.
        provinceView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        provinceView.setTextSize(textSize);
        // The same color literal is used for the selected text and for the divider lines on every
        // wheel.
        provinceView.setTextColor(textColorNormal, Color.parseColor("#79AB1C"));
        provinceView.setLineVisible(lineVisible);
        provinceView.setLineColor(Color.parseColor("#79AB1C"));
        provinceView.setOffset(offset);
        layout.addView(provinceView);
        cityView = new WheelView(activity);
        cityView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        cityView.setTextSize(textSize);
        cityView.setTextColor(textColorNormal, Color.parseColor("#79AB1C"));
        cityView.setLineVisible(lineVisible);
        cityView.setLineColor(Color.parseColor("#79AB1C"));
        cityView.setOffset(offset);
        layout.addView(cityView);
        countyView = new WheelView(activity);
        countyView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        countyView.setTextSize(textSize);
        countyView.setTextColor(textColorNormal, Color.parseColor("#79AB1C"));
        countyView.setLineVisible(lineVisible);
        countyView.setLineColor(Color.parseColor("#79AB1C"));
        countyView.setOffset(offset);
        layout.addView(countyView);
        townView = new WheelView(activity);
        townView.setLayoutParams(new LinearLayout.LayoutParams(screenWidthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        townView.setTextSize(textSize);
        townView.setTextColor(textColorNormal, Color.parseColor("#79AB1C"));
        townView.setLineVisible(lineVisible);
        townView.setLineColor(Color.parseColor("#79AB1C"));
        townView.setOffset(offset);
        layout.addView(townView);

        // The province wheel keeps its current selected index. The lower wheels are filled from
        // the 0, 0, 0 path.
        provinceView.setItems(getProvinceNames(), provinceView.getSelectedIndex());
        cityView.setItems(getCityNames(0));
        countyView.setItems(getCountyNames(0, 0));
        townView.setItems(getTownNames(0, 0, 0));
        // These listeners form the cascade: each wheel refills only the wheels below it. The town
        // wheel has no listener because nothing sits beneath it.
        provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                onProvinceWheelRoll(selectedIndex);
            }
        });
        cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                onCityWheelRoll(selectedIndex);
            }
        });
        countyView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUserScroll, int selectedIndex, String item) {
                onTownWheelRoll(selectedIndex);
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        // The superclass handling runs first, and only then is the selection reported.
        super.onSubmit();
        if (mOnCitySelectListener != null) {
            // This applies the same clamp inline: a selected index equal to the list size reads
            // the entry before it.
            SelectCityEnity selectProviceEnity =  mSelectProviceEnities.get( mSelectProviceEnities.size()== provinceView.getSelectedIndex()?provinceView.getSelectedIndex()-1:provinceView.getSelectedIndex() );
            SelectCityEnity city=selectProviceEnity.getChildren().size()>0?selectProviceEnity.getChildren().get(cityView.getSelectedIndex()):null;
            String province = selectProviceEnity.getName();
            int provinceId = selectProviceEnity.getId();
            // The report goes only as deep as the tree does, and the missing levels are sent as ""
            // and 0. A province without cities reports (name, "", "", "", id, 0, 0, 0).
            if( selectProviceEnity.getChildren().isEmpty() ){
                mOnCitySelectListener.onCitySelect(province, "", "", "", provinceId, 0, 0, 0);
                return;
            }
            String cityName = city == null ? "" : city.getName();
            int cityId = city == null ? 0 : city.getId();
            // When the chosen city has no counties, the report stops at the city level, with empty
            // county and town.
            if ( city.getChildren().isEmpty() ){
                mOnCitySelectListener.onCitySelect(province, cityName, "", "", provinceId, cityId, 0, 0);
                return;
            }
            // region is the selected county. Its children are the towns shown on the town wheel.
            SelectCityEnity region=selectProviceEnity.getChildren().get(cityView.getSelectedIndex()).getChildren().size() > 0? selectProviceEnity.getChildren().get(cityView.getSelectedIndex()).getChildren().get(countyView.getSelectedIndex()):null;
            String county=city == null ? "" : city.getChildren().get(countyView.getSelectedIndex()).getName();
            int countyId = city == null ? 0 : city.getChildren().get(countyView.getSelectedIndex()).getId();
            // When the chosen county has no towns, the report carries three names and ids with an
            // empty town.
            if ( region.getChildren().isEmpty() ){
                mOnCitySelectListener.onCitySelect(province, cityName, county, "", provinceId, cityId, countyId, 0);
                return;
            }
            String town=region==null?"":region.getChildren().get(townView.getSelectedIndex()).getName();
            int townId = region == null ? 0 : region.getChildren().get(townView.getSelectedIndex()).getId();
            // The full path is read at each wheel's selected index, giving four names and four
            // ids.
            mOnCitySelectListener.onCitySelect(province, cityName, county, town, provinceId, cityId, countyId ,townId);
        }
    }

    /**
     * Receives names and ids in province, city, county, town order. The levels the tree does not
     * reach arrive as "" and 0.
     */
    public interface OnCitySelectListener {
        void onCitySelect(String province, String city, String county, String town, int provinceId,int cityId,int countyId,int townId);
    }

}
