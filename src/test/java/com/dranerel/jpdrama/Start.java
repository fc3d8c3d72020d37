/*
 * Not a check: launches MainActivity under Robolectric and prints the action bar title, then each
 * row's title, month and station separated by bars, building each row through the adapter.
 */
package com.dranerel.jpdrama;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (mvn test -Dtest=Start): runs MainActivity under Robolectric and prints the list screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void main() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("[" + activity.getSupportActionBar().getTitle() + "]");
        ListView lvDrama = activity.findViewById(R.id.lv_drama);
        for (int i = 0; i < lvDrama.getAdapter().getCount(); i++) {
            View row = lvDrama.getAdapter().getView(i, null, lvDrama);
            System.out.println(((TextView) row.findViewById(R.id.tv_title1)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_year)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_station)).getText());
        }
    }
}
