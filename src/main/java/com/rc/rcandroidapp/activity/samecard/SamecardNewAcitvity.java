/*
 * Drives a transfer between two of the user's own bank cards, from loading the receiving card to
 * submitting the order. onCreate sends SEND212223. Its 212223 response either sends SEND212222,
 * whose reply fills the receiving card, or opens PermissionAcitvity and closes this screen. Both
 * buttons run validate first, which reads the inputs into fields. The code button sends SEND860001
 * and saves the returned streamid. Confirm sends SEND860003 with that streamid and the typed code
 * when radio1 and radio3 are both checked, and SEND863001 otherwise. afterTextChanged keeps
 * moneyInt in step with the amount field for the limit checks.
 */
package com.rc.rcandroidapp.activity.samecard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.activity.PermissionAcitvity;
import com.rc.rcandroidapp.activity.qrcode.QRcodeAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.RETURN212223;
import com.rc.rcandroidapp.biz.appb.SEND212223;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.kzfh.RETURN860001;
import com.rc.rcandroidapp.biz.kzfh.RETURN863001;
import com.rc.rcandroidapp.biz.kzfh.SEND860001;
import com.rc.rcandroidapp.biz.kzfh.SEND860003;
import com.rc.rcandroidapp.biz.kzfh.SEND863001;
import com.rc.rcandroidapp.model.Samecard;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.EmptyValidator;
import com.rc.rcandroidapp.util.GetBank;
import com.rc.rcandroidapp.util.HeaderOnclickListener;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.SecucodeTimer;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 本人银行卡互转-新交易
 *
 */
public class SamecardNewAcitvity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code used by startActivityForResult for the card picker; onActivityResult matches on
     * it to fill the out-card field.
     */
    public final int CHOOSE_OUTCARD = 15;

    private EditText same_in_card;
    private EditText same_out_card;
    private EditText same_money;
    private EditText same_out_phone;
    private EditText same_expiry_date;
    private EditText same_cvn2;
    private EditText same_secode;

    private TextView same_choose_outcard;
    private TextView tip_balance;
    private TextView same_confirm;
    private TextView same_get_secucode;

    /**
     * Set only by the 212222 response; sent as incard, and GetBank.getname(inCard) supplies the
     * bankname of both transfer requests.
     */
    private String inCard;
    private String outCard;
    private String money;
    private String outPhone;
    private String expiryDate;
    /**
     * Split from the four-character MMYY expiry field by validate and sent as yearStr + monthStr.
     */
    private String monthStr;
    private String yearStr;
    private String cvn2;
    /**
     * "01" when radio1 is checked, otherwise "02"; requestSuccess reads it again on 863001 to
     * decide whether to open the returned URL.
     */
    private String sontype;
    private String secode;
    /**
     * Filled by the 860001 response and sent with the typed code in SEND860003, so the code
     * request must finish before confirm is pressed.
     */
    private String streamid;

    private TableRow point_type_row;
    private TableRow same_secode_row;

    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio3;
    private RadioButton radio4;

    /**
     * Becomes true only when the 212222 list has a card whose receivecard is "0"; validate refuses
     * every request while it is false.
     */
    private boolean hasCard = false;
    /**
     * Set true only by the 212223 response and never reset; it alone decides between loading cards
     * and leaving for PermissionAcitvity.
     */
    private boolean handheld;

    /**
     * Whole-yuan amount parsed by afterTextChanged; validate checks the limits against it rather
     * than against the money string.
     */
    private int moneyInt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samecard_new);
        same_in_card = (EditText) findViewById(R.id.same_in_card);
        same_out_card = (EditText) findViewById(R.id.same_out_card);
        same_expiry_date = (EditText) findViewById(R.id.same_expiry_date);
        same_cvn2 = (EditText) findViewById(R.id.same_cvn2);
        same_money = (EditText) findViewById(R.id.same_money);
        same_out_phone = (EditText) findViewById(R.id.same_out_phone);
        same_choose_outcard = (TextView) findViewById(R.id.same_choose_outcard);
        same_confirm = (TextView) findViewById(R.id.same_confirm);
        tip_balance = (TextView) findViewById(R.id.tip_balance);
        point_type_row = (TableRow) findViewById(R.id.point_type_row);
        same_secode_row = (TableRow) findViewById(R.id.same_secode_row);
        same_secode = (EditText) findViewById(R.id.same_secode);
        same_get_secucode = (TextView) findViewById(R.id.same_get_secucode);

        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio4 = (RadioButton) findViewById(R.id.radio4);
        radio3 = (RadioButton) findViewById(R.id.radio3);

        // Gets the six input fields, only radio1 and radio2 of the four radios, and the confirm
        // button.
        List<EditText> editTexts = new ArrayList<>();
        editTexts.add(same_in_card);
        editTexts.add(same_out_card);
        editTexts.add(same_expiry_date);
        editTexts.add(same_cvn2);
        editTexts.add(same_money);
        editTexts.add(same_out_phone);
        List<RadioButton> radioButtons = new ArrayList<RadioButton>();
        radioButtons.add(radio1);
        radioButtons.add(radio2);
        new EmptyValidator(editTexts, radioButtons, same_confirm);

        HeaderUtil.setHeader(this, "back", "本人银行卡互转", "明细");
        HeaderUtil.setRightOnClick(new HeaderOnclickListener(this, SamecardRecordAcitvity.class));

        same_confirm.setOnClickListener(this);
        same_choose_outcard.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio4.setOnClickListener(this);
        radio3.setOnClickListener(this);
        same_get_secucode.setOnClickListener(this);

        same_money.addTextChangedListener(this);

        // Asks for the first page of ten 212223 records; the chain of requests that loads the
        // receiving card starts from this response.
        SEND212223 param1 = new SEND212223();
        param1.init(this);
        param1.setUserid(StorageUtil.getUserId(this));
        param1.setLength("10");
        param1.setStart("1");
        commit(param1, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.same_choose_outcard:
                // The picker's result comes back through onActivityResult under CHOOSE_OUTCARD.
                Intent intent = new Intent(SamecardNewAcitvity.this, SamecardChooseOutcardAcitvity.class);
                startActivityForResult(intent, CHOOSE_OUTCARD);
                break;
            case R.id.same_get_secucode:
                if (validate()) {
                    SEND860001 param = new SEND860001();
                    param.init(this);
                    param.setUserid(StorageUtil.getUserId(this));
                    // A new random mystreamid is made for every request, so pressing the button
                    // twice gives two different ids.
                    UUID uuid = UUID.randomUUID();
                    param.setMystreamid(uuid.toString());
                    param.setIncard(inCard);
                    param.setOutcard(outCard);
                    param.setMoney(StringUtil.yuan2fen(money));
                    // The field is typed month first, but the year goes first here, e.g. "0855" is
                    // sent as "5508".
                    param.setExpirydate(yearStr + monthStr);
                    param.setCvn2(cvn2);
                    param.setIdtype("01");
                    param.setBankname(GetBank.getname(inCard));
                    param.setOutphone(outPhone);
                    param.setSontype(sontype);

                    // The timer starts before commit, whether or not the request later succeeds.
                    new SecucodeTimer(this, same_get_secucode);
                    commit(param, null, null);
                    // The out card is stored as soon as the request is sent; the response is not
                    // awaited.
                    setOutCard2Storage(outCard);
                }
                break;
            case R.id.same_confirm:
                if (validate()) {
                    // The code field is read only on confirm; the secode row is shown only when
                    // radio1 and radio3 are chosen, so no other path needs it.
                    secode = same_secode.getText().toString().trim();
                    // 标准费率了选择人工短信验证码
                    if (radio1.isChecked() && radio3.isChecked()) {
                        if (StringUtil.isEmpty(secode)) {
                            ToastUtil.showToast(this, "请输入短信码");
                            break;
                        }
                        // Completes the order created by the code request: this path sends only
                        // the typed code and the saved streamid.
                        SEND860003 param1 = new SEND860003();
                        param1.init(this);
                        param1.setPhonecode(secode);
                        param1.setStreamid(streamid);
                        commit(param1, same_confirm, "正在提交，请勿退出");
                    } else {
                        // Direct submit with the same fields as SEND860001; for sontype "02" the
                        // reply carries a URL that requestSuccess opens.
                        SEND863001 param = new SEND863001();
                        param.init(this);
                        param.setUserid(StorageUtil.getUserId(this));
                        UUID uuid = UUID.randomUUID();
                        param.setMystreamid(uuid.toString());
                        param.setIncard(inCard);
                        param.setOutcard(outCard);
                        param.setMoney(StringUtil.yuan2fen(money));
                        param.setExpirydate(yearStr + monthStr);
                        param.setCvn2(cvn2);
                        param.setIdtype("01");
                        param.setBankname(GetBank.getname(inCard));
                        param.setOutphone(outPhone);
                        param.setSontype(sontype);

                        commit(param, same_confirm, "正在提交，请勿退出");
                        setOutCard2Storage(outCard);
                    }
                }
                break;

            // Shows the row holding radio3 and radio4; the tip and the code row follow whichever
            // of those two is checked, with radio4 giving the 10000 limit text and no code row.
            case R.id.radio1:
                point_type_row.setVisibility(View.VISIBLE);
                if (radio4.isChecked()) {
                    tip_balance.setText("温馨提示：\n1、标准费率交易额最低为500元，最高10000元，有积分（但可能个别发卡行不给积分，最终以发卡行为整）\n2、每笔扣除交易金额的0.5%+2元/笔做为手续费\n3、允许交易时间为9:05-20:55");
                    same_secode_row.setVisibility(View.GONE);
                } else {
                    tip_balance.setText("温馨提示：\n1、标准费率交易额最低为500元，最高20000元，有积分（但可能个别发卡行不给积分，最终以发卡行为整）\n2、每笔扣除交易金额的0.5%+2元/笔做为手续费\n3、允许交易时间为9:05-20:55");
                    same_secode_row.setVisibility(View.VISIBLE);
                }
                break;
            // Hides both optional rows, so radio3 and radio4 no longer change how confirm behaves.
            case R.id.radio2:
                tip_balance.setText("温馨提示：\n1、优惠费率交易额最低为800元，最高20000元\n2、每笔扣除交易金额的0.4%+1元/笔做为手续费\n3、允许交易时间为8:05-21:55");
                point_type_row.setVisibility(View.GONE);
                same_secode_row.setVisibility(View.GONE);
                break;

            // Keeps the tip text in line with the limits in validate, where radio3 raises the
            // maximum to 20000.
            case R.id.radio3:
                same_secode_row.setVisibility(View.VISIBLE);
                tip_balance.setText("温馨提示：\n1、标准费率交易额最低为500元，最高20000元，有积分（但可能个别发卡行不给积分，最终以发卡行为整）\n2、每笔扣除交易金额的0.5%+2元/笔做为手续费\n3、允许交易时间为9:05-20:55");
                break;

            // Hides the code row, so confirm takes the SEND863001 path even though radio1 is still
            // checked.
            case R.id.radio4:
                same_secode_row.setVisibility(View.GONE);
                tip_balance.setText("温馨提示：\n1、标准费率交易额最低为500元，最高10000元，有积分（但可能个别发卡行不给积分，最终以发卡行为整）\n2、每笔扣除交易金额的0.5%+2元/笔做为手续费\n3、允许交易时间为9:05-20:55");
                break;
        }
    }

    /**
     * 发送请求前对数据进行校验
     *
     * @return true:校验通过，false:校验不通过
     */
    private boolean validate() {
        // Every later check depends on a receiving card from the 212222 response.
        if (!hasCard) {
            ToastUtil.showToast(this, "请先绑定一张收款卡");
            return false;
        }

        // Limits follow the radios: radio2 allows 800 to 20000; otherwise 500 to 20000 with radio3
        // and 500 to 10000 without it, e.g. radio4 with 15000 fails "最高限额10000元".
        int minMoney = 500;
        int maxMoney = 10000;
        if (radio2.isChecked()) {
            minMoney = 800;
            maxMoney = 20000;
        } else {
            minMoney = 500;
            if (radio3.isChecked()) {
                maxMoney = 20000;
            }
        }

        if (moneyInt < minMoney) {
            ToastUtil.showToast(this, "最低限额" + minMoney + "元");
            return false;
        }

        if (moneyInt > maxMoney) {
            ToastUtil.showToast(this, "最高限额" + maxMoney + "元");
            return false;
        }

        // Spaces are removed from the phone number before the format check, and the result is sent
        // as outphone.
        outPhone = StringUtil.delBlank(same_out_phone.getText().toString());
        if (!StringUtil.checkMobile(outPhone)) {
            ToastUtil.showToast(this, "手机号格式有误");
            return false;

        }

        outCard = same_out_card.getText().toString();
        cvn2 = same_cvn2.getText().toString();
        money = same_money.getText().toString();
        expiryDate = same_expiry_date.getText().toString();

        if (StringUtil.isEmpty(expiryDate) || expiryDate.length() != 4) {
            ToastUtil.showToast(this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
            return false;
        }
        // Assumes MMYY order: "0855" gives month "08" and year "55".
        monthStr = expiryDate.substring(0, 2);
        yearStr = expiryDate.substring(2, 4);

        // The year is prefixed with "20", so "0855" is parsed as "205508" with pattern yyyyMM; a
        // failed parse returns null and shows the format message.
        Date parsedDate = DateUtil.convert2Date("20" + yearStr + monthStr, "yyyyMM");
        if (parsedDate == null) {
            ToastUtil.showToast(this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
            return false;
        }
        // Rejects an expiry whose month has already ended; this shows the
        // same format message as a parse failure.
        Calendar expiryEnd = Calendar.getInstance();
        expiryEnd.setTime(parsedDate);
        expiryEnd.add(Calendar.MONTH, 1);
        if (!new Date().before(expiryEnd.getTime())) {
            ToastUtil.showToast(this, "有效期格式有误：应为月份+年份，例：2055年8月填0855");
            return false;
        }
        if (StringUtil.isEmpty(outCard)) {
            ToastUtil.showToast(this, "请输入转出卡号");
            return false;
        }
        if (StringUtil.isEmpty(money)) {
            ToastUtil.showToast(this, "请输入转出金额");
            return false;
        }
        if (StringUtil.isEmpty(cvn2)) {
            ToastUtil.showToast(this, "请输入cvn2值");
            return false;
        }

        // Only radio1 decides the subtype; radio2 and any state where radio1 is unchecked both
        // give "02".
        if (radio1.isChecked()) {
            sontype = "01";
        } else {
            sontype = "02";
        }

        return true;
    }

    @Override
    public void requestSuccess(BASERETURN res) {
        // Each case handles the reply to one of the requests sent above, matched by its numeric
        // code.
        switch (res.getCode()) {
            case 212222:
                ArrayList<RETURN212222> bankcardList = (ArrayList<RETURN212222>) res.getReturnList();
                if (bankcardList != null && !bankcardList.isEmpty()) {
                    // The whole list is scanned without stopping, so if several cards have
                    // receivecard "0", the last one is used as inCard.
                    for (int i = 0; i < bankcardList.size(); i++) {
                        if ("0".equals(bankcardList.get(i).getReceivecard())) {
                            inCard = bankcardList.get(i).getBankcard();
                            same_in_card.setText(inCard);
                            hasCard = true;
                        }
                    }
                }
                // With no receiving card, the field becomes a link to QRcodeAcitvity and hasCard
                // stays false, so validate blocks both buttons.
                if (!hasCard) {
                    same_in_card.setText("点击绑定一张收款卡");
                    same_in_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(SamecardNewAcitvity.this, QRcodeAcitvity.class);
                            startActivity(i);
                        }
                    });
                }

                // The field is made non-focusable so the card number cannot be edited by typing,
                // whatever this response returned.
                same_in_card.setFocusable(false);
                break;

            case 212223:
                List<RETURN212223> retList = (List<RETURN212223>) res.getReturnList();
                if (retList != null && !retList.isEmpty()) {
                    String state = retList.get(0).getState();
                    // Only the first record's state is checked; the values "0", "8" and "3" allow
                    // the screen to continue.
                    if ("0".equals(state) || "8".equals(state) || "3".equals(state)) {
                        handheld = true;
                    }
                }

                // Branches on handheld, which stays true once set, even if a later response has
                // another state.
                if(handheld){
                    SEND212222 param = new SEND212222();
                    param.init(this);
                    param.setUserid(StorageUtil.getUserId(this));
                    param.setBankcode("01");
                    param.setState("1");
                    // Requests the user's cards with bankcode "01" and state "1"; the 212222 case
                    // above handles the reply.
                    commit(param, null, "");
                }else {
                    Intent intent = new Intent(this, PermissionAcitvity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                }
                break;
            case 860001:
                ToastUtil.showToast(SamecardNewAcitvity.this, "验证码已发送");
                RETURN860001 ret860001 = (RETURN860001) res.getReturnObject();
                // Spaces are stripped from the returned id before it is kept for SEND860003.
                streamid = StringUtil.delBlank(ret860001.getStreamid());
                break;
            case 860003:
                ToastUtil.showToast(SamecardNewAcitvity.this, "订单己受理");
                SamecardNewAcitvity.this.finish();
                break;
            case 863001:
                ToastUtil.showToast(SamecardNewAcitvity.this, "提交成功");
                RETURN863001 ret = (RETURN863001) res.getReturnObject();
                // For the "02" subtype, payment goes on at the returned URL, which is URL-decoded
                // and opened with ACTION_VIEW before the screen closes.
                if ("02".equals(sontype)) {
                    Intent gopay = new Intent();
                    gopay.setAction(Intent.ACTION_VIEW);
                    Uri pay_url = Uri.parse(Uri.decode(ret.getUrl()));
                    gopay.setData(pay_url);
                    startActivity(gopay);
                }

                // The screen closes after every 863001 reply, whichever subtype was sent.
                SamecardNewAcitvity.this.finish();
                break;
            default:
                break;
        }
        // The base class still gets every response after the local handling, including codes with
        // no case here.
        super.requestSuccess(res);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any result with data for this request fills the out-card
        // field.
        switch (requestCode) {
            case CHOOSE_OUTCARD:
                if (data != null) {
                    String cardno = data.getStringExtra("cardno");
                    same_out_card.setText(cardno);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field leaves moneyInt at its last parsed value. Any non-empty text is parsed as
        // yuan with the fraction dropped; text that is not a number sets it to 0.
        String tmpStr = s.toString();
        if (!StringUtil.isEmpty(tmpStr)) {
            try {
                // Casting the parsed double drops the fraction, e.g. "499.99" becomes 499 and then
                // fails the 500 minimum in validate.
                int tmp = (int) Double.parseDouble(tmpStr);
                this.moneyInt = tmp;
            } catch (NumberFormatException e) {
                this.moneyInt = 0;
            }
        }
    }

    /**
     * Keeps a list of used out cards in storage: reads it, adds the card with its bank name, then
     * writes the whole list back.
     */
    private void setOutCard2Storage(String cardno) {
        ArrayList<Samecard> list = StorageUtil.getSamecardOutcardList(this);
        Samecard card = new Samecard(cardno, GetBank.getname(cardno));
        // Adding only when contains is false keeps a card that is already stored from being listed
        // twice.
        if (!list.contains(card)) {
            list.add(card);
        }
        StorageUtil.setSamecardOutcardList(this, list);
    }
}
