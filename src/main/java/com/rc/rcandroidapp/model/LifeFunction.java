package com.rc.rcandroidapp.model;

/**
 * One tile of the life function grid: title, icon and the activity it opens.
 */
public class LifeFunction {

	private String title;

	private int icon;

	private Class<?> actitity;

	public LifeFunction(String title, int icon, Class<?> actitity) {
		this.title = title;
		this.icon = icon;
		this.actitity = actitity;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}

	public Class<?> getActitity() {
		return actitity;
	}

}
