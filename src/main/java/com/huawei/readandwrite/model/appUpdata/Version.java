/*
 * Describes an app release, with its version strings, upgrade notes, required and state integers,
 * a dfsId, an upgrade strategy and the installer file, and can travel inside an Android Parcel.
 * writeToParcel and the Parcel constructor handle the same ten fields in the same order, and
 * CREATOR is what the framework uses to rebuild instances. The nested FileEntity is written as its
 * own Parcelable inside the outer record.
 */
package com.huawei.readandwrite.model.appUpdata;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable {

    private int id;
    private String appCode;
    private String versionNum;
    private String versionCode;
    private String upgradeContent;
    private int required;
    private int state;
    private int dfsId;
    private String upgradeStrategy;
    private FileEntity fileEntity;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public int getRequired() {
        return required;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setDfsId(int dfsId) {
        this.dfsId = dfsId;
    }

    public int getDfsId() {
        return dfsId;
    }

    public void setUpgradeStrategy(String upgradeStrategy) {
        this.upgradeStrategy = upgradeStrategy;
    }

    public String getUpgradeStrategy() {
        return upgradeStrategy;
    }

    public void setFileEntity(FileEntity fileEntity) {
        this.fileEntity = fileEntity;
    }

    public FileEntity getFileEntity() {
        return fileEntity;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content description is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the wire format: the Parcel constructor reads in exactly this
        // sequence, and adding or reordering a write without the matching read shifts every later
        // value.
        dest.writeInt(id);
        dest.writeString(appCode);
        dest.writeString(versionNum);
        dest.writeString(versionCode);
        dest.writeString(upgradeContent);
        dest.writeInt(required);
        dest.writeInt(state);
        dest.writeInt(dfsId);
        dest.writeString(upgradeStrategy);
        // Writes the nested object with its class name, so a null fileEntity is accepted and read
        // back as null.
        dest.writeParcelable(fileEntity, flags);
    }

    /**
     * The empty constructor lets code build an instance and fill it with setters.
     */
    public Version() {
    }

    protected Version(Parcel in) {
        this.id = in.readInt();
        this.appCode = in.readString();
        this.versionNum = in.readString();
        this.versionCode = in.readString();
        this.upgradeContent = in.readString();
        this.required = in.readInt();
        this.state = in.readInt();
        this.dfsId = in.readInt();
        this.upgradeStrategy = in.readString();
        // The FileEntity class loader is passed so the framework can find that nested class when
        // recreating it.
        this.fileEntity = in.readParcelable(FileEntity.class.getClassLoader());
    }

    /**
     * A static field required by the Parcelable contract; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    /**
     * The installer file of a version: where to download it and its size in bytes.
     */
    public static class FileEntity implements Parcelable {
        private String dfsWebPath;
        private long size;

        public String getDfsWebPath() {
            return dfsWebPath;
        }

        public long getSize() {
            return size;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the path, then the size, matching the read order in the constructor below;
            // swapping them would misread the long.
            dest.writeString(dfsWebPath);
            dest.writeLong(size);
        }

        /**
         * The only constructor restores from a Parcel, and there are no setters.
         */
        protected FileEntity(Parcel in) {
            this.dfsWebPath = in.readString();
            this.size = in.readLong();
        }

        public static final Creator<FileEntity> CREATOR = new Creator<FileEntity>() {
            @Override
            public FileEntity createFromParcel(Parcel source) {
                return new FileEntity(source);
            }

            @Override
            public FileEntity[] newArray(int size) {
                return new FileEntity[size];
            }
        };
    }
}
