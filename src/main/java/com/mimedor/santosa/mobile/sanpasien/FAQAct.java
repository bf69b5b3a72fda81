/*
 * Lists FAQ entries from the groupFAQ API and filters them from a search field in the toolbar.
 * onCreate binds views, sets up the toolbar and calls getListPertanyaan. On HTTP 200 that call
 * builds the adapter and registers an observer that shows the empty-result panel whenever the
 * adapter holds no items. The search view set up in onCreateOptionsMenu sends every submitted or
 * changed query to the adapter's filter. Before the response arrives the adapter is null, so
 * queries are ignored; a failed request shows a toast and closes the activity.
 */
package com.mimedor.santosa.mobile.sanpasien;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimedor.santosa.mobile.sanpasien.adapter.RecycleViewListFAQAdapter;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceController;
import com.mimedor.santosa.mobile.sanpasien.component.APIServiceInterface;
import com.mimedor.santosa.mobile.sanpasien.component.Utility;
import com.mimedor.santosa.mobile.sanpasien.model.FAQ;
import com.mimedor.santosa.mobile.sanpasien.model.api.getGroupFaq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQAct extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = FAQAct.class.getSimpleName();

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.txt_tittle_toolbar) TextView txtTitleToolbar;
    @BindView(R.id.recycleView) RecyclerView recyclerView;
    @BindView(R.id.progress_view) ProgressBar progressBar;
    @BindView(R.id.container_empty) RelativeLayout containerEmpty;
    @BindView(R.id.top) TextView txtTop;
    @BindView(R.id.bottom) TextView txtBottom;
    private SearchView mSearchView;
    /**
     * Null until the first successful response; the search listeners and the observer read it.
     */
    private RecycleViewListFAQAdapter adapter;
    private Utility utility = new Utility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_faq);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The up arrow this enables is handled in onOptionsItemSelected by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtTitleToolbar.setText(R.string.label_pertanyaan_yang_sering_diajukan);

        getListPertanyaan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);

        MenuItem item = menu.findItem(R.id.action_refresh);
        // The shared toolbar menu has a refresh item that this screen does not use.
        item.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mSearchView = (SearchView) searchItem.getActionView();
        // Both calls together keep the field expanded and ready for typing instead of collapsed to
        // an icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);
        ImageView icon = (ImageView) mSearchView.findViewById(R.id.search_mag_icon);
        // Removes the magnifier drawable shown inside the expanded field.
        icon.setImageDrawable(null);

        mSearchView.setOnQueryTextListener(this);
        // Uses the searchable configuration registered for this activity's component.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Lets the field stretch across the whole toolbar instead of the default width.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        TextView textView = mSearchView.findViewById(R.id.search_src_text);

        textView.setTextColor(getResources().getColor(R.color.md_white_1000));

        // The font tag colours the hint gray, while the typed text is white.
        mSearchView.setQueryHint(Html.fromHtml("<font color = #636363>" + "Ketik kata kunci yang Anda cari" + "</font>"));

        // Returning true from both callbacks allows the action view to expand and collapse.
        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                FAQAct.this.finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Skipped until the list has loaded, because no adapter exists before that.
        if(adapter != null){
            adapter.getFilter().filter(s); // Set value berdasarkan input di keyboard
        }
        // Returning false lets the SearchView run its default submit handling as well.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filtering on every change narrows the list while the user types.
        if(adapter != null){
            adapter.getFilter().filter(s); // Set value berdasarkan input di keyboard
        }
        return false;
    }

    // Add adapterDataObserver
    private RecyclerView.AdapterDataObserver observerRecylcerView = new RecyclerView.AdapterDataObserver(){
        @Override
        public void onChanged() {
            super.onChanged();
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            checkEmpty();
        }

        // Puts the current query into the "{keyword}" placeholder of the message; for a query
        // "demam" the text shows "demam" there. It then shows the panel only when getItemCount()
        // is 0, and runs on each change the adapter reports.
        void checkEmpty(){
            RelativeLayout containerEmptyInfo = (RelativeLayout)findViewById(R.id.container_empty);
            TextView txtTop = (TextView)containerEmptyInfo.findViewById(R.id.top);
            txtTop.setText(getString(R.string.pesan_pencarian_keyword_top).replace("{keyword}", mSearchView.getQuery().toString()));
            containerEmptyInfo.setVisibility(adapter.getItemCount() == 0? View.VISIBLE : View.GONE);
        }
    };

    private void getListPertanyaan(){
        // Shown until a response or failure arrives; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        // Bagian API
        APIServiceInterface mApiInterface = APIServiceController.createService(APIServiceInterface.class);
        mApiInterface.groupFAQ().enqueue(new Callback<getGroupFaq>() {
            @Override
            public void onResponse(Call<getGroupFaq> call, Response<getGroupFaq> response) {
                // The list is made visible on any response, but only an HTTP 200 reply fills it.
                recyclerView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if(response.code() == 200){
                    final getGroupFaq body = response.body();
                    List<FAQ> data = body.getResponse().getList();
                    adapter = new RecycleViewListFAQAdapter(FAQAct.this, data, recyclerView);
                    recyclerView.setLayoutManager(new GridLayoutManager(FAQAct.this, 1));
                    recyclerView.setAdapter(adapter);
                    // Registered after setAdapter, so the initial fill sends no notification and
                    // the empty panel is first updated at the next change, such as a filter.
                    adapter.registerAdapterDataObserver(observerRecylcerView);
                }
            }

            @Override
            public void onFailure(Call<getGroupFaq> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(FAQAct.this, "Error : Gagal mengambil data", Toast.LENGTH_SHORT).show();
                // With no data to show, the activity closes after the toast.
                FAQAct.this.finish();
            }
        });
    }
}
