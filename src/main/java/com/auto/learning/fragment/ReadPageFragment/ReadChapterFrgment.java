/*
 * Shows one chapter of a book as an HTML-formatted page with a title, styled from the saved color
 * and font-size preferences. newInstance packs the text, title and page number into arguments, and
 * onCreateView reads them back. Only the fragment created with page 1 builds a GestureDetector and
 * registers it with the host ReadBookActivity, which forwards touch events to it; onDestroyView
 * unregisters it. On that page, onResume turns ViewPager swiping on or off from the book's
 * purchase state. A leftward fling may start a purchase, and a rightward fling may scroll the
 * pager back.
 */
package com.auto.learning.fragment.ReadPageFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.auto.learning.R;
import com.auto.learning.activity.ReadBookActivity;
import com.auto.learning.bean.ReadModeBean;
import com.auto.learning.pay.UserBuyUtils;
import com.auto.learning.tools.TemporaryVariable;
import com.auto.learning.tools.TypefaceUtil;
import com.auto.learning.utils.SharedPreferencesUtils;

/**
 * @Description 阅读页面的内容
 */

public class ReadChapterFrgment extends Fragment implements GestureDetector.OnGestureListener{

    /**
     * Body text view, filled from the "data" argument parsed as HTML; setBackGroundColor and
     * setTextSize both use it, so they must run after onCreateView.
     */
    TextView textView;
    TextView tv_title;
    ScrollView main_scroll;
    private GestureDetector detector;
    private ReadBookActivity.MyTouchListener listener;
    /**
     * Page number from the arguments; it stays -1 until onCreateView reads it, and only the value
     * 1 turns on gesture handling and swipe locking.
     */
    private int page = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.read_chapter_fragment, null);
        textView = (TextView) view.findViewById(R.id.tv_charpter);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        main_scroll = (ScrollView)view.findViewById(R.id.main_scroll);
        // getArguments() is set only through newInstance, so creating this fragment any other way
        // leaves it null here.
        textView.setText(Html.fromHtml(getArguments().getString("data")));
        tv_title.setText(getArguments().getString("title"));
        // Saved color scheme, defaulting to 2; it is applied after the three views are found,
        // since setBackGroundColor does nothing while main_scroll is null.
        setBackGroundColor((Integer) SharedPreferencesUtils.getParam(getActivity(),"M_font_style_type",2));
        initFontSize();
        page = getArguments().getInt("page",-1);
        if(page == 1) {
            initEvent();
        }
        TypefaceUtil.getInstance(getActivity()).setMediumTypeface(tv_title);
        TypefaceUtil.getInstance(getActivity()).setLightTypeface(textView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so the pager lock follows a purchase or download made
        // while the page was hidden.
        if(page == 1) {
            ReadModeBean bean = ((ReadBookActivity)getActivity()).getReadModeBean();
            if(bean != null) {
                // Swiping stays allowed when the book id is in the downloaded list or its needBuy
                // value is anything other than 2; with no bean, the pager setting is left
                // unchanged.
                if(TemporaryVariable.downLoadedList.contains(bean.getBookId()) || bean.getNeedBuy() != 2) {
                    ((ReadBookActivity)getActivity()).setViewPagerScroll(true);
                }else{
                    ((ReadBookActivity)getActivity()).setViewPagerScroll(false);
                }
            }
        }
    }

    /**
     * The chapter text is stored under the key "data" even though the parameter is called type.
     */
    public static Fragment newInstance(String type,String title,int page) {
        Fragment f = new ReadChapterFrgment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("data", type);
        args.putInt("page",page);
        f.setArguments(args);
        return f;
    }

    public void setBackGroundColor(int type){
        if(main_scroll != null){
            // Values other than 1 and 2 match no case and leave the current colors as they are.
            switch ( type) {
                case 1:
                    main_scroll.setBackgroundColor(getResources().getColor(R.color.black));
                    textView.setTextColor(getResources().getColor(R.color.text_comment_username_color));
                    tv_title.setTextColor(getResources().getColor(R.color.text_comment_username_color));
                    break;
                case 2:
                    main_scroll.setBackgroundColor(getResources().getColor(R.color.text_read_background));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    tv_title.setTextColor(getResources().getColor(R.color.black));
                    break;
            }
        }
    }

    public void initFontSize(){
        int type = (Integer) SharedPreferencesUtils.getParam(getActivity(),"M_font_size_deg_type",3);
        // Each preference step moves the body size by 2 around a base of 16: type 3 gives 16, type
        // 5 gives 20, type 1 gives 12. setTextSize then makes the title 2 larger.
        int size = 16 + 2*(type - 3);
       setTextSize(size);
    }

    public void setTextSize(int size){
        textView.setTextSize(size);
        tv_title.setTextSize(size + 2);
    }

    /**
     * The detector gets events only through the activity's touch-listener list, not from this
     * fragment's own views, so gestures are seen wherever the user touches the activity.
     */
    private void initEvent(){
        detector = new GestureDetector(getActivity(), this);
        listener = new ReadBookActivity.MyTouchListener() {
            @Override
            public void onTouchEvent(MotionEvent event) {
                detector.onTouchEvent(event);
            }
        };
        ((ReadBookActivity) getActivity()).registerMyTouchListener(listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view registers again in onCreateView, so the old listener leaves with this view.
        if (listener != null) {
            ((ReadBookActivity) getActivity()).unRegisterMyTouchListener(listener);
            listener = null;
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A minimum velocity of 0 means any movement with nonzero speed passes the velocity test,
        // so the distance in pixels decides the gesture.
        final int FLING_MIN_DISTANCE = 120, FLING_MIN_VELOCITY = 0;
        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();

        // The finger moved from right to left by more than 120 px; for example, x1 = 400 and x2 =
        // 250 give 150, which qualifies.
        if (x1 - x2 > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) { //right to left
            // This acts only when the activity reports pager position 1, and the purchase flow
            // starts only for a book with needBuy 2 that is not in the downloaded list.
            if(((ReadBookActivity) getActivity()).getCurrentViewPager() == 1) {
                ReadModeBean bean = ((ReadBookActivity) getActivity()).getReadModeBean();
                if(bean != null && bean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(bean.getBookId())){
                    UserBuyUtils utils = new UserBuyUtils(getActivity(),bean.getBookId(),bean.getPriceTag(),3,bean.getBookName());
                    utils.buy();
                }
            }
        } else if (x2 - x1 > 150 && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
            if(((ReadBookActivity) getActivity()).getCurrentViewPager() == 1) {
                ReadModeBean bean = ((ReadBookActivity) getActivity()).getReadModeBean();
                if(bean != null && bean.getNeedBuy() == 2 && !TemporaryVariable.downLoadedList.contains(bean.getBookId())){
                    ((ReadBookActivity) getActivity()).scrollToPreViewPager();
                }
            }
        }
        else if (y1 - y2 > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
        } else if (y2 - y1 > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
        }
        // Returning false leaves the event unconsumed; the listener in initEvent ignores the
        // detector's result in any case.
        return false;
    }

}
