/*
 * Builds a manual entry form from a serialized list of Component entries passed in the intent.
 * onCreate reads the extras and binds the note view and container, then fillComponents walks the
 * list. Type-1 components add their label to the note, type-2 components add a labelled input row,
 * and any component whose ax is "1" gets one more row. Each type-2 row adds its EditText and the
 * component index to inputs as a pair. Every row built for an ax "1" component is wrapped in a
 * FillField kept in rowWatchers. The submit and back views share one click listener, and a result
 * handler is created alongside it.
 */
package com.cm.app.fill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.max.services.response.bean.Component;

import com.cm.app.R;
import com.cm.app.tools.HBSetLinearBackColor;
import com.cm.app.tools.HBSoftKeyAction;
import com.cm.app.tools.SkinManager;
import com.cm.app.util.AppDialog;

import java.util.List;
import java.util.Vector;

/**
 * 其它卡的手工输入Activity
 */
public class HBHandOtherFillApp extends Activity {

	private TextView titleView;

	//此卡对应的填充项
	private List components;

	//填充项的容器
	private LinearLayout container;

	private ImageView leftImage;

	private Button rightButton;

	private TextView noteView;

	//存放所有字段所在EditText的对象
	Vector inputs;

	//是否为本人充值
	boolean chargeSelf;

	//监控各个ax类属性的EditText对象
	Vector<FillField> rowWatchers;

	//充值卡类型
	String chargeType = "";

	//上一个Activity传来的充值金额
	private String money = "";

	Context activity;

	//充值按钮监听
	private View.OnClickListener clickListener = new FillSubmitListener(this);

	AppDialog appUtil;

	Handler handler = new FillResultHandler(this);

	/**
	 *初始化此卡对应的输入界面信息
	 */
	private void fillComponents() {

		// A null or empty list returns early, leaving the note text and the container orientation
		// unchanged.
		if (components == null || components.size() <= 0)
			return;

		int size = components.size();
		// Counts type-2 components from 0, so it ends as the number of such rows minus one.
		int index = -1;
		//每个充值卡对应的描述信息
		String note = "";

		HBSoftKeyAction softKeyAction = new HBSoftKeyAction(activity);
		// Turns true at the second-to-last component and stays true. Example: with 5 components,
		// rows built for components 3 and 4 get the preset money; with 1 component it is set at i
		// = 0 already.
		boolean wordLimit = false;
		//遍历此卡对应的所有填充项
		for (int i = 0; i < size; i++) {

			if (i == size - 2)
				wordLimit = true;

			// The list is raw, so each element is cast; a non-Component entry would throw
			// ClassCastException.
			Component component = (Component) components.get(i);

			// 如果是描述信息
			if (component.getType() == 1) {
				note += component.getLabel();
			}
			// 输入类信息
			else if (component.getType() == 2) {
				//输入项标号
				index++;
				addComponentRow(component, "0", wordLimit);
			}

			// ax为1的项再添加一个输入行
			if (component.getAx().equals("1")) {
				// The extra row is added after the main row and does not depend on the type. A
				// type-1 component with ax "1" therefore gets only this row, and it is not added
				// to inputs.
				addComponentRow(component, "1", wordLimit);
			}
		}

		// index counts type-2 components from 0; if there are none it stays -1 and no key
		// listener is set.
		if (index >= 0) {
			// Each type-2 row adds two entries and ax rows add none, so 2 * index is the EditText
			// of the last type-2 row. Example: three type-2 components give index 2, which reads
			// inputs.get(4).
			EditText edit = (EditText) inputs.get(2 * index);
			// 最后一个输入项对键盘进行设置
			edit.setOnKeyListener(softKeyAction.keyListen);
		}
		// Labels are concatenated with no separator.
		noteView.setText(note);
		//将内容部分垂直排列
		container.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 *
	 * 根据组件信息设置控件
	 * @param component 具体的填充项信息
	 * @param type 此项为输入项或具体内容
	 * @param param 是否在输入框中填入初始金额
	 */
	private void addComponentRow(Component component, String type,
			boolean param) {

		// Each row gets its own vertical wrapper holding a label above its EditText, appended to
		// container in call order.
		LinearLayout linear = new LinearLayout(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		linear.setLayoutParams(lp);
		linear.setPadding(10, 10, 10, 0);
		//垂直排列
		linear.setOrientation(LinearLayout.VERTICAL);

		TextView title = new TextView(activity);
		//设置文本风格
		title.setTextAppearance(activity,
				android.R.style.TextAppearance_Medium);
		//设置文本颜色
		title.setTextColor(Color.rgb(0, 0, 0));

		EditText edit = new EditText(this);

		// Component input type 1 gets a phone-number field; any other component input type gets a
		// plain text field.
		if (component.getInputType() == 1)
			edit.setInputType(InputType.TYPE_CLASS_PHONE);
		else
			edit.setInputType(InputType.TYPE_CLASS_TEXT);

		// 如果是最后的输入项,需要加入初始的金额
		if (param)
			edit.setText(money);

		// 如果是输入项，则添加标签和输入Edit到内容容器中
		if (type.equals("0")) {
			title.setText(component.getLabel());
			//加入到此界面所有的输入项内容中
			inputs.add(edit);
			// Pushed right after its EditText, so inputs always holds even positions as EditTexts
			// and odd positions as component indices.
			inputs.add(component.getIndex());

		}
		// 如果是具体的内容，则添加此内容及可输入项到内容容器中
		else {
			// Rows added for ax use the component's ax label instead of its main label.
			title.setText(component.getAxlable());
		}
		if (component.getAx().equals("1")) {
			//生成FillField对象并记录
			FillField field = new FillField(this, edit, component.getLabel());
			// A type-2 component with ax "1" produces two FillFields, one for each of its rows,
			// both carrying the main label.
			rowWatchers.add(field);
		}
		edit.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.edit_css));
		// The length cap comes from the component, so each row can have a different maximum.
		edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				component.getMaxLen()) });
		linear.addView(title);
		linear.addView(edit);
		container.addView(linear);

		edit.setSingleLine(true);
		edit.setHint(component.getInputdes());
	}

	/**
	 *初始化其它卡的手工界面以及相应的信息
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fill_other_view);
		SkinManager.applyTitleBarSkin(this);
		//初始化界面对于的变量
		activity = this;
		// Both vectors must exist before fillComponents runs, because addComponentRow appends to
		// them.
		inputs = new Vector();
		rowWatchers = new Vector();
		titleView = (TextView) findViewById(R.id.tv_title);

		Bundle b = this.getIntent().getExtras();

		if (b != null) {
			chargeType = b.getString("CHARGE_TYPE");
			titleView.setText(b.getString("TITLE"));
			// Without extras, components stays null and fillComponents builds nothing.
			components = (List) b.getSerializable("LIST");
			chargeSelf = b.getBoolean("CHARGE_SELF");
			if (b.getString("MONEY") != null)
				money = b.getString("MONEY");
		}

		noteView = (TextView) findViewById(R.id.fill_note);
		container = (LinearLayout) findViewById(R.id.linear_fill);
		// Must come after noteView and container are bound, since fillComponents writes to both.
		fillComponents();

		rightButton = (Button) findViewById(R.id.btn_right_txt);
		rightButton.setVisibility(View.VISIBLE);
		leftImage = (ImageView) findViewById(R.id.btn_left);
		// 设置按钮的监听动作
		rightButton.setOnClickListener(clickListener);
		leftImage.setOnClickListener(clickListener);

		HBSetLinearBackColor.setLinearBackColor(
				(LinearLayout) findViewById(R.id.back), 85);


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first Back press finishes; other keys return false without calling the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}
}
