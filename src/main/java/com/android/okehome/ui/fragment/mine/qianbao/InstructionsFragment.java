/*
 * Shows a static explanation page titled "预计收入说明" whose content comes entirely from the
 * fragment_instructions layout. The only behaviour is the top-bar back item, which pops the screen
 * through the host activity. newInstance attaches an empty argument bundle, and onCreate reads
 * nothing from it.
 */
package com.android.okehome.ui.fragment.mine.qianbao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.okehome.R;
import com.android.okehome.ui.baseui.BaseFragment;

public class InstructionsFragment extends BaseFragment implements View.OnClickListener
{

    private TextView topbar_textview_leftitle;
    private TextView topbar_textview_title;

    public static InstructionsFragment newInstance()
    {
        Bundle args = new Bundle();
        InstructionsFragment fragment = new InstructionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_instructions, container, false);

        topbar_textview_leftitle = view.findViewById(R.id.topbar_textview_leftitle);
        topbar_textview_leftitle.setVisibility(View.VISIBLE);
        // The back item is made visible and wired to this fragment's onClick, whose only case is
        // this view's id.
        topbar_textview_leftitle.setOnClickListener(this);
        topbar_textview_title = view.findViewById(R.id.topbar_textview_title);
        topbar_textview_title.setText("预计收入说明");
        return view;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.topbar_textview_leftitle:
                _mActivity.onBackPressed();
                break;
        }
    }
}
