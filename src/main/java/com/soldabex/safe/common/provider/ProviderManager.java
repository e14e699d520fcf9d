/*
 * Routes content-provider calls to a CursorSource chosen by the first path segment of the URI,
 * looked up in the static providers table. None of the operations change data: each returns a
 * value taken from the chosen source, such as its cursor, URI, count, index or state. Each falls
 * back to null or 0 when no source is registered for the segment.
 */
package com.soldabex.safe.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CursorSource;

/**
 * 用途：数据提供者管理
 */
public class ProviderManager extends ContentProvider {

    /**
     * 数据提供者表，以 URI 的第一段路径为键
     */
    static final Map<String, Object> providers = new HashMap<>();

    /**
     * <code>getProvider</code>
     *
     * @param uri source uri         <br>URI
     * @return CursorSource          <br>数据源接口
     */
    private static CursorSource getProvider(@NonNull Uri uri) {
        // A URI with no path segments makes get(0) throw, and a table entry that is not a
        // CursorSource fails at the cast.
        List<String> path = uri.getPathSegments();
        return (CursorSource) providers.get(path.get(0));
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        CursorSource provider = getProvider(uri);
        return provider == null ? null : provider.getUri();
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        CursorSource provider = getProvider(uri);
        if (provider == null) {
            return 0;
        }
        // The base ContentProvider.bulkInsert calls insert once per value and its count is
        // discarded; the result returned is the source's index instead.
        super.bulkInsert(uri, values);
        return provider.getIndex();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        CursorSource provider = getProvider(uri);
        return provider == null ? 0 : provider.getCount();
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        CursorSource provider = getProvider(uri);
        return provider == null ? 0 : provider.getState();
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        CursorSource provider = getProvider(uri);
        return provider == null ? null : provider.getCursor();
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start, since the providers table needs no setup
        // here.
        return true;
    }

}
