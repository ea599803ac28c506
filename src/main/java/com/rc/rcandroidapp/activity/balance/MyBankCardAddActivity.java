/*
 * Collects a new bank card's details and adds the card to the user's account through a
 * three-request chain. onCreate sends the appb 212220 lookup, whose reply may prefill and lock the
 * ID number field. It also fills the bank spinner, and each bank choice refills the branch
 * spinner. Tapping the code button sends 212217. Confirming runs validate() and sends 212218 with
 * the phone and the typed code. When 212218 succeeds, the base 212220 add request is sent and
 * adding is set, so the next 212220 reply raises the stored card count and opens
 * MyBankCardActivity.
 */
package com.rc.rcandroidapp.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212220;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.biz.appb.SEND212220;
import com.rc.rcandroidapp.model.SpinnerOption;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * 
 * 添加银行卡 Activity
 *
 */
public class MyBankCardAddActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemSelectedListener {

    private EditText add_bankcard_username;//账户姓名
    private EditText add_bankcard_idcard;//身份证号
    private EditText add_bankcard_no;//银行卡号
    private Spinner add_bankcard_type;//开户行级联菜单
    private Spinner add_bankcard_type_sub;//开户行级联菜单
    private EditText add_bankcard_phone;//手机号
    private EditText add_bankcard_secucode;//验证码
    private TextView btn_add_bankcard_secucode;//获取验证码按钮
    private TextView add_bankcard_confirm;//确认
    /**
     * These string fields are filled by validate() and read when the requests are built, so they
     * always hold the text from the most recent validate() call.
     */
    private String secucode;//验证码

    private String bankno;//银行代码
    private String username;//开户姓名
    private String idcard;//身份证号
    private String cardno;//银行卡号
    private String phone;//手机号
    /**
     * Set to true only just before the add request is committed and never set back, so after that
     * point every 212220 reply takes the success path.
     */
    private boolean adding;//已提交添加请求（与身份证查询同为212220）

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybankcard_add);

        HeaderUtil.setHeader(this, "back", "添加银行卡", null);
        add_bankcard_username = (EditText) findViewById(R.id.add_bankcard_username);
        add_bankcard_idcard = (EditText) findViewById(R.id.add_bankcard_idcard);
        add_bankcard_no = (EditText) findViewById(R.id.add_bankcard_no);
        add_bankcard_type = (Spinner) findViewById(R.id.add_bankcard_type);
        add_bankcard_type_sub = (Spinner) findViewById(R.id.add_bankcard_type_sub);
        add_bankcard_phone = (EditText) findViewById(R.id.add_bankcard_phone);
        add_bankcard_secucode = (EditText) findViewById(R.id.add_bankcard_secucode);
        btn_add_bankcard_secucode = (TextView) findViewById(R.id.btn_add_bankcard_secucode);
        add_bankcard_confirm = (TextView) findViewById(R.id.add_bankcard_confirm);

        btn_add_bankcard_secucode.setOnClickListener(this);
        add_bankcard_confirm.setOnClickListener(this);

        // The ID number field is left out of this list; its format is checked by checkIdCard in
        // validate() instead.
        ArrayList<EditText> list = new ArrayList<EditText>();
        list.add(add_bankcard_username);
        list.add(add_bankcard_no);
        list.add(add_bankcard_phone);
        list.add(add_bankcard_secucode);
        new EmptyValidator(list, null, add_bankcard_confirm);
        // 数据初始化
        ArrayList<SpinnerOption> list1 = new ArrayList<SpinnerOption>();
        Set<String> keySet = DictionaryUtil.BANK_CARD_TYPE.keySet();
        for (String _key : keySet) {
            // The first constructor argument becomes the option's value, which validate() and
            // onItemSelected read; the dictionary key is therefore the bank code.
            list1.add(new SpinnerOption(_key, DictionaryUtil.BANK_CARD_TYPE
                    .get(_key)));
        }
        ArrayAdapter<SpinnerOption> adapter = new ArrayAdapter<SpinnerOption>(
                this, android.R.layout.simple_list_item_1, list1);
        // Inserted at index 0, the placeholder is the initial selection, and its value "0" makes
        // validate() refuse to submit until a real bank is chosen.
        adapter.insert(new SpinnerOption("0", "请选择银行"), 0);

        add_bankcard_type.setAdapter(adapter);
        add_bankcard_type.setOnItemSelectedListener(this);
        // This is the appb SEND212220. Its reply comes back as code 212220, like the add reply;
        // requestSuccess tells them apart by whether the add has been sent.
        SEND212220 send = new SEND212220();
        send.init(this);
        send.setUserid(StorageUtil.getUserId(this));
        commit(send, null, null);
    }

    @Override
    public void onClick(View v) {
        SEND212217 send;
        switch (v.getId()) {
        case R.id.btn_add_bankcard_secucode:
            // The phone is stored untrimmed here; validate() later overwrites it with the trimmed
            // text, and that trimmed value is what 212218 and the add request carry.
            phone = add_bankcard_phone.getText().toString();
            if (!StringUtil.checkMobile(phone)) {
                ToastUtil.showToast(this, "手机号格式有误");
                return;
            }
            // Created only after the phone passes checkMobile, so an invalid number neither sends
            // a code nor touches the button.
            @SuppressWarnings("unused")
            SecucodeTimer timer = new SecucodeTimer(this,
                    btn_add_bankcard_secucode);
            send = new SEND212217();
            send.setPhone(phone);
            commit(send, null, null);
            break;
        case R.id.add_bankcard_confirm:

            // Only the code check (212218) is sent here; the add request itself is built later, in
            // requestSuccess, once that check's reply arrives.
            if (validate()) {
                SEND212218 send212218 = new SEND212218();
                send212218.setPhone(phone);
                send212218.setVcode(secucode);
                commit(send212218, add_bankcard_confirm, "添加中，请勿退出");
            }
            break;

        }

    }

    /**
     * 添加银行卡
     */
    @Override
    public void requestSuccess(BASERETURN res) {
        // Only the add-success reply reaches super.requestSuccess; the 212217, 212218 and lookup
        // replies are handled entirely here.
        switch (res.getCode()) {
        case 212217:
            ToastUtil.showToast(this, "验证码已发送");
            break;
        case 212218:

            // 添加银行卡
            validate();
            com.rc.rcandroidapp.biz.base.SEND212220 send212220 = new com.rc.rcandroidapp.biz.base.SEND212220();
            send212220.init(this);
            send212220.setUserid(StorageUtil.getUserId(this));
            send212220.setBankcard(cardno);
            send212220.setName(username);
            send212220.setIdcard(idcard);
            send212220.setBankno(bankno);
            send212220.setPhone(phone);
            send212220.setType("0");
            // Set before commit so the reply to this request is routed to the success branch
            // rather than treated as the ID lookup.
            adding = true;
            commit(send212220, null, null);
            break;
        case 212220:
            Object obj = res.getReturnObject();
            // Before the add is sent, a 212220 reply is the identity lookup answer, which may be
            // empty. After it, the reply is the add's and falls through to the success path below.
            if (!adding) {
                RETURN212220 return212220 = (RETURN212220) obj;
                // 返回的身份证号不为“0”时
                if (return212220 != null && StringUtil.isNotEmpty(return212220.getIdcard())&&!"0".equals(return212220.getIdcard())) {
                    add_bankcard_idcard.setText(return212220.getIdcard());
                    add_bankcard_idcard.setEnabled(false);
                }
                return;
            }
            super.requestSuccess(res);// 表示未装填成对象直接显示

            // The count is kept as a string; "2" becomes "3", and if it does not parse, the
            // exception is swallowed and the stored value stays as it was.
            String currentNum = StorageUtil.getUserBankCardNum(this);
            try {
                StorageUtil.setUserBankCardNum(this,
                        (Integer.parseInt(currentNum) + 1) + "");
            } catch (Exception e) {
            }
            ToastUtil.showToast(this, "提交成功");
            Intent i = new Intent(this, MyBankCardActivity.class);
            startActivity(i);
            // Finishing after starting the card list means Back does not return to the submitted
            // form.
            finish();
            break;
        }
    }

    @Override
    protected void requestFail(BASERETURN baseReturn) {
        super.requestFail(baseReturn);
    }

    // 验证
    private boolean validate() {
        // Every field is read before any check, so even a failed run updates the stored strings;
        // checks go bank, phone, then ID number, and the first failure shows a toast and returns
        // false.
        boolean validateOk = false;
        phone = add_bankcard_phone.getText().toString().trim();
        username = add_bankcard_username.getText().toString().trim();
        idcard = add_bankcard_idcard.getText().toString().trim();
        cardno = add_bankcard_no.getText().toString().trim();
        secucode = add_bankcard_secucode.getText().toString().trim();

        SpinnerOption option = (SpinnerOption) add_bankcard_type.getSelectedItem();
        String value = option.getValue();
        if ("0".equals(value)) {
            ToastUtil.showToast(this, "请选择开户银行");
            return validateOk;
        }
        option = (SpinnerOption) add_bankcard_type_sub.getSelectedItem();
        // The branch option's value is a BANK_CARD_TYPE_SUB key, and it is sent as the bank code.
        bankno = option.getValue();

        if (!StringUtil.checkMobile(phone)) {
            ToastUtil.showToast(this, "手机号格式有误");
            return validateOk;
        }
        if (!StringUtil.checkIdCard(idcard)) {
            ToastUtil.showToast(this, "身份证号格式有误");
            return validateOk;
        }
        validateOk = true;
        return validateOk;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {

        // Position 0 is the placeholder, shown in grey to mark that no bank is chosen yet.
        if (arg2 == 0) {
            TextView textView = (TextView) view;
            textView.setTextColor(this.getResources().getColor(R.color.tab_img_gray));
        }
        SpinnerOption option = (SpinnerOption) add_bankcard_type.getSelectedItem();
        String value = option.getValue();
        ArrayList<SpinnerOption> list = new ArrayList<SpinnerOption>();
        Set<String> keySet = DictionaryUtil.BANK_CARD_TYPE_SUB.keySet();
        for (String _key : keySet) {
            // A branch key is kept when its first three characters equal the bank value: bank
            // "102" keeps keys starting with "102". The placeholder "0" can never equal a
            // three-character prefix, so it leaves the branch list empty.
            if (value.equals(_key.substring(0, 3))) {
                list.add(new SpinnerOption(_key,
                        DictionaryUtil.BANK_CARD_TYPE_SUB.get(_key)));
            }
        }
        ArrayAdapter<SpinnerOption> adapter = new ArrayAdapter<SpinnerOption>(
                this, android.R.layout.simple_list_item_1, list);
        // A new adapter on every selection replaces the previous bank's branches and resets the
        // branch selection.
        add_bankcard_type_sub.setAdapter(adapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
