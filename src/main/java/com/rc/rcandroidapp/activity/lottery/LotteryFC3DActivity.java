/*
 * Betting screen for the 福彩3D game. It shows the current draw number and closing time, a spinner
 * of past draws, and a bet-type spinner that swaps a number-picking fragment into
 * lottery_ball_content. onCreate binds the views, shows the ZX fragment and sends two requests:
 * 700006 for the current draw and 700003 for the draw history. Both replies come back through
 * requestSuccess. The 700006 reply writes the draw number and sale and close times into one Bundle
 * that every fragment receives as its arguments.
 */
package com.rc.rcandroidapp.activity.lottery;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.RETURN700003;
import com.rc.rcandroidapp.biz.kzfh.RETURN700006;
import com.rc.rcandroidapp.biz.kzfh.SEND700003;
import com.rc.rcandroidapp.biz.kzfh.SEND700006;
import com.rc.rcandroidapp.fragment.lottery.LotteryFC3DZ3Fragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryFC3DZ6Fragment;
import com.rc.rcandroidapp.fragment.lottery.LotteryFC3DZXFragment;
import com.rc.rcandroidapp.model.LotteryHistory;
import com.rc.rcandroidapp.util.DateUtil;
import com.rc.rcandroidapp.util.DictionaryUtil;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryFC3DActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {

	private TextView lottery_bet_time;
	private Spinner lottery_bet_history, lottery_bet_type;
	
	private LotteryFC3DZXFragment zxFrag;
	private LotteryFC3DZ3Fragment z3Frag;
	private LotteryFC3DZ6Fragment z6Frag;
	
	/**
	 * Raw values from the latest 700006 reply; the same values are also copied into args.
	 */
	private String saleTime;
	private String closeTime;
	private String playnum;
	/**
	 * True until the spinner's first automatic selection of position 0 has been seen, so that call
	 * does not replace the fragment setDefaultFragment already shows.
	 */
	private boolean firstLoad = true;
	/**
	 * A single Bundle handed by reference to every fragment created here, so fragments built after
	 * the 700006 reply find saleTime, closeTime and playnum in it.
	 */
	private Bundle args = new Bundle(); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lottery_main_header);
		lottery_bet_time=(TextView)findViewById(R.id.lottery_bet_time);
		lottery_bet_history = (Spinner)findViewById(R.id.lottery_bet_history);
		lottery_bet_type = (Spinner)findViewById(R.id.lottery_bet_type);
		lottery_bet_type.setOnItemSelectedListener(this);
		// The order of the bet-type entries fixes the positions that onItemSelected switches on.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.drawable.spinner_item_medium, DictionaryUtil.LOTTERY_BET_TYPE_FC3D);
		lottery_bet_type.setAdapter(adapter);
		// The ball area gets its ZX fragment before either request below is sent, so args may not
		// hold the draw keys yet.
		setDefaultFragment();
		
		
		HeaderUtil.setHeader(this, "back","福彩3D", null);
		HeaderUtil.setHeaderColor(getResources().getColor(R.color.red));
		
		// The reply sets the header line and fills args; see requestSuccess.
		SEND700006 param700006 = new SEND700006();
		param700006.setStreamid(StringUtil.getSerialNum());
		param700006.setPlayCode(DictionaryUtil.LOTTERY_TYPE_FC3D);
		commit(param700006, null, null);
		
		
		// The reply supplies the items of lottery_bet_history.
		SEND700003 param700003 = new SEND700003();
		param700003.setStreamid(StringUtil.getSerialNum());
		param700003.setPlayCode("fc3d");
		commit(param700003, null, null);
		
	}

	/**
	 * replace() drops any fragment already in lottery_ball_content, so this can run on an empty
	 * container.
	 */
	private void setDefaultFragment(){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		zxFrag=new LotteryFC3DZXFragment();
		zxFrag.setArguments(args);
		transaction.replace(R.id.lottery_ball_content, zxFrag);
		transaction.commit();
	}
	
	/**
	 * Position 0 shows ZX, 1 shows Z3 and 2 shows Z6; any other position changes nothing. Each
	 * choice builds a new fragment with the shared args, so picking position 1 commits a fresh Z3
	 * fragment in place of the current one.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		switch (position) {
		case 0:
			// A Spinner reports its initial position 0 once after its adapter is set; swallowing
			// that call keeps the default ZX fragment from being rebuilt, while later returns to
			// position 0 do rebuild it.
			if (firstLoad) {
				firstLoad = false;
				break;
			} else {
				zxFrag=new LotteryFC3DZXFragment();
				zxFrag.setArguments(args);
				transaction.replace(R.id.lottery_ball_content, zxFrag);
				transaction.commit();
				break;
			}
		case 1:
			z3Frag= new LotteryFC3DZ3Fragment();
			z3Frag.setArguments(args);
			transaction.replace(R.id.lottery_ball_content, z3Frag);
			transaction.commit();
			break;
		case 2:
			z6Frag= new LotteryFC3DZ6Fragment();
			z6Frag.setArguments(args);
			transaction.replace(R.id.lottery_ball_content, z6Frag);
			transaction.commit();
			break;
		default:
			break;
		}	
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**
	 * Dispatches on the reply code. A 700003 reply, a 700006 reply with an object, and any other
	 * code all end in the base class. Only a 700006 reply without an object returns early and
	 * skips it.
	 */
	@Override
	protected void requestSuccess(BASERETURN baseReturn) {	
		switch (baseReturn.getCode()) {
		case 700003:
			ArrayList<?> list700003 = (ArrayList<?>) baseReturn.getReturnList();
			// Only the first list element is read; its data list becomes the history spinner's
			// items.
			if(list700003!=null && list700003.size()>0){
				RETURN700003 data = (RETURN700003) list700003.get(0);
				List<LotteryHistory> his = data.getData();
				ArrayAdapter<LotteryHistory> adapter = new ArrayAdapter<LotteryHistory>(this, R.drawable.spinner_item_tiny, his);
				lottery_bet_history.setAdapter(adapter);
			}
			break;
		case 700006:
			RETURN700006 List700006 = (RETURN700006) baseReturn.getReturnObject();
			if(List700006!=null){
				StringBuffer buf = new StringBuffer();
				buf.append("第"+List700006.getPlaynum()+"期");
				buf.append("   ");
				// The close date arrives as yyyyMMddHHmmss and is shown as yyyy-MM-dd HH:mm:ss
				// after the draw number.
				buf.append("截止："+DateUtil.convert2String(DateUtil.convert2Date(List700006.getClosedate(),"yyyyMMddHHmmss"),"yyyy-MM-dd HH:mm:ss"));
				lottery_bet_time.setText(buf.toString());
				saleTime=List700006.getSaledate();
				closeTime=List700006.getClosedate();
				playnum=List700006.getPlaynum();
				//保存期号与时间，供选号页使用
				args.putString("saleTime", saleTime);
				args.putString("closeTime", closeTime);
				args.putString("playnum", playnum);
				// break rather than return, so a filled reply still reaches the base class below.
				break;
			}
			// Reached only when the 700006 reply carries no object.
			return;
		}
		super.requestSuccess(baseReturn);
	}

}
