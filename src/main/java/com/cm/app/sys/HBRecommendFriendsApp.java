/*
 * Builds a friend-recommendation form from a list of Component objects passed in the intent under
 * "LIST", along with "type", "PHONE" and "ACCOUNT". buildInputs walks the components in order:
 * type 1 labels are joined into the note text, and type 2 become a label plus an EditText in the
 * input container. inputs stores the fields in pairs, the EditText and then its component index,
 * so entry 2k is the k-th field and 2k+1 its index. One RecommendClickListener serves the back,
 * confirm and invite buttons.
 */
package com.cm.app.sys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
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

import java.util.List;
import java.util.Vector;

public class HBRecommendFriendsApp extends Activity {
    Context context;
    /**
     * Alternates EditText and component index; see buildInputs for the pairing.
     */
    Vector inputs;
    private List components;
    /**
     * Defaults to empty, but the bundle values read in onCreate may replace it with null.
     */
    String account = "";
    private View.OnClickListener clickListener = new RecommendClickListener(this);
    private ImageView backButton;
    private Button confirmButton;
    private LinearLayout inputContainer;
    private TextView titleView;
    TextView noteView;
    String type = "";
    private String phone = "";

    private void buildInputs() {
        // With no components, nothing is built and the note text is left as the layout had it.
        if (this.components != null) {
            int i;
            int len = this.components.size();
            String notes = "";
            // Starts at -1 and counts input rows, so after the loop it is the position of the last
            // field, or -1 if there were none.
            int count = -1;
            HBSoftKeyAction hbSoftKeyAction = new HBSoftKeyAction(this.context);
            for (i = 0; i < len; i++) {
                Component comp = (Component) this.components.get(i);
                if (comp.getType() == 1) {
                    notes = notes + comp.getLabel();
                } else if (comp.getType() == 2) {
                    count++;
                    LinearLayout ll = new LinearLayout(this);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and orientation 1 is vertical.
                    ll.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    ll.setPadding(10, 10, 10, 0);
                    ll.setOrientation(1);
                    TextView textView = new TextView(this.context);
                    textView.setTextAppearance(getApplicationContext(), R.style.contentstyle);
                    EditText editText = new EditText(this);
                    if (comp.getInputType() == 1) {
                        editText.setInputType(InputType.TYPE_CLASS_PHONE);
                        // A non-null account is preferred as the shown text, even when empty, and
                        // the phone goes into the tag; only a null account shows the phone.
                        if (this.account != null) {
                            editText.setText(this.account);
                            if (this.phone != null) {
                                editText.setTag(this.phone);
                            }
                        } else if (this.phone != null) {
                            editText.setText(this.phone);
                            editText.setTag(this.phone);
                        }
                    } else {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    textView.setText(comp.getLabel());
                    this.inputs.add(editText);
                    // The field is added before its index, keeping the pair order the count * 2
                    // lookup below depends on.
                    this.inputs.add(comp.getIndex());
                    editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_css));
                    // The component's maxLen caps how many characters the field accepts.
                    InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(comp.getMaxLen())};
                    editText.setFilters(filters);
                    ll.addView(textView);
                    ll.addView(editText);
                    this.inputContainer.addView(ll);
                    editText.setSingleLine(true);
                }
            }
            if (count >= 0) {
                ((EditText) this.inputs.get(count * 2)).setOnKeyListener(hbSoftKeyAction.keyListen);
            }
            // Labels are joined with no separator, e.g. "A" and "B" give "AB".
            this.noteView.setText(notes);
            this.inputContainer.setOrientation(1);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_friends);
        SkinManager.applyTitleBarSkin(this);
        this.context = this;
        this.inputs = new Vector();
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setText("推荐好友");
        this.confirmButton = (Button) findViewById(R.id.btn_right_txt);
        this.backButton = (ImageView) findViewById(R.id.btn_left);
        this.confirmButton.setOnClickListener(this.clickListener);
        findViewById(R.id.btn_invite).setOnClickListener(this.clickListener);
        this.confirmButton.setText("确定");
        this.confirmButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this.clickListener);
        this.inputContainer = (LinearLayout) findViewById(R.id.recommend_friends_input);
        this.noteView = (TextView) findViewById(R.id.recommend_note);
        HBSetLinearBackColor.setLinearBackColor((LinearLayout) findViewById(R.id.back), 85);
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields keep their defaults and components stays null, so no inputs
        // are built.
        if (bundle != null) {
            this.components = (List) bundle.getSerializable("LIST");
            this.type = bundle.getString("type");
            this.phone = bundle.getString("PHONE");
            this.account = bundle.getString("ACCOUNT");
        }
        // Runs last because it needs context, inputs, inputContainer and noteView already set.
        buildInputs();
    }
}
