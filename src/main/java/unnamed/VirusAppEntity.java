/*
 * Describes one app or file found by a scan and can travel through a Parcel. Equality and hashing
 * use only apkPath, so two entries with the same path match whatever else differs. Only some
 * fields are parcelled; the rest come back at their defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class VirusAppEntity
        implements Parcelable
{
    public String pkgName;
    public String md5;
    public String fastMd5;
    public String appName;
    /**
     * Holds the risk code set by the callback stub: 1, 3, 4 or 0.
     */
    public int flag;
    public int type;
    public String apkPath;
    public String detail;
    public long time;
    public boolean isApkFile;
    public boolean hasMore;
    public String appVersion;
    public byte[] signature;
    /**
     * Marked transient, so Java serialization skips it; it is not parcelled either.
     */
    public transient ScanCacheKey cacheKey;
    public boolean isActivateDeviceAdmin;
    public boolean isCheckedCancelActivateDeviceAdmin;
    public transient boolean isHeader;
    public transient String headerFormat;
    public transient int headerFormatCount;
    /**
     * Defaults to true and is not parcelled, so an entry rebuilt from a Parcel always reads true.
     */
    public boolean exists = true;
    public boolean hasPrivacyPerm;

    // Ctor.
    public VirusAppEntity() {
    }

    // Ctor.
    protected VirusAppEntity(Parcel in) {
        // Reads must follow writeToParcel's order exactly: pkgName, md5, appName, flag, apkPath,
        // detail, time, appVersion, two flag bytes, then type. Moving one read shifts every later
        // field.
        this.pkgName = in.readString();
        this.md5 = in.readString();
        this.appName = in.readString();
        this.flag = in.readInt();
        this.apkPath = in.readString();
        this.detail = in.readString();
        this.time = in.readLong();
        this.appVersion = in.readString();
        // Booleans travel as bytes, 1 for true and 0 for false.
        this.isApkFile = (0 != in.readByte());
        this.hasMore = (0 != in.readByte());
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values. fastMd5, signature, cacheKey, the device-admin flags, the header
     * fields, exists and hasPrivacyPerm are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pkgName);
        dest.writeString(this.md5);
        dest.writeString(this.appName);
        dest.writeInt(this.flag);
        dest.writeString(this.apkPath);
        dest.writeString(this.detail);
        dest.writeLong(this.time);
        dest.writeString(this.appVersion);
        dest.writeByte((byte) (this.isApkFile ? 1 : 0));
        dest.writeByte((byte) (this.hasMore ? 1 : 0));
        dest.writeInt(this.type);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        boolean ret = false;
        if(obj instanceof VirusAppEntity) {
            VirusAppEntity app = (VirusAppEntity) obj;
            // Two null paths count as equal, while a null path never equals a non-null one; for
            // example, null against "/a.apk" gives false.
            if(null != this.apkPath) {
                ret = this.apkPath.equals(app.apkPath);
            }else {
                if(null == app.apkPath) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, consistent with equals treating null paths as equal.
        int code = 0;
        if(null != this.apkPath) {
            code = this.apkPath.hashCode();
        }
        return code;
    }

    /**
     * Used by Parcel to rebuild single entries and arrays of them.
     */
    public static final Creator<VirusAppEntity> CREATOR = new Creator<VirusAppEntity>() {
        @Override
        public VirusAppEntity createFromParcel(Parcel in) {
            return new VirusAppEntity(in);
        }

        @Override
        public VirusAppEntity[] newArray(int size) {
            return new VirusAppEntity[size];
        }
    };

    @Override
    public String toString() {
        return "VirusAppEntity{" +
                "pkgName='" + pkgName + '\'' +
                ", md5='" + md5 + '\'' +
                ", fastMd5='" + fastMd5 + '\'' +
                ", appName='" + appName + '\'' +
                ", flag=" + flag +
                ", type=" + type +
                ", apkPath='" + apkPath + '\'' +
                ", detail='" + detail + '\'' +
                ", time=" + time +
                ", isApkFile=" + isApkFile +
                ", hasMore=" + hasMore +
                ", appVersion='" + appVersion + '\'' +
                ", signature=" + Arrays.toString(signature) +
                ", cacheKey=" + cacheKey +
                ", isActivateDeviceAdmin=" + isActivateDeviceAdmin +
                ", isCheckedCancelActivateDeviceAdmin=" + isCheckedCancelActivateDeviceAdmin +
                ", isHeader=" + isHeader +
                ", headerFormat='" + headerFormat + '\'' +
                ", headerFormatCount=" + headerFormatCount +
                ", exists=" + exists +
                ", hasPrivacyPerm=" + hasPrivacyPerm +
                '}';
    }
}
