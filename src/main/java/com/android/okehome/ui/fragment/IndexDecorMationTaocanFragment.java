/*
 * Shows a fixed list of user comments, each row holding an avatar, a user name and the comment
 * text, in a ListView under a top bar titled 用户评论 whose left item goes back. onCreateView first
 * fills three parallel lists in initdate, then finds the views and attaches the inner adapter in
 * initview. The adapter reads the fragment's lists directly by position. So the lists must be
 * filled before the adapter is attached, and they must stay the same length.
 */
package com.android.okehome.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseFragment;
import com.android.okehome.ui.customview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class IndexDecorMationTaocanFragment  extends BaseFragment implements View.OnClickListener {

    private TextView topbar_textview_leftitle = null;
    private TextView topbar_textview_title = null;
    private TextView topbar_textview_righttitle = null;

    private ListView recy;

    /**
     * These three lists run in parallel: index i in each describes the same row (avatar resource,
     * display name, comment). getCount uses only title_list, while getView indexes all three with
     * the same position. For example, position 0 gives hear_1, 用户01 and the first comment.
     */
    private List<String> title_list=null;
    private List<Integer> image_list;
    private List<String> pinglun_list;

    /**
     * An empty Bundle is attached so that getArguments returns a bundle instead of null even
     * though no arguments are passed.
     */
    public static IndexDecorMationTaocanFragment newInstance() {
        Bundle bundle = new Bundle();
        IndexDecorMationTaocanFragment fragment = new IndexDecorMationTaocanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. Here container only supplies layout parameters for the inflated root.
        View view = inflater.inflate(R.layout.indexdecormation_taocan_layout, container, false);

        // initdate must run before initview. Once the adapter is set, the ListView may ask
        // getCount and getView for rows, and those read title_list, image_list and pinglun_list,
        // which stay null until initdate creates them.
        initdate();

        initview(view);

        return view;
    }

    private void initview(View view) {
        topbar_textview_leftitle = (TextView)view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_title =(TextView) view.findViewById(R.id.topbar_textview_title);
        topbar_textview_righttitle = (TextView)view.findViewById(R.id.topbar_textview_righttitle);


        // The left top-bar item is made visible because it is this screen's way back. The right
        // item is looked up but left untouched.
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        topbar_textview_title.setText("用户评论");

        recy = (ListView)view.findViewById(R.id.recy);
        // The adapter is an inner class, so it reads the lists through this fragment instance
        // rather than keeping copies of its own.
        recy.setAdapter(new adapter());

        topbar_textview_leftitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the left item sends a back press to _mActivity, so leaving this screen
                // goes through the activity's normal back handling, the same path as the system
                // back button.
                _mActivity.onBackPressed();
            }
        });
    }

    /**
     * Each call replaces all three lists with new ArrayLists before adding entries. If
     * onCreateView runs again for the same fragment, the rows are rebuilt rather than appended a
     * second time.
     */
    private void initdate() {

        image_list =new ArrayList<>();
        title_list = new ArrayList<>();
        pinglun_list = new ArrayList<>();

        // Each group of three add calls appends one row to all three lists, keeping their indices
        // aligned. If title_list gained an entry without matching image_list and pinglun_list
        // entries, getView would throw IndexOutOfBoundsException for the last position. After all
        // groups run, each list holds 32 entries.
        image_list.add(R.drawable.hear_1);
        title_list.add("用户01");
        pinglun_list.add("服务态度和工地质量36个赞！设计师设计能力和想法都达到了我和我家人的一致，效果挺满意的，不多说，实景来一波，马上就竣工了，准备家具进场。非常感谢林大设计师，后期有亲戚朋友必定介绍给你！");

        image_list.add(R.drawable.hear_2);
        title_list.add("用户02");
        pinglun_list.add("准备做婚房的，周老师设计非常贴心，还详细给我介绍了工艺材料。个人比较看重环保这块，感觉做的不错，之前咨询也了解过品牌，看了下之前做的样板房，老婆也比较认可。");

        image_list.add(R.drawable.hear_3);
        title_list.add("用户03");
        pinglun_list.add("在市区工作不常在家，也比较了不少大大小小的装修公司 ，前面都是线上沟通，一直没有在实体店看过，趁周末带妈妈去店里看了，公司很正规，材料大致选好了，房子是装修好以后给爸妈住的，设计师跟我妈沟通的很好，预算确实很透明，整体比较满意，就定下来了，期待最终完工效果！");

        image_list.add(R.drawable.hear_4);
        title_list.add("用户04");
        pinglun_list.add("明年家里可能会有小宝，一家人商量着决定把房子翻新，在网上看了几家好评较多的公司做对比，也都去他们的实体门店看了看，最终满意OKE家的原因是他们的门店体验感给我留下了很好印象，还有就是他们的设计师上门量房的时候特别认真仔细，人很热情，更重要的事他们的材料很环保，适合有小孩的家庭装修，相信这点会是个不错的选择。目前水电快完工了，感觉还不错，期待后面的进展吧");

        image_list.add(R.drawable.hear_5);
        title_list.add("用户05");
        pinglun_list.add("讲真心话，房子在远郊，他们公司很热情，大老远量房，第二天赶出图纸，还带我们去看其他正在施工的工地，很贴心，服务很好有自己的施工团队，确实不错，现在自己的房子也差不多搞好了，中间没有增加费用，就等家具了，给大家看看。点个赞");

        image_list.add(R.drawable.hear_6);
        title_list.add("用户06");
        pinglun_list.add("房子面积虽然很大，但是户型结构并不是很好，OKE家给我推荐的设计老师给我做的设计方案我很满意，经过几次沟通最后定下了这家公司。现在已经做完泥工了，期待最终的效果！");

        image_list.add(R.drawable.hear_7);
        title_list.add("用户07");
        pinglun_list.add("总体感觉还是很好的，客服美女很热情，设计师给人感觉很专业，做了好几套比较合心意的方案，没有犹豫的签了意向合同，不错不错必须好评");

        image_list.add(R.drawable.hear_8);
        title_list.add("用户08");
        pinglun_list.add("之前听几个朋友说过这个平台，感觉他们品牌知度还挺高的，就去公司的门店看了看。服务态度很好，设计师在给我介绍设计的方面也很详细，细节方面处理的挺好。我提的一些想法，设计师也能和我磨合，材料这块很放心，都是一些一线的品牌。最后还看了正在施工的工地，就定下来了，感觉是我想要的");

        image_list.add(R.drawable.hear_9);
        title_list.add("用户09");
        pinglun_list.add("我家的房子装修得非常漂亮，感谢OKE家，从量房设计到每一步施工，都体现了你们团队专业又细致，亲朋好友来我家参观，好多人都问在哪装的呢！我都跟他们推荐了，愿你们团队越做越好！");

        image_list.add(R.drawable.hear_10);
        title_list.add("用户10");
        pinglun_list.add("材料都是牌子的，品牌的东西，我还是放心的，而且市场上，我自己也转了一下，价位没得比，还是这个材料性价比高一点，主要还省心");

        image_list.add(R.drawable.hear_11);
        title_list.add("用户11");
        pinglun_list.add("才交的房，想选装修公司，没有找到合适的，后来在网上看看，又去小区里面转了转，参观邻居房子的时候看到他们找的OKE家的工地，做工确实可以，材料也看过了，都还不错。现在已经开始装了，就等成果了！");

        image_list.add(R.drawable.hear_13);
        title_list.add("用户12");
        pinglun_list.add("设计师给了三份设计，每种方案考虑的都很周全，上门量房是第一个到现场的，设计师准时态度也很好，有自己的想法，非常欣赏。自己去门店参观了主材，质量和价格都非常不错。个人比较喜欢北欧风，对设计师的效果图比较合我胃口。");
        image_list.add(R.drawable.hear_12);
        title_list.add("用户13");
        pinglun_list.add("之前朋友就在OKE家装修的，价格便宜效果还不错，关键服务也不错，有专人负责对接，还有售后，挺放心的，重点是对于我们这种工薪阶层很经济适用，满意满意");
        image_list.add(R.drawable.hear_13);
        title_list.add("用户14");
        pinglun_list.add("这个平台可以，很认真负责，设计师服务很好，能力超强，我特别喜欢设计师给我们设计的房子，布局特别好，给我们做了不少改动，最终定下来的方案特别贴合生活。公司施工方面把控的比较严格，过程中也都很顺利的，每一道施工程序都很认真，中途跟项目经理也聊的来，有些小活也都帮忙给做了，很开心！天冷了，该搬进去住了！");

        image_list.add(R.drawable.hear_14);
        title_list.add("用户15");
        pinglun_list.add("装修简单大气，是我要欧式风格，OKE家服务挺好的，比较经济实惠，我老公也比较满意，希望日后不会出现什么售后问题就最好了，目前为止还是挺喜欢的，赞一个");

        image_list.add(R.drawable.hear_15);
        title_list.add("用户16");
        pinglun_list.add("装修房子对我来说是件人生中重大之一，一心想把房子装修的跟别人家的风格不一样，对比了几家装修公司后，最终选择了这家，价格，服务，设计都让我挺满意的！");

        image_list.add(R.drawable.hear_16);
        title_list.add("用户17");
        pinglun_list.add("满意的一次家装，从施工到主材，我比较看好的水电，都改造的很好，感谢OKE家给我们家的装修。第一次体验线上这种家装，没想到这么满意~！！谢谢");

        image_list.add(R.drawable.hear_17);
        title_list.add("用户18");
        pinglun_list.add("差不多完工了。设计师和工程经理都很负责，设计师每周都来，很负责，工程经理也很认真，工人师傅都很好，做工很细，感谢大家的付出，把我家当做自己家一样，期待完工后的效果！");

        image_list.add(R.drawable.hear_18);
        title_list.add("用户19");
        pinglun_list.add("朋友介绍过来的，碰上他们家搞优惠，优惠了不少，这边的人都很热情，下雨天还带我们观看他们的工地。为他们的这种敬业精神点赞，房子交给他们装修出来的我非常满意。");

        image_list.add(R.drawable.hear_19);
        title_list.add("用户20");
        pinglun_list.add("总的来说是不错的，监督和问题反映的渠道比较方便和有效，遇到问题各个方面都能尽力协助解决问题。感谢设计师和工人们的负责。");

        image_list.add(R.drawable.hear_20);
        title_list.add("用户21");
        pinglun_list.add("刚装完，自己做了环保检测，确实是严格按照环保标准走的。给你们点赞！直接入住！非常满意！杠杠滴！点赞！");
        image_list.add(R.drawable.hear_21);
        title_list.add("用户22");
        pinglun_list.add("这个装修公司给人的感觉就是很用心，很多细节我们因为不专业没有想到他们都替我们考虑到了，值得信赖的品牌。从他们的前期服务到施工开始，让我们很省心。");
        image_list.add(R.drawable.hear_22);
        title_list.add("用户23");
        pinglun_list.add("爸爸喜欢中式风格，我们又怕中式会很老气，设计师根据我们的需求打造了一个完美的新中式风格，设计师太用心啦，满足了我们一家的需求。价格也透明，后期不用加钱，包含的东西讲的很细，用的东西都是大品牌，让人放心！就喜欢这种方式装修");
        image_list.add(R.drawable.hear_23);
        title_list.add("用户24");
        pinglun_list.add("完美！正规家装公司，服务一流！非常省心，而且经济实惠，质量过硬，非常满意，也很感谢家装管家的认真负责。大公司的设计就是不一样，很有个人风格，真的是为我量身打造，简直不要太满意！");
        image_list.add(R.drawable.hear_24);
        title_list.add("用户25");
        pinglun_list.add("工地已接近完成，无论是施工、主材还是家具都挺满意的，尤其是设计师从最开始跟踪到完成，很细心考虑的也很周到，工程人员也很专业，很庆幸选择你们！");
        image_list.add(R.drawable.hear_25);
        title_list.add("用户26");
        pinglun_list.add("一步步很清晰，钱花在哪也明确。不一样的模式带来不一样的体验，服务人员热情专业好评");
        image_list.add(R.drawable.hear_26);
        title_list.add("用户27");
        pinglun_list.add("感谢OKE家团队给我带来了一个美好的家，我非常满意，从设计到施工再到竣工，比较省心省时省力，设计师也非常有能力，从设计图纸到一些细节都展现的非常完美，包括家装管家，施工人员都为我的爱家做出了很多工作，工程质量和细节都处理的非常不错！");
        image_list.add(R.drawable.hear_27);
        title_list.add("用户28");
        pinglun_list.add("这种全屋整装一站解决形式的装修让人觉得很舒心，省时省力不说，展厅里面的材料随便选，而且还都是大牌子，上档次还不贵，最后还送了个冰箱，超值");
        image_list.add(R.drawable.hear_28);
        title_list.add("用户29");
        pinglun_list.add("从开工到完工，太省心了，每一步都很认真，每次去家里看，都是收拾的干干净净的，非常负责任，很满意！非常感谢OKE家，感谢设计师，项目经理，还有辛苦的师傅们！");
        image_list.add(R.drawable.hear_29);
        title_list.add("用户30");
        pinglun_list.add("开始选择OKE家还有点犹豫，但是装修过程中师傅很认真，质检也很负责，我就放心了，出来的效果和之前设计做的效果图差不多，我很满意。");
        image_list.add(R.drawable.hear_30);
        title_list.add("用户31");
        pinglun_list.add("非常满意的家装设计，客服相当专业，答疑解惑。设计师也是不管多晚打电话 咨询问题都会帮忙解答，后期就连我家的软装 都是设计师陪着一一选择的，很用心的一家企业。");
        image_list.add(R.drawable.hear_31);
        title_list.add("用户32");
        pinglun_list.add("一步步很清晰，钱花在哪也明确。不一样的模式带来不一样的体验，服务人员热情专业好评");
}

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }


    /**
     * The adapter binds each row by position only. Its count comes from title_list, and each row's
     * content is read from the three lists at the same index.
     */
    class adapter extends BaseAdapter{

        @Override
        public int getCount() {
            // This value sets how many positions the ListView will request. With the 32 entries
            // added in initdate, getView is called only with positions 0 through 31.
            return title_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated from pinglun_item_layout on each call, and every field is then set
            // from the lists. This means nothing carries over from an earlier row.
            View view = getActivity().getLayoutInflater().inflate(R.layout.pinglun_item_layout,null);

            // The three ids must exist in pinglun_item_layout. The casts assume the avatar view is
            // a CircleImageView and the other two are TextViews.
            CircleImageView headerimg = (CircleImageView)view.findViewById(R.id.user_headerimg);
            TextView usernmae = (TextView)view.findViewById(R.id.user_name);
            TextView content = (TextView)view.findViewById(R.id.text);

            // All three values come from the same index. For position 2, the row shows the third
            // comment, the name 用户03 and the drawable hear_3.
            content.setText(pinglun_list.get(position));
            usernmae.setText(title_list.get(position));
            headerimg.setImageResource(image_list.get(position));

            return view;
        }


    }

}
