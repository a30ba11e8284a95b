/*
 * A ListView adapter that shows one row per store entry, with its name, address, hours and
 * contact, and one highlighted row. The map link on a row packs that entry's latitude, longitude,
 * address and name into a shared Bundle and starts LocationSourceFragment with them. The phone
 * icon opens a confirm dialog that dials the contact. setSelectItem and getView share the
 * highlighted index.
 */
package com.android.okehome.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.StoreCityListEntity;
import com.android.okehome.ui.customview.AppPartnerAlertDialog;
import com.android.okehome.ui.customview.AutoSplitTextView;
import com.android.okehome.ui.fragment.index.LocationSourceFragment;

import java.util.List;

public class StoreCityListRightAdapter extends BaseAdapter {
	Holder hold;
	private Context context;
	private List<StoreCityListEntity> mStoreCityListEntity;
	/**
	 * Starts at 0, so the first row shows as highlighted until setSelectItem sets another index.
	 */
	private int position = 0;// 点击位置

	public StoreCityListRightAdapter(Context paramContext,
			List<StoreCityListEntity> mStoreCityListEntity) {
		this.context = paramContext;
		this.mStoreCityListEntity = mStoreCityListEntity;
		// One Bundle is reused by every row's map click. Each click overwrites the same four keys
		// before starting the activity.
		mBundle=new Bundle();
	}

	@Override
	public int getCount() {
		return mStoreCityListEntity.size();
	}

	@Override
	public Object getItem(int index) {
		return mStoreCityListEntity.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View view, ViewGroup arg2) {

		// A new row view is inflated and tagged with a Holder. A recycled view takes its Holder
		// from the tag, so findViewById runs once per row view, not once per bind.
		if (view == null) {
			view = View.inflate(context, R.layout.storesearch_item_fragment,
					null);
			hold = new Holder(view);
			view.setTag(hold);
		} else {
			hold = (Holder) view.getTag();
		}
		hold.cityinfo_title.setText(mStoreCityListEntity.get(index).getName());
		hold.cityinfo_address_tv.setText(mStoreCityListEntity.get(index)
				.getAddress());
		hold.cityinfo_time_value.setText(mStoreCityListEntity.get(index)
				.getBustime());
		hold.cityinfo_storephone_value.setText(mStoreCityListEntity.get(index)
				.getContact());
		// Grey is set first because a recycled view may still carry the green of the row it showed
		// before. Only the row whose index equals position is then turned green.
		hold.cityinfo_title.setTextColor(Color.parseColor("#929292"));

		// 根据data的位置点击position你就设置他的颜色
		if (index == position) {
			hold.cityinfo_title.setTextColor(Color.parseColor("#79AB1C"));
		}
		// 点击查看地图
		hold.cityinfo_map.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mBundle.putString("latitude", mStoreCityListEntity.get(index)
						.getLatitude());
				mBundle.putString("longitude", mStoreCityListEntity.get(index)
						.getLongitude());
				mBundle.putString("address", mStoreCityListEntity.get(index)
						.getAddress());
				mBundle.putString("name", mStoreCityListEntity.get(index)
						.getName());
				context.startActivity(new Intent(context,
						LocationSourceFragment.class).putExtras(mBundle));

			}
		});
		// 点击拨打电话
		hold.iv_seemap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAlertMsgDialog(context, mStoreCityListEntity.get(index)
						.getContact(),mStoreCityListEntity.get(index).getName(), "拨打", "取消");

			}
		});

		return view;
	}

	/**
	 * Caches the six child views of one row so that rebinding skips the lookups.
	 */
	private static class Holder {// 减小内存消耗,达到流程目的
		@SuppressLint("CutPasteId")
		public Holder(View view) {

			cityinfo_title = (AutoSplitTextView) view
					.findViewById(R.id.cityinfo_title);
			cityinfo_address_tv = (AutoSplitTextView) view
					.findViewById(R.id.cityinfo_address_tv);
			cityinfo_time_value = (AutoSplitTextView) view
					.findViewById(R.id.cityinfo_time_value);
			cityinfo_storephone_value = (AutoSplitTextView) view
					.findViewById(R.id.cityinfo_storephone_value);
			cityinfo_map = (TextView) view.findViewById(R.id.cityinfo_map);
			iv_seemap = (ImageView) view.findViewById(R.id.iv_seemap);

		}

		AutoSplitTextView cityinfo_title, cityinfo_address_tv,
				cityinfo_time_value, cityinfo_storephone_value;
		TextView cityinfo_map;
		ImageView iv_seemap;

	}

	// 记录选中的item位置,用于改变item的颜色
	public void setSelectItem(final int index) {
		position = index;
	}

	/**
	 * The positive button starts ACTION_CALL with "tel:" plus msg. Any exception from
	 * startActivity is caught and dropped, so a call that cannot start shows nothing. The negative
	 * button's listener adds no action of its own.
	 */
	public void showAlertMsgDialog(final Context context,
			final String msg, String title, String msgBtn, String cancelBtn) {
		AppPartnerAlertDialog builder = new AppPartnerAlertDialog(context)
				.builder();
		builder.setTitle(title).setMsg(msg)
				.setPositiveButton(msgBtn, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Intent _Intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + msg));
							context.startActivity(_Intent);
						} catch (Exception e) {
						}
					}
				}).setNegativeButton(cancelBtn, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
	}

	/**
	 * Assigned in the constructor, so it is never null when a click reads it.
	 */
	private Bundle mBundle = null;

}
