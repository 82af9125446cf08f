/*
 * Renders a horizontal bar of up to five text tabs with an indicator image that slides under the
 * selected one, configured from XML attributes. The two-argument constructor reads the attributes,
 * then findView looks up the child views and initView applies colours, text size and labels and
 * hides unused slots; setHideIndexs later changes the count and labels and repeats both steps.
 * onMeasure records the available width, which the layout callback and both selection paths use to
 * size the indicator and compute where it slides. A tap goes through onClick, which recolours the
 * tabs, notifies the listener with a 1-based index and animates the indicator; onSelect does the
 * same from code with a 0-based index and no notification. The shared clickFlag makes onSelect do
 * nothing while a tap is being handled.
 */
package com.zallezo.gamebox.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallezo.gamebox.R;

public class CustomTabBar extends LinearLayout implements View.OnClickListener{

    private ImageView tabIv1;
    private TextView tabTv1,tabTv2,tabTv3,tabTv4,tabTv5,tab_tv_2_count;
    private RelativeLayout tabLl1,tabLl2,tabLl3,tabLl4,tabLl5;
    private Context mContext;
    private Drawable mDrawable;
    private int mTabSize;//tab数量
    private int mTextColor;//tab未选状态下的文字颜色
    private int mSelectedTextColor;//tab选中状态下的文字颜色
    private int tab_background;//tab背景颜色
    /**
     * Labels for the five slots; the constructor fills only the first mTabSize entries, and the
     * rest stay null unless setHideIndexs overwrites them.
     */
    private String[] mTexts=new String[5];
    private float mTextSize; //tab文字大小
    /**
     * Written on every measure pass and 0 before the first one, so any offset computed earlier
     * comes out as 0.
     */
    private int parentViewWidth;//父容器宽度 用于计算每个tabIv1的margin值
    private OnTabCLickListener onTabCLickListener;
    private FrameLayout tabbar_fl;
    /**
     * 1-based index of the selected tab, 1 to 5; it starts at 1 because initView colours the first
     * tab as selected.
     */
    private int mCurrentIndex=1;
    /**
     * Margin that centres the indicator under the first tab, set by the layout callback; slide
     * animations move the indicator relative to this spot.
     */
    private int leftMargin;
    private View view;//用于加载tabbar的view
    private Boolean isShowCount;
    /**
     * Indicator x offset, relative to its laid-out spot, for the tab being selected;
     * xPreCoordinate holds the offset of the previously selected tab.
     */
    private int xAfterCoordiname;
    private int xPreCoordinate;
    private static String TAG="CustomTabBar";
    /**
     * True only while onClick runs, so any onSelect call made from the click listener during that
     * time returns without acting.
     */
    private boolean clickFlag=false;

    public CustomTabBar(Context context) {
        super(context);
    }

    public CustomTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        //加载tabbar
        view = LayoutInflater.from(context).inflate(R.layout.tabbar, CustomTabBar.this,true);
        TypedArray array= context.obtainStyledAttributes(attrs,R.styleable.CustomTabBar);
        // Defaults to 2 tabs; sizes 1 to 4 read that many labels and any other value reads all
        // five.
        mTabSize= array.getInt(R.styleable.CustomTabBar_ctb_size,2);
        mTextColor= array.getColor(R.styleable.CustomTabBar_ctb_textColor,0xFFFFFFFF);
        mSelectedTextColor=array.getColor(R.styleable.CustomTabBar_ctb_selectedTextColor,0xFFFFFFFF);
        tab_background=array.getColor(R.styleable.CustomTabBar_ctb_background,Color.BLACK);
        // getDimension returns pixels and initView applies the size in px units, so the fallback
        // is 14 raw pixels rather than 14sp.
        mTextSize=array.getDimension(R.styleable.CustomTabBar_ctb_textSize, 14);
        mDrawable=array.getDrawable(R.styleable.CustomTabBar_ctb_indicator);
        isShowCount=array.getBoolean(R.styleable.CustomTabBar_ctb_showCount, false);
        if (mTabSize==1){
            mTexts[0]=array.getString(R.styleable.CustomTabBar_ctb_text1);
        } else if (mTabSize==2){
            mTexts[0]= array.getString(R.styleable.CustomTabBar_ctb_text1);
            mTexts[1]= array.getString(R.styleable.CustomTabBar_ctb_text2);
        } else if (mTabSize==3){
            mTexts[0]= array.getString(R.styleable.CustomTabBar_ctb_text1);
            mTexts[1]= array.getString(R.styleable.CustomTabBar_ctb_text2);
            mTexts[2]= array.getString(R.styleable.CustomTabBar_ctb_text3);
        }else if (mTabSize==4){
            mTexts[0]= array.getString(R.styleable.CustomTabBar_ctb_text1);
            mTexts[1]= array.getString(R.styleable.CustomTabBar_ctb_text2);
            mTexts[2]= array.getString(R.styleable.CustomTabBar_ctb_text3);
            mTexts[3]= array.getString(R.styleable.CustomTabBar_ctb_text4);
        }else {
            mTexts[0]= array.getString(R.styleable.CustomTabBar_ctb_text1);
            mTexts[1]= array.getString(R.styleable.CustomTabBar_ctb_text2);
            mTexts[2]= array.getString(R.styleable.CustomTabBar_ctb_text3);
            mTexts[3]= array.getString(R.styleable.CustomTabBar_ctb_text4);
            mTexts[4]= array.getString(R.styleable.CustomTabBar_ctb_text5);
        }
        // findView must run before initView, because initView writes to the views findView looks
        // up.
        findView();
        initView();
        array.recycle();
    }

    public CustomTabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTabCLickListener(OnTabCLickListener onTabCLickListener){
        this.onTabCLickListener=onTabCLickListener;
    }

    /**
     * 设置tab的文字颜色
     * @param selectedcolor 选择tab文字颜色
     * @param unselectedcolor
     * 未选择tab的文字颜色
     */
    public void setTextColor(int selectedcolor,int unselectedcolor){
        mTextColor=unselectedcolor;
        mSelectedTextColor=selectedcolor;
        // Re-running onSelect on the current slot reapplies both colours; the old and new
        // indicator offsets are equal, so no animation starts.
        onSelect(mCurrentIndex-1);
    }

    /**
     * 设置tab的图片
     */
    public void setTabImg(int res){
        // Also replaces the stored drawable, so a later initView through setHideIndexs shows this
        // image instead of the attribute one.
        mDrawable=getResources().getDrawable(res);
        tabIv1.setImageDrawable(mDrawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);//获取父容器宽度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only the width is kept; it is split into 2*mTabSize equal segments for the indicator
        // margin and slide offsets.
        parentViewWidth=parentWidth;
    }

    /**
     * Registers this bar as click handler for all five slots, hidden ones included, and queues a
     * one-shot layout callback that sizes the indicator; setHideIndexs calls it again so the
     * callback recomputes the margin for the new tab count.
     */
    private void findView() {
        if(view != null){
            tabbar_fl=(FrameLayout) view.findViewById(R.id.tabbar_fl);
            tabLl1 = (RelativeLayout) view.findViewById(R.id.tab_ll_1);
            tabLl1.setOnClickListener(this);
            tabLl2 = (RelativeLayout) view.findViewById(R.id.tab_ll_2);
            tabLl2.setOnClickListener(this);
            tabLl3 = (RelativeLayout) view.findViewById(R.id.tab_ll_3);
            tabLl3.setOnClickListener(this);
            tabLl4 = (RelativeLayout) view.findViewById(R.id.tab_ll_4);
            tabLl4.setOnClickListener(this);
            tabLl5 = (RelativeLayout) view.findViewById(R.id.tab_ll_5);
            tabLl5.setOnClickListener(this);
            tabTv1 = (TextView) view.findViewById(R.id.tab_tv_1);
            tabTv2 = (TextView) view.findViewById(R.id.tab_tv_2);
            tabTv3 = (TextView) view.findViewById(R.id.tab_tv_3);
            tabTv4 = (TextView) view.findViewById(R.id.tab_tv_4);
            tabTv5 = (TextView) view.findViewById(R.id.tab_tv_5);
            tabIv1 = (ImageView) view.findViewById(R.id.tab_iv_1);
            tabTv1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs once per findView; otherwise every later layout
                    // pass would reset the indicator's params.
                    tabTv1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int width = tabTv1.getWidth();
                    // The width left after mTabSize copies of the first label's width is split
                    // into 2*mTabSize equal gaps, one each side of each tab. Example: 1080 px
                    // wide, 4 tabs, label 120 px gives (1080 - 480) / 8 = 75 px.
                    leftMargin=(parentViewWidth-mTabSize*width)/(mTabSize*2);
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) tabIv1.getLayoutParams();
                    // The indicator is made exactly as wide as the first tab's label.
                    layoutParam.width = width;
                    layoutParam.leftMargin = leftMargin;
                    tabIv1.setLayoutParams(layoutParam);
                }
            });
            tab_tv_2_count=(TextView) view.findViewById(R.id.tab_tv_2_count);
            // The badge is only made visible here; false leaves whatever visibility the layout
            // gives it.
            if (isShowCount){
                tab_tv_2_count.setVisibility(VISIBLE);
            }
        }
    }
    /**
     * Applies background and text size, sets labels, hides slots beyond mTabSize and colours tab 1
     * as selected; a size outside 1 to 5 matches no case, so only background and text size are
     * applied.
     */
    private void initView() {
        tabbar_fl.setBackgroundColor(tab_background);
        tabTv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tabTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tabTv3.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tabTv4.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        tabTv5.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
        switch (mTabSize){
            case 1:
                tabLl2.setVisibility(View.GONE);
                tabLl3.setVisibility(View.GONE);
                tabLl4.setVisibility(View.GONE);
                tabLl5.setVisibility(View.GONE);
                tabIv1.setImageDrawable(mDrawable);
                tabTv1.setText(mTexts[0]);
                tabTv1.setTextColor(mSelectedTextColor);
                break;
            case 2:
                tabLl3.setVisibility(View.GONE);
                tabLl4.setVisibility(View.GONE);
                tabLl5.setVisibility(View.GONE);
                tabIv1.setImageDrawable(mDrawable);
                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                break;
            case 3:
                tabLl4.setVisibility(View.GONE);
                tabLl5.setVisibility(View.GONE);
                tabIv1.setImageDrawable(mDrawable);
                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv3.setText(mTexts[2]);
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                break;
            case 4:
                tabLl5.setVisibility(View.GONE);
                tabIv1.setImageDrawable(mDrawable);
                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv3.setText(mTexts[2]);
                tabTv4.setText(mTexts[3]);
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                break;
            case 5:

                tabIv1.setImageDrawable(mDrawable);
                tabTv1.setText(mTexts[0]);
                tabTv2.setText(mTexts[1]);
                tabTv3.setText(mTexts[2]);
                tabTv4.setText(mTexts[3]);
                tabTv5.setText(mTexts[4]);
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                break;
        }
    }

    /**
     * 设置第二个tab上显示的数量文字
     */
    public void setShowCount(String count){
        // Only changes the text; whether the badge shows is decided by ctb_showCount in findView.
        tab_tv_2_count.setText(count);
    }

    /**
     * 按传入的隐藏标记减少tab数量，剩余tab的文字依次前移
     */
    public void setHideIndexs(boolean index1,boolean index2,boolean index3,boolean index4){
        // Each true flag drops one tab: every combination with at least one true flag sets
        // mTabSize to 5 minus the number of true flags and may rewrite slots 1 to 3 with fixed
        // labels. Example: only index1 true gives 4 tabs with slots 1, 2 and 3 set to H5, GM and a
        // fixed label. All flags false matches no branch and keeps the current count.
        if(!index1&&!index2&&index3&&!index4){
            mTabSize = 4;
        } else if(!index1&&!index2&&!index3&&index4){
            mTabSize = 4;
            mTexts[3] = "\u7834\u89e3";
        } else if(!index1&&index2&&!index3&&!index4){
            mTabSize = 4;
            mTexts[2] = "GM";
            mTexts[3] = "\u7834\u89e3";
        }else if(index1&&!index2&&!index3&&!index4){
            mTabSize = 4;
            mTexts[1] = "H5";
            mTexts[2] = "GM";
            mTexts[3] = "\u7834\u89e3";
        }else if(!index1&&index2&&index3&&!index4){
            mTabSize = 3;
            mTexts[2] = "GM";
        }else if(index1&&index2&&!index3&&!index4){
            mTabSize = 3;
            mTexts[1] = "GM";
            mTexts[2] = "\u7834\u89e3";
        }else if(index1&&!index2&&index3&&!index4){
            mTabSize = 3;
            mTexts[1] = "H5";
            mTexts[2] = "GM";
        }else if(index1&&!index2&&!index3&&index4){
            mTabSize = 3;
            mTexts[1] = "H5";
            mTexts[2] = "\u7834\u89e3";
        }else if(!index1&&index2&&!index3&&index4){
            mTabSize = 3;
            mTexts[2] = "\u7834\u89e3";
        }else if(!index1&&!index2&&index3&&index4){
            mTabSize = 3;
        }else if(index1&&index2&&index3&&!index4){
            mTabSize = 2;
            mTexts[1] = "GM";
        }else if(index1&&!index2&&index3&&index4){
            mTabSize = 2;
            mTexts[1] = "H5";
        }else if(index1&&index2&&!index3&&index4){
            mTabSize = 2;
            mTexts[1] = "\u7834\u89e3";
        }else if(!index1&&index2&&index3&&index4) {
            mTabSize = 2;
        }else if(index1&&index2&&index3&&index4){
            mTabSize  = 1;
        }
        // findView re-registers the layout callback so the indicator margin uses the new count,
        // and initView then hides the slots past it.
        findView();
        initView();
    }

    @Override
    public void onClick(View v) {
        // Set before the listener is called so that any onSelect reached from it is ignored;
        // cleared at the end of this method.
        clickFlag=true;
        // Offset of the tab selected before this tap: tab n starts 2(n-1) segments in, each
        // segment being width / (2*mTabSize) with integer division. Example: 1080 px and 4 tabs
        // give 135 per segment, so tab 3 sits at 135 * 4 = 540.
        xPreCoordinate = parentViewWidth /(mTabSize*2) * (mCurrentIndex * 2 - 2);
        switch (v.getId()){
            case R.id.tab_ll_1:
                mCurrentIndex=1;
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                // The count badge belongs to tab 2, so it turns gray when tab 1 or 3 is chosen and
                // white on the checked background when tab 2 is; taps on tabs 4 and 5 leave its
                // style as it was.
                if (isShowCount){
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }
                break;
            case R.id.tab_ll_2:
                mCurrentIndex=2;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mSelectedTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                if (isShowCount){
                    tab_tv_2_count.setBackgroundResource(R.drawable.button_checked);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_white));
                }
                break;
            case R.id.tab_ll_3:
                mCurrentIndex=3;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mSelectedTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                if (isShowCount){
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }
                break;
            case R.id.tab_ll_4:
                mCurrentIndex=4;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mSelectedTextColor);
                tabTv5.setTextColor(mTextColor);
                break;
            case R.id.tab_ll_5:
                mCurrentIndex=5;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mSelectedTextColor);
                break;
        }
        if(onTabCLickListener!=null){
            // Receives the 1-based index, unlike onSelect, which takes a 0-based one.
            onTabCLickListener.onTabClick(mCurrentIndex);
        }
        xAfterCoordiname=parentViewWidth /(mTabSize*2) * (mCurrentIndex * 2 - 2);
        //TranslateAnimation方法的参数:四个参数对应属性:前两个: fromXDelta及toXDelta :为起点X轴坐标以及滑动的终点X轴坐标.
        //后两个: fromYDelta及toYDelta :为起点Y轴坐标以及滑动的终点Y轴坐标
        if (xPreCoordinate!=xAfterCoordiname){
            Matrix matrix = new Matrix();
            matrix.postTranslate(0,0);
            Animation translateAnimation = new TranslateAnimation(xPreCoordinate, xAfterCoordiname, 0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);//true表示图片停在动画结束位置
            tabIv1.startAnimation(translateAnimation);
        }
        clickFlag=false;
    }

    /**
     * 供外部切换选中的tab
     * @param position
     * 当前选中的tab的索引值从0开始
     */
    public void onSelect(int position){
        // The tap in progress already recolours the tabs and animates the indicator, so this call
        // would repeat that work.
        if (clickFlag){
            return;
        }
        xPreCoordinate = parentViewWidth /(mTabSize*2) * (mCurrentIndex * 2 - 2);
        // position is 0-based; a value outside 0 to 4 leaves colours and mCurrentIndex unchanged,
        // so both offsets match and nothing animates.
        switch (position){
            case 0:
                mCurrentIndex=1;
                tabTv1.setTextColor(mSelectedTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                if (isShowCount){
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }
                break;
            case 1:
                mCurrentIndex=2;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mSelectedTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                if (isShowCount){
                    tab_tv_2_count.setBackgroundResource(R.drawable.button_checked);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_white));
                }
                break;
            case 2:
                mCurrentIndex=3;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mSelectedTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mTextColor);
                if (isShowCount){
                    tab_tv_2_count.setBackgroundResource(R.drawable.gray_bg);
                    tab_tv_2_count.setTextColor(mContext.getResources().getColor(R.color.common_gray_2));
                }
                break;
            case 3:
                mCurrentIndex=4;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mSelectedTextColor);
                tabTv5.setTextColor(mTextColor);
                break;
            case 4:
                mCurrentIndex=5;
                tabTv1.setTextColor(mTextColor);
                tabTv2.setTextColor(mTextColor);
                tabTv3.setTextColor(mTextColor);
                tabTv4.setTextColor(mTextColor);
                tabTv5.setTextColor(mSelectedTextColor);
                break;
        }
        xAfterCoordiname=parentViewWidth /(mTabSize*2) * (mCurrentIndex * 2 - 2);
        //TranslateAnimation方法的参数:四个参数对应属性:前两个: fromXDelta及toXDelta :为起点X轴坐标以及滑动的终点X轴坐标.
        //后两个: fromYDelta及toYDelta :为起点Y轴坐标以及滑动的终点Y轴坐标
        if (xPreCoordinate!=xAfterCoordiname){
            Matrix matrix = new Matrix();
            matrix.postTranslate(0,0);
            Animation translateAnimation = new TranslateAnimation(xPreCoordinate, xAfterCoordiname, 0, 0);
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(true);//true为停在动画结束位置，false为不停留
            tabIv1.startAnimation(translateAnimation);
        }
    }

    /**
     * 获取选中的索引1~5
     */
    public int getSelected(){
        // Same 1-based value the click listener receives; subtract 1 before passing it to
        // onSelect.
        return mCurrentIndex;
    }


    public interface OnTabCLickListener {
        //tab点击事件监听器
       void onTabClick(int position);
    }
}
