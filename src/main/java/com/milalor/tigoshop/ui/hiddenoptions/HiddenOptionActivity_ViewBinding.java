/*
 * Fills HiddenOptionActivity's list field and attaches the back icon's click listener. unbind
 * clears both and fails if called a second time.
 */
package com.milalor.tigoshop.ui.hiddenoptions;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class HiddenOptionActivity_ViewBinding implements Unbinder {
    private HiddenOptionActivity target;
    private View backIconView;

    public HiddenOptionActivity_ViewBinding(HiddenOptionActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or if the view is not a ListView.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.hidden_options_recycle_view, "field 'mListView'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackButtonClick'");
        this.backIconView = view;
        view.setOnClickListener(new HiddenOptionBackClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A local copy lets the field be nulled before the activity's view field is cleared.
        HiddenOptionActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mListView = null;
        this.backIconView.setOnClickListener(null);
        this.backIconView = null;
    }
}
