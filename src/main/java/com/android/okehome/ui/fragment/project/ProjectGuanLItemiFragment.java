/*
 * Shows one construction node taken from a list of node beans by index: its name, planned date
 * range and status label, then a list of progress entries with image grids, and an acceptance
 * section with time, remark and images. The list and index travel in the fragment arguments, so
 * onCreate reads them back on every creation, including a rebuild through the no-argument
 * constructor. onCreateView then runs initview before initdata, because initdata writes into the
 * views that initview looks up. A section with no data is hidden instead of filled.
 */
package com.android.okehome.ui.fragment.project;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.entity.ProjectGuanliNdoeBean;
import com.android.okehome.entity.ProjectGuanliPlanBean;
import com.android.okehome.ui.adapter.GridAdapter;
import com.android.okehome.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProjectGuanLItemiFragment extends Fragment{
	
	private List<ProjectGuanliNdoeBean> projectguanliddoebeanList=null;
	private GridView planDesign_Scrollgridview3;
   private LinearLayout shigongyanshou_item,lin3;
   private  TextView text_tiele,tiele_text_yanshou,tiele_text_timer,yanshoubeizhu_text,shigongyanshou_timer,shigongjindu_jieshu;
	/**
	 * Index into the node list; -1 only until the constructor or onCreate sets it.
	 */
	private int position=-1;
	private RecyclerView recycle_fundslist;
	private List<ProjectGuanliPlanBean>planlist=null;
	private MyAdapter mAdapter;
	private  List<String>itemImgPath=null;
	
	public ProjectGuanLItemiFragment() {
	}

	/**
	 * Besides setting the fields, it stores an ArrayList copy of the list in the arguments, since
	 * putSerializable needs a Serializable value and an arbitrary List need not be one.
	 */
	public ProjectGuanLItemiFragment(List<ProjectGuanliNdoeBean> projectguanliddoebeanList, int position){
		this.projectguanliddoebeanList=projectguanliddoebeanList;
		this.position=position;
		Bundle args = new Bundle();
		args.putSerializable("projectguanliddoebeanList", new ArrayList<>(projectguanliddoebeanList));
		args.putInt("position", position);
		setArguments(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 重建时由框架用无参构造创建, 节点列表从参数中取回
		projectguanliddoebeanList = (List<ProjectGuanliNdoeBean>) getArguments().getSerializable("projectguanliddoebeanList");
		position = getArguments().getInt("position");
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.item_project_guanli, container, false);
		initview(view);
		initdata();
		return view;
	}

	private void initview(View view) {
		// A new path list is made for every created view, so acceptance images are not appended a
		// second time when the view is rebuilt.
		itemImgPath=new ArrayList<>();
		shigongyanshou_item=(LinearLayout) view.findViewById(R.id.shigongyanshou_item);
		lin3=(LinearLayout) view.findViewById(R.id.lin3);
			planDesign_Scrollgridview3=(GridView) view.findViewById(R.id.planDesign_Scrollgridview3);
		text_tiele=(TextView) view.findViewById(R.id.text_tiele);
		tiele_text_yanshou=(TextView) view.findViewById(R.id.tiele_text_yanshou);
		tiele_text_timer=(TextView) view.findViewById(R.id.tiele_text_timer);
		recycle_fundslist=(RecyclerView) view.findViewById(R.id.recycle_fundslist);
		yanshoubeizhu_text=(TextView) view.findViewById(R.id.yanshoubeizhu_text);
		shigongyanshou_timer=(TextView) view.findViewById(R.id.shigongyanshou_timer);
		shigongjindu_jieshu=(TextView) view.findViewById(R.id.shigongjindu_jieshu);
	}

	private void initdata() {
		// The RecyclerView needs a layout manager before it can lay out any rows from the adapter
		// set below.
		recycle_fundslist.setLayoutManager(new LinearLayoutManager(getActivity()));
		
		  text_tiele.setText(projectguanliddoebeanList.get(position).getNode().getName());
		// Text is the label, then the start time, then "至", then the end time, each time passed
		// through StringUtils.splitKeyWord with a space separator.
		tiele_text_timer.setText("计划施工日期:"+StringUtils.splitKeyWord(projectguanliddoebeanList.get(position).getNode().getStartTime(),(" "))+"至"+StringUtils.splitKeyWord(projectguanliddoebeanList.get(position).getNode().getEntTime(),(" ")));
		// Status codes 0 to 4 each map to a label; any other value gets the same label as 4. For
		// example, state 3 shows "待验收".
		switch(projectguanliddoebeanList.get(position).getNode().getState()){
		case 0:
			tiele_text_yanshou.setText("待支付款项");
			break;
		case 1:
			tiele_text_yanshou.setText("待施工");
			break;
		case 2:
			tiele_text_yanshou.setText("正在施工");
			break;
		case 3:
			tiele_text_yanshou.setText("待验收");
			break;
		case 4:
			tiele_text_yanshou.setText("已验收");
			break;
			default:
				tiele_text_yanshou.setText("已验收");
				break;
		}
		// The progress section is filled only when the plan list is non-null and has entries;
		// otherwise lin3 is hidden.
		if(projectguanliddoebeanList.get(position).getPlan()!=null&&projectguanliddoebeanList.get(position).getPlan().size()>0){
		  shigongjindu_jieshu.setText(projectguanliddoebeanList.get(position).getNode().getRealEndTime());
		  // Entries are copied into a new list, which the adapter then holds and reads.
		  planlist=new ArrayList<>();
		  for(int i=0;i<projectguanliddoebeanList.get(position).getPlan().size();i++){
			  planlist.add(projectguanliddoebeanList.get(position).getPlan().get(i));
		  }
		
		  mAdapter = new MyAdapter(planlist);
		  recycle_fundslist.setAdapter(mAdapter);
		}else{
			lin3.setVisibility(View.GONE);
		}
		 // Only the first acceptance entry is shown; with none, the whole acceptance block is
		 // hidden.
		 if(projectguanliddoebeanList.get(position).getAccept().size()>0){
			 shigongyanshou_timer.setText("施工验收时间："+projectguanliddoebeanList.get(position).getAccept().get(0).getCreateTime());
			 yanshoubeizhu_text.setText("备注："+projectguanliddoebeanList.get(position).getAccept().get(0).getDes());
			 // The image grid gets an adapter only when the path list is non-null; an empty list
			 // still gets one, with no items.
			 if(projectguanliddoebeanList.get(position).getAccept().get(0).getImgPath()!=null){
				 for(int i=0;i<projectguanliddoebeanList.get(position).getAccept().get(0).getImgPath().size();i++){
					 itemImgPath.add(projectguanliddoebeanList.get(position).getAccept().get(0).getImgPath().get(i));
				 }
				 planDesign_Scrollgridview3.setAdapter(new GridAdapter(getActivity(),itemImgPath));   
			 }
			
		 }else{
			 shigongyanshou_item.setVisibility(View.GONE);
		 }
	}

	 /**
	  * Inner (non-static) class, so binding can call the fragment's getActivity() for the grid
	  * adapter's context.
	  */
	 public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
	        public List<ProjectGuanliPlanBean> planlist=null;
	        
	        public MyAdapter(List<ProjectGuanliPlanBean> planlist) {
	        	this.planlist=planlist;
			}

	        @Override
	        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.projet_guanli_item, parent
	                    , false);

	            return new ViewHolder(view);
	        }
	     
	        @Override
	        public void onBindViewHolder(ViewHolder holder, int position) {
	        	// Each row shows its entry's creation time and a remark prefixed with "备注:".
	        	holder.createTime.setText(planlist.get(position).getCreateTime());
	        	holder.des.setText("备注:"+planlist.get(position).getDes());
	        	// The grid adapter is set only when the entry has at least one image path.
	        	if(planlist.get(position).getImgPath()!=null){
	        		if(planlist.get(position).getImgPath().size()>0){
	        			int size=planlist.get(position).getImgPath().size();
	        			String string=	planlist.get(position).toString();
	        			holder.planDesign_Scrollgridview.setAdapter(new GridAdapter(getActivity(),planlist.get(position).getImgPath()));  
	        		}
	        		
	        	}
	           
	        }

	        @Override
	        public int getItemCount() {
	            // Row count equals the plan list size; initdata creates this adapter only with a
	            // non-empty list.
	            return planlist.size();
	        }
	        /**
	         * Holds the row's time, remark and grid views, looked up once when the row is
	         * inflated, so binding does not search the layout again.
	         */
	        public class ViewHolder extends RecyclerView.ViewHolder {

	        	public final TextView createTime,des;
	        	public final GridView planDesign_Scrollgridview;
	        	
	           

	            public ViewHolder(View view) {
	                super(view);
	                createTime=(TextView) view.findViewById(R.id.shigong_timer);
	                des=(TextView) view.findViewById(R.id.shigong_beizhu);
	                planDesign_Scrollgridview=(GridView) view.findViewById(R.id.planDesign_Scrollgridview);
				
	            }
	        }
	    }
}
