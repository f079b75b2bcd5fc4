/*
 * Holds one test paper as a plain bean: an id, creation and modification times kept as strings, a
 * name, a string of subject types, a total record count and the list of SubPaperEntity parts that
 * make it up. Each SubPaperEntity pairs a subject type with that type's subject data, so a paper
 * is read by walking subPaperEntityList in order. No field is checked or defaulted, so the ints
 * start at 0 and the strings and the list at null until set.
 */
package com.huawei.readandwrite.model.subject;

import java.util.List;

/**
 *
 *@Description 试卷 类
 *
 */

public class PaperGroup {
    private int id;
    private String createTime;
    private String modifyTime;
    /**
     * Kept apart from the list, and nothing in this class recomputes it when subPaperEntityList
     * changes.
     */
    private int totalSubjectRecords;
    private String paperGroupName;
    private String paperGroupSubjectTypes;
    private List<SubPaperEntity> subPaperEntityList;

    public int getTotalSubjectRecords() {
        return totalSubjectRecords;
    }

    public void setTotalSubjectRecords(int totalSubjectRecords) {
        this.totalSubjectRecords = totalSubjectRecords;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPaperGroupName(String paperGroupName) {
        this.paperGroupName = paperGroupName;
    }

    public String getPaperGroupName() {
        return paperGroupName;
    }

    public void setPaperGroupSubjectTypes(String paperGroupSubjectTypes) {
        this.paperGroupSubjectTypes = paperGroupSubjectTypes;
    }

    public String getPaperGroupSubjectTypes() {
        return paperGroupSubjectTypes;
    }

    public void setSubPaperEntityList(List<SubPaperEntity> subPaperEntityList) {
        this.subPaperEntityList = subPaperEntityList;
    }

    public List<SubPaperEntity> getSubPaperEntityList() {
        return subPaperEntityList;
    }

    /**
     * Prints every field except totalSubjectRecords, under the label PaperGroupList;
     * SubPaperEntity does not override toString, so each list element prints as its class name and
     * hash code.
     */
    @Override
    public String toString() {
        return "PaperGroupList{" +
                "id=" + id +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", paperGroupName='" + paperGroupName + '\'' +
                ", paperGroupSubjectTypes='" + paperGroupSubjectTypes + '\'' +
                ", subPaperEntityList=" + subPaperEntityList +
                '}';
    }
}
