package com.milalor.tigoshop.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base of the store's tabs: opens web addresses and stops the loading spinner of the tab.
 */
public abstract class BaseFragment extends Fragment {

    /** Opens a web address in the browser. */
    protected void openUri(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** Stops the spinner of the tab's refresh layout. */
    protected void hideLoading() {
        SwipeRefreshLayout refreshLayout = findRefreshLayout(getView());
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /** Before leaving for a web page: the tab stops loading, so it is usable on return. */
    protected void showRetryPlaceholder() {
        hideLoading();
    }

    private static SwipeRefreshLayout findRefreshLayout(View view) {
        if (view instanceof SwipeRefreshLayout) {
            return (SwipeRefreshLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SwipeRefreshLayout found = findRefreshLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
