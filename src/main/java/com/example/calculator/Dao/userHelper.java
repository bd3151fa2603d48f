package com.example.calculator.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Opens calculator.db. The constructor drops its name, factory and version arguments and always
 * passes "calculator.db" at version 5.
 */
public class userHelper extends SQLiteOpenHelper {
    public userHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context,"calculator.db",null,5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e("tally","数据表" + "tally_income" + "创建"+ "create table " + "tally_income" + "(id integer primary key autoincrement,time varchar(100) not null,kind varchar(50)not null,"+" number varchar(50)not null,remark varchar(100),category varchar(20))");

        // time, kind and number are required. number is stored as text, not as a numeric column.
        db.execSQL("create table "+ "tally_income" + "(id integer primary key autoincrement,time varchar(100) not null,kind varchar(50)not null,"+" number varchar(50)not null,remark varchar(100),category varchar(20))");

    }

    /**
     * Only an upgrade from 3 to version 4 or later changes anything, by adding category. Any other
     * old/new pair leaves the table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 判断旧版本并执行相应的升级操作
        if (oldVersion == 3 && newVersion >= 4) {
            // 从版本 3 升级到版本 4，执行相应的升级操作
            // 添加新的列 category
            db.execSQL("ALTER TABLE tally_income ADD category " + "VARCHAR(20)");
        }
    }
}
