/*
 * Shows the end-of-book screen inside ReadBookActivity with four actions: share, comment, go home
 * and read the next book. Each handler reads the current book's id and details from the host
 * activity, so the fragment must be attached to a ReadBookActivity. Commenting and going home both
 * replace the reading activity. Reading the next book keeps the same activity and asks it to
 * reload its data for another book id.
 */
package com.auto.learning.fragment.ReadPageFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.auto.learning.MainActivity;
import com.auto.learning.R;
import com.auto.learning.activity.ReadBookActivity;
import com.auto.learning.activity.newversion.PlayActivity;
import com.auto.learning.bean.BookBean;
import com.auto.learning.net.HttpCommonInfo;
import com.auto.learning.store.core.StaticReference;
import com.auto.learning.tools.CommonMethod;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.view.ShareView;

import java.sql.SQLException;

public class ReadFinishFragment extends Fragment implements View.OnClickListener {

    private LinearLayout linear_comment, linear_goto_home, linear_read_nextbook;
    private ImageView image_share;
    /**
     * Anchor view passed to ShareView.show for the share panel; it is the only view kept without a
     * click listener.
     */
    private RelativeLayout relative_main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.readfinish_fragment, null);
        // initView must run before any click, because onClick relies on relative_main and on the
        // listeners set there.
        initView(view);
        return view;
    }


    private void initView(View view) {
        linear_comment = (LinearLayout) view.findViewById(R.id.linear_comment);
        linear_comment.setOnClickListener(this);
        linear_goto_home = (LinearLayout) view.findViewById(R.id.linear_goto_home);
        linear_goto_home.setOnClickListener(this);
        linear_read_nextbook = (LinearLayout) view.findViewById(R.id.linear_read_nextbook);
        linear_read_nextbook.setOnClickListener(this);
        image_share = (ImageView)view.findViewById(R.id.image_share);
        image_share.setOnClickListener(this);
        relative_main = (RelativeLayout)view.findViewById(R.id.relative_main);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_share:
                ReadBookActivity activity = (ReadBookActivity)getActivity();
                // The share link is the server base URL plus the detail path and the book id; id
                // 42, for example, gives base + "authorware-detail?id=42".
                new ShareView(getActivity()).setTitle(activity.getBookName())
                        .setUrl(HttpCommonInfo.MURL + "authorware-detail?id=" + activity.getBookId())
                        .setContent(activity.getSlogan())
                        .setImageUrl(activity.getFaceImgPlay())
                        .setId(activity.getBookId() + "").show(relative_main);
                break;
            case R.id.linear_comment:
                ReadBookActivity activity1 = (ReadBookActivity)getActivity();
                // Any PlayActivity already held in the shared slot is finished first, so only one
                // player screen remains after the new one starts.
                if(TemporaryVariable.playActivity != null && TemporaryVariable.playActivity instanceof PlayActivity){
                    TemporaryVariable.playActivity.finish();
                }
                Intent intent = new Intent(getActivity(),PlayActivity.class);
                intent.putExtra("bookId", activity1.getBookId());
                intent.putExtra("faceImg", activity1.getFaceImg());

                // The book record is looked up in the local database by id; after a SQLException
                // or a missing row, the canRead and needBuy extras are not added.
                BookBean bean = null;
                try {
                    bean =  StaticReference.mutilDBSupport.getDao(BookBean.class).queryForId(activity1.getBookId());
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                if(bean != null) {
                    intent.putExtra("canRead",bean.getCanRead());
                    intent.putExtra("needBuy",bean.getNeedBuy());
                }
                // Fixed extras sent with every comment launch, alongside the book id and cover
                // image.
                intent.putExtra("type", 2);
                intent.putExtra("isComment", true);
                startActivity(intent);
                // The reading activity finishes right after startActivity, so pressing back from
                // the player does not return to this finish page.
                activity1.finish();
                break;
            case R.id.linear_goto_home:
                TemporaryVariable.gotoHome();
                // MainActivity is started and the current activity finished, which takes the
                // reader off the back stack.
                getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
                break;
            case R.id.linear_read_nextbook:
                ReadBookActivity activity2 = (ReadBookActivity)getActivity();
                // indexOf gives -1 when the current id is absent, so position + 1 is 0 and a
                // non-empty list opens its first book, while an empty list shows the last-book
                // notice.
                int position = TemporaryVariable.read_list.indexOf(activity2.getBookId());
                // With the list [5, 8, 9] and current id 8, position is 1 and size 3 > 2, so book
                // 9 loads; with id 9 the notice appears instead.
                if(TemporaryVariable.read_list.size() > position + 1){
                    activity2.refreshUIData(TemporaryVariable.read_list.get(position + 1));
                }else{
                    CommonMethod.makeNotice(getActivity(),"已经是最后一本书啦！");
                }
                break;
            default:
                break;
        }
    }
}
