/*
 * Stores and reads income records in the tally_income table of the SQLite database that userHelper
 * opens. insert writes one row inside a transaction, delete empties the table, and getChild reads
 * matching rows back as child records, last inserted first. Each method opens its own database
 * handle from the shared helper and closes it before it returns, so the methods can be called in
 * any order.
 */
package com.example.calculator.Dao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.calculator.entity.tally.entity_tally_income;

import java.util.ArrayList;
import java.util.List;

public class incomeDao {

    private userHelper helper;
    private static final String TAG = "incomeDao";

    public incomeDao(Context context) {
        helper = new userHelper(context,"calculator.db",null,4);
    }

    /**
     * The time comes from the parent record, and kind, number, remark and category come from the
     * child. If any of the first four is null, trimming it throws. The exception is only printed,
     * and the transaction ends without being marked successful, so no row is written and the
     * caller is not told.
     */
    public void insert(entity_tally_income tally , entity_tally_income.income_child child_tally){
        Log.e("income","插入成功----"+child_tally.getKind()+child_tally.getCategory());
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.beginTransaction();
            db.execSQL("insert into tally_income(time,kind,number,remark,category)" +
                    " values(?,?,?,?,?)", new Object[]{
                    tally.getTime().trim(), child_tally.getKind().trim(), child_tally.getNumber().trim(),
                    child_tally.getRemark().trim(), child_tally.getCategory()});
            // Without this mark, endTransaction in the finally block rolls the insert back.
            db.setTransactionSuccessful();
            Log.e("income","插入成功----"+child_tally.getKind()+child_tally.getCategory());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Removes every row of tally_income. It returns 0 in every case, even when opening the
     * database or deleting throws.
     */
    public int delete(String times){
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            db.execSQL("delete from tally_income");
            Log.e("income","delete成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return 0;
    }

    public List<entity_tally_income.income_child> getChild(String times) {
        List<entity_tally_income.income_child> income_children = new ArrayList<>();
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        Log.e(TAG, "getChild:times: "+times );
        // The argument is wrapped in %, so any stored time that contains it matches; for example
        // "05" matches every time with 05 anywhere in it. A % or _ inside the argument also acts
        // as a wildcard.
        Cursor cursor = readableDatabase.rawQuery("select * from tally_income where time like ? order by id desc",new String[]{"%"+times+"%"});
        if(cursor.getCount()>=0){
            while (cursor.moveToNext()) {
                // Columns are found by name. The annotation only silences the lint warning that
                // getColumnIndex can return -1.
                @SuppressLint("Range")
                String time = cursor.getString(cursor.getColumnIndex("time"));
                @SuppressLint("Range")
                String number = cursor.getString(cursor.getColumnIndex("number"));
                @SuppressLint("Range")
                String kind = cursor.getString(cursor.getColumnIndex("kind"));
                @SuppressLint("Range")
                String remark = cursor.getString(cursor.getColumnIndex("remark"));
                @SuppressLint("Range")
                String category = cursor.getString(cursor.getColumnIndex("category"));
                entity_tally_income.income_child income_child = new entity_tally_income.income_child(time, kind, number, remark,category);
                income_children.add(income_child);
            }
        }else {
            entity_tally_income.income_child income_child = new entity_tally_income.income_child("", "", "", "","");
            income_children.add(income_child);
        }
        cursor.close();
        readableDatabase.close();
        Log.e("fm","income_children----"+income_children);
        return income_children;
    }

}
