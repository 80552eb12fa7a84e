/*
 * Defines the home menu's entries as enum constants. Each constant carries a title string
 * resource, a Section or Item type and an icon resource (-1 for none), plus its own launch action,
 * which opens a destination through the given context. HomeMenuAdapter reads type, icon, title,
 * subtitle and badge count to draw rows. Enum constants are singletons, so a badge count set
 * through setBadgeCount is shared by every list that holds that constant.
 */
package jp.prideno.android.presentation.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import jp.prideno.android.R;
import jp.prideno.android.presentation.activity.homework.HomeworkPagerActivity;
import jp.prideno.android.presentation.activity.notification.NotificationListActivity;
import jp.prideno.android.presentation.activity.settings.SettingsActivity;
import jp.prideno.android.presentation.activity.weeklyReport.WeeklyReportActivity;
import jp.prideno.android.presentation.dialog.LogoutDialog;

public enum MenuItem {

    /**
     * Section header with no icon; launch does nothing.
     */
    Menu(R.string.menu__menu, MenuItemType.Section, -1) {
        @Override
        public void launch(Context context) {
        }
    },

    /**
     * Launch is empty, so choosing Home opens nothing.
     */
    Home(R.string.menu__home, MenuItemType.Item, R.drawable.ico_menu_home) {
        @Override
        public void launch(Context context) {
        }
    },

    Notifications(R.string.menu__notifications, MenuItemType.Item, R.drawable.ico_menu_info) {
        @Override
        public void launch(Context context) {
            Intent intent = NotificationListActivity.createIntent(context);
            context.startActivity(intent);
        }
    },

    Others(R.string.menu__setting_and_others, MenuItemType.Item, R.drawable.ico_menu_setting) {
        @Override
        public void launch(Context context) {
            Intent intent = SettingsActivity.createIntent(context);
            context.startActivity(intent);
        }
    },

    Question(R.string.menu__question, MenuItemType.Item, R.drawable.ico_menu_faq) {
        @Override
        public void launch(Context context) {
            // Opens the FAQ address from string resources with ACTION_VIEW, so the system picks an
            // app to handle the URI.
            String url = context.getString(R.string.url__faq);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    },

    Logout(R.string.menu__logout, MenuItemType.Item, R.drawable.ico_menu_logout) {
        @Override
        public void launch(Context context) {
            LogoutDialog logoutDialog = LogoutDialog.newInstance();
            // The context must be a FragmentActivity; any other Context throws ClassCastException
            // at this cast. The dialog is shown under the tag "logout".
            logoutDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "logout");
        }
    },

    WeeklyReport(R.string.menu__weekly_report, MenuItemType.Item, R.drawable.ico_menu_memberinfo) {
        @Override
        public void launch(Context context) {
            Intent intent = WeeklyReportActivity.createIntent(context);
            context.startActivity(intent);
        }
    },

    Homework(R.string.menu__homework, MenuItemType.Item, R.drawable.ico_menu_homework) {
        @Override
        public void launch(Context context) {
            Intent intent = HomeworkPagerActivity.createDefaultIntent(context);
            context.startActivity(intent);
        }
    };

    /**
     * The two lists differ only in Homework, placed after WeeklyReport. Both start with the Menu
     * section, so its header gets the top background.
     */
    public static MenuItem[] defaultItems = {MenuItem.Menu, MenuItem.Home, MenuItem.WeeklyReport, MenuItem.Notifications, MenuItem.Others, MenuItem.Question, MenuItem.Logout};
    public static MenuItem[] homeworkItems = {MenuItem.Menu, MenuItem.Home, MenuItem.WeeklyReport, MenuItem.Homework, MenuItem.Notifications, MenuItem.Others, MenuItem.Question, MenuItem.Logout};
    /**
     * Mutable state on the constant; the default 0 hides the badge in HomeMenuAdapter.
     */
    private int badgeCount;
    /**
     * While null, the adapter hides the info line.
     */
    private String subtitle;
    private int iconRes;
    private int titleRes;
    private MenuItemType type;

    MenuItem(int titleRes, MenuItemType type, int iconRes) {
        this.titleRes = titleRes;
        this.type = type;
        this.iconRes = iconRes;
    }

    public abstract void launch(Context context);

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    /**
     * Resolves the string on each call, so the text follows the resources of the context passed
     * in.
     */
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public MenuItemType getType() {
        return type;
    }

    /**
     * Changes the shared constant; the adapter shows the new value only when the row is bound
     * again.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public enum MenuItemType {
        Section,
        Item
    }
}
