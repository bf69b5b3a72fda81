/*
 * Tests the FAQ tab's web view and FAQAct, which opens from the account tab, including search
 * through the toolbar's SearchView and the empty state. The search helper expands the search
 * action, sets the query without submitting it, and idles. The tests then wait on the adapter's
 * item count, because the filtered list can arrive after the query is set. An empty query brings
 * back the full list of four.
 */
package com.mimedor.santosa.mobile.sanpasien;

import static com.mimedor.santosa.mobile.sanpasien.AccountTest.openTab;
import static com.mimedor.santosa.mobile.sanpasien.AccountTest.startSignedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppDriver;

/** The FAQ tab, and Akun → FAQAct with a search word. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void faqTabShowsTheDocumentAndFaqActFindsBySearchWord() {
        MainActivity main = startSignedIn(driver, "081234567801");
        openTab(driver, main, R.id.faq_menu);
        WebView web = main.findViewById(R.id.webview);
        // Only the URL's prefix is checked; the document path after it is not pinned.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://drive.google.com/file/d/"));
        // The test expects the progress view to be visible right after the tab opens, with no page
        // load finished by the test.
        assertEquals(View.VISIBLE, main.findViewById(R.id.progress_view).getVisibility());

        openTab(driver, main, R.id.akun_menu);
        Activity faq = AccountTest.clickThrough(driver, main.findViewById(R.id.btn_faq));
        assertEquals(FAQAct.class, faq.getClass());
        RecyclerView list = faq.findViewById(R.id.recycleView);
        // Unfiltered, the list has four questions; clearing the search must bring the count back
        // to the same four.
        assertEquals(4, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(faq).containsAll(List.of("Pertanyaan yang Sering Diajukan",
                "Bagaimana cara mendaftar akun?", "Bagaimana melihat kartu pasien keluarga?")));

        // An upper-case word still matches "kartu" in the question, so the filter ignores case.
        search(faq, "KARTU");
        // Waits on the count instead of idling for a fixed time, because the filtered result can
        // come later than the query.
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() == 1, AppDriver.REPLY_WAIT));
        // Lets the rows rebind to the filtered data before their texts are read.
        driver.idle(500);
        List<String> texts = AppDriver.texts(faq);
        assertTrue(texts.toString(), texts.contains("Bagaimana melihat kartu pasien keluarga?"));
        assertFalse(texts.contains("Bagaimana cara mendaftar akun?"));
    }

    @Test
    public void aWordNothingHasShowsItInTheEmptyViewAndClearingBringsAllBack() {
        MainActivity main = startSignedIn(driver, "081234567801");
        openTab(driver, main, R.id.akun_menu);
        Activity faq = AccountTest.clickThrough(driver, main.findViewById(R.id.btn_faq));
        RecyclerView list = faq.findViewById(R.id.recycleView);

        search(faq, "asuransi");
        // A count of zero hides the list and shows the empty view, which quotes the searched word
        // back.
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() == 0, AppDriver.REPLY_WAIT));
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(AppDriver.texts(faq).contains("Data \"asuransi\" tidak ditemukan"));

        // An empty query clears the filter instead of matching nothing.
        search(faq, "");
        assertTrue(driver.waitFor(() -> list.getAdapter().getItemCount() == 4, AppDriver.REPLY_WAIT));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, faq.findViewById(R.id.container_empty).getVisibility());
    }

    /** Types into the toolbar's search field, as the user does after tapping the search icon. */
    private void search(Activity faq, String word) {
        MenuItem item = ((Toolbar) faq.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // Expanding first puts the SearchView on screen, as tapping the icon does, before the
        // query is set.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(word, false);
        // Lets the query listener run before the caller checks the list.
        driver.idle(300);
    }
}
