/*
 * Lets the user pick one of two verification-code queries with a radio group and shows the
 * returned code in a text view. onCreate binds the views, makes the activity the confirm button's
 * click listener, hands both radio buttons and the confirm button to an EmptyValidator, and sets
 * the header. A confirm click reads the checked button's tag to choose a SEND211015 or SEND211018
 * request and submits it through the inherited commit. The matching result comes back through
 * requestSuccess, keyed by the same numeric code, and is written into verify_code_show.
 */
package com.rc.rcandroidapp.activityb;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.old.RETURN211015;
import com.rc.rcandroidapp.biz.old.RETURN211018;
import com.rc.rcandroidapp.biz.old.SEND211015;
import com.rc.rcandroidapp.biz.old.SEND211018;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class BVerifyCodeAcitvity extends BaseActivity implements View.OnClickListener {
    private RadioGroup verify_code_radiogroup;
    private RadioButton verify_code_radio1;
    private RadioButton verify_code_radio2;
    private TextView verify_code_show;
    private TextView btn_confirm;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_verify_code);
        verify_code_radiogroup = (RadioGroup) this.findViewById(R.id.verify_code_radiogroup);
        verify_code_radio1 = (RadioButton) findViewById(R.id.verify_code_radio1);
        verify_code_radio2 = (RadioButton) findViewById(R.id.verify_code_radio2);
        verify_code_show = (TextView) findViewById(R.id.verify_code_show);
        btn_confirm = (TextView) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        ArrayList<RadioButton> radioButtons = new ArrayList<RadioButton>();
        radioButtons.add(verify_code_radio1);
        radioButtons.add(verify_code_radio2);
        // The validator is built only for its effect on these views; no reference to it is kept.
        new EmptyValidator(null, radioButtons, btn_confirm);
        HeaderUtil.setHeader(BVerifyCodeAcitvity.this, "back", "验证码查询", null);
    }

    @Override
    public void onClick(View v) {
        // Relies on a radio button being checked and on its tag being a numeric string, because
        // the tag is parsed as an int. A tag of "1" selects the 211015 request and "2" selects the
        // 211018 request. Any other number sends nothing.
        int checkRadioBtnId = verify_code_radiogroup.getCheckedRadioButtonId();
        View viewCheckedRadioBtn = BVerifyCodeAcitvity.this.findViewById(checkRadioBtnId);
        int checkInt = Integer.parseInt((String) viewCheckedRadioBtn.getTag());
        if (checkInt == 1) {
            // Both requests carry the same three fields: the stored user org, the device IMEI and
            // the stored user id as the account number.
            SEND211015 param = new SEND211015();
            param.setOrg(StorageUtil.getUserOrg(BVerifyCodeAcitvity.this));
            param.setImei(ViewUtil.getImei(BVerifyCodeAcitvity.this));
            param.setAccno(StorageUtil.getUserId(BVerifyCodeAcitvity.this));
            commit(param, btn_confirm, "正在查询，请勿退出");
        } else if (checkInt == 2) {
            SEND211018 param = new SEND211018();
            param.setOrg(StorageUtil.getUserOrg(BVerifyCodeAcitvity.this));
            param.setImei(ViewUtil.getImei(BVerifyCodeAcitvity.this));
            param.setAccno(StorageUtil.getUserId(BVerifyCodeAcitvity.this));
            commit(param, btn_confirm, "正在查询，请勿退出");
        }
    }

    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        // The code returned here matches the request class that onClick sent, so 211015 pairs with
        // RETURN211015 and 211018 with RETURN211018. Other codes only reach the base handler.
        switch (baseReturn.getCode()) {
            case 211015:
                RETURN211015 returnParam = (RETURN211015) baseReturn.getReturnObject();
                if (returnParam != null) {
                    verify_code_show.setText(returnParam.getCode());
                }
                break;
            case 211018:
                RETURN211018 returnParam211018 = (RETURN211018) baseReturn.getReturnObject();
                if (returnParam211018 != null) {
                    verify_code_show.setText(returnParam211018.getCode());
                }
                break;
        }
        // Runs after the text is set, for every code, so the base class still handles the result.
        super.requestSuccess(baseReturn);
    }
}
