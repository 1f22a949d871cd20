/*
 * Lists bank transfer account details passed in the launching intent. onCreate turns the "list"
 * extra into one map per entry keyed bank_name, acc_name and bank_acc, binds them through
 * TransactionInfoAdapter to the list view, and wires the title bar back button; the Back key also
 * closes the screen.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cm.max.services.response.bean.SubMenuIfno;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.TransactionInfoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 转帐帐号信息查询
 * 
 * @classDesc: 功能描述:(转帐帐号信息查询)
 */
public class HBTransAcckInfoApp extends Activity {

	private HBTransAcckInfoApp self; 
	private ArrayList infoList;

	private ListView infoListView;
	private ImageView backButton;
	private TextView titleView;
 
	private View.OnClickListener backListener = new TransAccInfoBackListener(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_transacc_info_main);

		SkinManager.applyTitleBarSkin(this);
		self = this;

		infoList = new ArrayList();

		// getExtras() must be non-null; a missing "list" extra just leaves the list empty.
		List menuparas = (List) this.getIntent().getExtras().get("list");
		if (menuparas != null) {
			int iSize = menuparas.size();
			for (int i = 0; i < iSize; i++) {
				HashMap map = new HashMap();
				map.put("bank_name", ((SubMenuIfno) menuparas.get(i)).getName());
				map.put("acc_name", ((SubMenuIfno) menuparas.get(i)).getNitem());
				map.put("bank_acc", ((SubMenuIfno) menuparas.get(i)).getSubname());

				infoList.add(map);
			}
		}

		infoListView = (ListView) this.findViewById(R.id.transacc_info_listview);

		backButton = (ImageView) this.findViewById(R.id.btn_left);
		backButton.setOnClickListener(backListener);
		
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText("转入账号信息");
		
		// With no entries no adapter is set, so the list view stays empty.
		if (infoList.size() > 0) {
			TransactionInfoAdapter infoAdapter = new TransactionInfoAdapter(self, infoList, new String[] {
					"bank_name", "acc_name", "bank_acc" },
					new int[] { R.id.bank_name, R.id.acc_name, R.id.bank_acc });

			infoListView.setAdapter(infoAdapter);
			infoListView.requestFocus();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press (repeat count 0) finishes; held-key repeats and other keys
		// return false so default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

}
