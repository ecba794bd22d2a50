/*
 * Renders the navigation menu as a RecyclerView with one row per NavGroup. Each row is rebuilt
 * from scratch on every bind. Each SubGroup becomes a LinearLayout, horizontal for GRID groups and
 * vertical otherwise, and each NavItem becomes a freshly inflated grid or list cell with its
 * label, icon and red dot. The selected section type set through setCheckedItem is shared by all
 * holders. On rebinding, that item is dimmed, made unclickable and has its red dot removed from
 * RedDotsDAO, while other non-gap items forward clicks to the Listener.
 */
package com.galravia.lib.features.nav_drawer.custom_drawer_menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.nekocode.badge.BadgeDrawable;

import com.galravia.app.R;
import com.galravia.app.data.redDots.RedDotsDAO;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.MainMenuOptionsDataHelper;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavGroup;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.NavItem;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.models.SubGroup;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Listener listener;
	private List<NavGroup> items;
	/**
	 * Null until setCheckedItem is called. It is compared by identity with each item's type, so
	 * only the matching enum constant is treated as selected.
	 */
	private AppScreenSectionType selectedNavItemType;

	public MainMenuAdapter(List<NavGroup> items, Listener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// There is one view type, so every group row inflates the same container. attachToRoot is
		// false because RecyclerView attaches the view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_group_item, parent, false);
		return new ViewHolder(view, listener);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		viewHolder.bindGroup(items.get(position));
	}

	public void setCheckedItem(AppScreenSectionType selectedNavItemType) {
		this.selectedNavItemType = selectedNavItemType;
		// Every row is rebound because the old and new selected items may sit in any group.
		notifyDataSetChanged();
	}

	public interface Listener {
		void performAction(NavItem item);
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private Context context;
		private Listener listener;
		@BindView(R.id.group_label) TextView groupLabel;
		@BindView(R.id.items_container) ViewGroup navGroupView;
		@BindView(R.id.horizontal_divider) View topDivider;

		ViewHolder(View v, Listener listener) {
			super(v);
			context = v.getContext();
			this.listener = listener;
			ButterKnife.bind(this, v);
		}

		void bindGroup(NavGroup group) {
			// Holders are recycled, so the previous group's sub-group layouts must be cleared or
			// they would pile up under the new ones.
			navGroupView.removeAllViews();
			itemView.setBackgroundResource(group.getBackgroundColor());
			setUpGroupLabel(group);
			// An empty group is hidden and skipped, but a divider group gets past this check even
			// with no items.
			if (group.hasNoItems() && !group.isDivider()) {
				navGroupView.setVisibility(View.GONE);
				return;
			}
			navGroupView.setVisibility(View.VISIBLE);

			// A divider group only shows the top divider and returns before its items are built.
			if (group.isDivider()) {
				topDivider.setVisibility(View.VISIBLE);
				return;
			}
			else {
				topDivider.setVisibility(View.GONE);
			}

			for (SubGroup subGroup : group.getItems()) {
				// Padding runs before the item loop, so the added GAP items are inflated as empty
				// cells that keep each grid row at full width.
				fillGridGaps(group, subGroup);
				LinearLayout subGroupLayout = new LinearLayout(context);
				subGroupLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				handleGroupOrientation(subGroupLayout, group);

				for (NavItem navItemDetails : subGroup.getItems()) {
					LinearLayout linearLayout = (LinearLayout) getItemViewByType(group);
					ImageView imageView = linearLayout.findViewById(R.id.icon);
					ImageView redDot = linearLayout.findViewById(R.id.red_dot);
					updateOptionLabelView(navItemDetails, linearLayout);
					// The red-dot list is read from RedDotsDAO again for every item, so a dot
					// removed while an earlier item was bound is already gone for later items.
					updateOptionIconView(navItemDetails, imageView, redDot, giveRedDots());
					handleItemWeight(linearLayout, group);
					handleNavItemOnClickListener(navItemDetails, linearLayout);
					subGroupLayout.addView(linearLayout);

				}
				navGroupView.addView(subGroupLayout);
			}
		}

		/**
		 * StringUtils.isNotBlank treats null, empty and whitespace-only labels alike, so any of
		 * these hides the header.
		 */
		private void setUpGroupLabel(NavGroup navGroup) {
			String groupLabelValue = navGroup.getLabel();
			if (StringUtils.isNotBlank(groupLabelValue)) {
				groupLabel.setText(navGroup.getLabel());
				groupLabel.setTextColor(ContextCompat.getColor(context, R.color.main_menu_group_header_label_color));
				groupLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.main_menu_group_header_background_color));
				groupLabel.setVisibility(View.VISIBLE);
			}
			else {
				groupLabel.setText(navGroup.getLabel());
				groupLabel.setVisibility(View.GONE);
			}
		}

		@Nullable
		private List giveRedDots() {
			List<String> redDotItems = RedDotsDAO.getRedDots();
			if (redDotItems == null) {
				redDotItems = new ArrayList<>();
			}
			return redDotItems;
		}

		/**
		 * For the selected item: alpha 0.5, no click listener, and its red dot is cleared from
		 * storage. GAP items get neither a listener nor a ripple. Other items get a click listener
		 * that passes the NavItem to the Listener, plus a ripple. Cells are freshly inflated, so
		 * none of this carries over from an earlier bind.
		 */
		private void handleNavItemOnClickListener(final NavItem navItem, LinearLayout linearLayout) {
			if (navItem.getItemType() == selectedNavItemType) {
				linearLayout.setAlpha(0.5f);
				linearLayout.setOnClickListener(null);
				removeRedDot(navItem);
			}
			else if (navItem.getItemType() != AppScreenSectionType.GAP) {
				linearLayout.setOnClickListener(v -> listener.performAction(navItem));
				linearLayout.setAlpha(1f);
				UiUtil.setRippleEffect(context, linearLayout);
			}
		}

		/**
		 * Pads a GRID sub-group with GAP items up to MAX_ITEMS_PER_ROW_FOR_GRID_ITEMS. For
		 * example, a sub-group with 2 items gets one GAP (i runs from 2 while i < 3). A sub-group
		 * with 3 or more items gets none.
		 */
		private void fillGridGaps(NavGroup navGroup, SubGroup subGroup) {
			if (navGroup.getViewType() == SubGroupType.GRID) {
				final List<NavItem> navItemDetails = subGroup.getItems();
				for (int i = navItemDetails.size(); i < MainMenuOptionsDataHelper.MAX_ITEMS_PER_ROW_FOR_GRID_ITEMS; i++) {
					subGroup.addItem(new NavItem(AppScreenSectionType.GAP));
				}
			}
		}

		/**
		 * In a GRID row, width 0 with weight 1 splits the row equally, so 3 cells get a third
		 * each. ONE_ITEM fills the parent. LIST cells get no params here, so the vertical
		 * LinearLayout's default params apply when they are added.
		 */
		private void handleItemWeight(View linearLayout, NavGroup navGroup) {
			if (navGroup.getViewType() == SubGroupType.GRID) {
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
				linearLayoutParams.weight = 1.0f;
				linearLayout.setLayoutParams(linearLayoutParams);
			}
			else if (navGroup.getViewType() == SubGroupType.ONE_ITEM) {
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				linearLayoutParams.weight = 1.0f;
				linearLayout.setLayoutParams(linearLayoutParams);
			}
		}

		private void handleGroupOrientation(ViewGroup layout, NavGroup navGroup) {
			if (navGroup.getViewType() == SubGroupType.GRID) {
				((LinearLayout) layout).setOrientation(LinearLayout.HORIZONTAL);
			}
			else {
				((LinearLayout) layout).setOrientation(LinearLayout.VERTICAL);
			}
		}

		/**
		 * Cells are inflated with a null root, so the root's layout params from XML are not kept.
		 * This is why handleItemWeight sets them afterwards.
		 */
		private ViewGroup getItemViewByType(NavGroup navGroup) {
			if (navGroup.getViewType() == SubGroupType.GRID) {
				return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_menu_grid_item, null);
			}
			else {
				return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.main_menu_list_item, null);
			}
		}

		private void updateOptionIconView(NavItem navItem, ImageView mainImageView, ImageView redDot, List<String> redDotItems) {
			// An icon of -1 means no icon. INVISIBLE rather than GONE keeps the cell's space, and
			// the red dot is hidden along with the icon.
			if (navItem.getIcon() == -1) {
				mainImageView.setVisibility(View.INVISIBLE);
				redDot.setVisibility(View.INVISIBLE);
			}
			else {
				mainImageView.setImageResource(navItem.getIcon());
				mainImageView.setVisibility(View.VISIBLE);
				configureRedDotForItem(navItem, redDot, redDotItems);
				// setImageTintList exists only from API 21, so older devices show the icon
				// untinted.
				if (Build.VERSION.SDK_INT >= 21) {
					mainImageView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_menu_group_item_icon_color)));
				}
			}
		}

		private void configureRedDotForItem(NavItem navItem, ImageView redDot, List<String> redDotItems) {
			// With no stored red dots, the red-dot view keeps the visibility it was inflated with.
			if (redDotItems.isEmpty()) {
				return;
			}
			// The view is shown for every item with an icon once any red dot exists. The badge
			// drawable below is set only for items whose type id is in the list.
			redDot.setVisibility(View.VISIBLE);
			if (redDotItems.contains(navItem.getItemType().getId())) {
				BadgeDrawable buildRedDot = new BadgeDrawable.Builder()
						.type(2)
						.text1("New")
						.build();
				redDot.setImageDrawable(buildRedDot);
			}
		}

		private void updateOptionLabelView(NavItem navItem, View linearLayout) {
			TextView mainTextView = linearLayout.findViewById(R.id.label);
			// A label resource of -1 means no label, and the text view is hidden but keeps its
			// space.
			if (navItem.getLabelResId() == -1) {
				mainTextView.setVisibility(View.INVISIBLE);
			}
			else {
				String text = context.getString(navItem.getLabelResId());
				mainTextView.setTextColor(ContextCompat.getColor(context, R.color.main_menu_group_item_label_color));
				mainTextView.setText(text);
				mainTextView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Rewrites the stored red-dot list without the entries equal to this item's id. It is
		 * called on each bind of the selected item and always stores the list, even when nothing
		 * was removed.
		 */
		void removeRedDot(NavItem navItem) {
			List<String> redDotsList = giveRedDots();
			List<String> updatedRedDotsList = new ArrayList<>();
			if (redDotsList == null) {
				return;
			}
			for (String redDot : redDotsList) {
				if (!redDot.equals(navItem.getId())) {
					updatedRedDotsList.add(redDot);
				}
			}
			RedDotsDAO.storeRedDots(updatedRedDotsList);
		}
	}
}
