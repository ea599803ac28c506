/*
 * Renders each bank card entry as a fixed-height row showing the bank name, a bank logo, the card
 * type and the card number. The bank code loses one leading "0", and its first three characters
 * become both the key into DictionaryUtil.BANK_CARD_TYPE and the suffix of a "bank_" resource
 * name. Card types "01" to "04" map to 准贷记卡 (semi-credit), 预付费卡 (prepaid), 贷记卡 (credit) and 借记卡
 * (debit). Any other code leaves the type text empty.
 */
package com.rc.rcandroidapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.util.DensityUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ViewUtil;

import java.util.ArrayList;

public class BankCardAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<RETURN212222> bankCardList;

    public BankCardAdapter(final Activity context, final ArrayList<RETURN212222> bankCardList) {
        this.context = context;
        this.bankCardList = bankCardList;
    }

    @Override
    public int getCount() {
        return bankCardList.size();
    }

    @Override
    public RETURN212222 getItem(final int position) {
        return bankCardList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Every call inflates a new row; convertView is not reused.
        View view = inflater.inflate(R.layout.grid_bank_card, parent, false);
        ImageView bankcard_img = (ImageView) view.findViewById(R.id.bankcard_img);
        TextView bankcard_name = (TextView) view.findViewById(R.id.bankcard_name);
        TextView bankcard_type = (TextView) view.findViewById(R.id.bankcard_type);
        TextView bankcard_card = (TextView) view.findViewById(R.id.bankcard_card);

        String bankno = bankCardList.get(position).getBankno();
        // Only one leading zero is removed. For example, "0103…" becomes "103…", which gives the
        // dictionary key "103" and the resource name "bank_103".
        if (bankno.startsWith("0")) {
            bankno = bankno.substring(1);
        }

        String bankname = bankno.length() >= 3 ? DictionaryUtil.BANK_CARD_TYPE.get(bankno.substring(0, 3)) : null;
        // A prefix with no dictionary entry, a code under three digits, or an empty name, shows "未知银行".
        if (StringUtil.isEmpty(bankname)) {
            bankcard_name.setText("未知银行");
        } else {
            bankcard_name.setText(bankname);
        }

        // A code shorter than three characters leaves the image as the layout defines it. When
        // getResource returns 0 for the bank's name, the logo falls back to "bank_default".
        if (bankno.length() >= 3) {
            int res = ViewUtil.getResource("bank_" + bankno.substring(0, 3), context);
            bankcard_img.setImageResource(res);
            if (res == 0) {
                bankcard_img.setImageResource(ViewUtil.getResource("bank_default", context));
            }
        }

        String bankcard_type_str = "";
        if ("01".equals(bankCardList.get(position).getCardtype())) {
            bankcard_type_str = "准贷记卡";
        } else if ("02".equals(bankCardList.get(position).getCardtype())) {
            bankcard_type_str = "预付费卡";
        } else if ("03".equals(bankCardList.get(position).getCardtype())) {
            bankcard_type_str = "贷记卡";
        } else if ("04".equals(bankCardList.get(position).getCardtype())) {
            bankcard_type_str = "借记卡";
        }
        bankcard_type.setText(bankcard_type_str);
        bankcard_card.setText(bankCardList.get(position).getBankcard());
        // Replaces the layout's own params so that every row is 100dp tall with a 10dp top gap,
        // converted to pixels for the device density.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 100));
        ll.setMargins(0, DensityUtil.dip2px(context, 10), 0, 0);
        view.setLayoutParams(ll);
        return view;
    }
}
