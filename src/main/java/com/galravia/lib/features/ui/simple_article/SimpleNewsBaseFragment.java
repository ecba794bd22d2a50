/*
 * Base fragment for a screen that lists simple news next to a progress indicator. The subclass
 * supplies the adapter when the fragment is constructed. Once the view is created, the list gets
 * that adapter, a vertical linear layout and dividers. The first time the user sees the fragment,
 * the progress view is shown.
 */
package com.galravia.lib.features.ui.simple_article;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.ui.BaseFragment;

public abstract class SimpleNewsBaseFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @BindView(R.id.progress)
    protected View progress;

    protected SimpleNewsAdapter adapter;

    public SimpleNewsBaseFragment() {
        // getAdapter runs inside the constructor, so a subclass must build its adapter without
        // relying on its own fields or on any views.
        adapter = getAdapter();
    }

    @Override
    protected void onUserFirstTimeVisible() {
        super.onUserFirstTimeVisible();
        // Uses the bound progress view, so the fragment's view must already exist when it first
        // becomes visible to the user.
        showProgress();
    }

    protected void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.simple_news_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment add entries to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // recycler view
        recyclerView.setAdapter(this.adapter);
        // The list is set up again on each view creation, with a new layout manager and a new
        // divider each time.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));

    }

    /**
     * Called once, from the constructor; the result is kept in the adapter field.
     */
    public abstract SimpleNewsAdapter getAdapter();
}
