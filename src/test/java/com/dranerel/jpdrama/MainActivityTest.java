/*
 * Robolectric tests of the list screen: the rows built from the bundled database, the toolbar
 * search filter and its close button, and the exit dialog shown on back with the rectangle ad
 * inside.
 */
package com.dranerel.jpdrama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test starts its own MainActivity.
     */
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    ListView lvDrama = activity.findViewById(R.id.lv_drama);

    /**
     * Passing a null convertView makes the adapter build a fresh row view.
     */
    String text(int row, int id) {
        return ((TextView) lvDrama.getAdapter().getView(row, null, lvDrama).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryDramaWithIconMonthAndStation() {
        // Six rows come from the database; a start date of 2019-04-12 is shown in the row as 2019년
        // 4월.
        assertEquals(6, lvDrama.getAdapter().getCount());
        assertEquals("인 핸드", text(0, R.id.tv_title1));
        assertEquals("2019년 4월", text(0, R.id.tv_year));
        assertEquals("TBS", text(0, R.id.tv_station));
        assertEquals("후지TV", text(4, R.id.tv_station));
        // Proves the icon name stored for the drama resolved to the drawable resource.
        assertEquals(R.drawable.drama_inhand, shadowOf(((ImageView) lvDrama.getAdapter().getView(0, null, lvDrama)
                .findViewById(R.id.image_drama_icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void searchFiltersByNameAndCloseRestores() {
        // Idling lets the options menu be inflated onto the toolbar before the search item is
        // looked up.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        SearchView svSearch = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();

        // Matching is case-insensitive: "miu" finds MIU404.
        svSearch.setQuery("miu", true);
        assertEquals(1, lvDrama.getAdapter().getCount());
        assertEquals("MIU404", text(0, R.id.tv_title1));
        // An empty query keeps the filtered list; only the close button restores all six.
        svSearch.setQuery("", true);
        assertEquals(1, lvDrama.getAdapter().getCount());

        // Row 0 of the filtered list is stored, not the first drama of the full list.
        lvDrama.performItemClick(null, 0, 0);
        assertEquals("MIU404", MainData.mDramaVo.dramaName);
        assertEquals(DramaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        svSearch.findViewById(androidx.appcompat.R.id.search_close_btn).performClick();
        assertEquals(6, lvDrama.getAdapter().getCount());
    }

    @Test
    public void backShowsExitDialogWithAdEveryTime() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("종료하시겠습니까?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The ad view's root is the dialog's decor, so the ad sits inside the dialog.
        assertSame(dialog.getWindow().getDecorView(), activity.adRectangleView.getRootView());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());

        activity.onBackPressed();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        // The same ad view is moved into each new dialog.
        assertSame(second.getWindow().getDecorView(), activity.adRectangleView.getRootView());
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
