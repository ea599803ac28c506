/*
 * Shows the user's receiving bank card and, once the account checks pass, a payment QR code for
 * it. Setup is a chain of server requests: onCreateView sends 800007, and requestSuccess handles
 * each response code by sending the next request and revealing one of four tables. Those requests
 * are 212222 for the card list, 212233 for the T0/T1 status and 212226 when the user confirms a
 * new receiving card. The steps share state through fields: bankcardList and currentTag for the
 * spinner, scanToCard for the radio handlers and handHeldData for starting UserInfoAcitvity. Radio
 * taps do nothing until the 212233 response has set scanToCard.
 */
package com.rc.rcandroidapp.fragment.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.balance.MyBankCardAddActivity;
import com.rc.rcandroidapp.activity.merchant.MerchantActivity;
import com.rc.rcandroidapp.activity.qrcode.ScanActivity;
import com.rc.rcandroidapp.activity.qrcode.upload.UserInfoAcitvity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.appb.SEND212233;
import com.rc.rcandroidapp.biz.appb.ScanToCard;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.biz.base.SEND212226;
import com.rc.rcandroidapp.biz.kzfh.RETURN800007;
import com.rc.rcandroidapp.biz.kzfh.SEND800007;
import com.rc.rcandroidapp.fragment.BaseFragment;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

/**
 * @Description: 收款到银行卡
 */
public class ReceiveToBankcardFragmentNew extends BaseFragment implements
        View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Status from the 212233 response. It is null until that response arrives, and both radio
     * handlers do nothing while it is null.
     */
    private ScanToCard scanToCard;
    /**
     * Last QR bitmap returned by ViewUtil.createQrcode. It is passed back in on the next
     * generation and is what onLongClick saves.
     */
    private Bitmap bitmap;
    private ImageView qrcode_img;
    private View fragView;
    private RadioButton radio1, radio2;
    private Activity act;
    private TextView qrcode_bind, bankcard_mask, goto_bindcard;
    private TableRow biz_type, bankcard_qrcode, bankcard_show;
    private Spinner bankcard;
    /**
     * Index in bankcardList of the receiving card shown in the spinner. 99 marks that no card with
     * receivecard "0" was found, and onItemSelected ignores spinner changes to this index.
     */
    private int currentTag = 99;
    /**
     * Cards from the 212222 response. When no receiving card is set, it also holds a placeholder
     * entry at index 0 whose bankcode is "option".
     */
    private ArrayList<RETURN212222> bankcardList;
    private TextView goto_merchant, handheld_tip, goto_handheld;
    private TableLayout table1, table2, table3, table4;
    private TextView tip_bankcard;
    /**
     * tips keeps the tip text from the layout so the tip toggle can restore it. username falls
     * back to userid, and both go into the QR URL.
     */
    private String userid, username, tips, state;
    /**
     * Swallows the first onItemSelected callback, which the spinner reports when it first applies
     * a selection rather than when the user picks a card.
     */
    private boolean firstShow = true;
    /**
     * Card holder details (userIdcard, userBankcard, userName, userDeviceno) passed to
     * UserInfoAcitvity. They are filled from the receiving card and overwritten when the server
     * accepts another card.
     */
    private Bundle handHeldData = new Bundle();

    /**
     * Binds each view to its listener, then starts the request chain with 800007.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        fragView = inflater.inflate(R.layout.fragment_receive_to_bankcard,
                container, false);
        act = getActivity();
        table1 = (TableLayout) fragView.findViewById(R.id.table1);
        table2 = (TableLayout) fragView.findViewById(R.id.table2);
        table3 = (TableLayout) fragView.findViewById(R.id.table3);
        table4 = (TableLayout) fragView.findViewById(R.id.table4);
        bankcard = (Spinner) fragView.findViewById(R.id.bankcard);
        bankcard.setOnItemSelectedListener(this);
        qrcode_bind = (TextView) fragView.findViewById(R.id.qrcode_bind);
        bankcard_mask = (TextView) fragView.findViewById(R.id.bankcard_mask);
        bankcard_mask.setOnClickListener(this);
        bankcard_qrcode = (TableRow) fragView.findViewById(R.id.bankcard_qrcode);
        bankcard_show = (TableRow) fragView.findViewById(R.id.bankcard_show);
        biz_type = (TableRow) fragView.findViewById(R.id.biz_type);
        radio1 = (RadioButton) fragView.findViewById(R.id.radio1);
        radio2 = (RadioButton) fragView.findViewById(R.id.radio2);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        qrcode_bind.setOnClickListener(this);
        goto_merchant = (TextView) fragView.findViewById(R.id.goto_merchant);
        goto_bindcard = (TextView) fragView.findViewById(R.id.goto_bindcard);
        handheld_tip = (TextView) fragView.findViewById(R.id.handheld_tip);
        goto_handheld = (TextView) fragView.findViewById(R.id.goto_handheld);
        qrcode_img = (ImageView) fragView.findViewById(R.id.qrcode_img);
        qrcode_img.setOnLongClickListener(this);
        tip_bankcard = (TextView) fragView.findViewById(R.id.tip_bankcard);
        tip_bankcard.setOnClickListener(this);
        // Read before any toggling, so a later tap can restore the text after it has been cleared.
        tips = tip_bankcard.getText().toString();

        // First step of the setup chain; its response is handled in requestSuccess under code
        // 800007.
        SEND800007 param = new SEND800007();
        param.init(act);
        param.setUserid(StorageUtil.getUserId(act));
        commit(param, null, null);

        userid = StorageUtil.getUserId(act);
        username = StorageUtil.getUserName(act);
        // An empty stored name falls back to the user id, so the QR URL carries the id in place of
        // a name.
        if (StringUtil.isEmpty(username)) {
            username = userid;
        }
        return fragView;
    }

    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        // Dispatches on the response code. Each case may send the next request, whose answer comes
        // back through this method again.
        switch (baseReturn.getCode()) {
            case 800007:
                RETURN800007 returnObj = (RETURN800007) baseReturn
                        .getReturnObject();
                // No result, or a result with both name and id number empty, ends the chain here.
                // Only table2 with the merchant link is shown, and no card query is sent.
                if (returnObj == null || (StringUtil.isEmpty(returnObj.getName()) && StringUtil.isEmpty(returnObj.getIdno()))) {
                    goto_merchant.setOnClickListener(ReceiveToBankcardFragmentNew.this);
                    table2.setVisibility(View.VISIBLE);
                } else {
                    // 查询用户绑卡
                    SEND212222 param = new SEND212222();
                    param.init(act);
                    param.setUserid(StorageUtil.getUserId(act));
                    // Queries the user's cards using the fixed bankcode and state values; the
                    // answer arrives under 212222.
                    param.setBankcode("01");
                    param.setState("1");
                    commit(param, null, "");
                }
                break;
            case 212222:
                bankcardList = (ArrayList<RETURN212222>) baseReturn
                        .getReturnList();
                // No cards: show table3 and enable the bind-card link; nothing further is
                // requested.
                if (bankcardList == null || bankcardList.isEmpty()) {
                    goto_bindcard
                            .setOnClickListener(ReceiveToBankcardFragmentNew.this);
                    table3.setVisibility(View.VISIBLE);
                } else {
                    // Marks the card whose receivecard is "0" as the receiving card. If several
                    // match, the last one wins because the loop never stops early; for example,
                    // flags ["1","0","0"] leave currentTag at 2.
                    for (int i = 0; i < bankcardList.size(); i++) {
                        if ("0".equals(bankcardList.get(i).getReceivecard())) {
                            currentTag = i;
                            handHeldData.putString("userIdcard", bankcardList.get(i).getIdcard());
                            handHeldData.putString("userBankcard", bankcardList.get(i).getBankcard());
                            handHeldData.putString("userName", bankcardList.get(i).getCardname());
                            handHeldData.putString("userDeviceno", "");
                        }
                    }
                    // A receiving card exists, so the code selects it in the spinner, hides the
                    // card picker row and asks 212233 for the QR status.
                    if (currentTag != 99) {// 已设置收款卡，并生成二维码
                        ArrayAdapter<RETURN212222> adapter = new ArrayAdapter<RETURN212222>(act, android.R.layout.simple_list_item_1, bankcardList);
                        bankcard.setAdapter(adapter);
                        bankcard.setSelection(currentTag);
                        bankcard_show.setVisibility(View.GONE);
                        bankcard_mask.setText("更改收款卡");

                        SEND212233 param = new SEND212233();
                        param.init(act);
                        param.setUserid(StorageUtil.getUserId(act));
                        param.setLength("10");
                        param.setStart("1");
                        commit(param, null, null);
                    } else {
                        // No receiving card: a prompt entry is inserted at index 0, which shifts
                        // every real card up by one. currentTag 0 then points at the prompt, which
                        // onItemSelected refuses to submit.
                        RETURN212222 option = new RETURN212222();
                        option.setBankcard("请先选择一张卡作为收款卡");
                        option.setBankcode("option");
                        bankcardList.add(0, option);

                        ArrayAdapter<RETURN212222> adapter = new ArrayAdapter<RETURN212222>(
                                act, android.R.layout.simple_list_item_1,
                                bankcardList);
                        bankcard.setAdapter(adapter);
                        currentTag = 0;
                        bankcard.setSelection(currentTag);
                        // The QR and biz-type rows stay hidden until a card is confirmed through
                        // 212226, whose case shows them again.
                        bankcard_qrcode.setVisibility(View.GONE);
                        biz_type.setVisibility(View.GONE);
                        bankcard_mask.setText("隐藏收款卡");
                        table1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Response to the card confirmed in the onItemSelected dialog.
            case 212226:
                ToastUtil.showToast(act, "设置成功");
                // The spinner still shows the confirmed card, so its position becomes the new
                // currentTag. The index matches bankcardList, placeholder included.
                currentTag = bankcard.getSelectedItemPosition();
                handHeldData.putString("userIdcard", bankcardList.get(currentTag).getIdcard());
                handHeldData.putString("userBankcard", bankcardList.get(currentTag).getBankcard());
                handHeldData.putString("userName", bankcardList.get(currentTag).getCardname());
                handHeldData.putString("userDeviceno", "");
                // Same status request as after the first card lookup, now sent after the new card
                // has been set.
                SEND212233 param = new SEND212233();
                param.init(act);
                param.setUserid(StorageUtil.getUserId(act));
                param.setLength("10");
                param.setStart("1");
                commit(param, null, null);
                bankcard_qrcode.setVisibility(View.VISIBLE);
                biz_type.setVisibility(View.VISIBLE);
                break;
            case 212233:
                // Stored for the radio handlers, which read the T0 and T1 states and merchants
                // from it.
                scanToCard = (ScanToCard) baseReturn.getReturnObject();
                // If the data is uploaded, the QR table is shown. Otherwise table4, with the
                // prompt to upload holder data, replaces the QR table.
                if (scanToCard.isUploaded()) {
                    table1.setVisibility(View.VISIBLE);
                } else {
                    goto_handheld.setOnClickListener(ReceiveToBankcardFragmentNew.this);
                    handheld_tip.setText("您还未提交法人资料审核");
                    goto_handheld.setOnClickListener(ReceiveToBankcardFragmentNew.this);
                    table4.setVisibility(View.VISIBLE);
                    table1.setVisibility(View.GONE);
                }
                break;
        }
        // Runs after the case handling for every code, including codes that match no case.
        super.requestSuccess(baseReturn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip_bankcard:
                // Toggles the tip between empty and the text saved in tips.
                if (tip_bankcard.getText().length() == 0) {
                    tip_bankcard.setText(tips);
                } else {
                    tip_bankcard.setText("");
                }
                break;
            case R.id.radio1:
                // No status yet because 212233 has not answered, so the tap is ignored.
                if (scanToCard == null) {
                    break;
                }
                // T0
                if ("0".equals(scanToCard.getT0_state())) {// 生成二维码
                    // State "0" builds the receipt URL with type "01" and draws it. The returned
                    // bitmap replaces the field, so onLongClick saves the latest code.
                    String url = DictionaryUtil.receipt_url(userid, "01", username);
                    bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url);
                } else if ("2".equals(scanToCard.getT0_state())
                        || "1".equals(scanToCard.getT0_state())) {// 重新插入法人资料
                    // States "1" and "2" both lead here. Choosing the positive button opens
                    // UserInfoAcitvity with the holder data plus payflag "2" and the T0 merchant
                    // as sbid.
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage("t+0资料审核未通过，是否重新上传法人资料？")
                            .setCancelable(false)
                            .setPositiveButton(
                                    "是",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int id) {
                                            Intent i = new Intent(act, UserInfoAcitvity.class);
                                            // These keys stay in the shared bundle, so a later
                                            // goto_handheld launch carries them too.
                                            handHeldData.putString("payflag", "2");
                                            handHeldData.putString("sbid", scanToCard.getT0_merchant());
                                            i.putExtras(handHeldData);
                                            startActivity(i);
                                        }
                                    }
                            )
                            .setNegativeButton(
                                    "否",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }
                            ).show();
                    builder.create();
                    // Unchecks the radio and clears the image as soon as the dialog is shown,
                    // before the user answers.
                    radio1.setChecked(false);
                    qrcode_img.setImageDrawable(null);
                } else if ("9".equals(scanToCard.getT0_state())) {
                    // State "9" shows an information dialog only; the radio is unchecked and the
                    // image cleared as in the branch above.
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage("t+0资料审核中！")
                            .setCancelable(false)
                            .setPositiveButton(
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int id) {
                                            dialog.cancel();
                                        }
                                    }
                            ).show();
                    builder.create();
                    radio1.setChecked(false);
                    qrcode_img.setImageDrawable(null);
                }
                // A T0 state other than "0", "1", "2" or "9" matches no branch, so the radio stays
                // checked and the image is left as it was.
                break;
            case R.id.radio2:// T1
                if (scanToCard == null) {
                    break;
                }
                // Mirrors radio1 for T1: URL type "03", and the re-upload dialog sends payflag "4"
                // with the T1 merchant as sbid.
                if ("0".equals(scanToCard.getT1_state())) {// 生成二维码
                    String url = DictionaryUtil.receipt_url(userid, "03", username);
                    bitmap = ViewUtil.createQrcode(act, bitmap, qrcode_img, url);
                } else if ("2".equals(scanToCard.getT1_state())
                        || "1".equals(scanToCard.getT1_state())) {// 重新插入法人资料
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage("t+1资料审核未通过，是否重新上传法人资料？")
                            .setCancelable(false)
                            .setPositiveButton(
                                    "是",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int id) {
                                            Intent i = new Intent(act, UserInfoAcitvity.class);
                                            handHeldData.putString("payflag", "4");
                                            handHeldData.putString("sbid", scanToCard.getT1_merchant());
                                            i.putExtras(handHeldData);
                                            startActivity(i);
                                        }
                                    }
                            )
                            .setNegativeButton(
                                    "否",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    }
                            ).show();
                    builder.create();
                    radio2.setChecked(false);
                    qrcode_img.setImageDrawable(null);
                } else if ("9".equals(scanToCard.getT1_state())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setMessage("t+1资料审核中！")
                            .setCancelable(false)
                            .setPositiveButton(
                                    "确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int id) {
                                            dialog.cancel();
                                        }
                                    }
                            ).show();
                    builder.create();
                    radio2.setChecked(false);
                    qrcode_img.setImageDrawable(null);
                }
                break;
            case R.id.goto_merchant:
                // Opens the merchant screen and finishes the host activity.
                Intent intent1 = new Intent(act, MerchantActivity.class);
                startActivity(intent1);
                act.finish();
                break;
            case R.id.bankcard_mask:
                // Toggles the card picker row and swaps the label between the hide and change
                // texts.
                if (View.GONE == bankcard_show.getVisibility()) {
                    bankcard_show.setVisibility(View.VISIBLE);
                    bankcard_mask.setText("隐藏收款卡");
                } else {
                    bankcard_show.setVisibility(View.GONE);
                    bankcard_mask.setText("更改收款卡");
                }
                break;
            case R.id.qrcode_bind:
                // Launches the scanner with is_bind_qrcode set to true.
                Intent intent = new Intent(act, ScanActivity.class);
                intent.putExtra("is_bind_qrcode", true);
                startActivity(intent);
                break;
            case R.id.goto_bindcard:
                Intent card = new Intent(act, MyBankCardAddActivity.class);
                startActivity(card);
                break;
            case R.id.goto_handheld:
                // Both branches that are not "9" start UserInfoAcitvity with the same bundle,
                // including any payflag and sbid left there by an earlier radio dialog.
                if ("9".equals(state)) {
                    act.finish();
                } else if ("2".equals(state)) {
                    Intent hand = new Intent(act, UserInfoAcitvity.class);
                    hand.putExtras(handHeldData);
                    startActivity(hand);
                } else {
                    Intent hand = new Intent(act, UserInfoAcitvity.class);
                    hand.putExtras(handHeldData);
                    startActivity(hand);
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Saves the last generated QR bitmap under the name bankcard_qrcode. Returning false
        // reports the long click as not consumed.
        ViewUtil.saveImg(act, bitmap, "bankcard_qrcode");
        return false;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view,
                               final int position, final long id) {
        // After firstShow has swallowed the first callback, the dialog opens only for a position
        // other than currentTag that is not the placeholder. Resetting the spinner to currentTag
        // after the negative answer therefore raises no new dialog.
        if (firstShow) {
            firstShow = false;
        } else if (position != currentTag
                && !"option".equals(bankcardList.get(position).getBankcode())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setMessage("确定该卡为收款卡?")
                    .setCancelable(false)
                    .setPositiveButton(
                            "是",
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {
                                    // position is captured from the callback, so the card
                                    // submitted is the one picked when the dialog opened.
                                    RETURN212222 card = bankcardList
                                            .get(position);
                                    SEND212226 param = new SEND212226();
                                    param.init(act);
                                    param.setUserid(StorageUtil.getUserId(act));
                                    param.setBankcard(card.getBankcard());
                                    param.setBankcode(card.getBankcode());
                                    // handHeldData and currentTag change only when the 212226
                                    // response reports success.
                                    commit(param, qrcode_img, "正在提交，请勿退出");
                                }

                            }

                    )
                    .setNegativeButton(
                            "否",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // Puts the spinner back on the previous receiving card.
                                    bankcard.setSelection(currentTag);
                                }
                            }
                    ).show();
            builder.create();
        }
    }

    /**
     * No action; the current receiving card and QR stay as they are.
     */
    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}
