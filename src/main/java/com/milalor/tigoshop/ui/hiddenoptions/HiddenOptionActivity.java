/*
 * Shows a plain list of the activity classes held in screens, labelled by their simple names, and
 * starts whichever one the user taps. The list rows and the screens array share the same indices,
 * so the tapped row position selects the class directly.
 */
package com.milalor.tigoshop.ui.hiddenoptions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.appinfo.AppInfoActivity;
import com.milalor.tigoshop.ui.appsettings.AppSettingsActivity;

import timber.log.Timber;

public class HiddenOptionActivity extends BaseActivity {
    /**
     * The array order is the row order. Adding a class here adds a row, but that class must be an
     * activity that startActivity can launch.
     */
    final Class[] screens = new Class[]{AppInfoActivity.class, AppSettingsActivity.class};
    @BindView(R.id.hidden_options_recycle_view)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hidden_option_activity);
        // Binding has to come before setupList, because setupList uses mListView.
        ButterKnife.bind(this);
        setupList();
    }

    @OnClick(R.id.tbar_back_icon)
    public void onToolBarBackButtonClick() {
        onBackPressed();
    }

    private void setupList() {
        // Parallel to screens, so items[i] labels screens[i]. For example, row 1 reads
        // "AppSettingsActivity".
        String[] items = new String[this.screens.length];
        for (int i = 0; i < this.screens.length; i++) {
            items[i] = this.screens[i].getSimpleName();
        }
        this.mListView.setAdapter(new ArrayAdapter<>(this, R.layout.hidden_options_lvi, items));
        this.mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid only because the adapter was built from the same array in the same order,
                // so position is always in range.
                Class screen = screens[position];
                Timber.d("Click %s", screen.getSimpleName());
                startActivity(new Intent(HiddenOptionActivity.this, screen));
            }
        });
    }
}
