/*
 * Maps a page position from 0 to 15 to the SubjectFragment subclass that shows that part of the
 * paper test, and builds each fragment at most once per position. Instances live in a static map
 * keyed by position, so every caller shares them for the life of the class. createFragment checks
 * that map first, and only on a miss does it log the case, instantiate the fragment and store it.
 * getmFragmentCache hands out the same map, so changes made through it are seen by later
 * createFragment calls.
 */
package com.huawei.readandwrite.paper.sd_subject.answeraction;

import android.annotation.SuppressLint;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperColorFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperDigitSpanFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperJGW19Fragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperJGWFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperNoticeFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperOneMinuteRFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperOnsetFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperPPVTFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperRavenFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperReadFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperRightOrWrongFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.PaperSenseFragment;
import com.huawei.readandwrite.paper.sd_subject.fragment.SubjectFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragmentの工場
 *
 */

public class FragmentFactory {

    /**
     * The annotation silences the Android lint hint to use SparseArray for Integer keys, so a
     * plain HashMap is kept.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, SubjectFragment> mFragmentCache = new HashMap<>();

    /**
     * Returns the live map rather than a copy, so clearing or editing it changes what
     * createFragment returns later.
     */
    public static Map<Integer, SubjectFragment> getmFragmentCache() {
        return mFragmentCache;
    }

    /**
     * PAPERUnit用のFragmentをFactoryで創る
     *
     * @param position index
     * @return SubjectFragment
     */
    public static SubjectFragment createFragment(int position) {
        // A cache hit returns the stored instance without logging, so each new fragment's log line
        // appears only on its first request.
        SubjectFragment fragment = mFragmentCache.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    LogUtil.i( "PAL（配对系联）第一次测试  QuestionJGWFragment（18） ");
                    fragment = new PaperJGWFragment();
                    break;

                case 1:
                    LogUtil.i( "/PAL（配对系联）第一次测试   QuestionJGW19Fragment（19） ");
                    fragment = new PaperJGW19Fragment();
                    break;

                case 2:
                    LogUtil.i( " Raven： 2");
                    fragment = new PaperRavenFragment();
                    break;

                // Cases 3 to 5 fall through to one PaperReadFragment, which is cached per
                // position, so each of the three gets its own instance. For example, position 3
                // logs three lines, position 4 logs two and position 5 logs one.
                case 3:
                    LogUtil.i( "读字： QuestionReadFragment：原題型7 ");
                case 4:
                    LogUtil.i( "读词语  QuestionReadFragment： 原題型8");
                case 5:
                    LogUtil.i( "/读拼音  QuestionReadFragment： 原題型9");
                    fragment = new PaperReadFragment();
                    break;

                case 6:
                    LogUtil.i( "一分钟阅读  QuestionRWFragment： 原題型10");
                    fragment = new PaperOneMinuteRFragment();
                    break;

                case 7:
                    LogUtil.i( "/PAL（配对系联）第二次测试： " +
                            " QuestionJGW19Fragment：原題型19");
                    // Positions 1 and 7 both build PaperJGW19Fragment, but they are cached under
                    // different keys, so they never share an instance.
                    fragment = new PaperJGW19Fragment();
                    break;

                // Position 8 falls through to position 9's code, so both build their own
                // PaperSenseFragment.
                case 8:
                    LogUtil.i( "/音节意识  QuestionSenseFragment：原題型？");
                case 9:
                    LogUtil.i( "/语素意识： QuestionSenseFragment：原題型？");
                    fragment = new PaperSenseFragment();
                    break;

                case 10:
                    LogUtil.i( "?正字法意识：  Question4Fragment ：  原題型4");
                    fragment = new PaperRightOrWrongFragment();
                    break;

                case 11:
                    LogUtil.i( "/快速命名：QuestionColorFragment： 原題型6");
                    fragment = new PaperColorFragment();
                    break;

                case 12:
                    LogUtil.i( "/短时记忆： QuestionNumberFragment：" +
                            " 原题型16（正读）、17（反读）");
                    fragment = new PaperDigitSpanFragment();
                    break;

                case 13:
                    LogUtil.i("/新題型:声韵意识 ");
                    fragment = new PaperOnsetFragment();
                    break;

                case 14:
                    LogUtil.i( "图片词汇测验： Question12Fragment： 原題型12");
                    fragment = new PaperPPVTFragment();
                    break;

                case 15:
                    LogUtil.i( "公告页面");
                    fragment = new PaperNoticeFragment();
                    break;

                default:
                    break;
            }
            // For a position outside 0 to 15, null is stored and returned. The null lookup then
            // sends the next call through the switch again.
            mFragmentCache.put(position, fragment);
        }
        return fragment;
    }
}
