/*
 * Task record with ids, type, state, period, creator and creation time, plus examination ids,
 * examination types and a total count, that can be passed inside an Android Parcel. Fields are set
 * through accessors or the state-only constructor. writeToParcel and the Parcel constructor must
 * handle the ten fields in one shared order, which differs from the declaration order.
 */
package com.huawei.readandwrite.model.paper;

import android.os.Parcel;
import android.os.Parcelable;

public class PaperTaskinfo implements Parcelable {

    /**
     * Declared first but written and read last in the Parcel, so parcel order cannot be inferred
     * from field order.
     */
    private int totalExaminationNum;
    private int id;
    private int parentId;
    private int type;
    /**
     * Held as one raw string; nothing in this class splits or counts it, so totalExaminationNum is
     * not kept in step with it.
     */
    private String examinationIds;
    private int state;
    private String period;
    private String createTime;
    private String creator;
    private String examinationTypes;

    @Override
    public String toString() {
        // Labels itself "Taskinfo" rather than the class name, which matters when searching logs.
        return "Taskinfo{" +
                "totalExaminationNum=" + totalExaminationNum +
                ", id=" + id +
                ", parentId=" + parentId +
                ", type=" + type +
                ", examinationIds='" + examinationIds + '\'' +
                ", state=" + state +
                ", period='" + period + '\'' +
                ", createTime='" + createTime + '\'' +
                ", creator='" + creator + '\'' +
                ", examinationTypes='" + examinationTypes + '\'' +
                '}';
    }

    /**
     * Sets only state; every other int starts at 0 and every string at null.
     */
    public PaperTaskinfo(int state) {
        this.state = state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setExaminationIds(String examinationIds) {
        this.examinationIds = examinationIds;
    }

    public String getExaminationIds() {
        return examinationIds;
    }

    public int getTotalExaminationNum() {
        return totalExaminationNum;
    }

    public void setTotalExaminationNum(int totalExaminationNum) {
        this.totalExaminationNum = totalExaminationNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreator() {
        return creator;
    }

    public void setExaminationTypes(String examinationTypes) {
        this.examinationTypes = examinationTypes;
    }

    public String getExaminationTypes() {
        return examinationTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence id, parentId, type, examinationIds, state, period, createTime, creator,
        // examinationTypes, totalExaminationNum is the wire format; the constructor below must
        // read the same sequence, or values land in the wrong fields.
        dest.writeInt(this.id);
        dest.writeInt(this.parentId);
        dest.writeInt(this.type);
        dest.writeString(this.examinationIds);
        dest.writeInt(this.state);
        dest.writeString(this.period);
        dest.writeString(this.createTime);
        dest.writeString(this.creator);
        dest.writeString(this.examinationTypes);
        dest.writeInt(this.totalExaminationNum);
    }

    /**
     * Null strings written by writeString come back as null, so an instance with unset fields
     * survives a round trip.
     */
    protected PaperTaskinfo(Parcel in) {
        this.id = in.readInt();
        this.parentId = in.readInt();
        this.type = in.readInt();
        this.examinationIds = in.readString();
        this.state = in.readInt();
        this.period = in.readString();
        this.createTime = in.readString();
        this.creator = in.readString();
        this.examinationTypes = in.readString();
        this.totalExaminationNum = in.readInt();
    }

    /**
     * The framework looks up this static field to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<PaperTaskinfo> CREATOR = new Parcelable.Creator<PaperTaskinfo>() {
        @Override
        public PaperTaskinfo createFromParcel(Parcel source) {
            return new PaperTaskinfo(source);
        }

        @Override
        public PaperTaskinfo[] newArray(int size) {
            return new PaperTaskinfo[size];
        }
    };
}
