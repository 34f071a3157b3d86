/*
 * Activity that reads every t_msg row with is_received = 1, newest row first by _id, and shows
 * each row's sender and content on two lines in a plain ListView. The query runs on the main
 * thread in onCreate, and the list is built once, so it does not change when new messages arrive.
 */
package com.evdazo.f3.android.module.pushcentre;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evdazo.f3.android.util.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/** The inbox that the new-message notification opens: the received pushes, newest first. */
public class InboxIconUI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<String>();
        DataBaseHelper helper = new DataBaseHelper(this);
        Cursor cursor = helper.getReadableDatabase().query("t_msg", null, "is_received = ?",
                new String[] { "1" }, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                // A row whose download failed has null content and shows as the sender followed by
                // "null".
                rows.add(cursor.getString(cursor.getColumnIndexOrThrow("from_user")) + "\n"
                        + cursor.getString(cursor.getColumnIndexOrThrow("content")));
            }
        } finally {
            // The cursor is closed before the helper, so the database stays open for as long as
            // the cursor is read.
            cursor.close();
            helper.close();
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
