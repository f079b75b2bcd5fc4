/*
 * Runs each SD subject type through AnswerActionActivity under Robolectric and checks what the
 * back end stored for the task. setUp gets a fresh student and that student's parsed paper from
 * SdKit. open or openTypes then cuts a group down to chosen types in that same paper object,
 * caches it and builds the screen. Tests answer either through SdKit.answer or step by step with
 * say, next and tapAndNext, then read SdKit.answersOf for the paper's task. The entity field must
 * point at the type under test before data(), items(), spoken() or formalIds() run, because all of
 * them read it.
 */
package com.huawei.readandwrite.sd;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.google.gson.JsonObject;
import com.huawei.readandwrite.R;
import com.huawei.readandwrite.TestSupport;
import com.huawei.readandwrite.app.CacheTemporary;
import com.huawei.readandwrite.http.manager.PublicManager;
import com.huawei.readandwrite.model.studest.StudentInfo;
import com.huawei.readandwrite.model.subject.PaperContent;
import com.huawei.readandwrite.model.subject.PaperGroup;
import com.huawei.readandwrite.model.subject.SubPaperEntity;
import com.huawei.readandwrite.model.subject.SubjectsType.SubjectData;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_CNT;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PAL;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_PingYin;
import com.huawei.readandwrite.model.subject.SubjectsType.Subject_Raven;
import com.huawei.readandwrite.paper.sd_subject.answeraction.AnswerActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static com.huawei.readandwrite.main.MainActivityTest.holdRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each subject type of the SD test through the answer screen (AnswerActionActivity), alone in its
 * group: the prompts are spoken, the child answers every item rightly (by voice or by tapping),
 * the formal items reach the back end and are scored right, and the finished group closes the
 * screen. Further cases change a type's items first, answer wrongly, or slow an upload down.
 */
@RunWith(RobolectricTestRunner.class)
public class SdSubjectTypesTest {
    /**
     * Logged in by setUp and put into the answer intent that openTypes builds.
     */
    private StudentInfo student;
    /**
     * Tests change this object's groups and items before opening a screen; openTypes stores this
     * same instance in CacheTemporary, so those changes are what the screen works from.
     */
    private PaperContent paper;
    /**
     * The type whose data the helpers read; open sets it, and tests that open several types set it
     * themselves before reading items.
     */
    private SubPaperEntity entity;
    /**
     * Stays null until a screen is opened; tearDown uses that to skip tests that never opened one.
     */
    private ActivityController<AnswerActionActivity> controller;
    private AnswerActionActivity act;
    /**
     * Indexed by an item's 0-based answer, in the same order SdKit.offer uses, so
     * OPTIONS[e.getAnswer()] is the view a right tap hits.
     */
    private static final int[] OPTIONS = {R.id.option_image1, R.id.option_image2, R.id.option_image3, R.id.option_image4,
            R.id.option_image5, R.id.option_image6, R.id.option_image7, R.id.option_image8};

    @Before
    public void setUp() {
        // Must run before the paper is read, because paper() looks up the paper id of this
        // student's task.
        student = SdKit.student();
        paper = SdKit.paper(student);
    }

    @After
    public void tearDown() {
        // A screen that closed itself may still be alive; driving it through pause, stop and
        // destroy keeps it from running on into the next test.
        if (controller != null && !act.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Undoes any scheduler handler that holdRequests or a test installed, so later tests send
        // requests normally.
        RxJavaPlugins.reset();
    }

    @Test
    public void palLearnsTheCharactersThenPicksThem() {
        open("1");
        Subject_PAL pal = data().getSubject_pal();
        // The learning phase comes first: each resource's text is said at its recording, then each
        // item's answer index is tapped.
        List<Object> answers = new ArrayList<>();
        for (Subject_PAL.ResourceBean r : pal.getResource()) {
            answers.add(r.getResourceText());
        }
        List<Subject_PAL.SubjectEntitiesBean> items = pal.getSubjectGroups().get(0).getSubjectEntities();
        for (Subject_PAL.SubjectEntitiesBean e : items) {
            answers.add(e.getAnswer());
        }
        SdKit.answer(act, answers);
        assertTrue(SdKit.SPOKEN.get(0).startsWith("我们先跟老师学几个古老的字"));
        assertTrue(SdKit.SPOKEN.contains("这个字念"));
        for (Subject_PAL.SubjectEntitiesBean e : items) {
            if (e.getState() > 0) {
                // Only formal items (state above 0) are sent, and for each the stored answerText
                // must be the key of the option at the answer index.
                assertEquals(e.getSubjectOptions().get(e.getAnswer()).getOptionKey(), answerText(e.getId()));
            }
        }
        assertAllFormalRight();
    }

    @Test
    public void ravenPicksTheMissingPiece() {
        open("2");
        answerRavenRightly();
    }

    @Test
    public void readCharactersRetriesAWrongPracticeAnswer() {
        open("3");
        List<Object> answers = spoken();
        // The first item gets two recordings: a wrong reading, then its own answer for the retry
        // the wrong one earns.
        answers.set(0, new String[]{"小", (String) answers.get(0)});
        SdKit.answer(act, answers);
        assertTrue(SdKit.SPOKEN.contains("回答错误，请重新回答"));
        assertTrue(SdKit.SPOKEN.contains("恭喜您，答对了"));
        assertAllFormalRight();
    }

    @Test
    public void readWordsShowsTheWords() {
        open("4");
        // The word view is filled asynchronously, so the test waits for it before comparing it
        // with the first item's text.
        SdKit.runUntil("the first word", () -> act.findViewById(R.id.option_read_two).isShown());
        assertEquals(items().get(0).getSubjectText(), ((TextView) act.findViewById(R.id.option_read_two)).getText().toString());
        SdKit.answer(act, spoken());
        assertAllFormalRight();
    }

    @Test
    public void readPinyinComparesWithoutTones() {
        open("5");
        SdKit.answer(act, spoken());
        assertTrue(SdKit.SPOKEN.contains("恭喜您，答对了"));
        assertAllFormalRight();
    }

    @Test
    public void oneMinuteReadingUploadsWhatWasRead() {
        open("6");
        // read() joins each item's comma-separated words, which is what the recogniser hears for
        // that item.
        SdKit.answer(act, read());
        assertAllFormalRight();
    }

    @Test
    public void palAgainPicksTheCharacters() {
        open("7");
        List<Object> answers = new ArrayList<>();
        for (Subject_PAL.SubjectEntitiesBean e : data().getSubject_pal().getSubjectGroups().get(0).getSubjectEntities()) {
            answers.add(e.getAnswer());
        }
        SdKit.answer(act, answers);
        assertTrue(SdKit.SPOKEN.contains("请再选出老师读的字"));
        assertAllFormalRight();
    }

    @Test
    public void syllableAwarenessHearsTheQuestionAndAnswers() {
        open("8");
        SdKit.answer(act, spoken());
        assertTrue(SdKit.SPOKEN.contains(items().get(0).getSubjectText()));
        assertAllFormalRight();
    }

    @Test
    public void morphemeAwarenessHearsTheQuestionAndAnswers() {
        open("9");
        SdKit.answer(act, spoken());
        assertAllFormalRight();
    }

    @Test
    public void orthographicAwarenessTapsYesOrNo() {
        open("10");
        SdKit.answer(act, spoken());
        assertTrue(SdKit.SPOKEN.contains("这是一个真的字吗？"));
        assertAllFormalRight();
    }

    @Test
    public void rapidNamingNamesColoursThenDigits() {
        // The practice page and the digit page end on a shorter row.
        entity = entityOf("11");
        // The practice item now has a row of three colours followed by a row of one.
        items().get(0).setSubjectText("[\"#FF0000,#FFFF00,#0000FF\",\"#00FF00\"]");
        // The digit item now has a row of four digits followed by a row of two: 7 and 4.
        items().get(2).setSubjectText("[\"2,6,9,4\",\"7,4\"]");
        open("11");
        RecyclerView colours = act.findViewById(R.id.option_recycler);
        // Two rows are bound only once both rows of the changed practice item are laid out.
        SdKit.runUntil("the colour rows", () -> colours.getChildCount() == 2);
        // Position 1 is the one-colour row, so only the first slot may stay visible after a full
        // row is rebound to it.
        View row = rebind(colours, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.view1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view3).getVisibility());
        SdKit.answer(act, named());
        // After answering, the digit list is showing, so the check on it below sees its last bound
        // state.
        assertTrue(act.findViewById(R.id.option_recycler_number).isShown());
        assertAllFormalRight();
        row = rebind(act.findViewById(R.id.option_recycler_number), 1);
        // For the row "7,4" the second slot holds 4 and the third and fourth are hidden.
        assertEquals("4", ((TextView) row.findViewById(R.id.view2)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.view3).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view4).getVisibility());
    }

    /** Binds the list's first row to the item at this position, as the list does when it recycles a row. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int position) {
        // Reusing the holder at position 0, which was bound to a full row, shows whether binding a
        // shorter row hides slots that were visible.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, position);
        return row.itemView;
    }

    @Test
    public void digitSpanRepeatsForwardThenBackward() {
        open("12");
        SdKit.answer(act, spoken());
        assertTrue(SdKit.SPOKEN.contains("请把老师读的数字倒过来读"));
        assertAllFormalRight();
    }

    @Test
    public void onsetAwarenessIsReadSlowly() {
        open("13");
        SdKit.answer(act, spoken());
        assertTrue(SdKit.SPOKEN.contains(items().get(0).getSubjectText()));
        assertAllFormalRight();
    }

    @Test
    public void pictureVocabularyPicksThePicture() {
        open("14");
        List<Object> answers = new ArrayList<>();
        for (Subject_CNT.SubjectEntitiesBean e : data().getSubject_cnt().getSubjectGroups().get(0).getSubjectEntities()) {
            answers.add(e.getAnswer());
        }
        SdKit.answer(act, answers);
        assertTrue(SdKit.SPOKEN.contains("苹果"));
        assertAllFormalRight();
    }

    @Test
    public void palLearningStillOwesTheRetryWhenItsPromptIsSlow() {
        // Loads the server settings; the wait below holds until they say one retry is owed for PAL
        // learning.
        PublicManager.getConfigList();
        TestSupport.waitFor("the settings", () -> CacheTemporary.getInstance().getPal_reread_times() == 1);
        open("1");
        SdKit.runUntil("the first recording", () -> act.findViewById(R.id.rpb_count_down).isShown());
        // Resource 1's text is said while resource 0 is recorded, so the reading is wrong and a
        // retry is owed.
        MyRecognizer.hear(data().getSubject_pal().getResource().get(1).getResourceText());
        SdKit.runFor(6000); // the wrong reading is judged; the retry's prompt is still on its way when the countdown ends
        // Next must stay locked while the retry is still to come, even though the countdown has
        // run out.
        assertFalse("Next unlocked with the retry still owed", act.findViewById(R.id.iv_next).isEnabled());
    }

    @Test
    public void palAgainHidesTheSlotsAnItemHasNoPictureFor() {
        // Changed through dataOf before open, since the screen takes its options from the cached
        // paper when it opens.
        List<Subject_PAL.SubjectEntitiesBean> items = dataOf("7").getSubject_pal().getSubjectGroups().get(0).getSubjectEntities();
        List<Subject_PAL.SubjectOptionsBean> last = items.get(items.size() - 1).getSubjectOptions();
        last.remove(last.size() - 1); // three pictures, then two
        open("7");
        List<Object> answers = new ArrayList<>();
        for (Subject_PAL.SubjectEntitiesBean e : items) {
            answers.add(e.getAnswer());
        }
        SdKit.answer(act, answers);
        // After the last item, which has two pictures, the third slot must not still show the
        // previous item's picture.
        assertFalse("the item before's third picture is left to tap", act.findViewById(R.id.option_image3).isShown());
        assertAllFormalRight();
    }

    @Test
    public void typesWithoutItemsAreSkippedOnce() {
        // Types 14 and 3 are left with no groups, and both are placed before Raven in the group.
        entityOf("14").getSubjectData().getSubject_cnt().getSubjectGroups().clear();
        entityOf("3").getSubjectData().getSubject_pingYin().getSubjectGroups().clear();
        openTypes("14", "3", "2");
        // The helpers read entity, so it is pointed at Raven, the only type that still has items;
        // assertAllFormalRight then also proves no answer from the empty types was stored.
        entity = entityOf("2");
        answerRavenRightly();
    }

    @Test
    public void oneMinuteReadingKeepsTheNextRecordingWhileTheLastIsSent() {
        openTwoReadings();
        // With held at 0, the first reading's upload is slow while the second reading records.
        sayWithASlowUpload(read(), 0);
        assertOwnVoice(items().get(0).getId(), items().get(1).getId());
    }

    @Test
    public void oneMinuteReadingSendsNoEarlierVoiceForALostRecording() {
        openTwoReadings();
        sayLosingTheLastRecording(read());
        // The lost last recording must reach the back end with an empty voice, not the voice of
        // the item before it.
        assertEquals("", voice(items().get(1).getId()));
    }

    @Test
    public void rapidNamingWithoutItemsEndsTheGroup() {
        // With every group of type 11 removed, the screen must close without being answered.
        dataOf("11").getSubject_pingYin().getSubjectGroups().clear();
        open("11");
        SdKit.runUntil("the screen closes", act::isFinishing);
    }

    @Test
    public void rapidNamingKeepsTheNextRecordingWhileTheLastIsSent() {
        open("11");
        // With held at 1, the second naming's upload is slow while the third records.
        sayWithASlowUpload(named(), 1);
        assertOwnVoice(items().get(1).getId(), items().get(2).getId());
    }

    @Test
    public void rapidNamingSendsNoEarlierVoiceForALostRecording() {
        open("11");
        sayLosingTheLastRecording(named());
        assertEquals("", voice(items().get(2).getId()));
    }

    @Test
    public void digitSpanInOneGroupEndsAfterTwoMisses() {
        // Only the first group of type 12 is left, so its items run straight on in one group.
        dataOf("12").getSubject_pingYin().getSubjectGroups().remove(1);
        open("12");
        // The first item is answered rightly, then the second misses twice with two wrong
        // readings.
        SdKit.answer(act, Arrays.asList(items().get(0).getAnswer(), new String[]{"1", "1"}));
        // After two misses the group ends, so the third item's text is never spoken.
        assertFalse(SdKit.SPOKEN.contains(items().get(2).getSubjectText()));
    }

    /** The data of the given type in the paper, to change before its screen opens. */
    private SubjectData dataOf(String code) {
        return entityOf(code).getSubjectData();
    }

    /** Opens the one-minute reading with its practice item made a formal one: two readings to send. */
    private void openTwoReadings() {
        // State 1 makes the practice item formal, so formalIds and the stored answers both count
        // it.
        dataOf("6").getSubject_pingYin().getSubjectGroups().get(0).getSubjectEntities().get(0).setState(1);
        open("6");
    }

    /** Each item's words, read out. */
    private List<String> read() {
        List<String> said = new ArrayList<>();
        for (Subject_PingYin.SubjectEntitiesBean e : items()) {
            // Commas are dropped, so an item "a,b" is said as "ab".
            said.add(e.getSubjectText().replace(",", ""));
        }
        return said;
    }

    /** Each item's colours or digits, named. */
    private List<String> named() {
        List<String> said = new ArrayList<>();
        for (Subject_PingYin.SubjectEntitiesBean e : items()) {
            // Brackets, quotes, commas and spaces are dropped: an answer like ["2,6,9,4","7,4"] is
            // said as "269474".
            said.add(e.getAnswer().replaceAll("[\\[\\],\" ]", ""));
        }
        return said;
    }

    /**
     * Says the answers in turn; the voice upload of answer number held is slow: it gets through
     * only once the item after it records.
     */
    private void sayWithASlowUpload(List<String> said, int held) {
        // Items before the held one are said and moved past normally, so their uploads are not
        // held.
        for (int i = 0; i < held; i++) {
            SdKit.say(act, said.get(i));
            SdKit.next(act);
        }
        // Waiting for the recording before holding the network keeps earlier uploads out of the
        // queue.
        SdKit.runUntil("its recording", () -> act.findViewById(R.id.rpb_count_down).isShown());
        // Requests scheduled from here wait in this TestScheduler until triggerActions runs them.
        TestScheduler network = holdRequests();
        SdKit.say(act, said.get(held));
        // Clearing the handler right after the held answer lets later requests go out at once, so
        // only that one upload is delayed.
        RxJavaPlugins.setIoSchedulerHandler(null);
        SdKit.next(act);
        // The next item's recording is already under way before the held upload goes through,
        // which is the case under test.
        SdKit.runUntil("the next recording", () -> act.findViewById(R.id.rpb_count_down).isShown());
        network.triggerActions();
        SdKit.answer(act, said.subList(held + 1, said.size()));
    }

    /** Says the answers in turn; the last item's recording is lost before it can be sent. */
    private void sayLosingTheLastRecording(List<String> said) {
        for (int i = 0; i < said.size() - 1; i++) {
            SdKit.say(act, said.get(i));
            SdKit.next(act);
        }
        // All earlier formal answers must be stored first, so deleting the files below can only
        // affect the last recording.
        SdKit.runUntil("the earlier answers", () -> SdKit.answersOf(paper.getTaskId()).size() == formalIds().size() - 1);
        SdKit.runUntil("the last recording", () -> act.findViewById(R.id.rpb_count_down).isShown());
        // Deleting the msc files during the last recording leaves nothing to upload for it.
        for (File f : new File(Environment.getExternalStorageDirectory(), "msc").listFiles()) {
            f.delete();
        }
        SdKit.answer(act, said.subList(said.size() - 1, said.size()));
    }

    /** The later item reached the back end with its own recording, neither none nor the earlier item's. */
    private void assertOwnVoice(int earlier, int later) {
        // The later answer must carry a voice at all.
        assertFalse(voice(later).isEmpty());
        // The later answer's voice must differ from the earlier one's.
        assertNotEquals(voice(earlier), voice(later));
    }

    private String voice(int subjectId) {
        // Uploads finish asynchronously, so the looper runs until the back end holds an answer for
        // this id.
        SdKit.runUntil("the answer to " + subjectId, () -> SdKit.answersOf(paper.getTaskId()).containsKey(subjectId));
        return SdKit.answersOf(paper.getTaskId()).get(subjectId).get("answerVoice").getAsString();
    }

    @Test
    public void aMissingRecordingIsSentWithoutAVoice() throws IOException {
        // Types 8 and 13 share one screen, so their answers are given in that order.
        openTypes("8", "13");
        List<Object> answers = new ArrayList<>();
        List<Subject_PingYin.SubjectEntitiesBean> lastTwo = new ArrayList<>();
        for (String code : new String[]{"8", "13"}) {
            entity = entityOf(code);
            answers.addAll(spoken());
            // Per type, the second-to-last item keeps a real recording and the last one loses its
            // recording.
            lastTwo.addAll(items().subList(items().size() - 2, items().size()));
            // The type's last recording is never written: its name links into a missing folder.
            int last = lastTwo.get(lastTwo.size() - 1).getId();
            // The file name depends on the type: type 8 uses the prefix "0-0-", type 13 uses task,
            // group and item, so task 5, group 3 and item 40 give "5-3-40".
            String name = "8".equals(code) ? "0-0-" + last
                    : paper.getTaskId() + "-" + data().getSubject_pingYin().getSubjectGroups().get(0).getGroup() + "-" + last;
            File recording = new File(Environment.getExternalStorageDirectory(), "msc/iat" + name + ".pcm");
            recording.getParentFile().mkdirs();
            Files.createSymbolicLink(recording.toPath(), new File(recording.getParentFile(), "missing/" + name).toPath());
        }
        SdKit.answer(act, answers);
        Map<Integer, JsonObject> stored = SdKit.answersOf(paper.getTaskId());
        // lastTwo holds pairs, one per type: the first of each pair must be stored with an http
        // voice link, the second with an empty voice.
        for (int i = 0; i < lastTwo.size(); i += 2) {
            assertTrue(stored.toString(), stored.get(lastTwo.get(i).getId()).toString().contains("\"answerVoice\":\"http"));
            assertEquals("", stored.get(lastTwo.get(i + 1).getId()).get("answerVoice").getAsString());
        }
    }

    @Test
    public void ravenTimesEachSubjectFromItsOwnStart() {
        open("2");
        List<Subject_Raven.SubjectEntitiesBean> items = ravenItems();
        tapAndNext(OPTIONS[items.get(0).getAnswer()], 0);
        // Five seconds of thought go to the second item only.
        tapAndNext(OPTIONS[items.get(1).getAnswer()], 5000);
        tapAndNext(OPTIONS[items.get(2).getAnswer()], 0);
        SdKit.runUntil("the group's end", act::isFinishing);
        JsonObject last = SdKit.answersOf(paper.getTaskId()).get(items.get(2).getId());
        // The third item, answered at once, must be timed from its own start, not from the slow
        // second item's.
        assertTrue(last.toString(), last.get("duration").getAsInt() < 2);
    }

    @Test
    public void orthographicAwarenessOpensALaterGroupAndTimesItsItems() {
        entity = entityOf("10");
        List<Subject_PingYin.SubjectGroupsBean> groups = data().getSubject_pingYin().getSubjectGroups();
        List<Subject_PingYin.SubjectEntitiesBean> all = groups.get(0).getSubjectEntities();
        // The new group takes the same group number as the first, holding the items from the third
        // on.
        Subject_PingYin.SubjectGroupsBean second = new Subject_PingYin.SubjectGroupsBean();
        second.setGroup(groups.get(0).getGroup());
        second.setSubjectEntities(new ArrayList<>(all.subList(2, all.size())));
        groups.get(0).setSubjectEntities(new ArrayList<>(all.subList(0, 2)));
        groups.add(second);
        open("10");
        for (int i = 0; i < all.size(); i++) {
            // Y taps the left answer, anything else the right; only the second item gets five
            // seconds of thought.
            tapAndNext("Y".equals(all.get(i).getAnswer()) ? R.id.answer_left : R.id.answer_right, i == 1 ? 5000 : 0);
        }
        SdKit.runUntil("the group's end", act::isFinishing);
        JsonObject last = SdKit.answersOf(paper.getTaskId()).get(all.get(2).getId());
        assertEquals(1.0, last.get("score").getAsDouble(), 0);
        // The first item of the later group is still scored and is timed from its own start, under
        // 2.
        assertTrue(last.toString(), last.get("duration").getAsInt() < 2);
    }

    @Test
    public void aGroupThatCannotBeClosedSaysSo() {
        open("2");
        List<Subject_Raven.SubjectEntitiesBean> items = ravenItems();
        tapAndNext(OPTIONS[items.get(0).getAnswer()], 0);
        tapAndNext(OPTIONS[items.get(1).getAnswer()], 0);
        // The task is ended elsewhere before the last answer.
        JsonObject end = new JsonObject();
        end.addProperty("id", paper.getTaskId());
        end.addProperty("state", 0);
        // Setting the task's state to 0 on the back end ends it behind the screen's back.
        TestSupport.call("PUT", "rw-server/task/edittask", end);
        tapAndNext(OPTIONS[items.get(2).getAnswer()], 0);
        // Closing the group then fails, and the screen reports that with a toast.
        SdKit.runUntil("the message", () -> "接口异常，请重新尝试！".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open, so the group can still be closed.
        assertFalse(act.isFinishing());
    }

    /** Keeps only the given type in the group that holds it and opens that group's answer screen. */
    private void open(String code) {
        // Sets entity too, so the helpers read the type that is opened.
        entity = entityOf(code);
        openTypes(code);
    }

    /** The entity of the given type in the paper. */
    private SubPaperEntity entityOf(String code) {
        for (PaperGroup group : paper.getPaperGroupList()) {
            // The group's type codes are a comma list in step with its entity list; for "1,2,3"
            // and code "2" the entity is at index 1. Matching whole codes keeps "1" from matching
            // "11".
            int at = Arrays.asList(group.getPaperGroupSubjectTypes().split(",")).indexOf(code);
            if (at >= 0) {
                return group.getSubPaperEntityList().get(at);
            }
        }
        // Fails the test when no group of the paper has this type.
        throw new AssertionError("no group with type " + code);
    }

    /** Keeps only the given types, in this order, in the group that holds the first and opens that group's answer screen. */
    private void openTypes(String... codes) {
        // Entities are collected before any group is rewritten, because entityOf looks them up
        // through the type lists that the rewrite below changes.
        List<SubPaperEntity> kept = new ArrayList<>();
        for (String code : codes) {
            kept.add(entityOf(code));
        }
        for (PaperGroup group : paper.getPaperGroupList()) {
            // Types taken from other groups are moved into the group that holds the first one.
            if (group.getSubPaperEntityList().contains(kept.get(0))) {
                group.setSubPaperEntityList(kept);
                group.setPaperGroupSubjectTypes(String.join(",", codes));
                // The edited paper is cached before the activity is built.
                CacheTemporary.getInstance().setPaperContent(paper);
                controller = Robolectric.buildActivity(AnswerActionActivity.class,
                        SdKit.answerIntent(student, group.getId() - 1)).setup();
                act = controller.get();
                return;
            }
        }
        throw new AssertionError("no group with types " + Arrays.toString(codes));
    }

    private List<Subject_Raven.SubjectEntitiesBean> ravenItems() {
        // Only the first group of Raven is read.
        return entityOf("2").getSubjectData().getSubject_raven().getSubjectGroups().get(0).getSubjectEntities();
    }

    /** Picks every Raven item's missing piece rightly, after its prompt; every formal one is scored right. */
    private void answerRavenRightly() {
        // Raven answers are 0-based option taps.
        List<Object> answers = new ArrayList<>();
        for (Subject_Raven.SubjectEntitiesBean e : ravenItems()) {
            answers.add(e.getAnswer());
        }
        SdKit.answer(act, answers);
        assertTrue(SdKit.SPOKEN.contains("请找出图中缺少的那一块"));
        assertAllFormalRight();
    }

    /**
     * Taps the view once it takes taps and the child has thought for the given real time (the
     * screen running on meanwhile), then presses Next once it unlocks.
     */
    private void tapAndNext(int viewId, long thinkMillis) {
        SdKit.runFor(100); // lets the last tap's debouncing end
        View v = act.findViewById(viewId);
        SdKit.runUntil("the answer", v::isClickable);
        // Think time is real time; meanwhile runUntil keeps advancing the looper in 100 ms steps.
        long end = System.currentTimeMillis() + thinkMillis;
        SdKit.runUntil("the child's thought", () -> System.currentTimeMillis() >= end);
        v.performClick();
        View next = act.findViewById(R.id.iv_next);
        // Next unlocks only after the tap is accepted.
        SdKit.runUntil("Next", next::isEnabled);
        SdKit.next(act);
    }

    private SubjectData data() {
        return entity.getSubjectData();
    }

    /** The items of a pinyin-like type, group after group. */
    private List<Subject_PingYin.SubjectEntitiesBean> items() {
        // Groups are flattened in order, so positions match the order the screen asks for items.
        List<Subject_PingYin.SubjectEntitiesBean> all = new ArrayList<>();
        for (Subject_PingYin.SubjectGroupsBean g : data().getSubject_pingYin().getSubjectGroups()) {
            all.addAll(g.getSubjectEntities());
        }
        return all;
    }

    /** Each item's own answer, as said (or, for yes/no items, tapped). */
    private List<Object> spoken() {
        // Yes/no items hold "Y" or "N", which SdKit.answer taps rather than says.
        List<Object> answers = new ArrayList<>();
        for (Subject_PingYin.SubjectEntitiesBean e : items()) {
            answers.add(e.getAnswer());
        }
        return answers;
    }

    private String answerText(int subjectId) {
        return SdKit.answersOf(paper.getTaskId()).get(subjectId).get("answerText").getAsString();
    }

    /** Every formal item of the type reached the back end and was scored right; the group is done. */
    private void assertAllFormalRight() {
        // The group is done only when the screen has closed itself.
        assertTrue(act.isFinishing());
        Map<Integer, JsonObject> stored = SdKit.answersOf(paper.getTaskId());
        int formal = 0;
        for (int id : formalIds()) {
            formal++;
            assertTrue("no answer to " + id + " in " + stored, stored.containsKey(id));
            assertEquals(stored.get(id).toString(), 1.0, stored.get(id).get("score").getAsDouble(), 0);
        }
        // Each formal id was found above, so a bigger stored map means a practice item or another
        // type's answer was sent too.
        assertEquals(formal, stored.size());
    }

    /**
     * The type is chosen by whichever data field is set, checked as pinyin-like, PAL, Raven, then
     * picture vocabulary; state above 0 marks a formal item.
     */
    private List<Integer> formalIds() {
        List<Integer> ids = new ArrayList<>();
        SubjectData d = data();
        if (d.getSubject_pingYin() != null) {
            for (Subject_PingYin.SubjectEntitiesBean e : items()) {
                if (e.getState() > 0) {
                    ids.add(e.getId());
                }
            }
        } else if (d.getSubject_pal() != null) {
            // PAL, Raven and picture vocabulary are read from their first group only, unlike
            // pinyin-like types, which cover every group.
            for (Subject_PAL.SubjectEntitiesBean e : d.getSubject_pal().getSubjectGroups().get(0).getSubjectEntities()) {
                if (e.getState() > 0) {
                    ids.add(e.getId());
                }
            }
        } else if (d.getSubject_raven() != null) {
            for (Subject_Raven.SubjectEntitiesBean e : d.getSubject_raven().getSubjectGroups().get(0).getSubjectEntities()) {
                if (e.getState() > 0) {
                    ids.add(e.getId());
                }
            }
        } else {
            for (Subject_CNT.SubjectEntitiesBean e : d.getSubject_cnt().getSubjectGroups().get(0).getSubjectEntities()) {
                if (e.getState() > 0) {
                    ids.add(e.getId());
                }
            }
        }
        return ids;
    }
}
