/*
 * Shows a list of names chosen by the title passed in the launching Intent and opens a hospital
 * address screen for two entries. onCreate reads the "title" extra, puts it in the toolbar, and
 * builds the list only when ConnectivityReceiver reports a connection. setupRecycleView picks a
 * string-array resource by the upper-cased title and attaches a ListActAdapter. Its click handler
 * starts HospitalAddressAct only for the two named hospitals on the "RUMAH SAKIT KAMI" screen.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.ListActAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ButterKnife.bind in onCreate fills these fields through ListAct_ViewBinding, so they stay null
 * until that call.
 */
public class ListAct extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar)
    TextView txtTitleToolbar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;

    /**
     * The title must be non-null, because toUpperCase on null throws NullPointerException.
     * Matching ignores case, so "Rumah Sakit Kami" selects the hospital array. An unknown title
     * keeps the empty ArrayList, and the list shows no rows.
     */
    private void setupRecycleView(final String title){
        List<String> data = new ArrayList<>();
        switch (title.toUpperCase()){
            case "RUMAH SAKIT KAMI":
                // Arrays.asList returns a fixed-size list backed by the resource array.
                data = Arrays.asList(getResources().getStringArray(R.array.daftar_rumah_sakit));
                break;
            case "FASILITAS DAN PELAYANAN":
                data = Arrays.asList(getResources().getStringArray(R.array.daftar_fasilitas_pelayanan));
                break;

        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(ListAct.this);
        recyclerView.setLayoutManager(llm);

        // The screen title, not the item, decides whether a click does anything. Items on the
        // facilities screen, and any other hospital names, are ignored.
        ListActAdapter listActAdapter = new ListActAdapter(data, new ListActAdapter.onItemCardClickListener() {
            @Override
            public void onItemClicked(String title_section) {
                if (title.toUpperCase().equals("RUMAH SAKIT KAMI")){
                    switch (title_section.toUpperCase()){
                        // Both cases build the same Intent, passing the clicked text as it was
                        // shown, before upper-casing, as the "title" extra.
                        case "RS. SANTOSA BANDUNG CENTRAL":
                            Intent centralIntent = new Intent(ListAct.this, HospitalAddressAct.class);
                            centralIntent.putExtra("title", title_section);
                            startActivity(centralIntent);
                            break;
                        case "RS. SANTOSA BANDUNG KOPO":
                            Intent kopoIntent = new Intent(ListAct.this, HospitalAddressAct.class);
                            kopoIntent.putExtra("title", title_section);
                            startActivity(kopoIntent);
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(listActAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        ButterKnife.bind(this);

        // This one extra both labels the toolbar and selects the list content.
        String title = getIntent().getStringExtra("title");
        txtTitleToolbar.setText(title);

        setSupportActionBar(mToolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here. The up arrow it enables arrives as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        boolean isConnected = ConnectivityReceiver.isConnected();
        // When offline, the list is never built and the screen shows only its title.
        if (!isConnected){
            connectivityReceiver.checkConnection(ListAct.this);
        }else {
            setupRecycleView(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up simply closes this activity and returns to whichever screen is below it in
                // the back stack.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
