/*
 * Collects a merchant name, province, city and street address, then sends them as a SEND800003
 * registration request. Choosing a province makes onItemSelected swap the city spinner's adapter
 * to that province's city list. Pressing the confirm view runs validate, which copies all four
 * inputs into the *_str fields and must pass before onClick reads those fields to build the
 * request. When the starting intent carries a non-empty userid, it becomes the parent id for the
 * request and a row naming that parent user is shown. A success reply with code 800003 shows a
 * toast and closes the screen.
 */
package com.rc.rcandroidapp.activity.merchant;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.biz.BASERETURN;
import com.rc.rcandroidapp.biz.kzfh.SEND800003;
import com.rc.rcandroidapp.util.HeaderUtil;
import com.rc.rcandroidapp.util.StorageUtil;
import com.rc.rcandroidapp.util.StringUtil;
import com.rc.rcandroidapp.util.ToastUtil;

/**
 * @title 商户注册.
 */
@SuppressWarnings("deprecation")
public class MerchantActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * The province and city spinners are linked: the province choice decides which string array
     * fills the city spinner.
     */
    private Spinner province;
    /**
     * These *_str fields are snapshots that validate writes and onClick reads right after it, so
     * they only hold the current input once validate has run.
     */
    private String province_str;
    private Spinner city;
    private String city_str;
    private EditText address;
    private String address_str;
    private TableRow merchant_father_show;
    private TextView merchant_father;
    /**
     * Parent user id taken from the intent extras. It stays null when none was passed, and onClick
     * then sends a fixed upid instead.
     */
    private String father_userid;
    private TextView merchant_confirm;
    private EditText merchant_name;
    private String merchant_name_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置页面布局
        setContentView(R.layout.activity_merchant_register);
        // 设置头部
        HeaderUtil.setHeader(this, "back", "开通收款业务", null);
        // 获取页面变量
        province = (Spinner) findViewById(R.id.province);
        city = (Spinner) findViewById(R.id.city);
        merchant_father_show = (TableRow) findViewById(R.id.merchant_father_show);
        merchant_father = (TextView) findViewById(R.id.merchant_father);
        merchant_confirm = (TextView) findViewById(R.id.merchant_confirm);
        merchant_name = (EditText) findViewById(R.id.merchant_name);
        address = (EditText) findViewById(R.id.address);

        // 加载省份
        ArrayAdapter<CharSequence> provinceAdapter = ArrayAdapter.createFromResource(this, R.array.province,
            android.R.layout.simple_list_item_1);
        // The province list comes from R.array.province. Its entries must match the names tested
        // in onItemSelected, or the city spinner falls back to city_def.
        province.setAdapter(provinceAdapter);

        // 页面初始化
        Bundle bundle = getIntent().getExtras();
        // Both a non-null bundle and a non-empty userid are required. An intent that carries only
        // a username leaves the parent row untouched and father_userid null.
        if (bundle != null && StringUtil.isNotEmpty(bundle.getString("userid"))) {
            father_userid = bundle.getString("userid");
            String father_username = bundle.getString("username");
            // The username extra is not checked. If it is absent, string concatenation puts the
            // text null into the message.
            merchant_father.setText("注册成为" + father_username + "的下级商户");
            merchant_father_show.setVisibility(View.VISIBLE);
        }
        
        // 绑定监听事件
        merchant_confirm.setOnClickListener(this);
        // Only the province spinner gets this listener, so onItemSelected reacts only to province
        // changes. Picking a city triggers nothing.
        province.setOnItemSelectedListener(this);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Reads the province spinner directly instead of using parent or position. This works
        // because this listener is attached to the province spinner alone.
        String pro = province.getSelectedItem().toString();
        // city_def is the fallback for any text not matched in the chain below, such as a
        // placeholder entry. This way the city spinner is never left without an adapter.
        ArrayAdapter<CharSequence> cityadapter = ArrayAdapter.createFromResource(this, R.array.city_def,
            android.R.layout.simple_list_item_1);
        // Each branch maps a province name to the string array of the same name, so adding a
        // province needs both a resource array and a branch here. For example, selecting 浙江 loads
        // R.array.浙江 into the city spinner.
        if ("北京".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.北京, android.R.layout.simple_list_item_1);
        }else if ("天津".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.天津, android.R.layout.simple_list_item_1);
        }else if ("河北".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.河北, android.R.layout.simple_list_item_1);
        }else if ("山西".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.山西, android.R.layout.simple_list_item_1);
        }else if ("内蒙古".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.内蒙古, android.R.layout.simple_list_item_1);
        }else if ("辽宁".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.辽宁, android.R.layout.simple_list_item_1);
        }else if ("吉林".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.吉林, android.R.layout.simple_list_item_1);
        }else if ("黑龙江".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.黑龙江, android.R.layout.simple_list_item_1);
        }else if ("上海".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.上海, android.R.layout.simple_list_item_1);
        }else if ("江苏".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.江苏, android.R.layout.simple_list_item_1);
        }else if ("浙江".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.浙江, android.R.layout.simple_list_item_1);
        }else if ("安徽".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.安徽, android.R.layout.simple_list_item_1);
        }else if ("福建".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.福建, android.R.layout.simple_list_item_1);
        }else if ("江西".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.江西, android.R.layout.simple_list_item_1);
        }else if ("山东".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.山东, android.R.layout.simple_list_item_1);
        }else if ("河南".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.河南, android.R.layout.simple_list_item_1);
        }else if ("湖北".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.湖北, android.R.layout.simple_list_item_1);
        }else if ("湖南".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.湖南, android.R.layout.simple_list_item_1);
        }else if ("广东".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.广东, android.R.layout.simple_list_item_1);
        }else if ("广西".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.广西, android.R.layout.simple_list_item_1);
        }else if ("海南".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.海南, android.R.layout.simple_list_item_1);
        }else if ("重庆".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.重庆, android.R.layout.simple_list_item_1);
        }else if ("四川".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.四川, android.R.layout.simple_list_item_1);
        }else if ("贵州".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.贵州, android.R.layout.simple_list_item_1);
        }else if ("云南".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.云南, android.R.layout.simple_list_item_1);
        }else if ("西藏".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.西藏, android.R.layout.simple_list_item_1);
        }else if ("陕西".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.陕西, android.R.layout.simple_list_item_1);
        }else if ("甘肃".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.甘肃, android.R.layout.simple_list_item_1);
        }else if ("青海".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.青海, android.R.layout.simple_list_item_1);
        }else if ("宁夏".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.宁夏, android.R.layout.simple_list_item_1);
        }else if ("新疆".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.新疆, android.R.layout.simple_list_item_1);
        }else if ("台湾".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.台湾, android.R.layout.simple_list_item_1);
        }else if ("香港".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.香港, android.R.layout.simple_list_item_1);
        }else if ("澳门".equals(pro)) {
            cityadapter = ArrayAdapter.createFromResource(this, R.array.澳门, android.R.layout.simple_list_item_1);
        }
        // Installing a new adapter replaces the previous city list, so a city chosen under the old
        // province does not carry over.
        city.setAdapter(cityadapter);

    }

    /**
     * Nothing is done when the selection clears, so the city spinner keeps its last list.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Only merchant_confirm is registered with this listener, so every click that arrives here is
     * a submit attempt.
     */
    @Override
    public void onClick(View v) {

        // 数据处理
        if (validate()) {

            // The request is built only after validate has refreshed the *_str fields from the
            // current inputs.
            SEND800003 param = new SEND800003();
            param.init(this);
            param.setUserid(StorageUtil.getUserId(this));
            // Joins the inputs into one address string. For example, 浙江, 杭州 and 西湖路1号 become
            // 浙江省杭州市西湖路1号.
            param.setAddress(province_str + "省" + city_str + "市" + address_str);
            // Without a parent id from the intent, the request carries a fixed thirteen-digit upid
            // instead of null or empty.
            if (StringUtil.isEmpty(father_userid)) {
                param.setUpid("0000000000000");
            } else {
                param.setUpid(father_userid);
            }
            param.setCustomer(merchant_name_str);

            // 提交服务器验证
            commit(param, merchant_confirm, "注册中，请勿退出...");
        }
    }

    /**
     * 
     * 功能描述：提交前验证
     * 
     * 返回类型：boolean
     */
    private boolean validate() {

        // Stays false unless every check passes. The checks run in order and only the first
        // failure shows a toast, so the user fixes one field at a time.
        boolean ok = false;
        // All four values are captured before any check, so onClick uses exactly the values that
        // were just validated.
        province_str = province.getSelectedItem().toString();
        city_str = city.getSelectedItem().toString();
        address_str = address.getText().toString();
        merchant_name_str = merchant_name.getText().toString();

        // The name is checked first. The spinner checks compare against the texts -省份- and -城市-,
        // which count as no choice made.
        if (StringUtil.isEmpty(merchant_name_str)) {

            ToastUtil.showToast(this, "请填写商户名称");
        } else if ("-省份-".equals(province_str)) {

            ToastUtil.showToast(this, "请选择省份");
        } else if ("-城市-".equals(city_str)) {

            ToastUtil.showToast(this, "请选择城市");
        } else if (StringUtil.isEmpty(address_str)) {

            ToastUtil.showToast(this, "请填写详细地址");
        } else {

            ok = true;
        }
        return ok;
    }

    @Override
    protected void requestSuccess(BASERETURN baseReturn) {
        
        // Only code 800003, the same number as the SEND800003 request class, gets extra handling
        // here. It shows a success toast and closes the screen.
        switch (baseReturn.getCode()) {
            case 800003:
                ToastUtil.showToast(this, "注册成功！");
                finish();
                break;
        }
        
        // The base handler runs for every code, and for 800003 it runs after finish has already
        // been called.
        super.requestSuccess(baseReturn);
    }
}
