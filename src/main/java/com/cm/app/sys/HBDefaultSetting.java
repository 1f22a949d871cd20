/*
 * Shows which apps are set as defaults for dialing and contacts and lets the user set or clear
 * them. Every resume rebuilds the content: addPart makes one row per action, builds its intent,
 * asks the PackageManager which activity handles it and whether that package holds preferred
 * activities. A row with no preference gets a set button tagged with its intent, handled by
 * ShowIntentClickListener; otherwise it gets a clear button tagged with the package name, handled
 * by DefaultSettingTagListener. openAppDetails opens the system details page of a package followed
 * by HBTeachActivity.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class HBDefaultSetting extends Activity {
    ContextWrapper context;
    LinearLayout teachLayout;
    private LinearLayout contentLayout;

    /**
     * The dial arrays are parallel: index i of actions, types and labels describes one row, so
     * they must keep the same length.
     */
    private String[] dialActions = new String[]{
            Intent.ACTION_DIAL, Intent.ACTION_VIEW, "android.intent.action.CALL_BUTTON"};
    private String[] dialTypes = new String[]{null, "vnd.android.cursor.dir/calls", null};
    private String[] dialLabels = new String[]{"电话拨号器", "查看通话记录", "按下拨号键"};

    private String[] mainActions = new String[]{Intent.ACTION_MAIN, Intent.ACTION_VIEW};
    private String[] smsTypes = new String[]{"vnd.android-dir/mms-sms", "vnd.android-dir/mms-sms"};
    private String[] smsLabels = new String[]{"查看管理信息", "发送信息"};

    /**
     * The contact arrays are matched by index in the same way; a null entry means no URI or type
     * is set on that row's intent.
     */
    private String[] contactActions = new String[]{
            Intent.ACTION_VIEW, Intent.ACTION_EDIT, Intent.ACTION_INSERT};
    private Uri[] contactUris = new Uri[]{Contacts.People.CONTENT_URI, Uri.parse("content://com.android.contacts/contacts/1"), null};
    private String[] contactTypes = new String[]{null, "vnd.android.cursor.item/contact", "vnd.android.cursor.dir/contact"};
    private String[] contactLabels = new String[]{"查看管理联系人", "编辑联系人", "添加联系人"};

    // Opens the system details screen of the given package, then the teaching page on top of it.
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        int sdkVersion = Build.VERSION.SDK_INT;
        // From API 9 the public details action with a package: URI is used; older versions name
        // the settings activity directly, with the extra key "pkg" on API 8 and the longer key
        // below it.
        if (sdkVersion >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", packageName, null));
        } else {
            String appPkgName = sdkVersion == 8 ? "pkg" : "com.android.settings.ApplicationPkgName";
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);
        // setClass gives the intent an explicit component, so the second start reaches
        // HBTeachActivity while keeping the same action, data and extras.
        intent.setClass(context, HBTeachActivity.class);
        context.startActivity(intent);
    }

    // Starts the intent through the system chooser so a default app can be picked.
    static void startWithResolver(HBDefaultSetting setting, Intent intent) {
        // The button shows only while no default is set, so the system asks with its own chooser;
        // its resolver activity can't be started by name on current Android.
        setting.startActivity(intent);
    }

    /**
     * Labels, and types or uris when non-null, must be at least as long as actions, since each is
     * indexed by the same i.
     */
    private void addPart(String title, String[] actions, String[] types, Uri[] uris, String[] labels, int icon) {
        LinearLayout part = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hbsettings_part, null);
        ((TextView) part.findViewById(R.id.part_name)).setText(title);
        for (int i = 0; i < actions.length; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(this)
                    .inflate(R.layout.default_settings_item, null);
            TextView btn = (TextView) item.findViewById(R.id.item_btn);
            TextView title_txt = (TextView) item.findViewById(R.id.item_title);
            title_txt.setText(labels[i]);
            Intent intent = new Intent(actions[i], null);
            if (!(types == null || types[i] == null)) {
                intent.setType(types[i]);
            }
            if (!(uris == null || uris[i] == null)) {
                intent.setData(uris[i]);
            }
            PackageManager pm = this.context.getPackageManager();
            // 65536 is the value of PackageManager.MATCH_DEFAULT_ONLY, so only activities that
            // accept the default category count.
            ResolveInfo resolveInfo = pm.resolveActivity(intent, 65536);
            // When nothing resolves, the package falls back to "android" and the preference check
            // below looks at the system package.
            String packageName = "android";
            if (resolveInfo != null) {
                packageName = resolveInfo.activityInfo.applicationInfo.packageName;
                int match = resolveInfo.match;
            }
            List<IntentFilter> prefHomeFilters = new ArrayList<>();
            List<ComponentName> prefHomes = new ArrayList<>();
            // The two lists are filled with the filters and components recorded as preferred for
            // that package; empty means no default is set.
            pm.getPreferredActivities(prefHomeFilters, prefHomes, packageName);
            if (prefHomes.size() <= 0) {
                // The tag carries the whole intent so the click handler can start it and let the
                // user pick a default.
                btn.setTag(intent);
                ((ImageView) item.findViewById(R.id.item_icon)).setBackgroundResource(icon);
                btn.setBackgroundResource(R.xml.btn_default_set_selector);
                btn.setText("马上设置");
                btn.setOnClickListener(new ShowIntentClickListener(this));
            } else {
                // Here the tag carries the package name instead, and the icon comes from the
                // resolved activity.
                btn.setTag(packageName);
                ((ImageView) item.findViewById(R.id.item_icon)).setBackgroundDrawable(resolveInfo.activityInfo.loadIcon(pm));
                btn.setBackgroundResource(R.xml.btn_default_clear_selector);
                btn.setText("清除设置");
                btn.setOnClickListener(new DefaultSettingTagListener(this));
            }
            // The first row of each part hides its divider line.
            if (i == 0) {
                item.findViewById(R.id.item_line).setVisibility(View.GONE);
            }
            part.addView(item);
        }
        this.contentLayout.addView(part);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.hb_default_setting_layout);
        SkinManager.applyTitleBarSkin(this);
        this.context = this;
        this.contentLayout = (LinearLayout) findViewById(R.id.settings_content);
        this.teachLayout = (LinearLayout) findViewById(R.id.teach1);
        ((TextView) findViewById(R.id.tv_title)).setText("默认设置");
        findViewById(R.id.btn_left).setOnClickListener(new DefaultSettingFinishListener(this));
        super.onCreate(savedInstanceState);
    }

    protected void onResume() {
        // Clearing and rebuilding on every resume makes the rows show the current defaults after
        // the user returns from the chooser or the settings page.
        this.contentLayout.removeAllViews();
        addPart("拨号默认设置", this.dialActions, this.dialTypes, null, this.dialLabels, R.drawable.default_dial);
        addPart("联系人默认设置", this.contactActions, this.contactTypes, this.contactUris, this.contactLabels, R.drawable.default_contact);
        super.onResume();
    }
}
