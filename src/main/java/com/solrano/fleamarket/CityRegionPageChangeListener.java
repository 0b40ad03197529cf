/*
 * Keeps the five tabs and the sliding underline of the region content screen in step with the
 * ViewPager. When a page is selected, it looks up that page's region bean and tells the page's
 * topic list fragment to show that area. It then highlights the new tab, resets the tab that was
 * current and animates the underline from the old tab's offset to the new one. currentIndex on the
 * activity is the shared state: it is read to find where the line starts and then overwritten with
 * the new page. Pages with no bean or no region are skipped, which leaves currentIndex unchanged.
 */
package com.solrano.fleamarket;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.app.fragment.TopicListFragment;
import com.solrano.fleamarket.bean.CityRegionBean;

class CityRegionPageChangeListener implements OnPageChangeListener {
    final CityRegionContenActivity contentAct;

    CityRegionPageChangeListener(CityRegionContenActivity contentAct) {
        this.contentAct = contentAct;
    }

    /**
     * Scroll state and scroll offsets are not used; the line moves only when a page is selected.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // 根据当前页顺序取出对应的地区实体
        final CityRegionBean bean = contentAct.findBeanByPosition(arg0);
        // Returning here also skips the tab styling and the currentIndex update, so the
        // highlighted tab can stay on the previous page.
        if (bean == null || bean.cityRegion == null) {
            return;
        }

        Animation animation = null;
        // Each tab slot is one line width plus a margin on both sides, so tab n starts at n times
        // this width. For example, a line width of 40 and a margin of 10 give 60, so tab 3 starts
        // at 180.
        final int oneCharWidth = contentAct.lineMargin * 2 + contentAct.lineWidth;
        final int two = oneCharWidth * 2;
        final int three = oneCharWidth * 3;
        final int four = oneCharWidth * 4;

        // The fragment list follows page order, so the page position picks the matching fragment
        // directly.
        if (contentAct.fragments != null) {
            TopicListFragment topicListFragment = (TopicListFragment) contentAct.fragments.get(arg0);
            topicListFragment.selectArea(bean.cityRegion.areaid);
        }

        // Each case pairs the target tab with every other possible previous tab: it resets that
        // tab's style and translates the line from its x offset to the target's. Selecting the
        // page that is already current builds no animation, so the line stays put. A position
        // outside 0 to 4 changes no tab but still updates currentIndex below.
        switch (arg0) {
            case 0:
                contentAct.setTabOneHighlight();
                if (contentAct.currentIndex == 1) {
                    contentAct.setTabTwoDefault();
                    // Moving from tab 1 back to tab 0: with a slot width of 60, the line slides
                    // from x=60 to x=0.
                    animation = new TranslateAnimation(oneCharWidth, 0, 0, 0);
                } else if (contentAct.currentIndex == 2) {
                    contentAct.setTabThreeDefault();
                    animation = new TranslateAnimation(two, 0, 0, 0);
                } else if (contentAct.currentIndex == 3) {
                    contentAct.setTabFourDefault();
                    animation = new TranslateAnimation(three, 0, 0, 0);
                } else if (contentAct.currentIndex == 4) {
                    animation = new TranslateAnimation(four, 0, 0, 0);
                    contentAct.setTabFiveDefault();
                }
                break;
            case 1:
                contentAct.setTabTwoHighlight();
                if (contentAct.currentIndex == 0) {
                    contentAct.setTabOneDefault();
                    animation = new TranslateAnimation(0, oneCharWidth, 0, 0);
                } else if (contentAct.currentIndex == 2) {
                    contentAct.setTabThreeDefault();
                    animation = new TranslateAnimation(two, oneCharWidth, 0, 0);
                } else if (contentAct.currentIndex == 3) {
                    contentAct.setTabFourDefault();
                    animation = new TranslateAnimation(three, oneCharWidth, 0, 0);
                } else if (contentAct.currentIndex == 4) {
                    contentAct.setTabFiveDefault();
                    animation = new TranslateAnimation(four, oneCharWidth, 0, 0);
                }
                break;
            case 2:
                contentAct.setTabThreeHighlight();
                if (contentAct.currentIndex == 0) {
                    contentAct.setTabOneDefault();
                    // Moving from tab 0 to tab 2: with a slot width of 60, the line slides from
                    // x=0 to x=120.
                    animation = new TranslateAnimation(0, two, 0, 0);
                } else if (contentAct.currentIndex == 1) {
                    contentAct.setTabTwoDefault();
                    animation = new TranslateAnimation(oneCharWidth, two, 0, 0);
                } else if (contentAct.currentIndex == 3) {
                    contentAct.setTabFourDefault();
                    animation = new TranslateAnimation(three, two, 0, 0);
                } else if (contentAct.currentIndex == 4) {
                    contentAct.setTabFiveDefault();
                    animation = new TranslateAnimation(four, two, 0, 0);
                }
                break;
            case 3:
                contentAct.setTabFourHighlight();
                if (contentAct.currentIndex == 0) {
                    contentAct.setTabOneDefault();
                    animation = new TranslateAnimation(0, three, 0, 0);
                } else if (contentAct.currentIndex == 1) {
                    contentAct.setTabTwoDefault();
                    animation = new TranslateAnimation(oneCharWidth, three, 0, 0);
                } else if (contentAct.currentIndex == 2) {
                    contentAct.setTabThreeDefault();
                    animation = new TranslateAnimation(two, three, 0, 0);
                } else if (contentAct.currentIndex == 4) {
                    contentAct.setTabFiveDefault();
                    animation = new TranslateAnimation(four, three, 0, 0);
                }
                break;
            case 4:
                contentAct.setTabFiveHighlight();
                if (contentAct.currentIndex == 0) {
                    contentAct.setTabOneDefault();
                    animation = new TranslateAnimation(0, four, 0, 0);
                } else if (contentAct.currentIndex == 1) {
                    contentAct.setTabTwoDefault();
                    animation = new TranslateAnimation(oneCharWidth, four, 0, 0);
                } else if (contentAct.currentIndex == 2) {
                    contentAct.setTabThreeDefault();
                    animation = new TranslateAnimation(two, four, 0, 0);
                } else if (contentAct.currentIndex == 3) {
                    contentAct.setTabFourDefault();
                    animation = new TranslateAnimation(three, four, 0, 0);
                }
                break;
        }
        // 记录当前页索引
        contentAct.currentIndex = arg0;
        // fillAfter keeps the line at its end offset after the 300 ms run, because a view
        // animation does not move the view itself; without it the line would jump back to its
        // laid-out position.
        if (animation != null && contentAct.moveLine != null) {
            animation.setFillAfter(true);
            animation.setDuration(300);
            contentAct.moveLine.startAnimation(animation);
        }
    }
}
