/*
 * Reads a whole text file eagerly into content when constructed and keeps it alongside the path
 * that File holds. Parcelling writes the absolute path and then the text, and the parcel
 * constructor reads them back in that same order, so subclasses must append their own fields after
 * calling super.
 */
package com.soldabex.safe.common.processes.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ProcFile extends File implements Parcelable {
    /**
     * Joins lines with "\n" and adds no trailing newline, so a file of "a\nb\n" becomes "a\nb" and
     * an empty file becomes an empty string. A failure while closing the reader is ignored.
     */
    public static String readFile(final String filePath) throws IOException {
        BufferedReader reader = null;
        try {
            final StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new FileReader(filePath));
            String line = reader.readLine();
            String split = "";
            while (line != null) {
                sb.append(split).append(line);
                split = "\n";
                line = reader.readLine();
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public final String content;

    protected ProcFile(String filePath) throws IOException {
        super(filePath);
        content = readFile(filePath);
    }

    /**
     * Reports the length in characters of the text read at construction, not the size the
     * filesystem gives for the path.
     */
    @Override
    public long length() {
        return content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }

    protected ProcFile(final Parcel parcel) {
        super(parcel.readString());
        content = parcel.readString();
    }

    public static final Parcelable.Creator<ProcFile> CREATOR = new Parcelable.Creator<ProcFile>() {
        @Override
        public ProcFile createFromParcel(final Parcel source) {
            return new ProcFile(source);
        }

        @Override
        public ProcFile[] newArray(final int size) {
            return new ProcFile[size];
        }
    };
}
