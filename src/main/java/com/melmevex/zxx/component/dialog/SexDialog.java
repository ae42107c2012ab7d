/*
 * Picker-style dialog for choosing one of three sex values; it is shown with a preset value and
 * closes after a tap. initViews inflates dialog_sex into the base content container and looks up
 * the three options. show stores the given value, highlights the matching option and then shows
 * the dialog. onClick records the tapped value, updates the highlight and dismisses, and
 * getSexValue afterwards reads the last stored value.
 */
package com.melmevex.zxx.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.bigkoo.pickerview.view.BasePickerView;

/**
 * 性别对话框
 */
public class SexDialog extends BasePickerView implements View.OnClickListener {

    private TextView tvFemale, tvGone, tvMan;
    private int sexValue;

    public int getSexValue() {
        return sexValue;
    }

    public SexDialog(Context context) {
        super(context);

    }

    @Override
    protected void initViews() {

        super.initViews();
        LayoutInflater.from(context).inflate(R.layout.dialog_sex, contentContainer);
        initView();
        setCancelable(true);
    }

    private void initView() {
        tvGone = (TextView) findViewById(R.id.tv_gone);
        tvMan = (TextView) findViewById(R.id.tv_man);
        tvFemale = (TextView) findViewById(R.id.tv_female);

        tvGone.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvFemale.setOnClickListener(this);
    }

    /**
     * initView must have run first, since updateUI touches the three TextViews.
     */
    public void show(int sex) {
        this.sexValue = sex;
        updateUI();

        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gone:
                sexValue = 0;
                break;
            case R.id.tv_man:
                sexValue = 1;
                break;
            case R.id.tv_female:
                sexValue = 2;
                break;
        }
        updateUI();
        dismiss(false);
    }

    /**
     * All three are cleared before one is selected, so exactly one option is highlighted, or none
     * for a value outside 0 to 2.
     */
    private void updateUI() {
        tvGone.setSelected(false);
        tvMan.setSelected(false);
        tvFemale.setSelected(false);
        switch (sexValue) {
            case 0:
                tvGone.setSelected(true);
                break;
            case 1:
                tvMan.setSelected(true);
                break;
            case 2:
                tvFemale.setSelected(true);
                break;
        }
    }
}
