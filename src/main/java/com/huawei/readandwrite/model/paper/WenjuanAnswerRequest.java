/*
 * Request body that submits a set of questionnaire answers for one paper and task: the outer
 * object holds the ids and a list of Answers, and each Answers pairs a subject id and a type id
 * with answer text.
 */
package com.huawei.readandwrite.model.paper;

import java.util.List;

public class WenjuanAnswerRequest {


    private int paperId;
    private int taskId;
    /**
     * Starts at 16 for every new request; setSubjectType can override it.
     */
    private int subjectType = 16;
    /**
     * Null until setQuestionnaireAnswers is called; the getter hands back the stored list.
     */
    private List<Answers> questionnaireAnswers;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(int subjectType) {
        this.subjectType = subjectType;
    }

    public List<Answers> getQuestionnaireAnswers() {
        return questionnaireAnswers;
    }

    public void setQuestionnaireAnswers(List<Answers> questionnaireAnswers) {
        this.questionnaireAnswers = questionnaireAnswers;
    }

    public static class Answers {
        /**
         * Stores all three values as given, without checks.
         */
        public Answers(int subjectId, int typeId, String answerText) {
            this.subjectId = subjectId;
            this.typeId = typeId;
            this.answerText = answerText;
        }

        /**
         * Package-private, so code in this package can read or write these fields directly,
         * bypassing the accessors.
         */
        int subjectId;
        int typeId;
        String answerText;



        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }


        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }
    }


}
