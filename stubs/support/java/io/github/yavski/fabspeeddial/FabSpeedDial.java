/*
 * Reads only the app:fabMenu attribute, while the real library also takes attributes such as
 * fabGravity and fabDrawable. Opening and closing the menu here are immediate, with no animation.
 */
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;

/**
 * Stand-in for yavski's FabSpeedDial (support library build): a floating action button that opens the
 * items of a menu above itself. The layout names the menu with app:fabMenu; the button carries the
 * app's id "fab". A click on the button opens the menu (if onPrepareMenu allows it) or closes it;
 * a click on an item closes the menu and hands the item to onMenuItemSelected.
 */
public class FabSpeedDial extends LinearLayout {

    public interface MenuListener {

        /**
         * @return true to open the menu
         */
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private NavigationMenu navigationMenu;
    private MenuListener menuListener;
    private LinearLayout menuItemsLayout;
    private FloatingActionButton fab;
    private boolean menuOpen;

    public FabSpeedDial(Context context) {
        super(context);
        init(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FabSpeedDial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);

        navigationMenu = new NavigationMenu(context);
        int menuRes = 0;
        int fabMenuAttr = getResources().getIdentifier("fabMenu", "attr", context.getPackageName());
        if (attrs != null && fabMenuAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{fabMenuAttr});
            menuRes = a.getResourceId(0, 0);
            a.recycle();
        }
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, navigationMenu);
        }

        menuItemsLayout = new LinearLayout(context);
        menuItemsLayout.setOrientation(VERTICAL);
        menuItemsLayout.setGravity(Gravity.END);
        menuItemsLayout.setVisibility(GONE);
        addView(menuItemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        fab = new FloatingActionButton(context);
        int fabId = getResources().getIdentifier("fab", "id", context.getPackageName());
        fab.setId(fabId != 0 ? fabId : generateViewId());
        fab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuOpen) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
        LayoutParams fabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fabParams.gravity = Gravity.END;
        addView(fab, fabParams);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Shows one row (label and small button) per visible menu item, unless onPrepareMenu refuses.
     */
    public void openMenu() {
        if (menuOpen) {
            return;
        }
        if (menuListener != null && !menuListener.onPrepareMenu(navigationMenu)) {
            return;
        }
        menuItemsLayout.removeAllViews();
        for (int i = 0; i < navigationMenu.size(); i++) {
            MenuItem item = navigationMenu.getItem(i);
            if (item.isVisible()) {
                menuItemsLayout.addView(createItemRow(item));
            }
        }
        menuItemsLayout.setVisibility(VISIBLE);
        menuOpen = true;
    }

    /**
     * Hides the item rows and tells the listener.
     */
    public void closeMenu() {
        if (!menuOpen) {
            return;
        }
        menuItemsLayout.setVisibility(GONE);
        menuItemsLayout.removeAllViews();
        menuOpen = false;
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        closeMenu();
        setVisibility(GONE);
    }

    private View createItemRow(final MenuItem item) {
        OnClickListener onItemClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
                if (menuListener != null) {
                    menuListener.onMenuItemSelected(item);
                }
            }
        };
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        row.setOnClickListener(onItemClick);

        if (item.getTitle() != null) {
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            label.setTextColor(Color.rgb(33, 33, 33));
            label.setBackgroundColor(Color.WHITE);
            label.setPadding(padding, padding / 2, padding, padding / 2);
            label.setOnClickListener(onItemClick);
            row.addView(label);
        }

        FloatingActionButton miniFab = new FloatingActionButton(getContext());
        miniFab.setSize(FloatingActionButton.SIZE_MINI);
        miniFab.setImageDrawable(item.getIcon());
        miniFab.setContentDescription(item.getTitle());
        miniFab.setOnClickListener(onItemClick);
        LayoutParams fabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fabParams.setMargins(padding, padding / 2, padding, padding / 2);
        row.addView(miniFab, fabParams);
        return row;
    }
}
