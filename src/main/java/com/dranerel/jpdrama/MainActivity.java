/*
 * Shows the drama list read from the local database, lets the user filter it by name from the
 * toolbar search view, and opens the detail screen for a tapped row. onCreate reads dramaList once
 * and binds an adapter over a copy of it. A submitted search swaps in a new adapter over matching
 * items, and closing the search view rebinds the full dramaList. A tap stores the chosen item in
 * the static MainData.mDramaVo before starting DramaActivity. Back asks for confirmation in a
 * dialog that embeds the rectangle ad.
 */
package com.dranerel.jpdrama;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.dranerel.jpdrama.helper.ADHelper;
import com.dranerel.jpdrama.helper.DatabaseHelper;
import com.dranerel.jpdrama.vo.DramaVo;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Full list from the database; every search filters this list and closing the search view
     * restores it, so it is never replaced after onCreate.
     */
    ArrayList<DramaVo> dramaList = new ArrayList<DramaVo>();

    ListView lvDrama;                           //메인 화면 리스트뷰
    SearchView svSearch;                        //검색 뷰

    /**
     * Created once in onCreate and reused by every exit dialog, which is why onBackPressed must
     * detach it from any earlier parent.
     */
    AdView adRectangleView;     //광고

    public MainData mainData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //광고 생성
        ADHelper.settingAdmob(this);
        adRectangleView = ADHelper.getRectangleAd(this);

        //데이터 수집
        DatabaseHelper.createDatabase(this);
        // Replaces the empty list from the field initializer with the database rows.
        dramaList = DatabaseHelper.selectDramaList();


        //화면 생성
        ArrayList<DramaVo> dramaListForAdapter = new ArrayList<DramaVo>();
        // The first adapter gets its own ArrayList object holding the same items, so list changes
        // made through that adapter do not alter dramaList.
        dramaListForAdapter.addAll(dramaList);

        DramaAdapter dramaAdapter = new DramaAdapter(this, 0, dramaListForAdapter);
        lvDrama = (ListView) findViewById(R.id.lv_drama);
        lvDrama.setAdapter(dramaAdapter);
        lvDrama.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through whichever adapter is current, so after a search the position maps
                // into the filtered list rather than into dramaList.
                DramaVo curItem = ((DramaAdapter)lvDrama.getAdapter()).getItem(position);
                // Hand-off by static field: the next screen gets its selection from MainData, not
                // from the Intent, so this must be set before startActivity.
                MainData.mDramaVo = curItem;

                Intent intent = new Intent(MainActivity.this, DramaActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert_ex = new AlertDialog.Builder(this);
        alert_ex.setMessage(getString(R.string.msg_exit));

        // A view can have only one parent; from the second back press on, the ad is still inside
        // the previous dialog's layout, and setView would make adding it fail with
        // IllegalStateException unless it is removed first.
        if(adRectangleView.getParent() != null) {
            ((ViewGroup)adRectangleView.getParent()).removeView(adRectangleView);
        }
        alert_ex.setView(adRectangleView);

        alert_ex.setNegativeButton(getString(R.string.msg_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only dismisses the dialog; the activity stays open.
                dialog.cancel();
            }});
        alert_ex.setPositiveButton(getString(R.string.msg_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alert_ex.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    //상단 메뉴 생성
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mInflater = getMenuInflater();
        mInflater.inflate(R.menu.main_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_search);
        svSearch = (SearchView) searchItem.getActionView();

        //서치 뷰
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A null or empty submission leaves the list as it is.
                if(query != null && !"".equals(query)) {
                    ArrayList<DramaVo> searchDramaList = new ArrayList<DramaVo>();

                    for(DramaVo curDramaVo : dramaList) {
                        // Case-insensitive substring match: both strings are upper-cased before
                        // indexOf, so a query "abc" matches a name containing "xABCy".
                        if(curDramaVo.dramaName.toUpperCase().indexOf(query.toUpperCase()) >= 0) {
                            searchDramaList.add(curDramaVo);
                        }
                    }

                    // Each search builds a fresh adapter over a new result list, so results always
                    // come from the full dramaList, never from a previous search.
                    lvDrama.setAdapter(new DramaAdapter(MainActivity.this, 0, searchDramaList));
                }

                // Returning false leaves the SearchView to run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        //서치뷰 취소 이벤트
        svSearch.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Binds the full list back once the search view closes.
                lvDrama.setAdapter(new DramaAdapter(MainActivity.this, 0, dramaList));
                return false;
            }
        });

        return true;
    }

    private class DramaAdapter extends ArrayAdapter<DramaVo> {

        /**
         * The same list object that was handed to the super constructor, so getView and getItem
         * read what the ArrayAdapter was given.
         */
        public ArrayList<DramaVo> items;

        public DramaAdapter(Context context, int textViewResourceId, ArrayList<DramaVo> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }

        @Override
        public DramaVo getItem(int position) {
            // Returns null for a position outside the list instead of throwing.
            DramaVo dramaVo = null;

            try {
                dramaVo = items.get(position);
            } catch(Exception e) {}

            return dramaVo;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Inflates a row only when the ListView has no recycled view to reuse.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.items_main_list, null);
            }
            DramaVo dramaVo = items.get(position);

            ImageView iconImage = (ImageView) v.findViewById(R.id.image_drama_icon);
            // The item's icon field is a drawable name, turned into a resource id by
            // Utils.getImageId.
            iconImage.setImageResource(Utils.getImageId(MainActivity.this, dramaVo.icon));

            TextView tvTitle1 = (TextView) v.findViewById(R.id.tv_title1);
            tvTitle1.setText(dramaVo.dramaName);

            String startDate = "";
            TextView tvYear = (TextView) v.findViewById(R.id.tv_year);

            try {
                // Keeps the first seven characters, the yyyy-MM part of startDate, and reformats
                // them so month 04 shows as 4월 because the output pattern uses M; a null, short or
                // unparsable startDate is caught and the year text stays empty.
                String curDateString = dramaVo.startDate.substring(0, 7);

                SimpleDateFormat curDateFormat = new SimpleDateFormat("yyyy-MM", Locale.KOREA);
                SimpleDateFormat changeFormat = new SimpleDateFormat("yyyy년 M월", Locale.KOREA);
                Date curDate = curDateFormat.parse(curDateString);

                startDate = changeFormat.format(curDate);
            } catch(Exception e) {
                e.printStackTrace();
            }

            tvYear.setText(startDate);

            TextView tvStation = (TextView) v.findViewById(R.id.tv_station);
            tvStation.setText(dramaVo.station);

            return v;
        }

    }
}
