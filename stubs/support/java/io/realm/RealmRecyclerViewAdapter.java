// Stands in for io.realm:android-adapters (RealmRecyclerViewAdapter), over the support library
// RecyclerView (android.support.v7.widget).
package io.realm;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a Realm collection. With autoUpdate, a change to the Realm file
 * that the collection comes from refreshes the whole list while the adapter is attached to a
 * RecyclerView; with updateOnModification false, a change that leaves the same objects in the
 * same order does not.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    private final RealmChangeListener<RealmResults<T>> listener;
    private final OrderedRealmCollection<T> adapterData;
    private List<T> shownObjects;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
        this.listener = new RealmChangeListener<RealmResults<T>>() {
            @Override
            public void onChange(RealmResults<T> results) {
                List<T> current = new ArrayList<T>(results);
                if (RealmRecyclerViewAdapter.this.updateOnModification || !sameObjects(current)) {
                    notifyDataSetChanged();
                }
                shownObjects = current;
            }
        };
    }

    private boolean sameObjects(List<T> current) {
        if (shownObjects == null || shownObjects.size() != current.size()) {
            return false;
        }
        for (int i = 0; i < current.size(); i++) {
            if (shownObjects.get(i) != current.get(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData instanceof RealmResults && isDataValid()) {
            shownObjects = new ArrayList<T>(adapterData);
            ((RealmResults<T>) adapterData).addChangeListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).removeChangeListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    /**
     * The object at index, or null when the collection is missing or its Realm is closed.
     */
    public T getItem(int index) {
        return isDataValid() ? adapterData.get(index) : null;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    private boolean isDataValid() {
        return adapterData != null
                && (!(adapterData instanceof RealmResults) || ((RealmResults<T>) adapterData).isValid());
    }
}
