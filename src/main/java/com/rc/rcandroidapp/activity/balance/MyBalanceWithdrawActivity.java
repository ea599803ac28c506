/*
 * Runs the account withdrawal screen. On creation it asks for the user's cards with bank code "02"
 * and state "1", fills the card spinner from the 212222 reply, and can prefill and lock the amount
 * from intent extras. Confirm checks that a card list exists. Type "02" first sends the SMS code
 * (212217) and checks it (212218); any other type goes straight to toWithdraw. toWithdraw fills
 * the shared param and opens a password dialog, and the dialog's handler message sends the
 * withdrawal (280007). On success the screen closes and opens the record result screen for today's
 * date and the chosen card.
 */
package com.rc.rcandroidapp.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212217;
import com.rc.rcandroidapp.biz.appb.SEND212218;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.kzfh.SEND280007;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.MD5Util;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;
import com.rc.rcandroidapp.view.PasswordDialog;

import java.util.ArrayList;
import java.util.Date;

/**
 * 资金管理---->账户提现
 *
 */
public class MyBalanceWithdrawActivity extends BaseActivity implements OnClickListener
{
    private TextView withdraw_confirm, withdraw_tip, btn_withdraw_secucode, withdraw_leftmoney;
    private EditText withdraw_money, withdraw_secucode;
    private RadioButton withdraw_type1;
    private Spinner withdraw_bankcard;
    /**
     * Card list from the 212222 reply. It stays null until that reply arrives, and onClick refuses
     * to withdraw while it is null or empty.
     */
    private ArrayList<RETURN212222> list;
    private TableRow row_goto_bindcard, withdraw_secucode_row;
    /**
     * One request object reused across attempts: toWithdraw fills it, the password handler adds
     * the hashed password, and the 280007 success branch reads its bank number back for the result
     * screen.
     */
    private final SEND280007 param = new SEND280007();
    /**
     * Defaults to "01" but is overwritten whenever extras exist; a missing key leaves it null,
     * which takes the plain withdrawal path because only "02".equals is tested.
     */
    private String withdrawType = "01";
    /**
     * Both come from intent extras. streamid is passed unchanged into the request, and a non-empty
     * prepareMoney fixes the amount.
     */
    private String streamid = "", prepareMoney = "";
    /**
     * Rebuilt on every toWithdraw call and kept so that both the success and failure replies for
     * 280007 can dismiss it.
     */
    private PasswordDialog psdDiglog;
    /**
     * Created lazily on the first toWithdraw and then reused; it is where the password dialog
     * delivers the entered password.
     */
    private Handler psdHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybalance_withdraw);
        HeaderUtil.setHeader(this, "back", "账户提现", "明细");
        // The header's right button opens the withdrawal record query screen.
        HeaderUtil.setRightOnClick(new HeaderOnclickListener(this,MyBalanceWithdrawRecordAcitvity.class));
        row_goto_bindcard = (TableRow) findViewById(R.id.row_goto_bindcard);
        withdraw_secucode_row= (TableRow) findViewById(R.id.withdraw_secucode_row);
        withdraw_leftmoney = (TextView) findViewById(R.id.withdraw_leftmoney);
        withdraw_bankcard = (Spinner) findViewById(R.id.withdraw_bankcard);
        withdraw_type1 = (RadioButton) findViewById(R.id.withdraw_type1);
        withdraw_money = (EditText) findViewById(R.id.withdraw_money);
        withdraw_tip = (TextView) findViewById(R.id.withdraw_tip);
        withdraw_confirm = (TextView) findViewById(R.id.withdraw_confirm);
        withdraw_confirm.setOnClickListener(this);
        // Shows the balance kept in StorageUtil, with a yuan suffix, not a value fetched by this
        // screen.
        withdraw_leftmoney.setText(StorageUtil.getUserMoney(this) + "元");
        withdraw_secucode=(EditText)findViewById(R.id.withdraw_secucode);
        btn_withdraw_secucode=(TextView)findViewById(R.id.btn_withdraw_secucode);
        btn_withdraw_secucode.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v)
            {
                new SecucodeTimer(MyBalanceWithdrawActivity.this,btn_withdraw_secucode);
                SEND212217 send212217=new SEND212217();
                String phone=StorageUtil.getUserPhone(MyBalanceWithdrawActivity.this);
                // A phone that fails checkMobile only produces a toast, and no code request is
                // sent.
                if(!StringUtil.checkMobile(phone))
                {
                    ToastUtil.showToast(MyBalanceWithdrawActivity.this, "请先绑定手机");
                }
                else
                {
                    send212217.setPhone(phone);
                    // Only a toast follows, from the 212217 branch of requestSuccess.
                    commit(send212217,null,null);
                }
            }
        });
        ArrayList<EditText> list = new ArrayList<EditText>();
        list.add(withdraw_money);
        ArrayList<RadioButton> rb_list = new ArrayList<RadioButton>();
        rb_list.add(withdraw_type1);
        // Links the amount field and the type radio button to the confirm button.
        new EmptyValidator(list, rb_list, withdraw_confirm);
        // Requests the available cards. The reply either fills the spinner or reveals the
        // bind-card row.
        SEND212222 send212222 = new SEND212222();
        send212222.init(this);
        send212222.setUserid(StorageUtil.getUserId(this));
        send212222.setBankcode("02");
        send212222.setState("1");// 可用
        commit(send212222, null, "");

        // Extras are optional. When a bundle exists, all three fields are replaced by its values,
        // even if some keys are absent.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            withdrawType = bundle.getString("withdrawType");
            streamid = bundle.getString("streamid");
            prepareMoney = bundle.getString("prepareMoney");
            // A prefilled amount is shown and locked, so that exact sum is what gets withdrawn.
            if (StringUtil.isNotEmpty(prepareMoney))
            {
                withdraw_money.setText(prepareMoney);
                withdraw_money.setEnabled(false);
            }
        }
        // Type "02" needs a verification code, so the code row is shown and the tip is hidden.
        if("02".equals(withdrawType))
        {
            withdraw_secucode_row.setVisibility(View.VISIBLE);
            withdraw_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View arg0)
    {
        // Guards against a missing card list, because toWithdraw reads the spinner's selected item
        // and would find none.
        if (list == null || list.size() < 1)
        {
            ToastUtil.showToast(MyBalanceWithdrawActivity.this, "请先绑一张可用于提现的卡");
            return;
        }
        // For type "02" the withdrawal is not started here: it continues only when the 212218
        // reply succeeds.
        if("02".equals(withdrawType))
        {
            String vcode=withdraw_secucode.getText().toString().trim();
            if(StringUtil.isEmpty(vcode))
            {
                ToastUtil.showToast(this, "备货金提现请输入验证码");
            }
            else
            {
                SEND212218 send212218=new SEND212218();
                String phone=StorageUtil.getUserPhone(this);
                if(!StringUtil.checkMobile(phone))
                {
                    ToastUtil.showToast(MyBalanceWithdrawActivity.this, "请先绑定手机");
                }
                else
                {
                    send212218.setPhone(phone);
                    send212218.setVcode(vcode);
                    // Passes the confirm button and a progress message to commit, unlike the code
                    // request, which passes nulls.
                    commit(send212218,withdraw_confirm,"正在验证，请勿退出");
                }
            }
        }
        else
        {
            toWithdraw();
        }
    }
    
    /**
     * Builds the withdrawal request from the current inputs but does not send it. Sending happens
     * only when the password dialog posts message 1 to psdHandler.
     */
    private void toWithdraw()
    {
        param.init(this);
        param.setUserid(StorageUtil.getUserId(this));
        param.setMybankno("02");
        param.setType(withdrawType);
        param.setStreamid(streamid);
        // The spinner holds RETURN212222 items, so its toString supplies the bank number. onClick
        // has already made sure the list is not empty.
        param.setBankno(withdraw_bankcard.getSelectedItem().toString());
        // The amount text is run through StringUtil.yuan2fen before it is stored.
        param.setMoney(StringUtil.yuan2fen(withdraw_money.getText().toString()));
        if (psdHandler == null)
        {
            psdHandler = new Handler()
            {

                @Override
                public void handleMessage(Message msg)
                {
                    // Only what == 1 is handled. The "password" entry in the message data is
                    // MD5-hashed and then the stored param is sent.
                    switch (msg.what)
                    {
                    case 1:
                        String psd = msg.getData().get("password").toString();
                        param.setPwd(MD5Util.getMD5(psd));
                        commit(param, withdraw_confirm, "正在操作，请勿退出");
                        break;
                    }
                }
            };
        }
        ViewUtil.closeKeyboard(MyBalanceWithdrawActivity.this, withdraw_confirm);
        // The dialog shows the title, the entered amount and the stored balance, and posts the
        // password back through psdHandler.
        psdDiglog = new PasswordDialog(MyBalanceWithdrawActivity.this, psdHandler, "账户提现", withdraw_money.getText().toString(), StorageUtil.getUserMoney(MyBalanceWithdrawActivity.this));
        psdDiglog.showPopupWindow(withdraw_confirm);
    }

    @Override
    protected void requestSuccess(BASERETURN baseReturn)
    {
        switch (baseReturn.getCode())
        {
        case 212222:
            // Stores the reply so that onClick's card guard can pass.
            list = (ArrayList<RETURN212222>) baseReturn.getReturnList();
            if (list != null && list.size() > 0)// 存在可用的银行卡
            {
                ArrayAdapter<RETURN212222> adapter = new ArrayAdapter<RETURN212222>(this, android.R.layout.simple_list_item_1, list);
                withdraw_bankcard.setAdapter(adapter);
            }
            else
            // 没有可用的银行卡，需要添加银行卡
            {
                // With no usable card, the hidden row is shown and opens the add-card screen when
                // tapped.
                row_goto_bindcard.setVisibility(View.VISIBLE);
                row_goto_bindcard.setOnClickListener(new OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {
                        startActivity(new Intent(MyBalanceWithdrawActivity.this, MyBankCardAddActivity.class));
                    }
                });
            }
            break;
        // The withdrawal succeeded: the dialog is dismissed, this screen finishes, and the result
        // screen opens with today's date in yyyyMMdd as both start and end dates.
        case 280007:
            if(psdDiglog!=null)
            {
                psdDiglog.dismiss();
            }
            ToastUtil.showToast(this, "提现成功");
            finish();
            Intent intent = new Intent(MyBalanceWithdrawActivity.this, MyBalanceWithdrawRecordResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bankcard", param.getBankno());
            bundle.putString("start_date", DateUtil.convert2String(new Date(), "yyyyMMdd"));
            bundle.putString("end_date", DateUtil.convert2String(new Date(), "yyyyMMdd"));
            intent.putExtras(bundle);
            startActivity(intent);
            break;
        // Code verified: the normal password-and-withdraw flow continues.
        case 212218:
            toWithdraw();
            break;
        case 212217:
            ToastUtil.showToast(this, "验证码已发送");
            break;
        }
        super.requestSuccess(baseReturn);
    }

    @Override
    protected void requestFail(BASERETURN baseReturn)
    {
        // Base failure handling runs first. A failed withdrawal then closes the password dialog so
        // the user can try again.
        super.requestFail(baseReturn);
        switch (baseReturn.getCode())
        {
        case 280007:
            if (psdDiglog != null)
            {
                psdDiglog.dismiss();
            }
            break;
        }
    }
}
