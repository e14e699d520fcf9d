/*
 * Describes a process by pid and name and can travel in a Parcel; the name comes from
 * /proc/<pid>/cmdline, falling back to the comm field of its stat file.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.soldabex.safe.common.processes.model.ProcFile;
import com.jaredrummler.android.processes.models.Stat;

import java.io.IOException;

public class ProcessInfo implements Parcelable {

    public final String name;
    public final int pid;

    public static String readProcessName(int pid) throws IOException {
        String procName = "";
        try {
            procName = ProcFile.readFile(String.format("/proc/%d/cmdline", pid)).trim();
        } catch (IOException e) {
            //ignore
        }

        // A failed or blank cmdline read falls back to Stat; if that read fails too, the
        // IOException reaches the caller.
        return TextUtils.isEmpty(procName) ? Stat.get(pid).getComm() : procName;
    }

    public ProcessInfo(int pid) throws IOException {
        this.pid = pid;
        this.name = readProcessName(pid);
    }


    public static final Creator<ProcessInfo> CREATOR = new Creator<ProcessInfo>() {
        @Override
        public ProcessInfo createFromParcel(android.os.Parcel source) {
            return new ProcessInfo(source);
        }

        @Override
        public ProcessInfo[] newArray(int size) {
            return new ProcessInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below: name first, then pid.
        dest.writeString(this.name);
        dest.writeInt(this.pid);
    }

    protected ProcessInfo(android.os.Parcel in) {
        this.name = in.readString();
        this.pid = in.readInt();
    }
}
