/*
 * Groups two single-method callbacks for moving on to the next subject or question.
 */
package com.huawei.readandwrite.paper.interfaces;

public class MyInterFace {
    public interface   NextSubjectListner{
        void  nextSubject();
    }


    public interface NextQuestionListner{
        void nextQuestion();
    }
}
