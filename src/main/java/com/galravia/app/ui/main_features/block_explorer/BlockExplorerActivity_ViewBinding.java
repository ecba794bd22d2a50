/*
 * Binds the eleven view fields of BlockExplorerActivity by id and nulls them on unbind. The base
 * binding is created first and unbound last, so it wraps this class's own fields.
 */
package com.galravia.app.ui.main_features.block_explorer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galravia.app.R;
import com.galravia.lib.features.BaseLibActivity_ViewBinding;
import com.yuyh.jsonviewer.library.JsonRecyclerView;

public class BlockExplorerActivity_ViewBinding extends BaseLibActivity_ViewBinding {
  private BlockExplorerActivity target;

  @UiThread
  public BlockExplorerActivity_ViewBinding(BlockExplorerActivity target) {
    // The window's decor view is the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockExplorerActivity_ViewBinding(BlockExplorerActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each typed lookup throws if the id is missing or if the view's class does not match the
    // field, so a layout edit fails at bind time.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.publicKey = Utils.findRequiredViewAsType(source, R.id.public_key, "field 'publicKey'", EditText.class);
    target.smartNumber = Utils.findRequiredViewAsType(source, R.id.smart_number, "field 'smartNumber'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.recycleViewJson = Utils.findRequiredViewAsType(source, R.id.recycler_view_json, "field 'recycleViewJson'", JsonRecyclerView.class);
    target.noDataFound = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'noDataFound'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance_value, "field 'balance'", TextView.class);
    target.balanceSymbol = Utils.findRequiredViewAsType(source, R.id.balance_symbol, "field 'balanceSymbol'", TextView.class);
    // The two containers are kept as plain View fields, so they are looked up without a type
    // check.
    target.balanceContainer = Utils.findRequiredView(source, R.id.balance_container, "field 'balanceContainer'");
    target.transactionsContainer = Utils.findRequiredView(source, R.id.transactions_container, "field 'transactionsContainer'");
  }

  @Override
  public void unbind() {
    BlockExplorerActivity target = this.target;
    // Unbinding twice throws, because target is cleared first so that the fields are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.publicKey = null;
    target.smartNumber = null;
    target.progress = null;
    target.submit = null;
    target.recycleViewJson = null;
    target.noDataFound = null;
    target.balance = null;
    target.balanceSymbol = null;
    target.balanceContainer = null;
    target.transactionsContainer = null;

    // This is called last so that the base class's fields are cleared after this class's own.
    super.unbind();
  }
}
