/*
 * Shows an optional section title above a row of entries built from a GroupConfigsController.
 * configure reads the title and the items to show, inflates one cell per item with a short label
 * and a remote icon, each hidden when blank, and opens a dialog for the item on tap. Views are
 * bound in onFinishInflate, which runs after XML inflation or from the single-argument
 * constructor.
 */
package com.galravia.lib.features.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.lib.configs.groups.GroupConfigsController;
import com.galravia.lib.configs.groups.models.GroupConfigItem;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.ui.nexo.DialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TitleAndItemsContainerLayout extends FrameLayout {

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.items_container)
    ViewGroup itemsContainer;

    public TitleAndItemsContainerLayout(Context context) {
        this(context, null);
        // created from code, so the views are bound explicitly here
        onFinishInflate();
    }

    public TitleAndItemsContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleAndItemsContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        Context ctx = getContext();
        inflate(ctx, R.layout.title_and_items_container_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);
    }

    public void configure(GroupConfigsController controller) {
        // Without bound views there is nowhere to put the items, so configuration is skipped
        // silently.
        if (itemsContainer == null) {
            return;
        }

        String sectionTitle = controller.getSectionTitle();
        // Blank covers null, empty and whitespace-only titles; each of these hides the title view.
        if (StringUtils.isBlank(sectionTitle)) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(VISIBLE);
            title.setText(sectionTitle);
        }

        // Cells are appended to whatever the container already holds, so calling configure twice
        // shows each item twice.
        List<GroupConfigItem> groupConfigItems = controller.getGroupConfigItemsToShow();
        for (int i = 0; i < groupConfigItems.size(); i++) {
            GroupConfigItem groupConfigItem = groupConfigItems.get(i);

            final View v = LayoutInflater.from(getContext())
                    .inflate(R.layout.title_and_items_container_layout_item, null);
            TextView label = v.findViewById(R.id.label);
            ImageView icon = v.findViewById(butterknife.R.id.icon);

            setLayoutWeight(v);

            String shortTitle = groupConfigItem.getUiDetails().getShortTitle();
            if (StringUtils.isNotBlank(shortTitle)) {
                label.setText(shortTitle);
                label.setVisibility(VISIBLE);
            } else {
                label.setVisibility(GONE);
            }

            String iconUrl = groupConfigItem.getUiDetails().getIconUrl();
            if (StringUtils.isNotBlank(iconUrl)) {
                UiUtil.loadIcon(getContext(), iconUrl, icon, R.drawable.coins_default_placeholder);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }

            // Each lambda captures its own loop item, so a tap opens the dialog for that cell's
            // GroupConfigItem.
            v.setOnClickListener(view -> DialogUtils.showGroupedConfigItemDialog(getContext(), groupConfigItem));
            v.setOnClickListener(view -> DialogUtils.showGroupedConfigItemDialog(getContext(), groupConfigItem));

            itemsContainer.addView(v);
        }

        // Requests a single redraw after all cells are added.
        itemsContainer.invalidate();
    }

    /**
     * Wrap-content size with weight 1: in a LinearLayout parent, every cell gets an equal share of
     * the leftover space; for example, three cells each take a third of it.
     */
    private void setLayoutWeight(View v) {
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        linLayoutParam.weight = 1;

        v.setLayoutParams(linLayoutParam);
    }
}
