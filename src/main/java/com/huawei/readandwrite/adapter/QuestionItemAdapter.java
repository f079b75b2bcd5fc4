/*
 * Shows questionnaire questions, each with six selectable options. convert passes the question to
 * the holder's setData, which sets the title, redraws the selection from the question's chooseItem
 * and sets click listeners that write the chosen index back into that question as a string.
 * setSelect marks one option by selecting its image and enabling its caption, and turns the other
 * five off. When the adapter is built with a non-zero page, titles are numbered by position and
 * every selection first calls checkpage on the owning QusetionnaireActivity.
 */
package com.huawei.readandwrite.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_Wenjuan;
import com.huawei.readandwrite.paper.test_subject.QusetionnaireActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: item问卷
 */
public class QuestionItemAdapter extends BaseQuickAdapter<Subject_Wenjuan.SubjectEntitiesBean, QuestionItemAdapter.ViewHolder> {
    /**
     * Non-zero switches titles to numbers counted on from itemCount and makes every selection,
     * including the one made while binding, call checkpage on the activity.
     */
    int mPage = 0;
    /**
     * The questions before the paged list: in paged mode the item at position p is titled
     * itemCount + p + 1, so the first is 41 however often its row is bound.
     */
    int itemCount = 40;

    /**
     * Receives checkpage only in paged mode. With the two-argument constructor it is held but
     * never called.
     */
    QusetionnaireActivity mContext;

    /**
     * Leaves mPage at 0, so titles use each question's own id and setSelect never calls the
     * activity.
     */
    public QuestionItemAdapter(List<Subject_Wenjuan.SubjectEntitiesBean> data, QusetionnaireActivity context) {
        super(R.layout.item_question, data);
        this.mContext = context;
    }

    public QuestionItemAdapter(List<Subject_Wenjuan.SubjectEntitiesBean> data, QusetionnaireActivity context, int mPage) {
        super(R.layout.item_question, data);
        this.mContext = context;
        this.mPage = mPage;
    }

    /**
     * Only forwards to the base adapter. The holder's setData of the same name is a separate
     * method.
     */
    @Override
    public void setData(int index, @NonNull Subject_Wenjuan.SubjectEntitiesBean data) {
        super.setData(index, data);
    }

    @Override

    protected void convert(ViewHolder helper, Subject_Wenjuan.SubjectEntitiesBean item) {
        helper.setData(item);
    }


    /**
     * Each option is a clickable LinearLayout with an image and a caption. The nth layout, image
     * and caption share index n - 1 in the selection logic.
     */
    class ViewHolder extends BaseViewHolder {
        TextView mTitle;
        LinearLayout mLin1;
        LinearLayout mLin2;
        LinearLayout mLin3;
        LinearLayout mLin4;
        LinearLayout mLin5;
        LinearLayout mLin6;

        ImageView mImg1;
        ImageView mImg2;
        ImageView mImg3;
        ImageView mImg4;
        ImageView mImg5;
        ImageView mImg6;

        TextView mTv1;
        TextView mTv2;
        TextView mTv3;
        TextView mTv4;
        TextView mTv5;
        TextView mTv6;

        /**
         * Filled in setData. setSelect reads only indices 0 to 5, which from the first bind on
         * hold mImg1 to mImg6 and mTv1 to mTv6 in that order.
         */
        ArrayList<View> mImagesView = new ArrayList<>();
        ArrayList<View> mTextsView = new ArrayList<>();

        public ViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.item_question_title);
            mLin1 = view.findViewById(R.id.item_question_rb1);
            mLin2 = view.findViewById(R.id.item_question_rb2);
            mLin3 = view.findViewById(R.id.item_question_rb3);
            mLin4 = view.findViewById(R.id.item_question_rb4);
            mLin5 = view.findViewById(R.id.item_question_rb5);
            mLin6 = view.findViewById(R.id.item_question_rb6);

            //base_image_view
            mImg1 = view.findViewById(R.id.item_question_img1);
            mImg2 = view.findViewById(R.id.item_question_img2);
            mImg3 = view.findViewById(R.id.item_question_img3);
            mImg4 = view.findViewById(R.id.item_question_img4);
            mImg5 = view.findViewById(R.id.item_question_img5);
            mImg6 = view.findViewById(R.id.item_question_img6);

            //图片下的文字
            mTv1 = view.findViewById(R.id.item_question_tv1);
            mTv2 = view.findViewById(R.id.item_question_tv2);
            mTv3 = view.findViewById(R.id.item_question_tv3);
            mTv4 = view.findViewById(R.id.item_question_tv4);
            mTv5 = view.findViewById(R.id.item_question_tv5);
            mTv6 = view.findViewById(R.id.item_question_tv6);
        }

        public void setData(Subject_Wenjuan.SubjectEntitiesBean question) {
            mImagesView.add(mImg1);
            mImagesView.add(mImg2);
            mImagesView.add(mImg3);
            mImagesView.add(mImg4);
            mImagesView.add(mImg5);
            mImagesView.add(mImg6);

            mTextsView.add(mTv1);
            mTextsView.add(mTv2);
            mTextsView.add(mTv3);
            mTextsView.add(mTv4);
            mTextsView.add(mTv5);
            mTextsView.add(mTv6);

            if (mPage != 0) {
                // Paged mode numbers by position; otherwise the title uses the item's own id.
                mTitle.setText((itemCount + getAdapterPosition() + 1) + "." + question.getSubject());
            } else {
                // For a question with id 7 and subject S, the title reads "7.S".
                mTitle.setText(question.getId() + "." + question.getSubject());
            }

            // chooseItem must not be null, since equals is called on it. Values "0" to "5" select
            // that option; any other value clears all six, whatever the previous binding showed.
            if (question.getChooseItem().equals("0")) {
                // Each branch writes back the value it has just matched, so chooseItem keeps its
                // value and only the views change.
                setSelect(0);
                question.setChooseItem("0");
            } else if (question.getChooseItem().equals("1")) {
                setSelect(1);
                question.setChooseItem("1");
            } else if (question.getChooseItem().equals("2")) {
                setSelect(2);
                question.setChooseItem("2");
            } else if (question.getChooseItem().equals("3")) {
                setSelect(3);
                question.setChooseItem("3");
            } else if (question.getChooseItem().equals("4")) {
                setSelect(4);
                question.setChooseItem("4");
            } else if (question.getChooseItem().equals("5")) {
                setSelect(5);
                question.setChooseItem("5");
            } else {
                setSelect(-1);
            }

            // Listeners are set again on every bind and capture this bind's question. A reused row
            // therefore writes clicks into the item it now shows, and a later rebind reads that
            // choice back from the item.
            mLin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is updated before setSelect runs, so the new choice is already
                    // stored when checkpage is called.
                    question.setChooseItem("0");
                    setSelect(0);
                }
            });
            mLin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    question.setChooseItem("1");
                    setSelect(1);
                }
            });
            mLin3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    question.setChooseItem("2");
                    setSelect(2);
                }
            });
            mLin4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    question.setChooseItem("3");
                    setSelect(3);
                }
            });
            mLin5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    question.setChooseItem("4");
                    setSelect(4);
                }
            });
            mLin6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    question.setChooseItem("5");
                    setSelect(5);
                }
            });
        }

        /**
         * i is the option index from 0 to 5. A value of -1, or any other value, matches no j and
         * turns all six off. For i = 2, the third image is selected and the third caption enabled,
         * and the rest are cleared.
         */
        private void setSelect(int i) {
            if (mPage != 0) {
                // Runs before the views change, so the activity is called while the old selection
                // is still drawn.
                mContext.checkpage();
            }
            for (int j = 0; j < 6; j++) {
                if (j == i) {
                    mImagesView.get(j).setSelected(true);
                    mTextsView.get(j).setEnabled(true);
                } else {
                    mImagesView.get(j).setSelected(false);
                    mTextsView.get(j).setEnabled(false);
                }
            }
        }
    }
}
