/*
 * Holds one static SQLiteDatabase for the app, opened by createDatabase, which must run before
 * selectDramaList reads from it. On the first open, SQLiteOpenHelper calls onCreate, which builds
 * the schema and rows from the jpdrama.sql asset; later opens reuse the existing file.
 * selectDramaList turns every row of the drama table into a DramaVo.
 */
package com.dranerel.jpdrama.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dranerel.jpdrama.vo.DramaVo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The local drama database. On first use it is created from the schema and data in
 * assets/jpdrama.sql, one statement per line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Version 1 is passed below and onUpgrade does nothing, so editing the asset script has no
     * effect on a device where this file already exists.
     */
    private static final String DB_NAME = "jpdrama.db";
    /**
     * Null until createDatabase runs; selectDramaList dereferences it directly.
     */
    private static SQLiteDatabase mDb;

    private Context mContext;

    /**
     * Private, so instances exist only inside createDatabase.
     */
    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    public static void createDatabase(Context context) {
        // Opens again only when never opened or closed; repeated calls reuse the handle.
        if (mDb == null || !mDb.isOpen()) {
            // The application context keeps the static handle from holding an Activity;
            // getReadableDatabase triggers onCreate on first use.
            mDb = new DatabaseHelper(context.getApplicationContext()).getReadableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Each non-blank line goes to execSQL alone, so every statement must fit on one line;
            // an IOException is rethrown unchecked, failing the open.
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("jpdrama.sql"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    db.execSQL(line);
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {   }

    //드라마 목록 조회
    public static ArrayList<DramaVo> selectDramaList() {
        ArrayList<DramaVo> dramaList = new ArrayList<DramaVo>();
        // No ORDER BY, so the list follows SQLite's row order; an empty table gives an empty list,
        // and a missing column makes getColumnIndexOrThrow throw.
        Cursor cursor = mDb.rawQuery("SELECT * FROM drama", null);

        while (cursor.moveToNext()) {
            DramaVo dramaVo = new DramaVo();
            dramaVo.dramaName = cursor.getString(cursor.getColumnIndexOrThrow("dramaName"));
            dramaVo.titleKo = cursor.getString(cursor.getColumnIndexOrThrow("titleKo"));
            dramaVo.keyword = cursor.getString(cursor.getColumnIndexOrThrow("keyword"));
            dramaVo.titleJp = cursor.getString(cursor.getColumnIndexOrThrow("titleJp"));
            dramaVo.icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
            dramaVo.titleEn = cursor.getString(cursor.getColumnIndexOrThrow("titleEn"));
            dramaVo.titleOrg = cursor.getString(cursor.getColumnIndexOrThrow("titleOrg"));
            dramaVo.homePageUrl = cursor.getString(cursor.getColumnIndexOrThrow("homePageUrl"));
            dramaVo.startDate = cursor.getString(cursor.getColumnIndexOrThrow("startDate"));
            dramaVo.station = cursor.getString(cursor.getColumnIndexOrThrow("station"));
            dramaList.add(dramaVo);
        }
        cursor.close();

        return dramaList;
    }
}
