/*
 * Lets the user pick province, city and district from three chained spinners filled from the asset
 * file province_city_area.txt, parsed with fastjson into Province objects. Selecting a province
 * rebuilds the city spinner, and selecting a city rebuilds the district spinner, so each lower
 * list always comes from the current upper selection. Confirm joins the three selections into one
 * string and returns it with result code 1 under the key "area".
 */
package com.rc.rcandroidapp.activity.location;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rc.rcandroidapp.R;
import com.rc.rcandroidapp.activity.BaseActivity;
import com.rc.rcandroidapp.model.City;
import com.rc.rcandroidapp.model.Province;
import com.rc.rcandroidapp.util.HeaderUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class LocationAddAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	private Spinner area_province;
	private Spinner area_city;
	private Spinner area_area;
	private TextView area_confirm;
	private List<Province> provinceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_add_area);
		HeaderUtil.setHeader(this, "back", "选择省市区", null);
		area_province = (Spinner) findViewById(R.id.area_province);
		area_city = (Spinner) findViewById(R.id.area_city);
		area_area = (Spinner) findViewById(R.id.area_area);
		area_confirm = (TextView) findViewById(R.id.area_confirm);
		area_confirm.setOnClickListener(this);

		// getJson returns an empty string if the asset cannot be read.
		String json = getJson(this, "province_city_area.txt");
		provinceList = JSON.parseArray(json, Province.class);
		area_province.setOnItemSelectedListener(this);
		area_city.setOnItemSelectedListener(this);
		// Setting the adapter selects the first province, which fires onItemSelected and in turn
		// fills the city and district spinners.
		setprovince();
	}

	public void onClick(View v) {
		// The Intent only carries the result extra back; setResult does not start the named
		// activity.
		Intent intent = new Intent(LocationAddAreaActivity.this, LocationAddActivity.class);
		Province province = (Province) area_province.getSelectedItem();
		City city = (City) area_city.getSelectedItem();
		String area = (String) area_area.getSelectedItem();
		StringBuffer bf = new StringBuffer();
		// toString gives the same labels the ArrayAdapters display, and the parts are joined
		// without separators; e.g. "P", "C" and "D" give "PCD".
		bf.append(province.toString());
		bf.append(city.toString());
		bf.append(area);
		intent.putExtra("area", bf.toString());
		setResult(1, intent);
		finish();
	}

	private void setprovince() {
		ArrayAdapter<Province> adapter = new ArrayAdapter<Province>(LocationAddAreaActivity.this,
				android.R.layout.simple_list_item_1, provinceList);
		area_province.setAdapter(adapter);
	}

	/**
	 * Replaces the city list with the selected province's cities; the new adapter's first item
	 * then fires onItemSelected for the city spinner, which refreshes the districts.
	 */
	private void setCity() {
		Province province = (Province) area_province.getSelectedItem();
		List<City> cityList = province.getCity();
		ArrayAdapter<City> adapter = new ArrayAdapter<City>(LocationAddAreaActivity.this,
				android.R.layout.simple_list_item_1, cityList);
		area_city.setAdapter(adapter);
	}

	private void setArea() {
		City city = (City) area_city.getSelectedItem();
		List<String> areaList = city.getArea();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(LocationAddAreaActivity.this,
				android.R.layout.simple_list_item_1, areaList);
		area_area.setAdapter(adapter);
	}

	/**
	 * Reads the asset line by line and appends the lines with no newline between them, then trims
	 * the result. On an IOException the partial text is discarded and an empty string is returned.
	 * The reader is closed in finally whether or not reading failed.
	 */
	public static String getJson(Context mContext, String fileName) {
		StringBuilder sb = new StringBuilder();
		AssetManager am = mContext.getAssets();
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(am.open(fileName)));
			String next = "";
			while (null != (next = br.readLine())) {
				sb.append(next);
			}
		} catch (IOException e) {
			e.printStackTrace();
			sb.delete(0, sb.length());
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString().trim();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the province and city spinners register this listener, so a district selection
		// needs no follow-up.
		switch (parent.getId()) {
		case R.id.area_province:
			setCity();
			break;
		case R.id.area_city:
			setArea();
			break;
		}
	}

}
