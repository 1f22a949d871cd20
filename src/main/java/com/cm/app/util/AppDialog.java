/*
 * A custom dialog that inflates one of two layouts in its constructor, caches each child view it
 * looks up, and offers setters and show/hide methods that callers combine to shape it into a
 * confirm, input, list or loading dialog. The inflated root is kept until onCreate, where it
 * becomes the content view, so all setup calls can be made before show(). The tip method draws
 * from a tip list shared on the application object and loads that list on first use.
 */
package com.cm.app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cm.max.project.im.MaxApplication;

import com.cm.app.R;
import com.cm.app.tools.SkinManager;

import java.util.List;
import java.util.Random;

public final class AppDialog extends Dialog {

    private Context context;
    private LinearLayout buttonLayout;
    private Button leftButton;
    private Button rightButton;
    private TextView contentText;
    private View middleLine;
    private View lineImage;
    private View contentLayout;
    private TextView titleText;
    private LinearLayout titleLayout;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView tipText;
    private ListView listView;
    private EditText inputView;

    private View view;

    /**
     * Starts at -1, meaning no button code has been recorded; DialogButtonListener stores its
     * message code here before posting it.
     */
    private int index = -1;

    /**
     * Private base constructor; the byte parameter keeps its signature apart from the public
     * (Context, boolean) constructor. customProgress selects the progress layout instead of the
     * standard one, views are then looked up by id on whichever layout was inflated, and the skin
     * is applied only after all lookups.
     */
    private AppDialog(Context context, boolean customProgress, byte marker) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        if (customProgress) { // 自定义进度
            view = LayoutInflater.from(context).inflate(R.layout.custom_progress_dialog_layout, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout, null);
        }
        contentLayout = view.findViewById(R.id.content_layout);
        leftButton = (Button) view.findViewById(R.id.leftButton);
        middleLine = view.findViewById(R.id.button_middle_line);
        rightButton = (Button) view.findViewById(R.id.rightButton);
        percentText = (TextView) view.findViewById(R.id.percent);
        contentText = (TextView) view.findViewById(R.id.content);
        lineImage = view.findViewById(R.id.lineImageView);
        buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
        titleText = (TextView) view.findViewById(R.id.title);
        titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        tipText = (TextView) view.findViewById(R.id.tip);
        listView = (ListView) view.findViewById(R.id.dialog_list);
        inputView = (EditText) view.findViewById(R.id.dialog_input);
        SkinManager.applyDialogSkin(view);
    }

    /**
     * Uses the standard layout, the same as AppDialog(context, false).
     */
    public AppDialog(Context context) {
        this(context, false, (byte) 0);
        this.context = context;
    }

    /**
     * Passing true for isPaly selects the custom progress layout.
     */
    public AppDialog(Context context, boolean isPaly) {
        this(context, isPaly, (byte) 0);
        this.context = context;
    }

    /**
     * 显示随机的提示
     */
    public void showRandomTip() {
        leftButton.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        lineImage.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        // The tip list is cached on the application instance, so TipsLoader runs only while that
        // list is empty, as on the first call.
        if (MaxApplication.getInstance().tipList.isEmpty()) {
            MaxApplication.getInstance().tipList = TipsLoader.loadTips(context);
        }
        List<String> tips = MaxApplication.getInstance().tipList;
        // nextFloat is in [0, 1), so with 5 tips a draw of 0.73 gives (int) 3.65 = 3, an index
        // inside the list.
        int randomIndex = (int) (new Random().nextFloat() * tips.size());
        // Html.fromHtml renders the fixed label and the tip in two font colours and appends a full
        // stop to the tip.
        tipText.setText(Html.fromHtml("<font color=#fffe00>小贴士：</font>"
                + "<font color=#ffffff>" + tips.get(randomIndex) + "。</font>"));
    }

    /**
     * 设置百分比文字内容
     *
     * @param numberString 百分比
     */
    public void setPercent(int numberString) {
        // Appends a percent sign, so 42 is shown as "42%".
        percentText.setText(numberString + "%");
    }

    /**
     * 设置第一个按钮上的点击事件监听事件
     */
    public void setLeftClickListener(View.OnClickListener l) {
        leftButton.setOnClickListener(l);
    }

    /**
     * 设置标题文本内容
     */
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * 隐藏第一个按钮和按钮旁边的竖线
     */
    public void hideLeftButton() {
        leftButton.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
    }

    /**
     * 设置点击选项的索引
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 设置第二个按钮上的点击事件监听器
     */
    public void setRightClickListener(View.OnClickListener l) {
        this.rightButton.setOnClickListener(l);
    }

    /**
     * 设置dialog上的文本内容
     */
    public void setContentText(String content) {
        contentText.setText(content);
    }

    /**
     * 隐藏第二个按钮和按钮旁边的竖线
     */
    public void hideRightButton() {
        rightButton.setVisibility(View.GONE);
        middleLine.setVisibility(View.GONE);
    }

    /**
     * 设置第一个按钮上的文本
     */
    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    /**
     * 隐藏分割线和按钮栏
     */
    public void hideLineAndButtons() {
        lineImage.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * 设置第二个按钮上的文本
     */
    public void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * 隐藏显示进度的文本
     */
    public void hidePercent() {
        percentText.setVisibility(View.GONE);
    }

    /**
     * 隐藏标题文本
     */
    public void hideTitle() {
        titleText.setVisibility(View.GONE);
        // The title bar is not hidden but shrunk to a height of 2 pixels, which leaves a thin
        // strip at the top. The cast requires the bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        layoutParams.height = 2;
        titleLayout.setLayoutParams(layoutParams);
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public ListView showListView() {
        // The list takes the place of the text content area; showInputView does the same for the
        // input box, so calling both would leave both the list and the input visible.
        contentLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        return listView;
    }

    public EditText showInputView() {
        contentLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        return inputView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view inflated in the constructor is attached only here, on the first show(); setters
        // called earlier already act on that view, so their changes carry over.
        setContentView(view);
    }
}
