/*
 * Walks a student through one paper group of the cached paper. initData reads the group index and
 * student from the activity's intent, builds the ordered list of subject-type codes, and
 * toNextQuestion puts a SubjectFragment on screen for the entry at question_index. Fragments call
 * nextQuestion when a question type ends and nextSubject for each sub-item; these move
 * question_index and subject_index and refresh the "done/total" text. Type "1" is shown twice,
 * first as fragment 0 and then as fragment 1. When the index passes the list end, closeSubject
 * reports completion to the server and finishes the activity. onPause and onResume pause and reset
 * the visible fragment.
 */
package com.huawei.readandwrite.paper.sd_subject.answeraction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.baselibrary.common.EventBusEvent;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.app.EventBusConstant;
import com.huawei.readandwrite.http.HttpRequestCallback;
import com.huawei.readandwrite.http.manager.PaperTaskManager;
import com.huawei.readandwrite.model.paper.AnswerTask;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.paper.sd_subject.fragment.SubjectFragment;
import com.huawei.readandwrite.paper.test_subject.TestReportActivity;
import com.huawei.readandwrite.paper.utils.PaperAnswerUtil;
import com.huawei.readandwrite.utils.DateUtils;
import com.huawei.readandwrite.utils.StringUtil;
import com.huawei.readandwrite.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerActionPresenter<V extends AnswerActionView> implements AnswerActionPres<V> {
    /**
     * 当前试卷组
     */
    private PaperGroup paperGroup;
    /**
     * 保存一个Activity的上下文
     */
    Activity mActivity;
    /**
     * View层与Presenter层关联接口
     */
    private V answerActionView;
    /**
     * 获取并保存当前Activity传递过来的试卷组索引
     */
    private int paperGroupIndex;
    /**
     * 学生信息实体
     */
    public StudentInfo studentInfo;
    /**
     * Activity与Presenter（Fragment与其关联）
     */
    FragmentManager fragmentManager;
    /**
     * 分考点任务实体类
     */
    private SubPaperEntity subPaperEntity;
    /**
     * 当前评估任务总共的子题型总次数
     */
    private int totalSubjectRecords = 0;
    /**
     * 题型序号
     */
    private int question_index = 0;
    /**
     * 进度序号
     */
    private int subject_index = 1;
    /**
     * 当前分考点评估任务对应的题序列表
     */
    private List<String> paperGroupSubjectList = new ArrayList<>();
    /**
     * Code of the type now on screen, set by toNextQuestion and read by nextQuestion and
     * nextSubject to decide how far to advance.
     */
    private String subjectTypePostion = "";
    /**
     * Stays true until the first onPause, so the onResume that follows creation resets nothing.
     */
    private boolean isfirstOpen = true;
    /**
     * Taken from the cached paper content, handed to each fragment, and used as the task id in the
     * server updates.
     */
    private int taskId;
    /**
     * 测试类型
     */
    private int type;
    /**
     * 重复播放资源文档状态改变
     */
    private boolean isResourcesFinish = false;
    /**
     * 重复播放资源文档个数
     */
    private int resourcerNumber = 0;
    /**
     * 当前重复播放资源文档ID
     */
    private String resourcer = "";


    /**
     * 构造方法，用于获取当前activity的上下文
     *
     * @param activity
     */
    public AnswerActionPresenter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onAttach(V mvpView) {
        answerActionView = mvpView;
    }

    @Override
    public void showPaperNotice() {
    }

    @Override
    public void initData(FragmentManager fragmentManager, int type) {
        this.fragmentManager = fragmentManager;
        this.type = type;
        // The group index defaults to 0 when the extra is missing; an index past the end of the
        // group list makes the list.get below throw.
        paperGroupIndex = mActivity.getIntent().getIntExtra("papergroup_id_key", 0);
        studentInfo = (StudentInfo) mActivity.getIntent().getSerializableExtra("studentfo_key");
        PaperContent paperContent = CacheTemporary.getInstance().getPaperContent();
        // Without cached content the screen shows a toast and finishes, and nothing else is set
        // up.
        if (paperContent == null) {
            LogUtil.e("tag-paperContent == null");
            ToastUtils.showToast(mActivity, "试卷内容为空!");
            mActivity.finish();
        } else {
            taskId = paperContent.getTaskId();
            List<PaperGroup> list = new ArrayList<>(paperContent.getPaperGroupList());
            LogUtil.e("list.size(): " + list.size());
            //获取当前分考点评估任务下标为paperGroupIndex的试卷组
            paperGroup = list.get(paperGroupIndex);
            if (paperGroup != null) {
                //加载当前分考点的测试标题、测试类型、学生数据等
                answerActionView.setTxtTitle(paperGroup.getPaperGroupName());

                //完成当前试卷组最少要求的题目
                totalSubjectRecords = paperGroup.getTotalSubjectRecords();
                LogUtil.e(" examinationTypes " + paperGroup.getPaperGroupSubjectTypes());
                LogUtil.e("  totalSubjectRecords  " + totalSubjectRecords);
                // 获取当前部分的题序数列
                paperGroupSubjectList.clear();
                // The code reads this list and getSubPaperEntityList with the same position, both
                // here in checkResourcer and in toNextQuestion, so entry i of each must describe
                // the same type.
                paperGroupSubjectList.addAll(StringUtil.getArraylistNew(paperGroup.getPaperGroupSubjectTypes()));

                //获得资源文档个数
                checkResourcer();
                // A missing student only shows a toast: no details, progress or fragment appear.
                if (studentInfo != null) {
                    initView();
                    if (!paperGroupSubjectList.isEmpty()) {
                        //从第一个开始
                        question_index = 0;
                        LogUtil.e("question_index : " + question_index);
                        //开始测评
                        toNextQuestion();
                    } else {
                        ToastUtils.showToast("当前测试为空");
                    }
                } else {
                    ToastUtils.showToast("测评人信息为空");
                }
            } else {
                ToastUtils.showToast("当前测试为空");
            }
        }
    }

    private void checkResourcer() {
        // Stops at the first code "1" and takes the resource count of its subject_pal entry. For
        // example, codes ["3","1","12"] stop at position 1. If no code is "1", resourcerNumber
        // stays 0 and resourcer keeps the last code checked.
        for (int i = 0; i < paperGroupSubjectList.size(); i++) {
            resourcer = paperGroupSubjectList.get(i);
            if (TextUtils.equals("1", resourcer)) {
                resourcerNumber = paperGroup.getSubPaperEntityList().get(i).getSubjectData()
                        .getSubject_pal().getResource().size();
                break;
            }
        }
        LogUtil.e(" resourcerNumber  " + resourcerNumber);
    }


    @Override
    public void initView() {
        answerActionView.setStudentInfo(String.format(mActivity.getString(R.string.text_name), studentInfo.getName()),
                String.format(mActivity.getString(R.string.text_gender), studentInfo.getGender()),
                String.format(mActivity.getString(R.string.text_age), DateUtils.getAge(studentInfo.getBirthday())),
                String.format(mActivity.getString(R.string.text_classcode), studentInfo.getGrade()));
        //如果当前试卷组包含12题型，除去12题型的分类要求数量，再加1
        if (paperGroup.getPaperGroupSubjectTypes().contains("12")) {
            LogUtil.e("tag-包含第12题");
            // Type 12 counts as a single progress step whatever its record count. For example, a
            // total of 20 with 5 pinyin records becomes 20 - 5 + 1 = 16. nextSubject does not
            // count type 12 sub-items, so only its nextQuestion step is counted.
            int index = StringUtil.getArraylistNew(paperGroup.getPaperGroupSubjectTypes()).indexOf("12");
            totalSubjectRecords = totalSubjectRecords
                    - paperGroup.getSubPaperEntityList().get(index).getSubjectData()
                    .getSubject_pingYin().getSubjectRecords() + 1;
        }
        setViewProgress();
    }

    @Override
    public void switchFragmentNew(String fragmentTag, SubPaperEntity paperEntity) {
        LogUtil.i("tag-switchFragmentNew:" + fragmentTag + ";question_index:" + question_index);
        // Type "1" maps to fragment 0 until the first nextQuestion for it sets isResourcesFinish,
        // and to fragment 1 after that. The resulting tag is also the fragment's flag and its
        // transaction tag.
        if ("1".equals(fragmentTag)) {
            if (!isResourcesFinish) {
                fragmentTag = "0";
            } else {
                fragmentTag = "1";
            }
        }
        // A non-numeric code makes parseInt throw; a null fragment means nothing is replaced.
        SubjectFragment fragment = FragmentFactory.createFragment(Integer.parseInt(fragmentTag));
        if (null != fragment) {
            // Registering this presenter as both listeners is what routes the fragment's
            // completions back into nextQuestion and nextSubject.
            fragment.setNextQuestionListner(this);
            fragment.setNextSubjectListner(this);
            fragment.setQuestion_index(question_index);
            //加个分考点参数
            fragment.setSubPaperEntity(paperEntity);
            fragment.setTaskId(taskId);
            fragment.setFlag(fragmentTag);
            // 替换加入碎片
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fl_content, fragment, fragmentTag);
            fragment.setUserVisibleHint(true);
            ft.commit();
        }
    }

    @Override
    public void toNextQuestion() {
        LogUtil.i("获取测试题型数量： " + paperGroupSubjectList.size() + "当前下标： " + question_index);
        // Running past the last code is the only way the flow reaches closeSubject.
        if (question_index >= paperGroupSubjectList.size()) {
            LogUtil.i("测试已完成--");
            //关闭评估测试并提交后台
            closeSubject();
        } else {
            subjectTypePostion = paperGroupSubjectList.get(question_index);
            //加个分考点参数
            subPaperEntity = paperGroup.getSubPaperEntityList().get(question_index);
            switchFragmentNew(subjectTypePostion, subPaperEntity);
        }
    }

    @Override
    public void nextQuestion() {
        LogUtil.i("tag-nextQuestion");
        // The first completion of type "1" only flips isResourcesFinish, so toNextQuestion shows
        // the same entry again as fragment 1; the second completion advances. Either way,
        // subject_index grows by one.
        if (TextUtils.equals(subjectTypePostion, "1")) {
            if (!isResourcesFinish) {
                isResourcesFinish = true;
            } else {
                //资源文档已结束，进行下一个大题
                question_index++;
            }
        } else {
            question_index++;
        }

        //走完一个题  subject加一个
        subject_index++;
        LogUtil.i(" subject_index " + subject_index);
        // toNextQuestion runs before the progress refresh, so the finishing request may already be
        // sent when the text updates.
        toNextQuestion();
        setViewProgress();
    }

    @Override
    public void nextSubject() {
        LogUtil.i("tag-nextSubject:" + paperGroupIndex);
        //当非12题时，每完成该小题，进度加1
        if (!subjectTypePostion.equals("12")) {
            subject_index++;
        }
        setViewProgress();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    /**
     * 恢复fragment数据
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onResume() {
        LogUtil.i("tag-isfirstOpen :" + isfirstOpen);
        // Only added, visible SubjectFragments are reset, and only after a pause has been
        // recorded.
        if (!isfirstOpen) {
            List<Fragment> fragments = fragmentManager.getFragments();
            LogUtil.i(" fragment :" + fragments.size());
            for (int position = 0; position < fragments.size(); position++) {
                Fragment fragment = fragments.get(position);
                if (fragment != null && fragment.isAdded() &&
                    fragment.isVisible() &&
                    fragment instanceof SubjectFragment) {
                    SubjectFragment subjectFragment = (SubjectFragment) fragment;
                    subjectFragment.resetData();
                }
            }
        }
    }

    /**
     * 保存fragment数据
     */
    @Override
    public void onPause() {
        LogUtil.i("tag-onPause");
        // Clearing the flag here lets later onResume calls reset fragments; the fragment's own
        // onPause is called directly.
        isfirstOpen = false;
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int position = 0; position < fragments.size(); position++) {
            Fragment fragment = fragments.get(position);
            if (fragment != null && fragment.isAdded() && fragment.isVisible() && fragment instanceof SubjectFragment) {
                SubjectFragment subjectFragment = (SubjectFragment) fragment;
                subjectFragment.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        LogUtil.i("tag-onStop");
    }

    @Override
    public void onDestroy() {
        FragmentFactory.getmFragmentCache().clear();
    }

    /**
     * 更新试卷进度
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setViewProgress() {
        LogUtil.i("setViewProgress(:");
        // The total is totalSubjectRecords + resourcerNumber, and the count is capped at that
        // total. For example, with 16 + 3, subject_index 7 shows "7/19" and 21 shows "19/19".
        // subject_index starts at 1, so the first text is "1/19".
        if (subject_index >= (totalSubjectRecords + resourcerNumber)) {
            answerActionView.setProgress((
                    totalSubjectRecords + resourcerNumber) + "/" +
                    (totalSubjectRecords + resourcerNumber));
        } else {
            answerActionView.setProgress(subject_index + "/" + (totalSubjectRecords + resourcerNumber));
        }
    }

    @Override
    public void giveUpTask() {
        // The group number is sent 1-based. The false flag marks a give-up, where closeSubject
        // passes true. On success CANCEL_TASK is posted and the screen finishes; on error only a
        // toast appears.
        PaperAnswerUtil.newInstance().initData(studentInfo, (this.paperGroupIndex + 1))
                .getPaperAnser(false, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        LogUtil.i("tag-放弃测评成功-------");
                        //通知刷新测评进度
                        EventBus.getDefault().post(new EventBusEvent(EventBusConstant.CANCEL_TASK));
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtil.i("tag-放弃测评失败-------");
                        ToastUtils.showToast("接口异常，请重新尝试！");
                    }
                });
    }

    @Override
    public void testGiveUpTask() {
        // Sends a task update with state 0 and finishes the screen only when the request succeeds.
        AnswerTask answerTask = new AnswerTask();
        answerTask.setTaskType(1);
        answerTask.setId(taskId);
        answerTask.setStudentId(studentInfo.getId());
        answerTask.setState(0);
        answerTask.setPaperGroupState("");
        PaperTaskManager.newInstance().refreshAnswerTask(answerTask, new HttpRequestCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i("tag-放弃测评成功-------");
                mActivity.finish();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.i("tag-放弃测评失败-------");
                ToastUtils.showToast("接口异常，请重新尝试！");
            }
        });
    }

    private void closeSubject() {
        // Type 0 closes the whole task with state 2 and opens the test report for taskId. Any
        // other type, including the 1 the activity passes, reports this group's completion and
        // posts REFRESH_PAPER.
        LogUtil.i("tag-closeSubject()--");
        // A failed request leaves the activity open and shows a message.
        if (type == 0) {
            //分考点全部做完,结束评估测试任务
            AnswerTask answerTask = new AnswerTask();
            answerTask.setTaskType(1);
            answerTask.setId(taskId);
            answerTask.setStudentId(studentInfo.getId());
            answerTask.setState(2);
            answerTask.setPaperGroupState("");

            PaperTaskManager.newInstance().refreshAnswerTask(answerTask, new HttpRequestCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.e("http 关闭测试");
                    TestReportActivity.startTestReportActivity(mActivity, taskId, 0, 0);
                    mActivity.finish();
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.showToast("接口异常，请重新尝试！");
                }
            });
        } else {
            //分考点测评完成接口
            PaperAnswerUtil.newInstance().initData(studentInfo, (paperGroupIndex + 1))
                    .getPaperAnser(true, new HttpRequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            //通知刷新测评进度
                            EventBus.getDefault().post(new EventBusEvent(EventBusConstant.REFRESH_PAPER));
                            mActivity.finish();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            LogUtil.i("tag-当前更新任务状态--失败，paperGroupIndex：" + (paperGroupIndex + 1));
                            ToastUtils.showToast("接口异常，请重新尝试！");
                        }
                    });
        }
    }
}
