/*
 * Links one subject type of a paper to the data for that type, kept both as a typed SubjectData
 * and as an untyped subjects object.
 */
package com.huawei.readandwrite.model.subject;

import com.huawei.readandwrite.model.subject.SubjectsType.SubjectData;

/**
 *
 *@Description 子试卷类 每一个记录对应一个细分题型，subjects 对应的属性和 subjectData 属性对应
 *
 */

public class SubPaperEntity {
    private SubjectTypeEntity subjectTypeEntity;
    private SubjectData subjectData;
    /**
     * Typed as Object, so callers must cast it to the concrete subject class before use, and a
     * wrong cast fails at runtime with ClassCastException.
     */
    private Object subjects;

    public SubjectData getSubjectData() {
        return subjectData;
    }

    public void setSubjectData(SubjectData subjectData) {
        this.subjectData = subjectData;
    }

    public void setSubjectTypeEntity(SubjectTypeEntity subjectTypeEntity) {
        this.subjectTypeEntity = subjectTypeEntity;
    }

    public SubjectTypeEntity getSubjectTypeEntity() {
        return subjectTypeEntity;
    }

    public Object getSubjects() {
        return subjects;
    }

    public void setSubjects(Object subjects) {
        this.subjects = subjects;
    }

}
