/*
 * Holds the ICO list shown for one ICO state and keeps it ordered by the stored sorting choice.
 * New data is copied into the adapter's list and a background sort starts. When the most recent
 * sort finishes, its sorted copy is written back and the view is told to redraw. Rows are inflated
 * here and filled by ICOListViewHolder, which gets the same state so each row shows that state's
 * fields.
 */
package com.belredor.coinmarketcap.ico.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.ico.model.ICO;
import com.belredor.coinmarketcap.ico.service.ICOState;
import com.belredor.coinmarketcap.ico.sorting.ICOSortingDAO;
import com.belredor.coinmarketcap.ico.sorting.ICOSortingState;

import java.util.ArrayList;
import java.util.List;

public class ICOAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ICOState icoState;
    private Context context;

    /**
     * Backing list; getData hands out this same list, not a copy.
     */
    private List<ICO> icos = new ArrayList<>();

    /**
     * The sort started last; a finishing sort applies its result only if it is still this one.
     */
    private SortHelper pendingSort;

    public ICOAdapter(ICOState icoState, Context context) {
        this.icoState = icoState;
        this.context = context;
    }

    public List<ICO> getData() {
        return icos;
    }

    public ICOState getIcoState() {
        return icoState;
    }

    @Override
    public int getItemCount() {
        return icos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ICOListViewHolder instances.
        ICOListViewHolder icoListViewHolder = (ICOListViewHolder) holder;
        icoListViewHolder.bind(icos.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ico_coin_list_item, parent, false);
        return new ICOListViewHolder(v, context, icoState);
    }

    /**
     * Replaces the content, then sorts; the view is notified only once the sort has finished.
     */
    public void setData(List<ICO> icos) {
        if (this.icos.size() > 0) {
            this.icos.clear();
        }

        this.icos.addAll(icos);

        sortData();
    }

    public void sortData() {
        SortHelper sortHelper = new SortHelper(icos, icoState, ICOAdapter.this);
        // Set before execute so that an older sort still running sees it was superseded. Example:
        // data arrives and a sorting change follows at once; if the first task finishes last, it
        // returns early and the second task's order stays.
        pendingSort = sortHelper;
        sortHelper.execute();
    }

    /**
     * Static, so it reaches the adapter only through an explicit field. Sorts a copy of the
     * adapter's list off the main thread, using the stored sorting choice for this state, and
     * copies the result back on the main thread.
     */
    private static class SortHelper extends AsyncTask<Void, Void, Void> {

        private List<ICO> icos = new ArrayList<>();
        private ICOState icoState;
        private ICOAdapter icoAdapter;

        public SortHelper(List<ICO> icos, ICOState icoState, ICOAdapter icoAdapter) {
            // Copied so the background sort never reorders the list being drawn.
            this.icos = new ArrayList<>(icos);
            this.icoState = icoState;
            this.icoAdapter = icoAdapter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ICOSortingState sortingState = ICOSortingDAO.retrieveState(icoState);
            ICOHelper.sort(icos, sortingState, icoState);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (icoAdapter.pendingSort != this) {
                return;
            }
            icoAdapter.pendingSort = null;
            icoAdapter.icos.clear();
            icoAdapter.icos.addAll(icos);
            icoAdapter.notifyDataSetChanged();
        }
    }

}
