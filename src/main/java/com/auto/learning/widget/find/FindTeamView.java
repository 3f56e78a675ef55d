/*
 * Shows a team-draw card for one BannerModel and routes its taps. setData reads the banner's
 * DrawTeam to show how many of five places are left and the period text, and loads each member's
 * avatar into the matching one of five header images. onClick sends background taps to the banner
 * jump. A history tap uses the same jump, but with show=2 added to the H5 URL only for that call.
 * bannerModel, set in setData, is the state both paths share.
 */
package com.auto.learning.widget.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.auto.learning.R;
import com.auto.learning.net.model.BannerModel;
import com.auto.learning.net.model.DrawTeamMemberModel;
import com.auto.learning.net.model.DrawTeamModel;
import com.auto.learning.utils.GlideUtil;
import com.auto.learning.utils.HtmlUtil;
import com.auto.learning.utils.JumpUtil;
import com.auto.learning.widget.FontTextView;

import java.util.List;

public class FindTeamView extends RelativeLayout {

    private View mView;

    private BannerModel bannerModel;

    @BindView(R.id.tv_count)
    FontTextView tv_count;

    @BindView(R.id.tv_time)
    FontTextView tv_time;

    @BindViews({R.id.img_head1, R.id.img_head2, R.id.img_head3, R.id.img_head4, R.id.img_head5})
    List<ImageView> headers;


    public FindTeamView(Context context) {
        super(context);
        initView(context);
    }

    public FindTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FindTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.view_find_team, this, true);
        ButterKnife.bind(this, mView);
    }

    public void setData(BannerModel item) {
        bannerModel = item;
        DrawTeamModel drawTeamModel = item.getDrawTeam();
        if (null != drawTeamModel) {
            // The team has five places, matching the five header views; for example, 3 members
            // gives 5 - 3 = 2 places left.
            tv_count.setText(String.format(getContext().getString(R.string.find_team_count), 5 - drawTeamModel.getMembersNum()));
            // The formatted period string is followed by two spaces and the draw period number,
            // joined as text.
            tv_time.setText(String.format(getContext().getString(R.string.find_team_time), drawTeamModel.getPeriodNum())+ "  " +drawTeamModel.getDrawPeriodsNumber());
            if (null != drawTeamModel.getMemberList()) {
                // Member i goes to headers.get(i), and headers holds exactly five views, so the
                // member list is expected to hold at most five entries.
                for (int i = 0; i < drawTeamModel.getMemberList().size(); i++) {
                    DrawTeamMemberModel memberModel = drawTeamModel.getMemberList().get(i);
                    GlideUtil.loadCircleImage(getContext(), memberModel.getFaceUrl(), headers.get(i));
                }
            }
        } else {
            // With no team data, all 5 places show as open and the time line is blanked.
            tv_count.setText(String.format(getContext().getString(R.string.find_team_count), 5));
            tv_time.setText("");
        }

    }

    @OnClick({R.id.img_bg, R.id.rl_history})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_bg:
                JumpUtil.BannerClick(getContext(), bannerModel);
                break;
            case R.id.rl_history:
                // show=2 is written into the model's own H5 URL for this jump only. The original
                // URL is put back afterwards, so later clicks on img_bg see the normal target.
                String originalH5 = null;
                // If the banner or its H5 model is missing, the jump runs with the model as it is.
                if (null != bannerModel && null != bannerModel.getH5Model()) {
                    originalH5 = bannerModel.getH5Model().getH5();
                    bannerModel.getH5Model().setH5(
                            HtmlUtil.urlAddCompnentForValue(bannerModel.getH5Model().getH5(), "show", "2"));
                }
                JumpUtil.BannerClick(getContext(), bannerModel);
                if (null != bannerModel && null != bannerModel.getH5Model()) {
                    // The temporary URL is in place only for the BannerClick call on the line
                    // above.
                    bannerModel.getH5Model().setH5(originalH5);
                }
                break;
        }
    }


}
