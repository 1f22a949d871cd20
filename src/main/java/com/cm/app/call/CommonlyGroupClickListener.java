/*
 * Opens CommonlyItemUsed for the tapped group, passing its title under titleName and its item list
 * under item. The cast to Serializable throws ClassCastException unless the group's list
 * implementation is serializable. The position indexes commonlyGroups directly, matching the rows
 * of CommonlyGroupAdapter.
 */
package com.cm.app.call;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cm.max.project.im.MaxApplication;

import java.io.Serializable;

/**
 * 常用号码分组列表项单击事件.
 * 
 */
final class CommonlyGroupClickListener implements AdapterView.OnItemClickListener {
    final CommonlyUsed activity;

    CommonlyGroupClickListener(final CommonlyUsed comUsed) {
        this.activity = comUsed;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long arg3) {
        final Intent intent = new Intent(activity, CommonlyItemUsed.class);
        Bundle bundle = new Bundle();
        ContactGroup group = getMaxApplication().commonlyGroups.get(position);
        bundle.putString("titleName", group.title);
        bundle.putSerializable("item", (Serializable) group.items);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }
    private MaxApplication getMaxApplication() {
        return MaxApplication.getInstance();
    }

}
