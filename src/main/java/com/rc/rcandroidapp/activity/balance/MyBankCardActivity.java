/*
 * Lists the user's available cards. It requests state "1" cards, removes repeated card numbers and
 * two excluded bank codes, stores the resulting count, and builds one row per card into a
 * LinearLayout. The header's manage button opens the manage screen for a result, and a result code
 * of 1 reloads the list. Two static helpers filter cards the same way: one keeps the first record
 * for each card number, the other groups all bank codes by card number.
 */
package com.rc.rcandroidapp.activity.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.adapter.BankCardAdapter;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.base.RETURN212222;
import com.rc.rcandroidapp.biz.base.SEND212222;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MyBankCardActivity extends BaseActivity implements OnClickListener
{
	private RelativeLayout to_add_bankcard;
	private LinearLayout bankcard_list;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybankcard);
		HeaderUtil.setHeader(this, "back","我的银行卡","管理");
		// This activity handles the header's right button itself; onClick identifies it by
		// head_right.
		HeaderUtil.setRightOnClick(this);
		to_add_bankcard=(RelativeLayout)findViewById(R.id.to_add_bankcard);
		to_add_bankcard.setOnClickListener(this);
		
		bankcard_list=(LinearLayout)findViewById(R.id.bankcard_list);
		
		SEND212222 param= new SEND212222();
		param.init(this);
		param.setUserid(StorageUtil.getUserId(this));
		param.setState("1");// 可用
		// Unlike the withdrawal screens, no bank code is set, so the card list is not narrowed by
		// bank code.
		commit(param, null, "");
	}
	@Override
	public void onClick(View v)
	{
		int id=v.getId();
		switch(id)
		{
		case R.id.to_add_bankcard:
			Intent card = new Intent(this,MyBankCardAddActivity.class);
			startActivity(card);
			break;
		case R.id.head_right:
			Intent i = new Intent(this,MyBankCardManageActivity.class);
			// Started for a result. onActivityResult checks only resultCode, not this request
			// code.
			startActivityForResult(i, 1);
			break;
		}
	}
	@Override
	protected void requestSuccess(BASERETURN baseReturn)
	{
		switch (baseReturn.getCode())
		{
		case 212222:
		    // Old rows are cleared first, so a reload after returning from manage does not stack
		    // duplicate rows.
		    bankcard_list.removeAllViews();
		    // removeRepeat never returns null, so the check below always passes.
		    ArrayList<RETURN212222> bankcardList = removeRepeat((ArrayList<RETURN212222> ) baseReturn.getReturnList());
	        if (bankcardList != null)
	        {
	            // The stored card count is taken after duplicates and excluded codes have been
	            // removed.
	            StorageUtil.setUserBankCardNum(this, String.valueOf(bankcardList.size()));
	            BankCardAdapter bankCardAdapter = new BankCardAdapter(this, bankcardList);
                for (int i = 0; i< bankcardList.size(); i++)
                {
                    // Each row is built fresh with no recycled view and added to a plain
                    // LinearLayout, not to a ListView.
                    bankcard_list.addView(bankCardAdapter.getView(i, null, null));
                }
	        }
			break;

		}
		super.requestSuccess(baseReturn);
	}
	/**
	 * Skips the records with the two excluded bank codes and keeps the first record for each card
	 * number, in order; for example A/x, A/y, B/z give A/x, B/z. A null input gives an empty list.
	 */
	public static ArrayList<RETURN212222> removeRepeat(ArrayList<RETURN212222> bankcardList)
	{
	    ArrayList<RETURN212222> realList = new ArrayList<RETURN212222>();
        ArrayList<String> cardList = new ArrayList<String>();
        if (bankcardList != null)
        {
            for (RETURN212222 pa : bankcardList)
            {
                if ("555555".equals(pa.getBankcode()) || "020005".equals(pa.getBankcode())){
                    continue;
                }
                String bankCard = pa.getBankcard();
                if (!cardList.contains(bankCard))
                {
                    cardList.add(bankCard);
                    realList.add(pa);
                }
            }
            return realList;
        }
        else
        {
            return realList;
        }
	}
	/**
	 * @param bankcardList 
     *   [key] = 卡号
	 *   [valueList] = 该卡对应的银行编码
	 */
	public static HashMap<String, ArrayList<String>> getBanknoMap(ArrayList<RETURN212222> bankcardList)
   {
       // Unlike removeRepeat, this keeps every bank code for a card; for example A/x, A/y, B/z
       // give {A: [x, y], B: [z]}. A null input gives an empty map.
       HashMap<String, ArrayList<String>> mp = new HashMap<String, ArrayList<String>>();
       if (bankcardList != null)
       {
           for (RETURN212222 pa : bankcardList)
           {
               String code = pa.getBankcode();
               if ("555555".equals(code)
                       || "020005".equals(code)
                       ) continue;
               
               String bankCard = pa.getBankcard();
               Set<String> keySet = mp.keySet();
               if (!keySet.contains(bankCard))
               {
                   ArrayList<String> banknoList = new ArrayList<String>();
                   banknoList.add(pa.getBankcode());
                   mp.put(bankCard, banknoList);
               }
               else
               {
                   ArrayList<String> banknoList = mp.get(bankCard);
                   banknoList.add(pa.getBankcode());
                   mp.put(bankCard, banknoList);
               }
           }
           return mp;
       }
       else
       {
           return mp;
       }
   }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a result code of 1 from the manage screen reloads the card list; other codes just
		// pass to super.
		switch(resultCode)
		{
		case 1:
			SEND212222 param= new SEND212222();
			param.init(this);
			param.setUserid(StorageUtil.getUserId(this));
			param.setState("1");// 可用
			commit(param, null, "");
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
